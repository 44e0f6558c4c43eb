package de.meldavo.support.plugin.core.data;

import de.meldavo.support.utils.sql.SQLBean;

/**
 * Type row with an id and a label. bezeichnung starts as the empty string, but either setter can
 * set it to null.
 */
public class ContactPersonType implements SQLBean {

	/**
	 * @uml.property  name="serialVersionUID"
	 */
	private static final long serialVersionUID = 7620204730583964326L;

	//SQL Beginn Attribute

	/**
	 * @uml.property  name="ap_typen_id"
	 */
	public int ap_typen_id;

	/**
	 * @uml.property  name="bezeichnung"
	 */
	public String bezeichnung = "";

	//SQL Ende Attribute

	//SQL Beginn Setter und Getter

	public void setAp_typen_id$SQL$(final Integer anspTypenId) {
		// ap_typen_id is a primitive int, so auto-unboxing throws NullPointerException when this
		// is passed null. The plain setter takes an int and cannot receive null.
		ap_typen_id = anspTypenId;
	}

	public void setBezeichnung$SQL$(final String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}

	//SQL Ende Setter und Getter

	/**
	 * @return  the [ap_typen_id]
	 * @uml.property  name="ap_typen_id"
	 */
	public int getAp_typen_id() {
		return ap_typen_id;
	}

	/**
	 * @param apTypenId  the [ap_typen_id] to set
	 * @uml.property  name="ap_typen_id"
	 */
	public void setAp_typen_id(final int apTypenId) {
		ap_typen_id = apTypenId;
	}

	/**
	 * @return  the [bezeichnung]
	 * @uml.property  name="bezeichnung"
	 */
	public String getBezeichnung() {
		return bezeichnung;
	}

	/**
	 * @param bezeichnung  the [bezeichnung] to set
	 * @uml.property  name="bezeichnung"
	 */
	public void setBezeichnung(final String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}

}
