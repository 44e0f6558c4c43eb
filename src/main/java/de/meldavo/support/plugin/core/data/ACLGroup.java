/*
 * Named rights group adding an id and a name to the permission fields inherited from ACLRights.
 */
package de.meldavo.support.plugin.core.data;

public class ACLGroup extends ACLRights {

	public Integer acl_gruppe_id;

	public String name;

	public void setAcl_gruppe_id$SQL$(final Integer acl_gruppe_id) {
		this.acl_gruppe_id = acl_gruppe_id;
	}

	public void setName$SQL$(final String name) {
		this.name = name;
	}

}
