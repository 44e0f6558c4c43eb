/*
 * Checked exception carrying only a message, thrown for example by TicketPluginServer when no user
 * is logged in.
 */
package de.meldavo.support.server.plugin;

public class PluginException extends Exception {

	private static final long serialVersionUID = 1L;

	public PluginException(String message) {
		super(message);
	}

}
