/*
 * Wraps one CustomerUserEvent in an AbstractMessage so that it can be delivered with the other
 * messages a client reads; the event is set once, at construction.
 */
package de.meldavo.support.plugin.core.message;

import de.meldavo.support.plugin.core.server.listener.CustomerUserEvent;
import de.meldavo.support.shared.message.AbstractMessage;

/**
 * Nachricht an den Client mit einem {@link CustomerUserEvent}
 */
public class CustomerUserEventMessage extends AbstractMessage {

	private static final long serialVersionUID = 1L;

	private CustomerUserEvent event;

	public CustomerUserEventMessage(CustomerUserEvent event) {
		this.event = event;
	}

	public CustomerUserEvent getEvent() {
		return event;
	}
}
