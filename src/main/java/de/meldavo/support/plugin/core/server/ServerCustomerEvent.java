/*
 * A CustomerEvent carrying the affected Customer, the PersonUser who caused the change and an int
 * event type. Because fireCustomerChanged hands the same object to every listener, a change made
 * through a setter is seen by listeners called later.
 */
package de.meldavo.support.plugin.core.server;

import de.meldavo.support.plugin.core.data.Customer;
import de.meldavo.support.plugin.core.data.PersonUser;
import de.meldavo.support.plugin.core.server.listener.CustomerEvent;

class ServerCustomerEvent implements CustomerEvent {

	private static final long serialVersionUID = 1L;

	private Customer kunde;
	private PersonUser originator;
	/**
	 * Stored as given; this class does not check or restrict its values.
	 */
	private int typeOfEvent;

	public ServerCustomerEvent(Customer kunde, PersonUser originator,
			int typeOfEvent) {
		this.kunde = kunde;
		this.originator = originator;
		this.typeOfEvent = typeOfEvent;
	}

	public Customer getKunde() {
		return kunde;
	}

	public void setKunde(Customer kunde) {
		this.kunde = kunde;
	}

	public PersonUser getOriginator() {
		return originator;
	}

	public void setOriginator(PersonUser originator) {
		this.originator = originator;
	}

	public int getTypeOfEvent() {
		return typeOfEvent;
	}

	public void setTypeOfEvent(int typeOfEvent) {
		this.typeOfEvent = typeOfEvent;
	}
}
