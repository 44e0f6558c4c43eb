package de.meldavo.support.server.plugin;

import de.meldavo.support.server.ServerModel;
import de.meldavo.support.server.UserSessionImpl;
import de.meldavo.support.shared.plugin.InitException;
import de.meldavo.support.shared.plugin.Plugin;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Schnittstelle der Server-Plugins, die der {@link de.meldavo.support.shared.plugin.PluginLoader} l&auml;dt
 */
public interface ServerPlugin extends Plugin {

	/**
	 * Setzt das Basissystem, an dem das Plugin h&auml;ngt
	 * @param serverModel das {@link ServerModel}
	 */
	public void setBaseSystem(ServerModel serverModel);

	/**
	 * Initialisiert das Plugin
	 * @throws InitException wenn das Plugin nicht gestartet werden kann
	 */
	public void init() throws InitException;

	/**
	 * F&auml;hrt das Plugin herunter
	 */
	public void shutdown();

	/**
	 * Gibt das Remote-Objekt des Plugins f&uuml;r die Sitzung zur&uuml;ck
	 * @param session die {@link UserSessionImpl}
	 * @return das {@link Remote}-Objekt
	 * @throws RemoteException wenn der Export fehlschl&auml;gt
	 * @throws PluginException wenn das Plugin kein Objekt liefern kann
	 */
	public Remote getRemoteObject(UserSessionImpl session) throws RemoteException, PluginException;
}
