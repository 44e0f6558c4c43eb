/*
 * Keeps a list of ticket listeners that can be added and removed. The list is a Vector, so each
 * add and remove is synchronized.
 */
package de.meldavo.support.plugin.ticket.server;

import de.meldavo.support.plugin.ticket.server.listener.TicketListener;

import java.util.Vector;

public class TicketPluginServerModel { 
	
	private Vector<TicketListener> ticketListener = new Vector<TicketListener>();
	
	public void addTicketListener(TicketListener listener) {
		ticketListener.add(listener);
	}
	
	public void remove(TicketListener listener) {
		ticketListener.remove(listener);
	}

}
