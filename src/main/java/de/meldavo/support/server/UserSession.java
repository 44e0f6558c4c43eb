package de.meldavo.support.server;

import de.meldavo.support.server.plugin.PluginException;
import de.meldavo.support.server.plugin.ServerPlugin;
import de.meldavo.support.shared.message.AbstractMessage;
import de.meldavo.support.shared.plugin.PluginInformation;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote handle for one client, returned by ConnectServer.connect(). Each call runs on the server
 * in an RMI thread. A client that neither disconnects nor renews its lease is disconnected once
 * its lease expires.
 */
public interface UserSession extends Remote {
	/**
	 * Meldet einen Client ab
	 * @throws RemoteException wenn ein Fehler auftritt
	 */
	public void disconnect() throws RemoteException;
	
	/**
	 * Liest eine Nachricht von der Nachrichtenwarteschlange des Clients
	 * @return die {@link AbstractMessage}
	 * @throws RemoteException wenn ein Fehler auftritt
	 */
	public AbstractMessage readMessage() throws RemoteException;
	
	
	/**
	 * Schreibt eine Nachricht auf die Nachrichtenwarteschlange der anderen Clients
	 * @param message die {@link AbstractMessage}
	 * @throws RemoteException wenn ein Fehler auftritt
	 */
	public void writeMessage(AbstractMessage message) throws RemoteException;
	
	/**
	 * Gibt das Remote-Objekt des Plugins zur&uuml;ck
	 * 
	 * @param plugin der Name des Plugins
	 * @return das {@link Remote}-Objekt vom Server	
	 * @throws RemoteException 
	 * @throws PluginException
	 */
	public Remote getPluginsRemote(String plugin) throws RemoteException, PluginException;
	
	public PluginInformation<ServerPlugin>[] getPluginInformations() throws RemoteException; 
}
