/*
 * A message carrying a ticket lock event; it only passes that event to TicketMessage.
 */
package de.meldavo.support.plugin.ticket.message;

import de.meldavo.support.plugin.ticket.server.listener.TicketLockEvent;

public class TicketLockMessage extends TicketMessage {

	private static final long serialVersionUID = -913436420519682310L;

	public TicketLockMessage(TicketLockEvent e) {
		super(e);
	}
	
}
