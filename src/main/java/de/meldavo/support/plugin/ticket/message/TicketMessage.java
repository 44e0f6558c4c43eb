/*
 * Wraps a general ticket event in an AbstractMessage so that it can be sent as a message. The
 * event is stored as given and can be replaced through the setter.
 */
package de.meldavo.support.plugin.ticket.message;

import de.meldavo.support.plugin.ticket.server.listener.GeneralTicketEvent;
import de.meldavo.support.shared.message.AbstractMessage;

public class TicketMessage extends AbstractMessage {

	private static final long serialVersionUID = 1L;
	
	private GeneralTicketEvent ticketEvent;
	
	public TicketMessage(GeneralTicketEvent ticketEvent) {
		this.ticketEvent = ticketEvent;
	}
	
	public GeneralTicketEvent getGeneralTicketEvent() {
		return ticketEvent;
	}
	
	public void setGeneralTicketEvent(GeneralTicketEvent evt) {
		this.ticketEvent = evt;
	}
}
