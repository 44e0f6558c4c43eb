package de.meldavo.support.plugin.core.data;

/**
 * A login belonging to a customer. The kunde_kdnr_fk field ties it to a Customer by its kdnr.
 */
public class CustomerUser extends PersonUser {

	/**
	 * @uml.property  name="serialVersionUID"
	 */
	private static final long serialVersionUID = 1L;

	//SQL Beginn Attribute

	/**
	 * @uml.property  name="kunde_kdnr_fk"
	 */
	public Integer kunde_kdnr_fk;

	/**
	 * @uml.property  name="kunden_admin"
	 */
	public Boolean kunden_admin = Boolean.FALSE;

	//SQL Ende Attribute

	/*SQL Beginn Setter und Getter*/

	public void setKunde_kdnr_fk$SQL$(final Integer k_kdnr) {
		kunde_kdnr_fk = k_kdnr;
	}

	/**
	 * Maps the kunde_user_id column onto the user_id field inherited from PersonUser.
	 */
	public void setKunde_user_id$SQL$(final Integer user_id) {
		super.user_id = user_id;
	}

	public void setKunden_admin$SQL$(final Boolean admin) {
		kunden_admin = admin;
	}

	/*SQL Ende Setter und Getter*/

	/**
	 * @uml.property  name="sammelKontoLogin"
	 */
	public Boolean sammelKontoLogin = Boolean.FALSE;

	public CustomerUser() {
		super();
	}

	/**
	 * The implicit super() runs through PersonUser() and User(), which create kontakt before
	 * copyFrom fills it.
	 */
	public CustomerUser(final CustomerUser kundeUser) {
		copyFrom(kundeUser);
	}

	/**
	 * Copies the PersonUser and User fields, then the two customer fields. sammelKontoLogin is
	 * left as it is in this object. A null source changes nothing.
	 */
	public void copyFrom(final CustomerUser kundeUser) {
		if (kundeUser == null) {
			return;
		}
		// The static type CustomerUser selects PersonUser.copyFrom(PersonUser). That in turn
		// copies the User fields and the contact.
		super.copyFrom(kundeUser);
		if (kundeUser.kunde_kdnr_fk != null) {
			this.kunde_kdnr_fk = kundeUser.kunde_kdnr_fk;
		} else {
			this.kunde_kdnr_fk = null;
		}
		if (kundeUser.kunden_admin != null) {
			this.kunden_admin = new Boolean(kundeUser.kunden_admin);
		} else {
			this.kunden_admin = null;
		}
	}

	/**
	 * Consistent with equals: only user_id counts. A null id hashes to 0, and id 42 hashes to 42.
	 */
	@Override
	public int hashCode() {
		return user_id == null ? 0 : user_id;
	}

	/**
	 * This is true only when both objects carry the same non-null user_id. When user_id is null it
	 * returns false, even when comparing the object with itself. Any subclass instance can compare
	 * equal, because the test uses instanceof.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (obj instanceof CustomerUser) {
			final CustomerUser equalTo = (CustomerUser) obj;
			if (user_id != null && user_id.equals(equalTo.user_id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return  the [kunde_kdnr_fk]
	 * @uml.property  name="kunde_kdnr_fk"
	 */
	public Integer getKunde_kdnr_fk() {
		return kunde_kdnr_fk;
	}

	/**
	 * @param kundeKdnr_fk  the [kunde_kdnr_fk] to set
	 * @uml.property  name="kunde_kdnr_fk"
	 */
	public void setKunde_kdnr_fk(final Integer kundeKdnr_fk) {
		kunde_kdnr_fk = kundeKdnr_fk;
	}

	/**
	 * @return  the [kunden_admin]
	 * @uml.property  name="kunden_admin"
	 */
	public Boolean getKunden_admin() {
		return kunden_admin;
	}

	/**
	 * @param kundenAdmin  the [kunden_admin] to set
	 * @uml.property  name="kunden_admin"
	 */
	public void setKunden_admin(final Boolean kundenAdmin) {
		kunden_admin = kundenAdmin;
	}
}
