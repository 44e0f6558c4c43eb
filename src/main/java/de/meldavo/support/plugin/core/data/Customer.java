package de.meldavo.support.plugin.core.data;

import de.meldavo.support.utils.Version;

import java.util.Formatter;

/**
 * A customer account. It extends User directly, not PersonUser, so it has no user_id. It is
 * identified by kdnr.
 */
public class Customer extends User {

	/**
	 * @uml.property  name="serialVersionUID"
	 */
	private static final long serialVersionUID = 1L;

	//SQL Beginn Attribute

	/**
	 * @uml.property  name="kdnr"
	 */
	public Integer kdnr;

	/**
	 * @uml.property  name="kunde_art_id_fk"
	 */
	public Integer kunde_art_id_fk;

	/**
	 * @uml.property  name="kontakt_id_fk"
	 */
	public Integer kontakt_id_fk;

	/**
	 * @uml.property  name="sammel_kunde_user_id_fk"
	 */
	public Integer sammel_kunde_user_id_fk;

	/**
	 * @uml.property  name="aussendienst"
	 */
	public Integer aussendienst;

	/**
	 * @uml.property  name="version"
	 */
	public Version version;
	/*SQL Ende Attribute*/

	@Override
	public String toString() {
		// Gives, for example, "de.meldavo.support.plugin.core.data.Customer (kdnr: 5 name: Muster
		// name2: null)", since %s prints null fields as "null". It reads kontakt.name, so it
		// throws NullPointerException if kontakt was set to null through setKontakt.
		final Formatter f = new Formatter();
		final String format = "%1$s (kdnr: %2$s name: %3$s name2: %4$s)";
		return f.format(format, this.getClass().getName(), this.kdnr, this.kontakt.name, this.kontakt.name2).toString();
	}

	/*SQL Beginn Setter und Getter*/

	public void setKdnr$SQL$(final Integer kdnr) {
		this.kdnr = kdnr;
	}

	public void setKunde_art_id_fk$SQL$(final Integer kundenArtId) {
		kunde_art_id_fk = kundenArtId;
	}

	public void setKontakt_id_fk$SQL$(final Integer kontaktIdFk) {
		kontakt_id_fk = kontaktIdFk;
	}

	public void setSammel_kunde_user_id_fk$SQL$(final Integer sammelKundeUserId) {
		sammel_kunde_user_id_fk = sammelKundeUserId;
	}

	public void setAussendienst$SQL$(final Integer aussendienstId) {
		aussendienst = aussendienstId;
	}

	/**
	 * The version is parsed once, here, and only the Version object is kept. The original string
	 * is not stored.
	 */
	public void setVersion$SQL$(final String formatierteVersion) {
		version = Version.parseString(formatierteVersion);
	}

	/**
	 * A second column name that fills the same field as setVersion$SQL$. If both are called, the
	 * later call wins.
	 */
	public void setCurrentdmsversion$SQL$(final String formatierteVersion) {
		setVersion$SQL$(formatierteVersion);
	}
	/*SQL Ende Setter und Getter*/


	/**
	 * @return  the kdnr
	 * @uml.property  name="kdnr"
	 */
	public Integer getKdnr() {
		return kdnr;
	}

	public Integer getKontakt_id_fk() {
		return kontakt_id_fk;
	}

	/**
	 * @return  the kunde_art_id_fk
	 * @uml.property  name="kunde_art_id_fk"
	 */
	public Integer getKunde_art_id_fk() {
		return kunde_art_id_fk;
	}

	public Integer getSammel_kunde_user_id_fk() {
		return sammel_kunde_user_id_fk;
	}

	/**
	 * @param kdnr  the kdnr to set
	 * @uml.property  name="kdnr"
	 */
	public void setKdnr(final Integer kdnr) {
		this.kdnr = kdnr;
	}

	/**
	 * @param kontakt_id_fk  the kontakt_id_fk to set
	 * @uml.property  name="kontakt_id_fk"
	 */
	public void setKontakt_id_fk(final Integer kontakt_id_fk) {
		this.kontakt_id_fk = kontakt_id_fk;
	}

	/**
	 * @param kunde_art_id_fk  the kunde_art_id_fk to set
	 * @uml.property  name="kunde_art_id_fk"
	 */
	public void setKunde_art_id_fk(final Integer kunde_art_id_fk) {
		this.kunde_art_id_fk = kunde_art_id_fk;
	}

	/**
	 * @param sammel_kunde_user_id_fk  the sammel_kunde_user_id_fk to set
	 * @uml.property  name="sammel_kunde_user_id_fk"
	 */
	public void setSammel_kunde_user_id_fk(final Integer sammel_kunde_user_id_fk) {
		this.sammel_kunde_user_id_fk = sammel_kunde_user_id_fk;
	}

	/**
	 * @return  the aussendienst
	 * @uml.property  name="aussendienst"
	 */
	public Integer getAussendienst() {
		return aussendienst;
	}

	/**
	 * @return  the version
	 * @uml.property  name="version"
	 */
	public Version getVersion() {
		return version;
	}

	/**
	 * @param version  the version to set
	 * @uml.property  name="version"
	 */
	public void setVersion(final Version version) {
		this.version = version;
	}

}
