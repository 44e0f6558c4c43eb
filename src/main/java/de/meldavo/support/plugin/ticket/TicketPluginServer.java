/*
 * For each user session, lazily creates one TicketServerImpl, exports it over RMI and caches it as
 * a session object, so repeated calls return the same server. Creating it requires a PersonUser
 * stored in that session under the core plugin's LoggedUser key, so the first call must come after
 * login. The lifecycle hooks and setBaseSystem do nothing.
 */
package de.meldavo.support.plugin.ticket;

import de.meldavo.support.plugin.core.data.PersonUser;
import de.meldavo.support.plugin.ticket.server.TicketServerImpl;
import de.meldavo.support.server.ServerModel;
import de.meldavo.support.server.UserSessionImpl;
import de.meldavo.support.server.plugin.PluginException;
import de.meldavo.support.server.plugin.ServerPlugin;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Das Ticket-Plugin des Servers: Es stellt jeder angemeldeten Sitzung einen {@link TicketServerImpl} bereit
 */
public class TicketPluginServer implements ServerPlugin {

	@Override
	public void setBaseSystem(ServerModel serverModel) {
	}

	@Override
	public void init() {
	}

	@Override
	public void shutdown() {
	}

	/**
	 * Liefert den {@link TicketServerImpl} der Sitzung f&uuml;r den Benutzer, den das Core-Plugin angemeldet hat
	 */
	@Override
	public synchronized Remote getRemoteObject(UserSessionImpl session) throws RemoteException, PluginException {
		// The method is synchronized on the plugin, so two concurrent calls for one session cannot
		// both find null and export two servers.
		TicketServerImpl ticketServer = (TicketServerImpl) session.getSessionObject("de.meldavo.support.plugin.ticket#TicketServer");
		if (ticketServer == null) {
			// Checked only when creating; once a server is cached, it is returned even if this
			// entry later changes or is removed.
			PersonUser loggedUser = (PersonUser) session.getSessionObject("de.meldavo.support.plugin.core#LoggedUser");
			if (loggedUser == null)
				throw new PluginException("Das Ticket-Plugin ben\u00f6tigt einen angemeldeten Benutzer");
			ticketServer = new TicketServerImpl(session, loggedUser, this);
			// Exported before it is cached, so a failed export throws RemoteException, stores
			// nothing, and leaves the next call to try again.
			ServerModel.exportRemoteObject(ticketServer);
			session.addSessionObject("de.meldavo.support.plugin.ticket#TicketServer", ticketServer);
		}
		return ticketServer;
	}
}
