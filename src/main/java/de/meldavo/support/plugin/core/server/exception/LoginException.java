/*
 * Checked exception for a failed login, carrying only a message.
 */
package de.meldavo.support.plugin.core.server.exception;

@SuppressWarnings(value = "serial")
public class LoginException extends Exception {

	public LoginException(String message) {
		super(message);
	}
}
