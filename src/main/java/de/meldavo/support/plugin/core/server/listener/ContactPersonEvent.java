/*
 * Serializable description of a change to a ContactPerson: which person was affected, and whether
 * it was added, changed or removed.
 */
package de.meldavo.support.plugin.core.server.listener;

import de.meldavo.support.plugin.core.data.ContactPerson;

import java.io.Serializable;

/**
 * Ereignis zu einem Ansprechpartner eines Kunden
 */
public interface ContactPersonEvent extends Serializable {

	public enum EventType {
		added, changed, removed
	}

	public ContactPerson getContactPerson();

	public EventType getEventType();
}
