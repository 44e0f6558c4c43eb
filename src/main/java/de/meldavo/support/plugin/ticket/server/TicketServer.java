/*
 * Declares the RMI remote interface that clients call on the ticket server: reading tickets,
 * comments, attachments and logs, searching, creating and changing tickets, locking, and loading
 * lookup tables. Every method declares RemoteException for transport failures, and most also
 * declare SecurityException. searchTickets, addTicket, addAttachment, setTicketStatus and
 * setTicket also declare ExecutionException.
 */
package de.meldavo.support.plugin.ticket.server;

import de.meldavo.support.plugin.ticket.data.Attachment;
import de.meldavo.support.plugin.ticket.data.MultiValueForeignKeyItem;
import de.meldavo.support.plugin.ticket.data.Ticket;
import de.meldavo.support.plugin.ticket.data.TicketData;
import de.meldavo.support.plugin.ticket.data.TicketKommentar;
import de.meldavo.support.plugin.ticket.data.TicketLockInfo;
import de.meldavo.support.plugin.ticket.data.TicketLog;
import de.meldavo.support.plugin.ticket.data.search.ConstraintTupels;
import de.meldavo.support.plugin.ticket.server.exception.ExecutionException;
import de.meldavo.support.plugin.ticket.server.exception.SecurityException;
import de.meldavo.support.utils.Version;
import de.meldavo.support.utils.sql.SQLForeignKeyReferences;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashMap;

/**
 * Remote Interface des Tickethelpdesks.
 * Auflisten aller noetigen Client Server Kommunikationsmethoden.
 */
public interface TicketServer extends Remote {
	
	public Ticket getTicket(int ticketId) throws RemoteException, SecurityException;
	
	public boolean lockTicket(int ticketId) throws RemoteException, SecurityException;
	
	public void releaseLock(int ticketId) throws RemoteException, SecurityException;
	
	public TicketLockInfo getTicketLogInfo(int ticketId) throws RemoteException, SecurityException;
	
	public Ticket[] getTicketInbox(int userId) throws RemoteException, SecurityException;
	
	/**
	 * The constraint tree reaches the server by serialization, since Constraint implements
	 * Serializable. The static table-prefix map in ConstraintTupels is not serialized, so prefixes
	 * set on the client stay on the client.
	 */
	public Ticket[] searchTickets(ConstraintTupels constraints) throws RemoteException, SecurityException, ExecutionException;
	
	public TicketData getTicketData(int ticketId) throws RemoteException, SecurityException;
	
	public Ticket[] getTicketsWithStatus(int statusId) throws RemoteException, SecurityException;
	
	public Ticket[] getCustomerUserTickets(int customerUserId) throws RemoteException, SecurityException;
	
	public Ticket[] getCustomerTickets(int customerId) throws RemoteException, SecurityException;
	
	/**
	 * Takes an attachment's own id, whereas getTicketAttachments takes a ticket id.
	 */
	public Attachment getTicketAttachmentData(int attachmentId) throws RemoteException, SecurityException;
	
	public Attachment[] getTicketAttachments(int ticketId) throws RemoteException, SecurityException;
	
	public int addTicket(Ticket ticket) throws RemoteException, SecurityException, ExecutionException;
	
	public int addAttachment(Attachment attachment) throws RemoteException, SecurityException, ExecutionException;
	
	/**
	 * Unlike setTicketPriority, this declares ExecutionException and no SecurityException.
	 */
	public void setTicketStatus(int ticketId, int statusId) throws RemoteException, ExecutionException;
	
	public void setTicketPriority(int ticketId, int priorityId) throws RemoteException, SecurityException;
	
	public TicketLog[] getTicketLog(int ticketId) throws RemoteException, SecurityException;
	
	public void setTicket(Ticket ticket) throws RemoteException, SecurityException, ExecutionException;
	
	public void closeTicket(int ticketId, String message, Version version, String overrideCustomerMail) throws RemoteException, SecurityException;
	
	public int addTicketComment(TicketKommentar comment) throws RemoteException, SecurityException;
	
	public TicketKommentar[] getTicketComments(int ticketId) throws RemoteException, SecurityException;
	
	public void removeTicket(int ticketId, String reason) throws RemoteException, SecurityException;
	
	public void forwardTicket(int ticketId, int userId, String comment, boolean closeTicket) throws RemoteException, SecurityException;
	
	/**
	 * The lookup methods from here on declare only RemoteException. getStadien returns a HashMap
	 * of MultiValueForeignKeyItem, while the others return Integer-to-String
	 * SQLForeignKeyReferences.
	 */
	public SQLForeignKeyReferences<Integer, String> getPrioritaeten() throws RemoteException;

	public SQLForeignKeyReferences<Integer, String> getModule() throws RemoteException;

	public HashMap<Integer, MultiValueForeignKeyItem> getStadien() throws RemoteException;

	public SQLForeignKeyReferences<Integer, String> getTicketArten() throws RemoteException;

	public SQLForeignKeyReferences<Integer, String> getTicketKategorien() throws RemoteException;
	
}
