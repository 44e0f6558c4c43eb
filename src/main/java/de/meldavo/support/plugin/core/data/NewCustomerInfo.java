package de.meldavo.support.plugin.core.data;

import java.io.Serializable;

/**
 * Carries a customer number together with a password.
 */
public class NewCustomerInfo implements Serializable {

	/**
	 * @uml.property  name="serialVersionUID"
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * @uml.property  name="passwort"
	 */
	private String passwort;
	/**
	 * @uml.property  name="kdnr"
	 */
	private int kdnr;

	/**
	 * This leaves kdnr at 0 and passwort at null until the setters are called.
	 */
	public NewCustomerInfo() {
	}

	public NewCustomerInfo(final int kdnr, final String passwort) {
		this.passwort = passwort;
		this.kdnr = kdnr;
	}

	/**
	 * @return  the kdnr
	 * @uml.property  name="kdnr"
	 */
	public int getKdnr() {
		return kdnr;
	}

	/**
	 * @param kdnr  the kdnr to set
	 * @uml.property  name="kdnr"
	 */
	public void setKdnr(final int kdnr) {
		this.kdnr = kdnr;
	}

	/**
	 * @return  the passwort
	 * @uml.property  name="passwort"
	 */
	public String getPasswort() {
		return passwort;
	}

	/**
	 * @param passwort  the passwort to set
	 * @uml.property  name="passwort"
	 */
	public void setPasswort(final String passwort) {
		this.passwort = passwort;
	}

}
