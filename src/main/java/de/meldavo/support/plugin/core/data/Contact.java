package de.meldavo.support.plugin.core.data;

import de.meldavo.support.utils.sql.SQLBean;

import java.io.Serializable;
import java.util.Date;

/**
 * One contact record with address, phone and mail fields. It is public and mutable, and it is
 * written either directly or through two setter families that assign the same fields.
 */
public class Contact implements Serializable, SQLBean {

	/**
	 * @uml.property  name="serialVersionUID"
	 */
	private static final long serialVersionUID = 1L;

	//SQL Beginn Attribute

	/**
	 * @uml.property  name="anrede_id_fk"
	 */
	public Integer anrede_id_fk;

	/**
	 * @uml.property  name="kontakt_id"
	 */
	public Integer kontakt_id;

	/**
	 * @uml.property  name="aenderung"
	 */
	public Date aenderung;

	/**
	 * @uml.property  name="email"
	 */
	public String email;

	/**
	 * @uml.property  name="website"
	 */
	public String website;

	/**
	 * @uml.property  name="fax"
	 */
	public String fax;

	/**
	 * @uml.property  name="name"
	 */
	public String name;

	/**
	 * @uml.property  name="name2"
	 */
	public String name2;

	/**
	 * @uml.property  name="telefon_geschaeft"
	 */
	public String telefon_geschaeft;

	/**
	 * @uml.property  name="telefon_privat"
	 */
	public String telefon_privat;

	/**
	 * @uml.property  name="telefon_mobil"
	 */
	public String telefon_mobil;

	public String strasse;

	public String plz;

	public String ort;

	public String land;
	/*SQL Ende Attribute*/

	public Contact() {
	}

	/**
	 * A null source leaves every field at its default of null, because copyFrom returns at once.
	 */
	public Contact(final Contact kontakt) {
		copyFrom(kontakt);
	}

	/**
	 * Copies every field of the source into this object. The source is only read, and afterwards
	 * the two objects share no mutable state.
	 */
	public void copyFrom(final Contact kontakt) {
		// A null source is ignored and this object keeps its current values; it is not cleared.
		if (kontakt == null) {
			return;
		}
		// Both branches have the same effect as assigning the reference. Sharing an Integer is
		// harmless because Integer is immutable.
		if (kontakt.anrede_id_fk != null) {
			this.anrede_id_fk = kontakt.anrede_id_fk;
		} else {
			this.anrede_id_fk = null;
		}
		if (kontakt.kontakt_id != null) {
			this.kontakt_id = kontakt.kontakt_id;
		} else {
			this.kontakt_id = null;
		}
		// Date is mutable, so a new instance is made from the millisecond value. Without it, a
		// later setTime on either contact would change both.
		if (kontakt.aenderung != null) {
			this.aenderung = new Date(kontakt.aenderung.getTime());
		} else {
			this.aenderung = null;
		}
		// Strings are immutable, so sharing the reference is enough.
		this.email = kontakt.email;
		this.website = kontakt.website;
		this.fax = kontakt.fax;
		this.name = kontakt.name;
		this.name2 = kontakt.name2;
		this.telefon_geschaeft = kontakt.telefon_geschaeft;
		this.telefon_privat = kontakt.telefon_privat;
		this.telefon_mobil = kontakt.telefon_mobil;
		this.strasse = kontakt.strasse;
		this.plz = kontakt.plz;
		this.ort = kontakt.ort;
		this.land = kontakt.land;
	}

	/*SQL Beginn Setter und Getter*/

	public void setLand$SQL$(final String land) {
		this.land = land;
	}

	public void setOrt$SQL$(final String ort) {
		this.ort = ort;
	}

	public void setPlz$SQL$(final String plz) {
		this.plz = plz;
	}

	public void setStrasse$SQL$(final String strasse) {
		this.strasse = strasse;
	}

	/**
	 * This stores the given Date itself, not a copy, so the caller keeps a live handle on this
	 * field. The plain setAenderung does the same.
	 */
	public void setAenderung$SQL$(final Date aenderung) {
		this.aenderung = aenderung;
	}

	public void setAnrede_id_fk$SQL$(final Integer anredeIdFk) {
		anrede_id_fk = anredeIdFk;
	}

	public void setEmail$SQL$(final String email) {
		this.email = email;
	}

	public void setFax$SQL$(final String fax) {
		this.fax = fax;
	}

	public void setKontakt_id$SQL$(final Integer kontaktId) {
		kontakt_id = kontaktId;
	}

	public void setName$SQL$(final String name) {
		this.name = name;
	}

	public void setName2$SQL$(final String name2) {
		this.name2 = name2;
	}

	public void setTelefon_geschaeft$SQL$(final String telefonGeschaeft) {
		telefon_geschaeft = telefonGeschaeft;
	}

	public void setTelefon_privat$SQL$(final String telefonPrivat) {
		telefon_privat = telefonPrivat;
	}

	public void setTelefon_mobil$SQL$(final String telefonMobil) {
		telefon_mobil = telefonMobil;
	}

	public void setWebsite$SQL$(final String website) {
		this.website = website;
	}

	/*SQL Ende Setter und Getter*/

	/**
	 * @return  the [aenderung]
	 * @uml.property  name="aenderung"
	 */
	public Date getAenderung() {
		// This returns the stored Date, not a copy. Changing it changes this contact.
		return aenderung;
	}

	/**
	 * @return  the [anrede_id_fk]
	 * @uml.property  name="anrede_id_fk"
	 */
	public Integer getAnrede_id_fk() {
		return anrede_id_fk;
	}

	/**
	 * @return  the [email]
	 * @uml.property  name="email"
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @return  the [fax]
	 * @uml.property  name="fax"
	 */
	public String getFax() {
		return fax;
	}

	/**
	 * @return  the [kontakt_id]
	 * @uml.property  name="kontakt_id"
	 */
	public Integer getKontakt_id() {
		return kontakt_id;
	}

	/**
	 * @return  the [land]
	 * @uml.property  name="land"
	 */
	public String getLand() {
		return land;
	}

	/**
	 * @return  the [name]
	 * @uml.property  name="name"
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return  the [name2]
	 * @uml.property  name="name2"
	 */
	public String getName2() {
		return name2;
	}

	/**
	 * @return  the [ort]
	 * @uml.property  name="ort"
	 */
	public String getOrt() {
		return ort;
	}

	/**
	 * @return  the [plz]
	 * @uml.property  name="plz"
	 */
	public String getPlz() {
		return plz;
	}

	/**
	 * @return  the [strasse]
	 * @uml.property  name="strasse"
	 */
	public String getStrasse() {
		return strasse;
	}

	/**
	 * @return  the [telefon_geschaeft]
	 * @uml.property  name="telefon_geschaeft"
	 */
	public String getTelefon_geschaeft() {
		return telefon_geschaeft;
	}

	/**
	 * @return  the [telefon_mobil]
	 * @uml.property  name="telefon_mobil"
	 */
	public String getTelefon_mobil() {
		return telefon_mobil;
	}

	/**
	 * @return  the [telefon_privat]
	 * @uml.property  name="telefon_privat"
	 */
	public String getTelefon_privat() {
		return telefon_privat;
	}

	/**
	 * @return  the [website]
	 * @uml.property  name="website"
	 */
	public String getWebsite() {
		return website;
	}

	/**
	 * @param aenderung  the [aenderung] to set
	 * @uml.property  name="aenderung"
	 */
	public void setAenderung(final Date aenderung) {
		this.aenderung = aenderung;
	}

	/**
	 * @param anrede_id_fk  the [anrede_id_fk] to set
	 * @uml.property  name="anrede_id_fk"
	 */
	public void setAnrede_id_fk(final Integer anrede_id_fk) {
		this.anrede_id_fk = anrede_id_fk;
	}

	/**
	 * @param email  the [email] to set
	 * @uml.property  name="email"
	 */
	public void setEmail(final String email) {
		this.email = email;
	}

	/**
	 * @param fax  the [fax] to set
	 * @uml.property  name="fax"
	 */
	public void setFax(final String fax) {
		this.fax = fax;
	}

	/**
	 * @param kontakt_id  the [kontakt_id] to set
	 * @uml.property  name="kontakt_id"
	 */
	public void setKontakt_id(final Integer kontakt_id) {
		this.kontakt_id = kontakt_id;
	}

	/**
	 * @param land  the [land] to set
	 * @uml.property  name="land"
	 */
	public void setLand(final String land) {
		this.land = land;
	}

	/**
	 * @param name  the [name] to set
	 * @uml.property  name="name"
	 */
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * @param name2  the [name2] to set
	 * @uml.property  name="name2"
	 */
	public void setName2(final String name2) {
		this.name2 = name2;
	}

	/**
	 * @param ort  the [ort] to set
	 * @uml.property  name="ort"
	 */
	public void setOrt(final String ort) {
		this.ort = ort;
	}

	/**
	 * @param plz  the [plz] to set
	 * @uml.property  name="plz"
	 */
	public void setPlz(final String plz) {
		this.plz = plz;
	}

	/**
	 * @param strasse  the [strasse] to set
	 * @uml.property  name="strasse"
	 */
	public void setStrasse(final String strasse) {
		this.strasse = strasse;
	}

	/**
	 * @param telefon_geschaeft  the [telefon_geschaeft] to set
	 * @uml.property  name="telefon_geschaeft"
	 */
	public void setTelefon_geschaeft(final String telefon_geschaeft) {
		this.telefon_geschaeft = telefon_geschaeft;
	}

	/**
	 * @param telefon_mobil  the [telefon_mobil] to set
	 * @uml.property  name="telefon_mobil"
	 */
	public void setTelefon_mobil(final String telefon_mobil) {
		this.telefon_mobil = telefon_mobil;
	}

	/**
	 * @param telefon_privat  the [telefon_privat] to set
	 * @uml.property  name="telefon_privat"
	 */
	public void setTelefon_privat(final String telefon_privat) {
		this.telefon_privat = telefon_privat;
	}

	/**
	 * @param website  the [website] to set
	 * @uml.property  name="website"
	 */
	public void setWebsite(final String website) {
		this.website = website;
	}

	
}
