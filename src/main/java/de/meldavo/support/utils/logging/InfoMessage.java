/*
 * Marks a message as information; loggers give it an INFO prefix, as they do any message type they
 * don't recognise.
 */
package de.meldavo.support.utils.logging;

/**
 * Defines an info message
 * 
 */
public class InfoMessage extends Message {

	public InfoMessage(Throwable t) {
		super(t);
	}
	public InfoMessage(Throwable t, String message) {
		super(t, message);
	}
	public InfoMessage(String message) {
		super(message);
	}
	public InfoMessage(Object o) {
		super(o);
	}	

}
