/*
 * Checked exception built from either a message or a cause, not both.
 */
package de.meldavo.support.plugin.ticket.server.exception;

@SuppressWarnings(value = "serial")
public class ExecutionException extends Exception {

	public ExecutionException(String message) {
		super(message);
	}

	public ExecutionException(Throwable cause) {
		super(cause);
	}
}
