/*
 * Server-side TicketLockEvent that adds, to the common user and ticket fields, whether the ticket
 * was locked or released.
 */
package de.meldavo.support.plugin.ticket.server.event;

import de.meldavo.support.plugin.ticket.server.listener.TicketLockEvent;

public class ServerTicketLockEvent extends ServerGeneralTicketEvent implements TicketLockEvent {

	private static final long serialVersionUID = 1L;

	private boolean locked;

	public ServerTicketLockEvent(int userId, int ticketId, boolean systemUser, boolean locked) {
		super(userId, ticketId, systemUser);
		this.locked = locked;
	}

	public boolean isLocked() {
		return locked;
	}
}
