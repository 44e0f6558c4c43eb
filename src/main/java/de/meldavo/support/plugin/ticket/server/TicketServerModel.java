/*
 * Registry of ticket listeners with one fire method per event kind. Each fire method loops over an
 * array copy of the Vector, so a listener may register or remove listeners during notification
 * without a ConcurrentModificationException. Listeners run on the caller's thread in registration
 * order, and an exception thrown by one listener skips all the listeners after it.
 */
package de.meldavo.support.plugin.ticket.server;

import de.meldavo.support.plugin.ticket.server.listener.TicketCommentEvent;
import de.meldavo.support.plugin.ticket.server.listener.TicketEvent;
import de.meldavo.support.plugin.ticket.server.listener.TicketListener;
import de.meldavo.support.plugin.ticket.server.listener.TicketPriorityChangedEvent;
import de.meldavo.support.plugin.ticket.server.listener.TicketStatusChangedEvent;

import java.util.Vector;

public class TicketServerModel {
	
	private static TicketServerModel instance;

	private Vector<TicketListener> ticketListeners = new Vector<TicketListener>();

	public void addTicketListener(TicketListener listener) {
		ticketListeners.add(listener);
	}

	public void removeTicketListener(TicketListener listener) {
		ticketListeners.remove(listener);
	}

	public void fireTicketChanged(TicketEvent e) {
		for (TicketListener listener : ticketListeners.toArray(new TicketListener[0])) {
			listener.ticketChanged(e);
		}
    }
	
	public void fireTicketStatusChanged(TicketStatusChangedEvent e) {
		for (TicketListener listener : ticketListeners.toArray(new TicketListener[0])) {
			listener.ticketStatusChanged(e);
		}
    }
	
	public void fireTicketPriorityChanged(TicketPriorityChangedEvent e) {
		for (TicketListener listener : ticketListeners.toArray(new TicketListener[0])) {
			listener.ticketPriorityChanged(e);
		}
	}

	public void fireTicketCommentEvent(TicketCommentEvent e) {
		for (TicketListener listener : ticketListeners.toArray(new TicketListener[0])) {
			listener.ticketCommentChanged(e);
		}
	}
	
	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards. The
	 * implicit public constructor still allows separate instances, each with its own listener
	 * list.
	 */
	public static TicketServerModel getInstance() {
		if (instance == null) {
			instance = new TicketServerModel();
		}
		return instance;
	}
}
