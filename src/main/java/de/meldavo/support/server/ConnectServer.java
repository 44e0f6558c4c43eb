package de.meldavo.support.server;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Über dieses Interface werden die Anfragen angenommen.
 */

public interface ConnectServer extends Remote {

	/**
	 * Baut eine Session auf und gibt diese zurück.
	 * 
	 * @return Die UserSession
	 * @throws RemoteException Bei Fehlern in der Kommunikation
	 * @see UserSession
	 */
	public UserSession connect() throws RemoteException;

}// ConnectServer-Interface
