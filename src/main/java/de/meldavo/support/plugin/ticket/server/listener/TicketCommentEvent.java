/*
 * Ticket event for a TicketKommentar; its EventType enum has the single value added.
 */
package de.meldavo.support.plugin.ticket.server.listener;

import de.meldavo.support.plugin.ticket.data.TicketKommentar;

/**
 * Ein Kommentar wurde einem Ticket hinzugef&uuml;gt
 */
public interface TicketCommentEvent extends GeneralTicketEvent {

	public enum EventType {
		added
	}

	public EventType getEventType();

	public TicketKommentar getComment();
}
