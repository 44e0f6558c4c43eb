/*
 * Package-private base that stores the user id, ticket id and systemUser flag common to the
 * server's ticket events; each subclass passes them through this constructor and adds its own
 * payload.
 */
package de.meldavo.support.plugin.ticket.server.event;

import de.meldavo.support.plugin.ticket.server.listener.GeneralTicketEvent;

/**
 * Die gemeinsamen Angaben der Ticket-Ereignisse des Servers
 */
abstract class ServerGeneralTicketEvent implements GeneralTicketEvent {

	private static final long serialVersionUID = 1L;

	private int userId;
	private int ticketId;
	private boolean systemUser;

	ServerGeneralTicketEvent(int userId, int ticketId, boolean systemUser) {
		this.userId = userId;
		this.ticketId = ticketId;
		this.systemUser = systemUser;
	}

	public int getUserId() {
		return userId;
	}

	public int getTicketId() {
		return ticketId;
	}

	public boolean isSystemUser() {
		return systemUser;
	}
}
