/*
 * Server-side TicketStatusChangedEvent that stores the new status id as a plain int beside the
 * common user and ticket fields; no range is checked here.
 */
package de.meldavo.support.plugin.ticket.server.event;

import de.meldavo.support.plugin.ticket.server.listener.TicketStatusChangedEvent;

public class ServerTicketStatusChangedEvent extends ServerGeneralTicketEvent implements TicketStatusChangedEvent {

	private static final long serialVersionUID = 1L;

	private int statusId;

	public ServerTicketStatusChangedEvent(int userId, int ticketId, boolean systemUser, int statusId) {
		super(userId, ticketId, systemUser);
		this.statusId = statusId;
	}

	public int getStatusId() {
		return statusId;
	}
}
