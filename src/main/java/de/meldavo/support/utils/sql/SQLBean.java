package de.meldavo.support.utils.sql;

import java.io.Serializable;

/**
 * Gemeinsame Schnittstelle für Objekte, die mit Werten aus Tabellenspalten befüllt werden
 * 
 *
 */
public interface SQLBean extends Serializable {
}
