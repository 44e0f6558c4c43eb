package de.meldavo.support.plugin.core.data;

import de.meldavo.support.utils.sql.SQLBean;

import java.io.Serializable;

/**
 * Links a customer number and a customer user to a contact person type by foreign keys. The
 * contactPersonType and customerUser objects are held apart from those keys.
 */
public class ContactPerson implements Serializable, SQLBean {

	/**
	 * @uml.property  name="serialVersionUID"
	 */
	private static final long serialVersionUID = 1L;

	//SQLs Beginn Attribute

	/**
	 * @uml.property  name="ap_typen_id_fk"
	 */
	public Integer ap_typen_id_fk;

	/**
	 * @uml.property  name="kunde_user_id_fk"
	 */
	public Integer kunde_user_id_fk;

	/**
	 * @uml.property  name="kunde_kdnr_fk"
	 */
	public Integer kunde_kdnr_fk;
	//SQLe Ende Attribute
	/**
	 * @uml.property  name="contactPersonType"
	 * @uml.associationEnd  readOnly="true"
	 */
	public ContactPersonType contactPersonType;

	/**
	 * @uml.property  name="customerUser"
	 * @uml.associationEnd  readOnly="true"
	 */
	public CustomerUser customerUser;

	//SQLs Beginn Setter und Getter

	public void setAp_typen_id_fk$SQL$(final Integer apTypenIdFk) {
		// This sets only the key. contactPersonType keeps whatever object it held, so the key and
		// the object can point to different rows until both are set.
		ap_typen_id_fk = apTypenIdFk;
	}

	public void setKunde_kdnr_fk$SQL$(final Integer kundeKdnrFk) {
		kunde_kdnr_fk = kundeKdnrFk;
	}

	/**
	 * As with the type key, customerUser is not replaced when this key changes.
	 */
	public void setKunde_user_id_fk$SQL$(final Integer kundeUserIdFk) {
		kunde_user_id_fk = kundeUserIdFk;
	}

	//SQLs Ende Setter und Getter

	/**
	 * @return  the [ap_typen_id_fk]
	 * @uml.property  name="ap_typen_id_fk"
	 */
	public Integer getAp_typen_id_fk() {
		return ap_typen_id_fk;
	}

	/**
	 * @param ap_typen_id_fk  the [ap_typen_id_fk] to set
	 * @uml.property  name="ap_typen_id_fk"
	 */
	public void setAp_typen_id_fk(final Integer ap_typen_id_fk) {
		this.ap_typen_id_fk = ap_typen_id_fk;
	}


	/**
	 * @return  the [kunde_kdnr_fk]
	 * @uml.property  name="kunde_kdnr_fk"
	 */
	public Integer getKunde_kdnr_fk() {
		return kunde_kdnr_fk;
	}

	/**
	 * @param kundenKnr_fk  the [kunde_kdnr_fk] to set
	 * @uml.property  name="kunde_kdnr_fk"
	 */
	public void setKunde_kdnr_fk(final Integer kundenKnr_fk) {
		kunde_kdnr_fk = kundenKnr_fk;
	}

	/**
	 * @return  the [kunde_user_id_fk]
	 * @uml.property  name="kunde_user_id_fk"
	 */
	public Integer getKunde_user_id_fk() {
		return kunde_user_id_fk;
	}

	/**
	 * @param kundeUserId_fk  the [kunde_user_id_fk] to set
	 * @uml.property  name="kunde_user_id_fk"
	 */
	public void setKunde_user_id_fk(final Integer kundeUserId_fk) {
		kunde_user_id_fk = kundeUserId_fk;
	}

	/**
	 * @return  the [contactPersonType]
	 * @uml.property  name="contactPersonType"
	 */
	public ContactPersonType getContactPersonType() {
		return contactPersonType;
	}

	/**
	 * @param contactPersonType  the [contactPersonType] to set
	 * @uml.property  name="contactPersonType"
	 */
	public void setContactPersonType(final ContactPersonType contactPersonType) {
		this.contactPersonType = contactPersonType;
	}

	/**
	 * @return  the [customerUser]
	 * @uml.property  name="customerUser"
	 */
	public CustomerUser getCustomerUser() {
		return customerUser;
	}

	/**
	 * @param customerUser  the [customerUser] to set
	 * @uml.property  name="customerUser"
	 */
	public void setCustomerUser(final CustomerUser customerUser) {
		this.customerUser = customerUser;
	}
}
