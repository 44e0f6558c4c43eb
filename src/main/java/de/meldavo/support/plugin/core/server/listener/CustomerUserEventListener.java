/*
 * Callback interface through which a CustomerUserEvent is handed to a listener.
 */
package de.meldavo.support.plugin.core.server.listener;

public interface CustomerUserEventListener {

	public void customerUserEventRaised(CustomerUserEvent e);
}
