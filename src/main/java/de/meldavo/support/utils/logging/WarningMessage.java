/*
 * Marks a message as a warning, printed with a WARNING prefix; the panel logger shows it in
 * orange.
 */
package de.meldavo.support.utils.logging;

/**
 * Defines a warning message
 * 
 */
public class WarningMessage extends Message {

	public WarningMessage(Object o) {
		super(o);
	}
	
	public WarningMessage(String message) {
		super(message);
	}

	public WarningMessage(Throwable t, String message) {
		super(t, message);
	}
	
	public WarningMessage(Throwable t) {
		super(t);
	}

}
