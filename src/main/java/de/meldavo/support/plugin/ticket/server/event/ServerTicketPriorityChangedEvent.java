/*
 * Server-side TicketPriorityChangedEvent that stores the new priority as a plain int beside the
 * common user and ticket fields; no range is checked here.
 */
package de.meldavo.support.plugin.ticket.server.event;

import de.meldavo.support.plugin.ticket.server.listener.TicketPriorityChangedEvent;

public class ServerTicketPriorityChangedEvent extends ServerGeneralTicketEvent implements TicketPriorityChangedEvent {

	private static final long serialVersionUID = 1L;

	private int priority;

	public ServerTicketPriorityChangedEvent(int userId, int ticketId, boolean systemUser, int priority) {
		super(userId, ticketId, systemUser);
		this.priority = priority;
	}

	public int getPriority() {
		return priority;
	}
}
