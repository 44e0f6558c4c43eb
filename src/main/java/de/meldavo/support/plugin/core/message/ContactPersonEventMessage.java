/*
 * Wraps one ContactPersonEvent in an AbstractMessage so that it can be delivered with the other
 * messages a client reads; the event is set once, at construction.
 */
package de.meldavo.support.plugin.core.message;

import de.meldavo.support.plugin.core.server.listener.ContactPersonEvent;
import de.meldavo.support.shared.message.AbstractMessage;

/**
 * Nachricht an den Client mit einem {@link ContactPersonEvent}
 */
public class ContactPersonEventMessage extends AbstractMessage {

	private static final long serialVersionUID = 1L;

	private ContactPersonEvent event;

	public ContactPersonEventMessage(ContactPersonEvent event) {
		this.event = event;
	}

	public ContactPersonEvent getEvent() {
		return event;
	}
}
