package de.meldavo.support.server;

/**
 * Wird geworfen, wenn der Datenbanktreiber nicht geladen werden kann
 */

public class DatabaseException extends Exception {

	private static final long serialVersionUID = 1L;

	public DatabaseException(Throwable cause) {
		super(cause);
	}// DatabaseException-Konstruktor

}// DatabaseException-Klasse
