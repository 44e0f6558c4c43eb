/*
 * Callback with one method each for general ticket changes, status, priority and comments; none
 * takes a TicketLockEvent.
 */
package de.meldavo.support.plugin.ticket.server.listener;

public interface TicketListener {

	public void ticketChanged(TicketEvent e);

	public void ticketStatusChanged(TicketStatusChangedEvent e);

	public void ticketPriorityChanged(TicketPriorityChangedEvent e);

	public void ticketCommentChanged(TicketCommentEvent e);
}
