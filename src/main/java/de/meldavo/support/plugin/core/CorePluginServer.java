package de.meldavo.support.plugin.core;

import de.meldavo.support.plugin.core.server.CoreServer;
import de.meldavo.support.server.ServerModel;
import de.meldavo.support.server.UserSessionImpl;
import de.meldavo.support.server.plugin.ServerPlugin;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Das Core-Plugin des Servers: Es stellt jeder Sitzung einen {@link CoreServer} bereit
 */
public class CorePluginServer implements ServerPlugin {

	private ServerModel serverModel;

	@Override
	public void setBaseSystem(ServerModel serverModel) {
		this.serverModel = serverModel;
	}

	@Override
	public void init() {
	}

	@Override
	public void shutdown() {
	}

	/**
	 * Liefert den {@link CoreServer} der Sitzung; beim ersten Aufruf wird er angelegt, exportiert und als
	 * Session-Objekt gespeichert
	 */
	@Override
	public synchronized Remote getRemoteObject(UserSessionImpl session) throws RemoteException {
		CoreServer core = (CoreServer) session.getSessionObject("de.meldavo.support.plugin.core#CoreServer");
		if (core == null) {
			core = new CoreServer(serverModel, session);
			ServerModel.exportRemoteObject(core);
			session.addSessionObject("de.meldavo.support.plugin.core#CoreServer", core);
		}
		return core;
	}
}
