/*
 * Server-side TicketEvent carrying an event type, the affected Ticket and a target user id on top
 * of the common fields. The short constructor builds an added event for a new ticket with no
 * forwarding target.
 */
package de.meldavo.support.plugin.ticket.server.event;

import de.meldavo.support.plugin.ticket.data.Ticket;
import de.meldavo.support.plugin.ticket.server.listener.TicketEvent;

public class ServerTicketEvent extends ServerGeneralTicketEvent implements TicketEvent {

	private static final long serialVersionUID = 1L;

	private EventType eventType;
	private Ticket ticket;
	private int targetUserId;

	/**
	 * Ein neu angelegtes Ticket
	 */
	public ServerTicketEvent(int userId, Ticket ticket, int ticketId, boolean systemUser) {
		// Passes targetUserId 0, so getTargetUserId returns 0 for every event built this way.
		this(EventType.added, userId, ticket, ticketId, 0, systemUser);
	}

	public ServerTicketEvent(EventType eventType, int userId, Ticket ticket, int ticketId, int targetUserId, boolean systemUser) {
		super(userId, ticketId, systemUser);
		this.eventType = eventType;
		this.ticket = ticket;
		this.targetUserId = targetUserId;
	}

	public EventType getEventType() {
		return eventType;
	}

	public Ticket getTicket() {
		return ticket;
	}

	public int getTargetUserId() {
		return targetUserId;
	}
}
