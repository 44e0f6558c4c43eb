/*
 * Callback interface through which a CustomerEvent is handed to a listener.
 */
package de.meldavo.support.plugin.core.server.listener;

public interface CustomerEventListener {

	public void customerEventRaised(CustomerEvent e);
}
