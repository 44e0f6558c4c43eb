/*
 * Ticket event that adds the new priority as an int.
 */
package de.meldavo.support.plugin.ticket.server.listener;

public interface TicketPriorityChangedEvent extends GeneralTicketEvent {

	public int getPriority();
}
