/*
 * Checked exception carrying an optional message and cause through the four standard Throwable
 * constructors.
 */
package de.meldavo.support.shared;

public class ClientToOldException extends Exception {
	public ClientToOldException() {		
	}

	public ClientToOldException(String message, Throwable cause) {
		super(message, cause);
	}

	public ClientToOldException(String message) {
		super(message);
	}

	public ClientToOldException(Throwable cause) {
		super(cause);
	}
}
