/*
 * Marks a message as an exception, which loggers print with an EXCEPTION prefix plus the attached
 * throwable's stack frames.
 */
package de.meldavo.support.utils.logging;

/**
 * Defines an exception message
 * 
 */

public class ExceptionMessage extends Message {

	public ExceptionMessage(Object o) {
		super(o);
	}

	public ExceptionMessage(String message) {
		super(message);
	}

	public ExceptionMessage(Throwable t, String message) {
		super(t, message);
	}

	/**
	 * Passes the same values as the (Throwable, String) form, with the argument order swapped.
	 */
	public ExceptionMessage(String message, Throwable cause) {
		super(cause, message);
	}

	public ExceptionMessage(Throwable t) {
		super(t);
	}

}
