package de.meldavo.support.plugin.core.data;

import de.meldavo.support.utils.sql.SQLBean;

import java.io.Serializable;
import java.util.Date;

/**
 * Fields common to all users, plus the contact they own.
 */
public abstract class User implements Serializable, SQLBean {

	//SQL Beginn Attribute

	/**
	 * @uml.property  name="text"
	 */
	public String text;

	/**
	 * @uml.property  name="datum"
	 */
	public Date datum;

	/**
	 * @uml.property  name="aenderung"
	 */
	public Date aenderung;

	/**
	 * @uml.property  name="aktiv"
	 */
	public Boolean aktiv = Boolean.TRUE;
	//SQL Ende Attribute

	/**
	 * @uml.property  name="kontakt"
	 * @uml.associationEnd  
	 */
	public Contact kontakt;

	//SQL Beginn Setter und Getter

	public void setAenderung$SQL$(final Date aenderung) {
		this.aenderung = aenderung;
	}

	public void setAktiv$SQL$(final Boolean aktiv) {
		this.aktiv = aktiv;
	}

	public void setDatum$SQL$(final Date datum) {
		this.datum = datum;
	}

	public void setText$SQL$(final String text) {
		this.text = text;
	}

	//SQL Ende Setter und Getter

	public User() {
		// kontakt always starts as a fresh empty Contact, so copyFrom and Customer.toString can
		// rely on it. It is null only after setKontakt(null).
		kontakt = new Contact();
	}

	public User(final User user) {
		// Runs first so that kontakt exists before copyFrom writes into it. This call dispatches
		// to User.copyFrom(User), because the subclass copyFrom methods are overloads, not
		// overrides.
		this();
		copyFrom(user);
	}

	public void copyFrom(final User user) {
		if (user == null) {
			return;
		}
		// The contents are copied into this user's own Contact, not shared with the source. If the
		// source's kontakt is null, this one is left unchanged.
		kontakt.copyFrom(user.kontakt);
		this.text = user.text;
		if (user.datum != null) {
			this.datum = new Date(user.datum.getTime());
		} else {
			this.datum = null;
		}
		if (user.aenderung != null) {
			this.aenderung = new Date(user.aenderung.getTime());
		} else {
			this.aenderung = null;
		}
		// aktiv defaults to TRUE on construction, but a copy from a user whose aktiv is null sets
		// it to null.
		if (user.aktiv != null) {
			this.aktiv = new Boolean(user.aktiv);
		} else {
			this.aktiv = null;
		}
	}

	/**
	 * @return  the [aenderung]
	 * @uml.property  name="aenderung"
	 */
	public Date getAenderung() {
		return aenderung;
	}

	/**
	 * @param aenderung  the [aenderung] to set
	 * @uml.property  name="aenderung"
	 */
	public void setAenderung(final Date aenderung) {
		this.aenderung = aenderung;
	}

	/**
	 * @return  the [aktiv]
	 * @uml.property  name="aktiv"
	 */
	public Boolean getAktiv() {
		return aktiv;
	}

	/**
	 * @param aktiv  the [aktiv] to set
	 * @uml.property  name="aktiv"
	 */
	public void setAktiv(final Boolean aktiv) {
		this.aktiv = aktiv;
	}

	/**
	 * @return  the [datum]
	 * @uml.property  name="datum"
	 */
	public Date getDatum() {
		return datum;
	}

	/**
	 * @param datum  the [datum] to set
	 * @uml.property  name="datum"
	 */
	public void setDatum(final Date datum) {
		this.datum = datum;
	}

	/**
	 * @return  the [kontakt]
	 * @uml.property  name="kontakt"
	 */
	public Contact getKontakt() {
		return kontakt;
	}

	/**
	 * @param kontakt  the [kontakt] to set
	 * @uml.property  name="kontakt"
	 */
	public void setKontakt(final Contact kontakt) {
		this.kontakt = kontakt;
	}

	/**
	 * @return  the [text]
	 * @uml.property  name="text"
	 */
	public String getText() {
		return text;
	}

	/**
	 * @param text  the [text] to set
	 * @uml.property  name="text"
	 */
	public void setText(final String text) {
		this.text = text;
	}
}
