/*
 * Callback interface through which a ContactPersonEvent is handed to a listener.
 */
package de.meldavo.support.plugin.core.server.listener;

public interface ContactPersonEventListener {

	public void contactPersonChanged(ContactPersonEvent e);
}
