/*
 * Mutable serializable container that bundles a Ticket with its attachments, the SystemUser stored
 * as annehmer, the creating CustomerUser and that user's Customer, so they can be passed as one
 * object. Each field starts null and is set on its own; a getter returns whatever was last set, or
 * null if nothing was.
 */
package de.meldavo.support.plugin.ticket.data;

import de.meldavo.support.plugin.core.data.Customer;
import de.meldavo.support.plugin.core.data.CustomerUser;
import de.meldavo.support.plugin.core.data.SystemUser;

import java.io.Serializable;

/**
 * Umfassende Informationen zu einem Ticket: das Ticket, seine Anh&auml;nge, der Annehmer und der erzeugende
 * Kundenbenutzer mit seinem Kunden
 */
public class TicketData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Ticket ticket;
	/**
	 * The array reference is stored and returned as given, so changes a caller makes to its
	 * elements are seen by every holder of this object.
	 */
	private Attachment[] attachments;
	private SystemUser annehmer;
	private CustomerUser customerUser;
	private Customer customer;

	public Ticket getTicket() {
		return ticket;
	}

	public void setTicket(Ticket ticket) {
		this.ticket = ticket;
	}

	public Attachment[] getAttachments() {
		return attachments;
	}

	public void setAttachments(Attachment[] attachments) {
		this.attachments = attachments;
	}

	public SystemUser getAnnehmer() {
		return annehmer;
	}

	public void setAnnehmer(SystemUser annehmer) {
		this.annehmer = annehmer;
	}

	public CustomerUser getCustomerUser() {
		return customerUser;
	}

	public void setCustomerUser(CustomerUser customerUser) {
		this.customerUser = customerUser;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}
}
