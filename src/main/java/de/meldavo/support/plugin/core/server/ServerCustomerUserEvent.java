/*
 * A CustomerUserEvent holding the affected CustomerUser, the PersonUser who caused the change and
 * an int event type; all three are set only in the constructor and have no setters.
 */
package de.meldavo.support.plugin.core.server;

import de.meldavo.support.plugin.core.data.CustomerUser;
import de.meldavo.support.plugin.core.data.PersonUser;
import de.meldavo.support.plugin.core.server.listener.CustomerUserEvent;

class ServerCustomerUserEvent implements CustomerUserEvent {

	private static final long serialVersionUID = 1L;

	private CustomerUser kundeUser;
	private PersonUser originator;
	private int typeOfEvent;

	public ServerCustomerUserEvent(CustomerUser kundeUser,
			PersonUser originator, int typeOfEvent) {
		this.kundeUser = kundeUser;
		this.originator = originator;
		this.typeOfEvent = typeOfEvent;
	}

	public CustomerUser getKundeUser() {
		return kundeUser;
	}

	public PersonUser getOriginator() {
		return originator;
	}

	public int getTypeOfEvent() {
		return typeOfEvent;
	}

}
