/*
 * Server-side TicketCommentEvent: the common user and ticket fields go to the base class, while
 * the event type and the TicketKommentar are stored as given; the enum's only value is added.
 */
package de.meldavo.support.plugin.ticket.server.event;

import de.meldavo.support.plugin.ticket.data.TicketKommentar;
import de.meldavo.support.plugin.ticket.server.listener.TicketCommentEvent;

public class ServerTicketCommentEvent extends ServerGeneralTicketEvent implements TicketCommentEvent {

	private static final long serialVersionUID = 1L;

	private EventType eventType;
	private TicketKommentar comment;

	public ServerTicketCommentEvent(int userId, int ticketId, boolean systemUser, EventType eventType, TicketKommentar comment) {
		super(userId, ticketId, systemUser);
		this.eventType = eventType;
		this.comment = comment;
	}

	public EventType getEventType() {
		return eventType;
	}

	public TicketKommentar getComment() {
		return comment;
	}
}
