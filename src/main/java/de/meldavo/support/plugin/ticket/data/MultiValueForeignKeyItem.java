/*
 * Holds a key with two texts and no setters; toString returns only the first text, so a Swing list
 * or combo box showing the item displays value, while fk and value2 travel along.
 */
package de.meldavo.support.plugin.ticket.data;

import java.io.Serializable;

/**
 * Ein Fremdschl&uuml;ssel mit zwei Werten (z.B. ein Status mit interner und externer Bezeichnung)
 */
public class MultiValueForeignKeyItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer fk;
	private String value;
	private String value2;

	public MultiValueForeignKeyItem(final Integer key, final String value, final String value2) {
		fk = key;
		this.value = value;
		this.value2 = value2;
	}

	public Integer getFk() {
		return fk;
	}

	public String getValue() {
		return value;
	}

	public String getValue2() {
		return value2;
	}

	@Override
	public String toString() {
		// value2 never appears here; e.g. an item (3, "offen", "open") displays as "offen".
		return value;
	}
}
