/*
 * Ticket event that adds the new status id as an int.
 */
package de.meldavo.support.plugin.ticket.server.listener;

public interface TicketStatusChangedEvent extends GeneralTicketEvent {

	public int getStatusId();
}
