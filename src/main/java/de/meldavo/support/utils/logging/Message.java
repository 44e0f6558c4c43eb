/*
 * Holds the text and optional throwable behind every message kind; loggers choose their handling
 * by subclass and print toString(), which returns the text.
 */
package de.meldavo.support.utils.logging;

/**
 * This class implements a Message
 * 
 */

public abstract class Message {
	protected String message;
	protected Throwable t;

	
	public Message(Throwable t) {
		// The text comes from t.getMessage(), so t must not be null.
		this(t, t.getMessage());
	}
	
	public Message(Throwable t, String message) {
		this.t = t;
		this.message = message;
	}

	public Message(String message) {
		this(null, message);
	}
	
	public Message(Object o) {
		this(null, o.toString());	
	}

	
	public void setMessage(String string) {
		this.message = string;
	}

	public String getMessage() {
		return this.message;
	}
	
	public void setThrowable(Throwable t) {
		this.t = t;
	}
	
	public Throwable getThrowable() {
		return this.t;
	}
	
	@Override
	public String toString() {
		return getMessage();
	}

}
