package de.meldavo.support.plugin.core.data;

import java.util.Date;

/**
 * Base for users who log in with their own user_id, kuerzel and passwort. Subclasses map their own
 * id columns onto user_id.
 */
public class PersonUser extends User {

	//SQL Beginn Attribute

	/**
	 * @uml.property  name="user_id"
	 */
	public Integer user_id;

	/**
	 * @uml.property  name="kuerzel"
	 */
	public String kuerzel;

	/**
	 * @uml.property  name="passwort"
	 */
	public String passwort;

	/**
	 * @uml.property  name="position"
	 */
	public String position;

	/**
	 * @uml.property  name="letzter_login"
	 */
	public Date letzter_login;
	//SQL Ende Attribute

	/*SQL Beginn Setter und Getter*/

	public void setKuerzel$SQL$(final String kuerzel) {
		this.kuerzel = kuerzel;
	}

	public void setLetzter_login$SQL$(final Date letzterLogin) {
		letzter_login = letzterLogin;
	}

	public void setPasswort$SQL$(final String passwort) {
		this.passwort = passwort;
	}

	public void setPosition$SQL$(final String position) {
		this.position = position;
	}

	/*SQL Ende Setter und Getter*/

	public PersonUser() {
		super();
	}

	/**
	 * The implicit super() runs User(), so kontakt exists before copyFrom writes into it.
	 */
	public PersonUser(final PersonUser personUser) {
		copyFrom(personUser);
	}

	/**
	 * A null source changes nothing. The copy shares String references, and letzter_login gets a
	 * fresh Date.
	 */
	public void copyFrom(final PersonUser personUser) {
		if (personUser == null) {
			return;
		}
		// This must run on an object whose kontakt is not null, because User.copyFrom writes into
		// the existing contact.
		super.copyFrom(personUser);
		// Unlike the other fields, a null source id keeps this object's user_id instead of
		// clearing it.
		if (personUser.user_id != null) {
			this.user_id = personUser.user_id;
		}
		this.kuerzel = personUser.kuerzel;
		this.passwort = personUser.passwort;
		this.position = personUser.position;
		// Copied by value for the same reason as the dates in User: a shared Date would let one
		// user's change show in the other.
		if (personUser.letzter_login != null) {
			this.letzter_login = new Date(personUser.letzter_login.getTime());
		} else {
			this.letzter_login = null;
		}
	}

	/**
	 * @return  the [kuerzel]
	 * @uml.property  name="kuerzel"
	 */
	public String getKuerzel() {
		return kuerzel;
	}

	/**
	 * @param kuerzel  the [kuerzel] to set
	 * @uml.property  name="kuerzel"
	 */
	public void setKuerzel(final String kuerzel) {
		this.kuerzel = kuerzel;
	}

	/**
	 * @return  the [letzter_login]
	 * @uml.property  name="letzter_login"
	 */
	public Date getLetzter_login() {
		return letzter_login;
	}

	/**
	 * @param letzter_login  the [letzter_login] to set
	 * @uml.property  name="letzter_login"
	 */
	public void setLetzter_login(final Date letzter_login) {
		this.letzter_login = letzter_login;
	}

	/**
	 * @return  the [passwort]
	 * @uml.property  name="passwort"
	 */
	public String getPasswort() {
		return passwort;
	}

	/**
	 * @param passwort  the [passwort] to set
	 * @uml.property  name="passwort"
	 */
	public void setPasswort(final String passwort) {
		this.passwort = passwort;
	}

	/**
	 * @return  the [position]
	 * @uml.property  name="position"
	 */
	public String getPosition() {
		return position;
	}

	/**
	 * @param position  the [position] to set
	 * @uml.property  name="position"
	 */
	public void setPosition(final String position) {
		this.position = position;
	}

	/**
	 * @return  the [user_id]
	 * @uml.property  name="user_id"
	 */
	public Integer getUser_id() {
		return user_id;
	}

	/**
	 * @param user_id  the [user_id] to set
	 * @uml.property  name="user_id"
	 */
	public void setUser_id(final Integer user_id) {
		this.user_id = user_id;
	}



}
