/*
 * Checked exception with a no-argument constructor only, so it carries no message or cause.
 */
package de.meldavo.support.shared.plugin;

public class InitException extends Exception {

	public InitException() {
		super();
	}

}
