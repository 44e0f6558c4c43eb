package de.meldavo.support.plugin.ticket.server.listener;

import de.meldavo.support.plugin.ticket.data.Ticket;

/**
 * Ein Ticket wurde angelegt, ge&auml;ndert, gel&ouml;scht oder an einen anderen SystemUser weitergeleitet
 */
public interface TicketEvent extends GeneralTicketEvent {

	public enum EventType {
		added, changed, removed, forwarded
	}

	public EventType getEventType();

	/**
	 * @return das Ticket, beim L&ouml;schen null
	 */
	public Ticket getTicket();

	/**
	 * @return der SystemUser, an den weitergeleitet wurde
	 */
	public int getTargetUserId();
}
