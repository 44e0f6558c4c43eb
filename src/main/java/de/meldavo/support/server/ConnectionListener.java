package de.meldavo.support.server;

/**
 * Event-Listener für die UserSessionImpl
 */

public interface ConnectionListener {

	/**
	 * @param event Das ConnectionEvent
	 */
	public void newConnection(ConnectionEvent event);

	/**
	 * @param event Das ConnectionEvent
	 */
	public void disconnect(ConnectionEvent event);
}// ConnectionListener-Interface
