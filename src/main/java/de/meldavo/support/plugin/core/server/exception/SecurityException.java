/*
 * Unchecked exception that carries only a message and no cause.
 */
package de.meldavo.support.plugin.core.server.exception;

@SuppressWarnings(value = "serial")
public class SecurityException extends RuntimeException {

	public SecurityException(String message) {
		super(message);
	}
}
