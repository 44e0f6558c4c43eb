package de.meldavo.support.plugin.ticket.server.listener;

public interface TicketLockEvent extends GeneralTicketEvent {

	/**
	 * @return true, wenn das Ticket gesperrt, false, wenn es freigegeben wurde
	 */
	public boolean isLocked();
}
