/*
 * Checked exception built only from a message, with no cause attached.
 */
package de.meldavo.support.plugin.core.uitls;

@SuppressWarnings(value = "serial")
public class NotSupportedException extends Exception {

	public NotSupportedException(String message) {
		super(message);
	}
}
