package de.meldavo.support.plugin.ticket.data.search;

import java.io.Serializable;
import java.util.List;

/**
 * Subclasses render SQL in toString() and must bind exactly one value per placeholder they emit;
 * this base binds none.
 */
public class Constraint implements Serializable {

	/**
	 * Haengt die Werte an, die fuer die Platzhalter aus toString() gebunden werden
	 */
	public void addValues(List<Object> values) {
	}
}
