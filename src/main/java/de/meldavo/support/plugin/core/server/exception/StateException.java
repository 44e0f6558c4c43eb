/*
 * Checked exception by which a state refuses an operation it does not allow.
 */
package de.meldavo.support.plugin.core.server.exception;

@SuppressWarnings(value = "serial")
public class StateException extends Exception {

	public StateException() {
		super();
	}
	
	public StateException(String message) {
		super(message);
	}

}
