package de.meldavo.support.plugin.core.data;

import java.io.Serializable;

/**
 * Pairs a key with its display text.
 */
public class ForeignKeyItem implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * @uml.property  name="fk"
	 */
	private Integer fk;
	/**
	 * @uml.property  name="value"
	 */
	private String value;

	public ForeignKeyItem(final Integer key, final String value) {
		fk = key;
		this.value = value;
	}

	/**
	 * @return  the value
	 * @uml.property  name="value"
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param anrede  the value to set
	 * @uml.property  name="value"
	 */
	public void setValue(final String anrede) {
		value = anrede;
	}

	/**
	 * @return  the fk
	 * @uml.property  name="fk"
	 */
	public Integer getFk() {
		return fk;
	}

	/**
	 * @param fk  the fk to set
	 * @uml.property  name="fk"
	 */
	public void setFk(final Integer fk) {
		this.fk = fk;
	}

	/**
	 * Returns only the text, so list and combo box rendering shows the value and never the key. A
	 * null value gives a null result.
	 */
	@Override
	public String toString() {
		return value;
	}

}
