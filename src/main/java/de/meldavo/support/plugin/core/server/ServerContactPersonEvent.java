/*
 * A ContactPersonEvent that pairs an EventType with the ContactPerson it concerns; both are set in
 * the constructor and have no setters.
 */
package de.meldavo.support.plugin.core.server;

import de.meldavo.support.plugin.core.data.ContactPerson;
import de.meldavo.support.plugin.core.server.listener.ContactPersonEvent;

class ServerContactPersonEvent implements ContactPersonEvent {
	private static final long serialVersionUID = 1L;

	private EventType eventType;

	private ContactPerson ap;

	public ServerContactPersonEvent(EventType eventType, ContactPerson ap) {
		this.eventType = eventType;
		this.ap = ap;
	}

	public ContactPerson getContactPerson() {
		return ap;
	}

	public EventType getEventType() {
		return eventType;
	}
}
