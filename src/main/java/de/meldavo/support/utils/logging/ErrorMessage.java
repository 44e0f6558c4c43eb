/*
 * Marks a message as an error, which loggers recognise by type and print with an ERROR prefix.
 */
package de.meldavo.support.utils.logging;

/**
 * Defines an error message
 * 
 */

public class ErrorMessage extends Message {

	public ErrorMessage(Object o) {
		super(o);
	}

	public ErrorMessage(String message) {
		super(message);
	}

	public ErrorMessage(Throwable t, String message) {
		super(t, message);
	}
	public ErrorMessage(Throwable t) {
		super(t);
	}

}
