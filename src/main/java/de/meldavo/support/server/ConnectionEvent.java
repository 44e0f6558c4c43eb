package de.meldavo.support.server;

/**
 * Das Event, welches von der UserSessionImpl an die Listener emittiert wird
 */
public interface ConnectionEvent {

	/**
	 * The session whose connect or disconnect is being reported.
	 */
	public UserSessionImpl getUserSession();

}// ConnectionEvent-Interface
