/*
 * Checked exception for a failed operation, built from a message, a cause or both, so that the
 * underlying error stays attached.
 */
package de.meldavo.support.plugin.core.server.exception;

@SuppressWarnings(value = "serial")
public class ExecutionException extends Exception {

	public ExecutionException(String message) {
		super(message);
	}

	public ExecutionException(Throwable cause) {
		super(cause);
	}

	public ExecutionException(String message, Throwable cause) {
		super(message, cause);
	}
}
