/*
 * Wraps one CustomerEvent in an AbstractMessage so it reaches clients with the other messages; the
 * event is set once, at construction.
 */
package de.meldavo.support.plugin.core.message;

import de.meldavo.support.plugin.core.server.listener.CustomerEvent;
import de.meldavo.support.shared.message.AbstractMessage;

/**
 * Nachricht an den Client mit einem {@link CustomerEvent}
 */
public class CustomerEventMessage extends AbstractMessage {

	private static final long serialVersionUID = 1L;

	private CustomerEvent event;

	public CustomerEventMessage(CustomerEvent event) {
		this.event = event;
	}

	public CustomerEvent getEvent() {
		return event;
	}
}
