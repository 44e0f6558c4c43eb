/*
 * Checked, unlike the same-named unchecked java.lang.SecurityException; carries only a message.
 */
package de.meldavo.support.plugin.ticket.server.exception;

@SuppressWarnings(value = "serial")
public class SecurityException extends Exception {

	public SecurityException(String message) {
		super(message);
	}
}
