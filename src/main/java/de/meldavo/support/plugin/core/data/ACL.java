package de.meldavo.support.plugin.core.data;

/**
 * Die Rechte eines SystemUsers; nicht gesetzte Rechte werden beim Login aus seiner {@link ACLGroup} &uuml;bernommen
 */
public class ACL extends ACLRights {

	private static final long serialVersionUID = 1L;

	public ACLGroup aclGruppe;

}
