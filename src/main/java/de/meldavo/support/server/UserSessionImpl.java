package de.meldavo.support.server;

import de.meldavo.support.server.plugin.PluginException;
import de.meldavo.support.server.plugin.ServerPlugin;
import de.meldavo.support.shared.message.AbstractMessage;
import de.meldavo.support.shared.plugin.PluginInformation;
import de.meldavo.support.utils.logging.Logger;
import de.meldavo.support.utils.logging.VerboseMessage;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.rmi.server.ServerNotActiveException;
import java.rmi.server.Unreferenced;
import java.util.HashMap;

/**
 * One instance per connect(). Through Unreferenced, RMI's distributed garbage collector ends the
 * session once the client stops renewing its lease, so clients that vanish are disconnected too.
 */
public class UserSessionImpl implements UserSession, Unreferenced {

	private ServerModel server;
	private long createTime;
	private String host;
	
	/**
	 * Nachrichtenwarteschlange dieses Benutzers
	 */
	private MessageQueue mQueue;
	
	/**
	 * Gibt an, ob der Nutzer angemeldet ist
	 */
	private boolean isLoggedIn = true;

	/**
	 * Session-Objekte dieser Sitzung
	 */
	private HashMap<String, Object> sessionObjects;
	
	public UserSessionImpl(ServerModel server) {
		this.server = server;
		mQueue = new MessageQueue();
		sessionObjects = new HashMap<String, Object>();
		createTime = System.currentTimeMillis();
		
		// Only works inside an RMI call, which connect() is. Outside one, host stays null.
		try {
			host = RemoteServer.getClientHost();
		} catch (ServerNotActiveException e) {}
	}
	
	/**
	 * Liefert ein SessionObject
	 * 
	 * @param key Der Schlüssel des Objekts
	 * @return das gespeicherte Objekt
	 */
	public Object getSessionObject(String key) {
		return sessionObjects.get(key);
	}
	
	/**
	 * Speichert ein SessionObject
	 * 
	 * @param key Der Schlüssel des Objekts
	 * @param object Das Objekt
	 */
	public void addSessionObject(String key, Object object) {
		sessionObjects.put(key, object);
	}
	
	/**
	 * Entfernt ein SessionObject
	 * 
	 * @param key Der Schlüssel des zu löschenden Objekts
	 */
	public void removeSessionObject(String key) {
		sessionObjects.remove(key);
	}
	
	/**
	 * Meldet einen Client ab
	 * @throws RemoteException wenn ein Fehler auftritt
	 */
	public void disconnect() throws RemoteException {
		// Cleared first so that a later unreferenced() does not disconnect a second time.
		isLoggedIn = false;
		disconnectClient();
	}
	
	void disconnectClient() {
		server.disconnect(this);
	}
	
	/**
	 * Gibt das Remote-Objekt des Plugins zur&uuml;ck
	 * @param pluginName der Name des Plugins
	 * @return das {@link Remote}-Objekt vom Server, oder null, wenn das Plugin nicht aktiv ist
	 * @throws RemoteException 
	 * @throws PluginException wenn das Plugin nicht existiert
	 */
	public Remote getPluginsRemote(String pluginName) throws RemoteException, PluginException {
		// An unknown name throws PluginException, and a known plugin not in STATE_LOADED gives
		// null. Only a loaded plugin is asked for a remote object tied to this session.
		PluginInformation<ServerPlugin> pluginInfo = server.getPluginLoader().getPluginInformation(pluginName);
		
		if(pluginInfo != null) {
			if(pluginInfo.getCurrentState() == PluginInformation.STATE_LOADED) {
				return pluginInfo.getPlugin().getRemoteObject(this);
			} else {
				return null;
			}
		} else {
			throw new PluginException("Das Plugin " + pluginName + " existiert nicht");
		}
	}
	
	@Override
	public void unreferenced() {
		// Skipped when the client already called disconnect() itself.
		if(isLoggedIn) {
			disconnectClient();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public PluginInformation<ServerPlugin>[] getPluginInformations() throws RemoteException {
		return server.getPluginLoader().getPluginInformations();
	}

	/**
	 * Liest eine Nachricht von der Nachrichtenwarteschlange des Clients
	 * @return die {@link AbstractMessage}
	 * @throws RemoteException wenn ein Fehler auftritt
	 */
	@Override
	public AbstractMessage readMessage() throws RemoteException {
		return mQueue.get();
	}

	/**
	 * Fügt die Nachricht in die Warteschlange
	 * @param message die {@link AbstractMessage}
	 */
	public void putMessage(AbstractMessage message) {
		Logger.writeMessage(new VerboseMessage("setze Nachricht Nr. " + message.getMessageNumber() + " in Client-Queue (" + message.getClass() + ")", VerboseMessage.VERBOSE_LEVEL_2));
		mQueue.put(message);
	}

	/**
	 * Legt eine Nachricht in die Nachrichtenwarteschlange und wartet auf den Abruf des Clients
	 * @param message die {@link AbstractMessage}
	 */
	public void putMessageAndWait(AbstractMessage message) {
		Logger.writeMessage(new VerboseMessage("setze Nachricht Nr. " + message.getMessageNumber() + " in Client-Queue und warte auf Abruf", VerboseMessage.VERBOSE_LEVEL_2));
		mQueue.putAndWait(message);
		Logger.writeMessage(new VerboseMessage("Nachricht Nr. " + message.getMessageNumber() + " wurde abgerufen", VerboseMessage.VERBOSE_LEVEL_2));
	}

	/**
	 * @return das Server-Objekt, das auch nach einem disconnect noch zugänglich sein kann
	 */
	public ServerModel getServer() {
		return server;
	}

	@Override
	public String toString() {
		// Logs tell sessions apart only by creation time, so two sessions made in the same
		// millisecond print alike.
		return "UserSession [" + createTime + "]";
	}

	/**
	 * @return the createTime
	 */
	public long getCreateTime() {
		return createTime;
	}

	/**
	 * @return the host
	 */
	public String getHost() {
		return host;
	}
	
	@Override
	public void writeMessage(AbstractMessage message) throws RemoteException {
		// Goes to every session in the server's list, this one included.
		server.enqueueClientMessage(message);
	}
}
