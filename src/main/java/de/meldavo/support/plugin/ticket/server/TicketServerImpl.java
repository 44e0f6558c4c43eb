/*
 * Implements the server side of the ticket service for one logged-in user session: creating,
 * changing, forwarding, closing, locking and searching tickets, plus their comments, attachments
 * and history, all stored through pooled JDBC connections. Most public methods first call
 * getTicket, whose SecurityException limits customer users to tickets of their own customer. Each
 * write writes a bracketed key/value entry to the history table through logEvent and fires an
 * event on the shared TicketServerModel, which hands it to every registered instance's ticket
 * listener methods and so to each session's message queue. Edit locks held by this session are
 * tracked in a set so that setTicket can require them and disconnect can release them.
 */
package de.meldavo.support.plugin.ticket.server;

import de.meldavo.support.plugin.core.data.Contact;
import de.meldavo.support.plugin.core.data.Customer;
import de.meldavo.support.plugin.core.data.CustomerUser;
import de.meldavo.support.plugin.core.data.PersonUser;
import de.meldavo.support.plugin.core.data.SystemUser;
import de.meldavo.support.plugin.core.server.CoreServer;
import de.meldavo.support.plugin.core.server.CoreServerModel;
import de.meldavo.support.plugin.core.server.exception.StateException;
import de.meldavo.support.plugin.ticket.TicketPluginServer;
import de.meldavo.support.plugin.ticket.data.Attachment;
import de.meldavo.support.plugin.ticket.data.MultiValueForeignKeyItem;
import de.meldavo.support.plugin.ticket.data.Ticket;
import de.meldavo.support.plugin.ticket.data.TicketData;
import de.meldavo.support.plugin.ticket.data.TicketKFZ3000;
import de.meldavo.support.plugin.ticket.data.TicketKommentar;
import de.meldavo.support.plugin.ticket.data.TicketLockInfo;
import de.meldavo.support.plugin.ticket.data.TicketLog;
import de.meldavo.support.plugin.ticket.data.search.ConstraintTupels;
import de.meldavo.support.plugin.ticket.data.search.Table;
import de.meldavo.support.plugin.ticket.message.TicketLockMessage;
import de.meldavo.support.plugin.ticket.message.TicketMessage;
import de.meldavo.support.plugin.ticket.server.event.ServerTicketCommentEvent;
import de.meldavo.support.plugin.ticket.server.event.ServerTicketEvent;
import de.meldavo.support.plugin.ticket.server.event.ServerTicketLockEvent;
import de.meldavo.support.plugin.ticket.server.event.ServerTicketPriorityChangedEvent;
import de.meldavo.support.plugin.ticket.server.event.ServerTicketStatusChangedEvent;
import de.meldavo.support.plugin.ticket.server.exception.ExecutionException;
import de.meldavo.support.plugin.ticket.server.exception.SecurityException;
import de.meldavo.support.plugin.ticket.server.listener.TicketCommentEvent;
import de.meldavo.support.plugin.ticket.server.listener.TicketEvent;
import de.meldavo.support.plugin.ticket.server.listener.TicketListener;
import de.meldavo.support.plugin.ticket.server.listener.TicketPriorityChangedEvent;
import de.meldavo.support.plugin.ticket.server.listener.TicketStatusChangedEvent;
import de.meldavo.support.server.ConnectionEvent;
import de.meldavo.support.server.ConnectionListener;
import de.meldavo.support.server.ConnectionPool;
import de.meldavo.support.server.SendMail;
import de.meldavo.support.server.UserSessionImpl;
import de.meldavo.support.shared.message.AbstractMessage;
import de.meldavo.support.utils.Version;
import de.meldavo.support.utils.logging.ExceptionMessage;
import de.meldavo.support.utils.logging.Logger;
import de.meldavo.support.utils.sql.DataFactory;
import de.meldavo.support.utils.sql.SQLForeignKeyReferences;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import javax.mail.MessagingException;

/**
 * One instance belongs to one user session. It registers itself as ticket listener and connection
 * listener in the constructor and removes both registrations again in disconnect.
 */
public class TicketServerImpl implements TicketServer, TicketListener, ConnectionListener {

	/**
	 * Session that owns this server object; outgoing ticket messages are queued on it, and
	 * disconnect events are matched against it.
	 */
	private UserSessionImpl userSession;
	/**
	 * Logged-in user whose concrete type decides the permissions: system users get every
	 * operation, customer users get filtered or restricted access.
	 */
	private PersonUser loggedUser;
	/**
	 * Taken from the session's object map in the constructor; getTicketData checks it for null
	 * before resolving user and customer details.
	 */
	private CoreServer coreServer;
	/**
	 * Shared pool; every method borrows a connection and returns it in a finally block.
	 */
	private ConnectionPool connectionPool = ConnectionPool.getInstance();
	/**
	 * Ids of tickets whose row in the lock table was inserted by this session; setTicket requires
	 * membership, and releaseLock and disconnect remove entries.
	 */
	private HashSet<Integer> currentTicketLocks;


	/**
	 * The two listener registrations made here must be undone in disconnect, otherwise the model
	 * and the server keep references to this object after the session ends.
	 */
	public TicketServerImpl(UserSessionImpl userSession, PersonUser loggedUser, TicketPluginServer pluginServer) {
		this.userSession = userSession;
		this.loggedUser = loggedUser;
		// The value is cast directly from the session object map, so it is null if the core plugin
		// registered nothing under that key.
		this.coreServer = (CoreServer)(userSession.getSessionObject("de.meldavo.support.plugin.core#CoreServer"));
		TicketServerModel.getInstance().addTicketListener(this);
		userSession.getServer().addConnectionListener(this);
		currentTicketLocks = new HashSet<Integer>();
	}

	/**
	 * Stellt fest, ob mit diesem Ticket etwas passiert ist, über das der User,
	 * bei dem das Ticket angelegt wurde, benachrichtigt werden sollte
	 * @param ticket
	 */
	private void checkTicketNotify(Ticket ticket, String overrideCustomerMail) {

		//only handle tickets that have been created by a customer user
		if (ticket.ticket_erzeuger_id_fk == null) {
			// Tickets without a creating customer user id get neither the customer mail nor the
			// field staff mail.
			return;
		}

		// A null connection is passed, so the lookup has to get its own connection rather than use
		// a pooled one held here.
		Customer customer = CoreServerModel.getCustomerFromCustomerUserId(null, ticket.ticket_erzeuger_id_fk);

		// A non-null override address takes precedence; the lookup below only runs when no
		// override is given.
		String email = overrideCustomerMail;
		String betreff = "";
		String text = "";
		String mailFrom = "ticket@support.example";

		//try to send a mail to the customer user that created this ticket
		CustomerUser erzeuger = CoreServerModel.getCustomerUser(null, ticket.ticket_erzeuger_id_fk);
		// Address resolution falls back in steps: the creator's contact address, then the
		// collection account's address, then the customer's own contact address.
		if (erzeuger != null  &&  email == null) {
			email = erzeuger.getKontakt().getEmail();
			if (email == null  ||  email.equals("")) {
				//if the creating user has no mail address, we try to send
				//the notification mail to the collection account from this customer

				//if the creating user is not the contact main account, we have to
				//point the problem to the contact main account. This contact is also
				//the collection customer user for this customer
				if (customer.getSammel_kunde_user_id_fk().intValue() != erzeuger.getUser_id().intValue()) {
					// Only reached when the creator is not the customer's collection user; if the
					// creator is that user, the collection account would resolve to the same empty
					// address and is skipped.
					CustomerUser sammelkonto = CoreServerModel.getSammelkontoFromCustomer(null, erzeuger.getKunde_kdnr_fk());
					Contact contact = sammelkonto.getKontakt();
					email = contact.getEmail();
				}

				//still does not found a valid email address. We try to send the mail
				//to some contact address from this customer
				if (email == null  ||  email.equals("")) {
					// Last fallback; if the customer contact has no address either, email stays
					// empty and no customer mail is sent.
					email = CoreServerModel.getCustomer(null, erzeuger.getKunde_kdnr_fk()).getKontakt().getEmail();
				}
			}
		}

		//there is a user we can notify via email
		if (email != null  &&  !email.equals("")) {
			// Subject starts with the ticket id, for example "[support] Ticket #42 ", and gets the
			// status word and the short description appended.
			betreff = "[support] Ticket #"+ticket.getTicket_id()+" ";

			// Statuses 1 and 2, which addTicket assigns to new tickets, produce the "created"
			// text; status 9, which closeTicket writes, produces the "closed" text; any other
			// status adds no word and leaves the body empty.
			switch(ticket.getTicket_status_id_fk()) {
				case 1 :
				case 2 : betreff+="angelegt";
						 text="Sehr geehrter Kunde,\n\n" +
				"soeben wurde das Ticket mit der Nummer {0,number,#} in unser System aufgenommen und in die weitere Bearbeitung integriert.\n" +
				"Damit Sie sich über den weitere Fortschritt informieren können, haben Sie die Möglichkeit, über unsere Website Einblick in den Verlauf des Tickets zu nehmen. Folgen Sie dazu einfach dem unten abgebildeten Link:\n"+
				"http://www.support.example/index.jsp?page=ticket_details&ticketID={0,number,#}\n"+
				"\n"+
				"Mit freundlichen Grüßen,\n"+
				"Ihre Beispiel Software GmbH\n"+
				"\n"+
				"PS: Dies ist eine automatisch generierte Email. Bitte antworten Sie nicht auf diesen Absender.";
						break;
				
				case 9 : betreff+="abgeschlossen";
						text="Sehr geehrter Kunde,\n\n" +
				"soeben wurde das Ticket mit der Nummer {0,number,#} in unsem System als abgeschlossen markiert. Dadurch ist der damit Verbundene Prozess abgeschlossen und beendet.\n" +
				"Damit Sie sich über das Ergebnis Ihrer Anfrage informieren können, haben Sie die Möglichkeit, über unsere Website das Resultat für diesen Vorgang nachzuvollziehen. Wählen Sie dazu einfach den unten abgebildeten Link an:\n"+
				"http://www.support.example/index.jsp?page=ticket_details&ticketID={0,number,#}\n"+
				"\n"+
				"Mit freundlichen Grüßen,\n"+
				"Ihre Beispiel Software GmbH\n"+
				"\n"+
				"PS: Dies ist eine automatisch generierte Email. Bitte antworten Sie nicht auf diesen Absender.";
						break;
			}

			betreff+=" ("+ticket.getKurzbeschreibung()+")";
			// The pattern {0,number,#} prints the id without grouping separators, so 12345 appears
			// as "12345" and not "12,345".
			text = MessageFormat.format(text, ticket.getTicket_id());

			try {        	
				// A failed customer mail is only printed, so the field staff notification below is
				// still attempted.
				SendMail.sendMail(mailFrom, email, betreff, text);
			} catch (MessagingException e) {
				e.printStackTrace();
			}
		}


		//Now the aussendienst

		try {
			// Second notification: the system user stored as the customer's field staff contact,
			// if any, receives a detailed internal mail.
			if (customer.aussendienst == null) {
				return;
			}

			// The remote lookup can throw RemoteException, core SecurityException or
			// StateException, which the catch blocks at the end print.
			SystemUser aussendienst = coreServer.getSystemUser(customer.aussendienst);

			// No override applies here; the field staff user's own contact address is the only
			// source.
			email = aussendienst.getKontakt().getEmail();

			if (email == null  ||  email.equals("")) {
				return;			
			}

			// Placeholders are {0} ticket id, {1} customer number and {2} customer name, filled in
			// after the status switch.
			betreff = "[support] Ticket #{0,number,#} (KDNR {1,number,#} - {2}) ";
			text = "Ticket ID: {0,number,#}\n" +
					"Kunde: {1}\n"+
					"       {2}\n" +
					"Kdnr:  {3,number,#}\n"+
					"Art:   {4}\n"+
					"Modul: {5}\n"+
					"\n"+
					"Betreff: {6}\n"+
					"Beschreibung: {7}";

			switch(ticket.getTicket_status_id_fk()) {
			case 1 :
			case 2 : betreff+="angelegt";
					 break;
			
			case 9 : betreff+="abgeschlossen";
					// Only closed tickets append the closing text as argument {8}; for other
					// statuses that argument is passed but unused.
					text+="\nAbschlusstext: {8}";
					break;
		}

		// Example: ticket 42, customer number 1001, name "Muster", status 9 gives "[support]
		// Ticket #42 (KDNR 1001 - Muster) abgeschlossen".
		betreff = MessageFormat.format(betreff, ticket.getTicket_id(), customer.getKdnr(), customer.getKontakt().getName());

		betreff+=" ("+ticket.getKurzbeschreibung()+")";


      // Id-to-name tables read from the database so the mail can show the ticket type and module
      // names instead of their ids.
      SQLForeignKeyReferences<Integer,String> ticketArten = getTicketArten ();
      SQLForeignKeyReferences<Integer,String> module = getModule ();

		// Reading the module id requires the extended ticket subtype, so the cast assumes the
		// ticket passed in is that subtype.
		text = MessageFormat.format(text, ticket.getTicket_id(),
									  customer.getKontakt().getName(),
									  customer.getKontakt().getName2(),
									  customer.getKdnr(),
									  ticketArten.getReference(ticket.getTicket_art_id_fk()).getReference(),
									  module.getReference(((TicketKFZ3000)ticket).getKfz3000plus_modul_id_fk()).getReference(),
									  ticket.getKurzbeschreibung(),
									  ticket.getBeschreibung(),
									  ticket.getAbschluss());
			
			SendMail.sendMail(mailFrom, email, betreff, text);

		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (de.meldavo.support.plugin.core.server.exception.SecurityException e) {
			e.printStackTrace();
		} catch (StateException e) {
			e.printStackTrace();
		} catch (MessagingException e) {
			e.printStackTrace();
		}
	}


	//#########################################################################
	// TicketServer Interface
	//#########################################################################

	public int addTicket(Ticket ticket) throws RemoteException, SecurityException, ExecutionException {


		// The steps write the ticket, user reference, attachment and extension rows one after
		// another on the same connection; any exception turns into an ExecutionException.
		String sql = "";
		PreparedStatement ps = null;
		int ticketID = 0;
		Connection con = null;

		try {
			con = connectionPool.getConnection();

			// Insert new Ticket to db
			long currentTime = System.currentTimeMillis();
			// The same millisecond value is used for the returned object and for the database
			// timestamp, so both agree.
			ticket.erstellungsdatum = new Date(currentTime);

			sql =  "INSERT INTO `ticket` SET " +  
			"`ticket_status_id_fk`=?," + 
			"`ticket_prioritaet_id_fk`=?," + 
			"`ticket_kategorie_id_fk`=?," + 
			"`ticket_art_id_fk`=?," + 
			"`kurzbeschreibung`=?," + 
			"`beschreibung`=?," +
			"`erstellungsdatum`=?";
			ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);

			//Wenn kein Bearbeiter zugewiesen wird, ist der Status neu
			ticket.ticket_status_id_fk = (ticket.ticket_bearbeiter_id_fk==null)?1:2;
			ps.setInt(1, ticket.ticket_status_id_fk);
			ps.setInt(2, ticket.ticket_prioritaet_id_fk);
			ps.setInt(3, ticket.ticket_kategorie_id_fk);
			ps.setInt(4, ticket.ticket_art_id_fk);
			ps.setString(5, ticket.kurzbeschreibung);
			ps.setString(6, ticket.beschreibung);
			ps.setTimestamp(7, new Timestamp(currentTime));

			ps.executeUpdate();
			ResultSet rs = ps.getGeneratedKeys ();         
			// Exactly one generated key is expected; the next rows all use it as their foreign
			// key.
			rs.next();
			ticketID = rs.getInt(1);
			ps.close();

			// Set references to Ticket-Userrefs
			sql =  "INSERT INTO `ticket_userref` SET " +  
			"`ticket_id_fk`=?," +    
			"`bearbeiter_system_user_id_fk`=?," +
			"`annehmer_system_user_id_fk`=?," +
			"`erzeuger_kunde_user_id_fk`=?";

			// The user reference row holds assignee, acceptor and creator ids, each stored as SQL
			// NULL when the Integer field is null.
			ps = con.prepareStatement(sql);

			ps.setInt(1, ticketID);

			if (ticket.ticket_bearbeiter_id_fk==null) ps.setNull(2, java.sql.Types.NULL); else ps.setInt(2, ticket.ticket_bearbeiter_id_fk);
			if (ticket.ticket_annehmer_id_fk==null)   ps.setNull(3, java.sql.Types.NULL); else ps.setInt(3, ticket.ticket_annehmer_id_fk);
			if (ticket.ticket_erzeuger_id_fk==null)   ps.setNull(4, java.sql.Types.NULL); else ps.setInt(4, ticket.ticket_erzeuger_id_fk);

			ps.executeUpdate();
			ps.close();

			// Add new Attachments to db
			if (ticket.attachments != null) {
				// Each attachment is given the new ticket id and the uploader id and kind of the
				// logged-in user before it is stored.
				for (Attachment att : ticket.attachments) {
	         	att.setTicket_id_fk(ticketID);
	         	int userID = loggedUser.getUser_id ();
	         	boolean systemUser = (loggedUser instanceof SystemUser);
	         	
	         	// After storing, the binary content is cleared so that the ticket object returned
	         	// to the client carries no file data.
	         	SQLConnector.addAttachment (con, att, userID, systemUser);
					

					//now delete binary data from attachment, because of the ticket data
					//need to be returned without any binary data
					att.binary_data = null;
				}
			}

			// Only the extended subtype has a module id and version; its extension row is keyed by
			// the new ticket id.
			if (ticket instanceof TicketKFZ3000) {
				TicketKFZ3000 extTicket = (TicketKFZ3000) ticket;
				sql = "INSERT INTO `ticket_kfz3000plus` SET "+
				"`ticket_id_fk`=?,"+
				"`kfz3000plus_modul_id_fk`=?,"+
				"`version`=?";
				ps = con.prepareStatement(sql);
				ps.setInt(1, ticketID);
				ps.setInt(2, extTicket.kfz3000plus_modul_id_fk);
				if (extTicket.version == null) {
					ps.setNull(3, java.sql.Types.NULL);
				} else {
					ps.setString(3, extTicket.version.toString());
				}
				ps.executeUpdate();
				ps.close();
			} else {
				// A plain ticket writes no extension row; the ticket is only printed to standard
				// output.
				System.out.println("hier ist was faul!?");
				System.out.println(ticket);
			}

			// The generated id is stored in the object before the event is built, so listeners and
			// the notification see the real id.
			ticket.ticket_id = ticketID;


			//at least, log the ticket to the ticket event log
			boolean isSystemUser = (loggedUser instanceof SystemUser);
			// History entry consists of bracketed pairs, for example
			// "[user|Name][type|ticket_added][target|7]" or target "NULL" when unassigned.
			StringBuffer msg = new StringBuffer();

			//first the user who invoked the ticket add method
			msg.append (capsuleMessage ("user", loggedUser.kontakt.name));
			msg.append (capsuleMessage ("type", "ticket_added"));
			msg.append (capsuleMessage ("target", ticket.ticket_bearbeiter_id_fk==null ? "NULL" : ticket.ticket_bearbeiter_id_fk.toString ()));

			logEvent (ticketID, loggedUser.user_id, isSystemUser, msg.toString());
			//send the ticket added message to all logged clients
			TicketEvent evt = new ServerTicketEvent(loggedUser.user_id, ticket, ticket.ticket_id, isSystemUser);
			// Fired after the history entry is written; every registered session, including this
			// one, queues a TicketMessage for it.
			TicketServerModel.getInstance().fireTicketChanged(evt);

			// Customer notification runs last, with no override address, so the mail logic sees
			// the final id and status.
			ticket.ticket_id = ticketID;
			//notify customer user
			checkTicketNotify(ticket,null);

		} catch (Exception ex) {
			// Every failure, including SQL and mail lookups, reaches the caller as
			// ExecutionException; rows already written stay as they are.
			throw new ExecutionException(ex);
		} finally {
			// The connection is returned to the pool whether the insert succeeded or failed.
			connectionPool.recycleConnection(con);
		}

		return ticketID;
	}

	public int addAttachment(Attachment attachment) throws RemoteException, SecurityException, ExecutionException {
		// getTicket also does the permission check; a ticket the customer user may not see throws
		// SecurityException here.
		Ticket ticket = getTicket(attachment.getTicket_id_fk());
		if (ticket == null) {
			throw new ExecutionException("Es existiert kein Ticket, dem dieser Anhang angehören soll");
		}

		// Customer users can only add attachments while the ticket allows external comments;
		// system users are not restricted by that flag.
		if ((loggedUser instanceof CustomerUser) && !ticket.getExterne_kommentare()) {
			throw new ExecutionException("Es werden keine weiteren externen Kommentare/Dateianhänge zugelassen");
		}

		int attachmentID = 0;
		Connection con = null;

		try {
			con = connectionPool.getConnection();
         	int userID = loggedUser.getUser_id ();
         	boolean systemUser = (loggedUser instanceof SystemUser);
         	
         	// The returned id is whatever the shared attachment insert reports as the new
         	// attachment id.
         	attachmentID = SQLConnector.addAttachment (con, attachment, userID, systemUser);
      } catch (SQLException e) {
			throw new ExecutionException(e);
		} finally {
			connectionPool.recycleConnection(con);
		}
		return attachmentID;
	}

	public void setTicketStatus (int ticketID, int statusID) throws RemoteException, ExecutionException {
		try {
			// Called only for its permission and existence check; the returned ticket is
			// discarded.
			getTicket (ticketID);
			// Public calls always write a history entry and fire the status event.
			setTicketStatus (ticketID, statusID, true, true);
		} catch (Exception e) {
			// Both SecurityException from the check and other failures are wrapped as
			// ExecutionException.
			throw new ExecutionException (e);
		}
	}

	private void setTicketStatus (int ticketID, int statusID, boolean logEvent, boolean fireEvent) throws IllegalStateException {
		// Both values are ints, so they are concatenated directly into the statement text.
		String sql =  "UPDATE `ticket` SET `ticket_status_id_fk`=" + statusID + " " +
						  "WHERE `ticket_id`=" + ticketID;

		int rowsAffected = 0;
		Connection con = null;

		try {
			con = connectionPool.getConnection();
			Statement stm = con.createStatement();
			// Stays 0 if the update fails or no row matches, which suppresses logging and events
			// below.
			rowsAffected = stm.executeUpdate(sql);
			stm.close();
		} catch (SQLException ex) {
			Logger.writeMessage(new ExceptionMessage(ex));      
		} finally {
			connectionPool.recycleConnection(con);
		}

		// History entry and status event are produced only when exactly one row changed and
		// logEvent is true; the fireEvent flag does not enter this condition.
		if (rowsAffected == 1  &&  logEvent) {
			//now if the method invocation finished without errors, also notify the
			//clients
			StringBuffer msg = new StringBuffer ();
			boolean isSystemUser = (loggedUser instanceof SystemUser);
			msg.append (capsuleMessage ("user", loggedUser.kontakt.name));
			msg.append (capsuleMessage ("type", "status_changed"));
			msg.append (capsuleMessage ("new_status", ""+statusID));

			logEvent (ticketID, loggedUser.user_id, isSystemUser, msg.toString ());

			TicketStatusChangedEvent evt = new ServerTicketStatusChangedEvent (loggedUser.user_id, ticketID, isSystemUser, statusID);
			TicketServerModel.getInstance().fireTicketStatusChanged(evt);
		}
	}

	public void setTicketPriority (int ticketID, int priority) throws RemoteException, SecurityException {

		// Priorities outside 1 to 9 are ignored without an error or an event.
		if (priority < 1  ||  priority > 9) {
			return;
		}
		// Permission check; a customer user without access gets SecurityException before anything
		// is read.
		getTicket (ticketID);

		String sql =  "UPDATE `ticket` SET `ticket_prioritaet_id_fk`=? " +
		"WHERE `ticket_id`=? " +
		"LIMIT 1";

		Connection con = null;
		try {
			con = connectionPool.getConnection();

			// Reloads the ticket on this connection to compare the stored priority with the
			// requested one.
			Ticket ticket = SQLConnector.getTicket (con, ticketID);
			if (ticket == null) {
				return;
			}

			//set the priority only if the priority has really changed. Avoid useless modification
			//of the database
			if (ticket.ticket_prioritaet_id_fk.intValue () != priority) {
				// Only a real change writes the row, the history entry and the priority event; the
				// same value again does nothing.
				PreparedStatement ps = con.prepareStatement(sql);
				ps.setInt(1, priority);
				ps.setInt(2, ticketID);

				ps.executeUpdate();
				ps.close();
				StringBuffer msg = new StringBuffer();
				boolean isSystemUser = (loggedUser instanceof SystemUser);
				msg.append(capsuleMessage ("user", loggedUser.kontakt.name));
				msg.append(capsuleMessage ("type", "priority_changed"));
				msg.append(capsuleMessage ("new_priority", ""+priority));

				logEvent(ticketID, loggedUser.user_id, isSystemUser, msg.toString());

				TicketPriorityChangedEvent evt = new ServerTicketPriorityChangedEvent (loggedUser.user_id, ticketID, isSystemUser, priority);
				TicketServerModel.getInstance().fireTicketPriorityChanged (evt);
			}
		} catch (SQLException sqlex) {
			Logger.writeMessage (new ExceptionMessage (sqlex));
		} finally {
			connectionPool.recycleConnection(con);
		}
	}

	public TicketLog[] getTicketLog (int ticketID) throws RemoteException, SecurityException {
		// ticketID is an int, so direct concatenation yields a plain numeric comparison.
		String sql =  "SELECT * from `ticket_historie` WHERE `ticket_id_fk`="+ticketID;
		// Permission check runs before the query; the SQL text built above has not been executed
		// yet.
		getTicket (ticketID);

		TicketLog[] ticketLogs = null;
		Connection con = null;

		try {
			con = connectionPool.getConnection();

			ResultSet rs = con.createStatement().executeQuery(sql);
			Vector<TicketLog> logs = new Vector<TicketLog>();
			TicketLog log = null;

			while (rs.next()) {
				log = new TicketLog();
				// Columns of the history table are copied onto TicketLog fields by DataFactory's
				// column-to-field mapping.
				DataFactory.writeSQLFieldsToObject(log, rs, "ticket_historie");
				logs.add(log);
			}
			rs.getStatement().close();

			// An empty history gives an empty array, not null.
			ticketLogs = logs.toArray(new TicketLog[0]);
			return ticketLogs;
		} catch (Exception ex) {
			Logger.writeMessage (new ExceptionMessage (ex));
			// On any read failure the value is still null at this point, so callers get null.
			return ticketLogs;
		} finally {
			connectionPool.recycleConnection(con);
		}
	}

	/**
	 * Adds a comment to a ticket
	 */
	public int addTicketComment (TicketKommentar comment) throws RemoteException, SecurityException {
		// Public entry always logs the comment and fires the comment event; forwardTicket uses the
		// private variant with both flags off.
		return addTicketComment (comment, true, true);
	}

	private int addTicketComment (TicketKommentar comment, boolean logEvent, boolean fireEvent) throws RemoteException, SecurityException {
		//Security mechanism. Externe User are only allowed to
		//add comments to their own ticket. Interne User and
		//Manager are free to accept comment to every ticket
		if (loggedUser instanceof CustomerUser) {
			// Customer users must own or administrate the ticket and may only write external
			// comments.
			getTicket (comment.getTicket_id_fk ());
			if (!comment.extern) {
				throw new SecurityException ("Interne Kommentare sind für den aktuellen User nicht zulässig");
			}
		}

		//no null comments
		if ((comment.getText () == null)  ||  (comment.getText ().equals (""))) {
			// Empty or null text is rejected before anything is written.
			throw new RemoteException ("Kein Text angegeben");
		}

		String sql = "INSERT INTO ticket_kommentar (system_user_id_fk, kunde_user_id_fk, ticket_id_fk, extern, text, zeit) VALUES(?,?,?,?,?,?)";
		long currentTime = System.currentTimeMillis ();
		comment.zeit = new Date (currentTime);
		// Angle brackets are escaped first so the tags inserted below are not escaped too; double
		// newlines are replaced before single ones, so "a<b\n\nc" becomes "a&lt;b<p>c" and not
		// "a&lt;b<br><br>c".
		comment.text = comment.text.replace ("<", "&lt;");
		comment.text = comment.text.replace (">", "&gt;");
		comment.text = comment.text.replace ("\n\n", "<p>");
		comment.text = comment.text.replace ("\n", "<br>");
		// Two spaces become a space plus non-breaking space, so runs of spaces survive HTML
		// whitespace collapsing.
		comment.text = comment.text.replace ("  ", " &nbsp;");
		Connection con = null;
		// Starts as true and is cleared only for customer users; it also selects which author
		// column in the history entry is filled.
		boolean isSystemUser = true;

		try {
			con = connectionPool.getConnection();
			PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			// Exactly one of the two author columns is set, the one matching the type of the
			// logged-in user.
			if (loggedUser instanceof CustomerUser) {
				isSystemUser = false;
				ps.setNull(1, java.sql.Types.NULL);
				ps.setInt(2, loggedUser.user_id);
			} else {
				ps.setInt(1, loggedUser.user_id);
				ps.setNull(2, java.sql.Types.NULL);
			}

			ps.setInt(3, comment.ticket_id_fk);
			ps.setBoolean(4, comment.extern);
			ps.setString(5, comment.text);

			ps.setTimestamp(6, new Timestamp (currentTime));
			ps.executeUpdate();
			ResultSet rs = ps.getGeneratedKeys ();
			rs.next ();
			// The generated id is written back into the comment object, which is then carried by
			// the event and returned.
			comment.ticket_kommentar_id = rs.getInt (1);
			ps.close();

		} catch (SQLException ex) {
			Logger.writeMessage (new ExceptionMessage (ex));      
			// SQL failures are logged and rethrown as RemoteException, so no history entry or
			// event follows a failed insert.
			throw new RemoteException (ex.getMessage (), ex);
		} finally {
			connectionPool.recycleConnection(con);
		}


		//at least, log the new comment to the ticket event log
		if (logEvent) {
			// History entry for a new comment records only author and type, not the text.
			StringBuffer msg = new StringBuffer ();
			msg.append (capsuleMessage ("user", loggedUser.kontakt.name));
			msg.append (capsuleMessage ("type", "comment_added"));

			logEvent (comment.ticket_id_fk, loggedUser.user_id, isSystemUser, msg.toString ());
		}

		if (fireEvent) {
			// The event carries the full comment object, including the HTML-converted text and
			// generated id.
			TicketCommentEvent event = new ServerTicketCommentEvent (loggedUser.user_id, comment.ticket_id_fk,
																		isSystemUser, TicketCommentEvent.EventType.added, comment);
			TicketServerModel.getInstance().fireTicketCommentEvent(event);
		}

		return comment.ticket_kommentar_id;
	}

	public TicketKommentar[] getTicketComments (int ticketID) throws RemoteException, SecurityException {
		TicketKommentar[] kommentare = null;
		//Sicherheitsmechanismus, prüfen ob der Kunde berechtigt ist, das
		//Ticket abzufragen
		getTicket (ticketID);

		Connection con = null;
		try {
	        // The access check above already ran; this only loads the comments.
	        con = connectionPool.getConnection();
	        // Customer users receive external comments only; system users receive all comments.
	        boolean externOnly = false;
	        if (loggedUser instanceof CustomerUser) {
	        	externOnly = true;
	        }
	        kommentare = SQLConnector.getTicketComments (con, ticketID, externOnly);
		} catch (Exception ex) {
	        Logger.writeMessage (new ExceptionMessage (ex));
		} finally {
	        connectionPool.recycleConnection(con);
		}

		// Null when loading failed, otherwise the array built by the shared loader.
		return kommentare;
	}


	public void closeTicket (int ticketID, String message, Version abschlussVersion, String overrideCustomerMail) throws RemoteException, SecurityException {
		// Only system users may close tickets; customer users get SecurityException.
		if (!(loggedUser instanceof SystemUser)) {
			throw new SecurityException ("Diese Funktion benötigt erweiterte Rechte");
		}

		String sql =  "UPDATE ticket " +
						  "SET ticket_status_id_fk=?," +
						  "abschluss=?," +
						  "abschluss_datum=? " +
						  "  WHERE ticket_id=?";

		Connection con = null;
		
		try {
			con = connectionPool.getConnection();
			PreparedStatement ps = con.prepareStatement(sql);

			long currentTime = System.currentTimeMillis();
			Timestamp abschluss_datum = new Timestamp (currentTime);

			//close the ticket
			ps.setInt(1, 9);
			// An empty or null closing message is stored as SQL NULL rather than an empty string.
			if (message==null || message.length() <= 0) {
				ps.setNull (2, java.sql.Types.NULL);
			} else {
				ps.setString (2, message);
			}
			ps.setTimestamp(3, abschluss_datum);
			ps.setInt(4, ticketID);
			ps.executeUpdate ();
			ps.close ();

			//also set the erledigt_mit_version if set
			if (abschlussVersion != null) {
				// The version that completed the ticket goes into the extension row keyed by
				// ticket id.
				sql =  "UPDATE ticket_kfz3000plus " +
				"SET erledigt_mit_version=? " +
				"   WHERE ticket_id_fk=?";
				ps = con.prepareStatement(sql);
				ps.setString (1, abschlussVersion.toString ());
				ps.setInt (2, ticketID);
				ps.executeUpdate ();
				ps.close ();
			}

			//now if the method invocation finished without errors, also notify the
			//clients
			StringBuffer msg = new StringBuffer ();
			msg.append(capsuleMessage ("user", loggedUser.kontakt.name));
			msg.append(capsuleMessage ("type", "ticket_closed"));

			// The true flag is fixed because the check at the top lets only system users reach
			// this point.
			logEvent (ticketID, loggedUser.user_id, true, msg.toString ());

			ServerTicketStatusChangedEvent event = new ServerTicketStatusChangedEvent (loggedUser.user_id, ticketID, true, 9);
			// After the event, the ticket is reloaded so the notification sees status 9 and sends
			// the closing mails, optionally to the override address.
			TicketServerModel.getInstance().fireTicketStatusChanged(event);

			//notify customer user
			checkTicketNotify(getTicket (ticketID), overrideCustomerMail);
		} catch (Exception ex) {
			// Failures, including permission errors from the reload, are logged and not rethrown
			// to the caller.
			Logger.writeMessage (new ExceptionMessage (ex));      
		} finally {
			connectionPool.recycleConnection(con);
		}
	}

	/**
	 * Forwards a ticket to another system user, optionally with an internal comment
	 */
	public void forwardTicket(int ticketID, int systemUserID, String message, boolean watch) throws RemoteException, SecurityException {


		// Forwarding is limited to system users.
		if (!(loggedUser instanceof SystemUser)) {
			throw new SecurityException ("Diese Funktion benötigt erweiterte Rechte");
		}

		// Both ids are ints and are concatenated into the statement; systemUserID becomes the new
		// assignee.
		String sql =  "UPDATE ticket_userref " +
						  "SET bearbeiter_system_user_id_fk="+systemUserID+" " +
						  "WHERE ticket_id_fk="+ticketID;
		Connection con = null;
		try {

			con = connectionPool.getConnection();

			// Loaded through getTicket on a separate connection; the ticket object is reused to
			// build the event.
			Ticket ticket = getTicket (ticketID);

			// Forwarding to the current assignee returns early, so no status change, history
			// entry, comment or event occurs.
			if ((ticket.ticket_bearbeiter_id_fk != null)  &&  (ticket.ticket_bearbeiter_id_fk.intValue () == systemUserID)) {
				return;
			}


			Statement stm = con.createStatement();
			stm.executeUpdate(sql);
			stm.close();
			/* set ticket state to 'in Bearbeitung' */
			setTicketStatus (ticketID, 2, false, false);
			// Status 2 is written without history or event because the forwarded event below
			// already carries the change; the local copy is updated to match.
			ticket.ticket_status_id_fk = 2;

			//now add a comment, that this ticket has been forwarded to some other user
			StringBuffer msg = new StringBuffer ();
			msg.append (capsuleMessage ("user", loggedUser.kontakt.name));
			msg.append (capsuleMessage ("type", "ticket_forwarded"));
			msg.append (capsuleMessage ("target", ""+systemUserID));

			// History entry target is the receiving user's id, for example "[target|12]".
			logEvent(ticketID, loggedUser.user_id, true, msg.toString ());

			if (message != null  &&  message.length() > 0) {
				//if a forward comment is given, also create a new comment for the
				//provided forward information
				TicketKommentar kommentar = new TicketKommentar ();
				// Forward messages always become internal comments; logging and events are off
				// because the forward entry already covers them.
				kommentar.system_user_id_fk = loggedUser.user_id;
				kommentar.extern = false;
				kommentar.text = message;
				kommentar.ticket_id_fk = ticketID;
				addTicketComment (kommentar, false, false);
			}

			// The in-memory ticket now reflects the new assignee so listeners receive the updated
			// state.
			ticket.ticket_bearbeiter_id_fk = systemUserID;
			
			// Fired as type forwarded with the receiving user's id as target.
			ServerTicketEvent event = new ServerTicketEvent (TicketEvent.EventType.forwarded, loggedUser.user_id, ticket, ticketID, systemUserID, true);
			TicketServerModel.getInstance().fireTicketChanged (event);
			
		} catch (Exception ex) {
			// Errors are logged and not reported to the caller.
			Logger.writeMessage (new ExceptionMessage (ex));      
		} finally {
			connectionPool.recycleConnection(con);
		}
	}

	/**
	 * Returns the ticket that is identified by the provided ticket id 
	 * @param ticketId the ticket to identify the correct ticket
	 * @return
	 * @throws RemoteException forward all underlying remote exceptions
	 * @throws SecurityException if the ticket does not exist or the client's user has not the permission to retrieve the selected ticket.
	 */
	public Ticket getTicket(int ticketId) throws RemoteException, SecurityException {

		// Stays null if the query fails, so callers that ignore the result pass even when the
		// database read throws.
		Ticket ticket = null;
		Connection con = null;

		try {
			con = connectionPool.getConnection();

			ticket = SQLConnector.getTicket (con, ticketId);
			
			// A missing ticket is reported as SecurityException, the same type used for denied
			// access.
			if (ticket == null) {
				throw new SecurityException ("Das angeforderte Ticket existiert nicht");
			}
			
			//only System users are allowed to request every ticket, customer
			//only own the already created tickets
			if (loggedUser instanceof CustomerUser) {
				// Local variable shadows the field on purpose to have the customer-typed view for
				// the checks.
				CustomerUser loggedUser = (CustomerUser) this.loggedUser;
				CustomerUser ticketOwner = CoreServerModel.getCustomerUser(con, ticket.ticket_erzeuger_id_fk);

				// First rule: the ticket creator must belong to the same customer number as the
				// logged-in customer user.
				if (ticketOwner.kunde_kdnr_fk.intValue() != loggedUser.kunde_kdnr_fk.intValue()) {
					throw new SecurityException ("Ticket nicht im Datenbestand des Customers");
				}

				// Second rule: a different creator within the same customer is allowed only when
				// the logged-in user is a customer admin.
				if (ticketOwner.user_id.intValue() != loggedUser.user_id.intValue()) {
					if (loggedUser.kunden_admin == true) {
						//the logged User has sufficient rights
					} else {
						throw new SecurityException ("Ticket gehört nicht dem aktuell angemeldeten User");
					}
				}
			}
			
		} catch (SQLException ex) {
			// Only SQL errors are caught; the SecurityExceptions above propagate to the caller.
			Logger.writeMessage (new ExceptionMessage (ex));
		} finally {
			connectionPool.recycleConnection(con);
		}

		return ticket;
	}


	/**
	 * Ermittelt umfassende Informationen über ein Ticket
	 * @param ticketID
	 * @return
	 * @throws RemoteException
	 * @throws SecurityException 
	 */
	public TicketData getTicketData(int ticketID) throws RemoteException, SecurityException {

		// Returned even on failure, possibly with only some of its fields filled.
		TicketData ticketData = new TicketData();
		//Sicherheitsmechanismus, prüfen ob der Kunde berechtigt ist, das
		//Ticket abzufragen
		getTicket (ticketID);

		Connection con = null;
		try {
			con = connectionPool.getConnection();

			// Reloaded on this method's connection; the earlier getTicket call served as the
			// permission check.
			Ticket ticket = SQLConnector.getTicket (con, ticketID);
			ticketData.setTicket(ticket);

			// The boolean restricts customer users to external attachments, the same rule
			// getTicketAttachments applies.
			Attachment[] att = SQLConnector.getTicketAttachments (con, ticketID, loggedUser instanceof CustomerUser);
			ticketData.setAttachments(att);

			// Acceptor, creator and customer details are only resolved when the core server object
			// was found in the session.
			if (coreServer != null) {

				if (ticket.ticket_annehmer_id_fk != null) {
					ticketData.setAnnehmer(CoreServerModel.getSystemUser(con, ticket.ticket_annehmer_id_fk));
				}

				if (ticket.ticket_erzeuger_id_fk != null) {
					CustomerUser erzeuger = CoreServerModel.getCustomerUser(con, ticket.ticket_erzeuger_id_fk);
					// The company is found through the creator's customer number.
					Customer firma = CoreServerModel.getCustomer(con, erzeuger.kunde_kdnr_fk);
					ticketData.setCustomerUser(erzeuger);
					ticketData.setCustomer(firma);
				}

			}

		} catch (Exception ex) {
			Logger.writeMessage (new ExceptionMessage (ex));
		} finally {
			connectionPool.recycleConnection(con);
		}

		return ticketData;
	}

	/**
	 * Returns attachment data for an attachment, identified by the attachment id
	 * @param attachmentID the attachment to be identified 
	 * @return the identified attachment data
	 * @throws RemoteException forward all underlying remote exceptions
	 * @throws SecurityException if the parent ticket of this attachment is not permitted by the requesting user
	 */
	public Attachment getTicketAttachmentData(int attachmentID) throws RemoteException, SecurityException {
		Attachment att = new Attachment();
		// attachmentID is an int; the ticket is unknown until the row is read, so the permission
		// check follows the query.
		String query = "SELECT * from `ticket_attachment` WHERE `ticket_attachment_id`="+attachmentID;
		Connection con = null;

		try {
			con = connectionPool.getConnection();
			ResultSet rs = con.createStatement().executeQuery(query);

			if (rs.next()) {
				// Permission is checked against the attachment's parent ticket; denial throws
				// SecurityException, which the catch below logs.
				getTicket (rs.getInt ("ticket_id_fk"));

				ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
				BufferedOutputStream out = new BufferedOutputStream(byteOut);
				BufferedInputStream in = new BufferedInputStream(rs.getBinaryStream("binary_data"));

				int data;
				// Copies the binary column one byte at a time into memory through the buffered
				// streams.
				while((data = in.read()) != -1) {
					out.write(data);
				}
				// Flushing the buffered stream is required before toByteArray, otherwise the last
				// buffered bytes would be missing.
				out.flush();
				byteOut.flush();

				att.binary_data = byteOut.toByteArray();
				// The remaining columns are copied onto the attachment after the binary data is
				// set.
				DataFactory.writeSQLFieldsToObject(att, rs, "ticket_attachment");
			}
			rs.getStatement().close();

		} catch (Exception ex) {
			Logger.writeMessage (new ExceptionMessage (ex));
		} finally {
			connectionPool.recycleConnection(con);
		}

		// When no row matches or an error occurs, an empty Attachment object is returned rather
		// than null.
		return att;
	}

	/**
	 * Returns all tickets for a concrete system user. This is also the current
	 * Inbox of this user.
	 * @param systemUserID get the inbox for this system user
	 * @return
	 * @throws RemoteException
	 * @throws SecurityException 
	 */
	public Ticket[] getTicketInbox (int systemUserID) throws RemoteException, SecurityException {

		// Inbox queries are only for system users.
		if (!(loggedUser instanceof SystemUser)) {
			throw new SecurityException ("Diese Funktion benötigt erweiterte Rechte");
		}

		Ticket[] tickets = null;

		// 0 selects unassigned tickets with "is NULL"; any other id becomes an equality test, for
		// example 7 gives "='7'".
		String userId = (systemUserID == 0 ? "is NULL" : "='" + systemUserID + "'");         
		String query = "SELECT * "+
		"FROM `ticket`, `ticket_userref`, `ticket_kfz3000plus`" +
		"WHERE `ticket`.`ticket_id`=`ticket_userref`.`ticket_id_fk`" +
		"    AND `ticket_userref`.`bearbeiter_system_user_id_fk` " + userId + " " +
		"   AND `ticket_kfz3000plus`.`ticket_id_fk`=`ticket`.`ticket_id`" +
		"   AND `ticket`.`ticket_status_id_fk`!=9 ";


		//wenn Inbox des NULL-Users angefordert wird, dann erst nach dem Abschlussdatum sortieren
		//ansonsten nach Priorität und dann erst nach dem Erstelldatum
		if (systemUserID == 0) {
			// Unassigned tickets are ordered only by closing date; assigned ones by priority id,
			// then creation date.
			query += "ORDER BY `ticket`.`abschluss_datum`";
		}
		else {
			query += "ORDER BY `ticket`.`ticket_prioritaet_id_fk`, `ticket`.`erstellungsdatum` asc";
		}

		Connection con = null;

		try {
			con = connectionPool.getConnection();
			PreparedStatement ps = con.prepareStatement(query);        
			ResultSet rs = ps.executeQuery();
			Vector<Ticket> tmp = new Vector<Ticket>();
			Ticket ticket = null;

			while(rs.next()) {
				// Each joined row fills one ticket object from the columns of all three tables.
				ticket = new TicketKFZ3000 ();
				DataFactory.writeSQLFieldsToObject(ticket, rs, "ticket");
				DataFactory.writeSQLFieldsToObject(ticket, rs, "ticket_userref");
				DataFactory.writeSQLFieldsToObject(ticket, rs, "ticket_kfz3000plus");
				tmp.add (ticket);
			}

			// Empty result yields an empty array; an exception leaves null.
			tickets = tmp.toArray (new Ticket[0]);
			ps.close();
		} catch (Exception ex) {
			Logger.writeMessage (new ExceptionMessage (ex));
			ex.printStackTrace();
		} finally {
			connectionPool.recycleConnection(con);
		}

		return tickets;
	}

	/**
	 * Ermittelt alle Tickets, die einen bestimmten Status haben
	 * @param status_id_fk
	 * @return
		 * @throws SecurityException 
	 */
	public Ticket[] getTicketsWithStatus (int status_id_fk) throws RemoteException, SecurityException {

		// Restricted to system users.
		if (!(loggedUser instanceof SystemUser)) {
			throw new SecurityException ("Diese Funktion benötigt erweiterte Rechte");
		}

		Ticket[] tickets = null;

		// status_id_fk is an int, so concatenation yields a numeric comparison; no ordering is
		// specified.
		String query = "SELECT * "+
		"FROM `ticket`, `ticket_userref`, `ticket_kfz3000plus`" +
		"WHERE `ticket`.`ticket_id`=`ticket_userref`.`ticket_id_fk`" +
		"    AND `ticket_kfz3000plus`.`ticket_id_fk`=`ticket`.`ticket_id`" +
		"    AND `ticket`.`ticket_status_id_fk`=" + status_id_fk;

		Connection con = null;

		try {
			con = connectionPool.getConnection();
			PreparedStatement ps = con.prepareStatement(query);        
			ResultSet rs = ps.executeQuery();
			Vector<Ticket> tmp = new Vector<Ticket>();
			Ticket ticket = null;

			while(rs.next()) {
				ticket = new TicketKFZ3000 ();
				DataFactory.writeSQLFieldsToObject(ticket, rs, "ticket");
				DataFactory.writeSQLFieldsToObject(ticket, rs, "ticket_userref");
				DataFactory.writeSQLFieldsToObject(ticket, rs, "ticket_kfz3000plus");
				tmp.add (ticket);
			}

			tickets = tmp.toArray (new Ticket[0]);
			ps.close();
		} catch (Exception ex) {
			Logger.writeMessage (new ExceptionMessage (ex));
			ex.printStackTrace();
		} finally {
			connectionPool.recycleConnection(con);
		}

		return tickets;
	}

	public Ticket[] getCustomerUserTickets (int user_id) throws RemoteException {

		Ticket[] tickets = null;

		// Open statuses come first because ordering is by ascending status id, then most recently
		// changed first.
		String query = "SELECT * "+
		"FROM `ticket`, `ticket_userref`, `ticket_kfz3000plus`" +
		"WHERE `ticket`.`ticket_id`=`ticket_userref`.`ticket_id_fk`" +
		"    AND `ticket_kfz3000plus`.`ticket_id_fk`=`ticket`.`ticket_id`" +
		"    AND `ticket_userref`.`erzeuger_kunde_user_id_fk`=" + user_id + " "+
		"ORDER BY `ticket`.`ticket_status_id_fk` asc, `ticket`.`aenderung` desc";

		Connection con = null;

		try {
			con = connectionPool.getConnection();

			// System users skip these checks and may list any customer user's tickets.
			if (loggedUser instanceof CustomerUser) {

				/**
					 * permission rule for ticket retrieval
					 * 1) only if the user that will be queried has the same kdnr as
					 *    the customer user that invoked this operation
					 * 2) if the invoking customer user is an admin, also full permission
					 *    what happens with other users. Otherwise only if the queried
					 *    customer user and the invoking customer user are the same
					 */
				CustomerUser queryPerson = CoreServerModel.getCustomerUser (con, user_id);

				CustomerUser loggedCustomerUser = (CustomerUser) loggedUser;
				// Permission requires the same customer number and then either admin rights or the
				// same user id.
				if (loggedCustomerUser.getKunde_kdnr_fk().intValue () == queryPerson.kunde_kdnr_fk.intValue ()) {
					if (loggedCustomerUser.getKunden_admin() == true) {
						//full permission
					} else if (loggedCustomerUser.getUser_id ().intValue() == queryPerson.getUser_id ().intValue()) {
						//still full permission because is equal user id
					} else {
						// Thrown inside the try, so it is logged by the catch below and the caller
						// receives null instead of the exception.
						throw new SecurityException ("Der aktuelle Benutzer hat nicht die erforderlichen Rechte für diese Operation");
					}
				} else {
					throw new SecurityException ("Der aktuelle Benutzer hat nicht die erforderlichen Rechte für diese Operation");
				}
			}

			// Reached only when the permission checks passed or the caller is a system user.
			PreparedStatement ps = con.prepareStatement(query);        
			ResultSet rs = ps.executeQuery();
			Vector<Ticket> tmp = new Vector<Ticket>();
			Ticket ticket = null;

			while (rs.next()) {
				ticket = new TicketKFZ3000 ();
				DataFactory.writeSQLFieldsToObject(ticket, rs, "ticket");
				DataFactory.writeSQLFieldsToObject(ticket, rs, "ticket_userref");
				DataFactory.writeSQLFieldsToObject(ticket, rs, "ticket_kfz3000plus");
				tmp.add (ticket);
			}

			tickets = tmp.toArray (new Ticket[0]);
			ps.close();
		} catch (Exception ex) {
			Logger.writeMessage (new ExceptionMessage (ex));
			ex.printStackTrace();
		} finally {
			connectionPool.recycleConnection(con);
		}

		return tickets;
	}

	public Ticket[] getCustomerTickets (int kdnr) throws RemoteException {

		Ticket[] tickets = null;

		// Joins the creator's customer user row to filter all tickets created by any user of the
		// given customer number.
		String query = "SELECT * "+
		"FROM `ticket`, `ticket_userref`, `ticket_kfz3000plus`, `kunde_user`"+
		"WHERE `ticket`.`ticket_id`=`ticket_userref`.`ticket_id_fk`" +
		"    AND `ticket_kfz3000plus`.`ticket_id_fk`=`ticket`.`ticket_id`" +
		"    AND `ticket_userref`.`erzeuger_kunde_user_id_fk`=`kunde_user`.`kunde_user_id`" +
		"    AND `kunde_user`.`kunde_kdnr_fk`=" + kdnr + " "+
		"ORDER BY `ticket`.`ticket_status_id_fk` asc, `ticket`.`aenderung` desc";

		Connection con = null;

		try {
			con = connectionPool.getConnection();

			if (loggedUser instanceof CustomerUser) {

				/**
					 * permission rule for ticket retrieval:
					 * only customer admins of the queried kdnr are allowed
					 */
				CustomerUser loggedCustomerUser = (CustomerUser) loggedUser;
				// Only a customer admin of exactly this customer number may list it; as above, a
				// denial is logged and null returned.
				if (loggedCustomerUser.getKunden_admin() == true  &&  loggedCustomerUser.getKunde_kdnr_fk().intValue() == kdnr) {
					//full permission
				} else {
					throw new SecurityException ("Der aktuelle Benutzer hat nicht die erforderlichen Rechte für diese Operation");
				}
				
			}

			PreparedStatement ps = con.prepareStatement(query);        
			ResultSet rs = ps.executeQuery();
			Vector<Ticket> tmp = new Vector<Ticket>();
			Ticket ticket = null;

			while (rs.next()) {
				ticket = new TicketKFZ3000 ();
				DataFactory.writeSQLFieldsToObject(ticket, rs, "ticket");
				DataFactory.writeSQLFieldsToObject(ticket, rs, "ticket_userref");
				DataFactory.writeSQLFieldsToObject(ticket, rs, "ticket_kfz3000plus");
				tmp.add (ticket);
			}

			tickets = tmp.toArray (new Ticket[0]);
			ps.close();
		} catch (Exception ex) {
			Logger.writeMessage (new ExceptionMessage (ex));
			ex.printStackTrace();
		} finally {
			connectionPool.recycleConnection(con);
		}

		return tickets;
	}

	/**
	 * Ermittelt alle Attachments für ein gewisses Ticket
	 * @param ticketID
	 * @return
	 * @throws RemoteException
	 * @throws SecurityException 
	 */
	public Attachment[] getTicketAttachments(int ticketID) throws RemoteException, SecurityException {
		Attachment[] attachments = null;
		// Permission check before loading attachments.
		getTicket(ticketID);

		Connection con = null;

		try {
			con = connectionPool.getConnection();
			// Customer users receive external attachments only.
			boolean externOnly = false;
			if (loggedUser instanceof CustomerUser) {
				externOnly = true;
			}
			attachments = SQLConnector.getTicketAttachments (con, ticketID, externOnly);
		} catch (Exception ex) {
			Logger.writeMessage (new ExceptionMessage (ex));
		} finally {
			connectionPool.recycleConnection(con);
		}

		// Null if loading failed.
		return attachments;
	}

	public void removeTicket(int ticket_id, String reason) throws RemoteException, SecurityException {

		// Requires a system user whose ACL delete flag is Boolean.TRUE; a null flag counts as no
		// permission.
		if (!(loggedUser instanceof SystemUser  &&  Boolean.TRUE.equals(((SystemUser) loggedUser).acl.ticket_delete))) {
			throw new SecurityException ("Der aktuelle Benutzer hat nicht die erforderlichen Rechte für diese Operation");
		}

		// Deletes only the ticket row; no history entry is written.
		String sql1 = "DELETE FROM ticket WHERE ticket_id="+ticket_id;
		Connection con = null;

		try {
			con = connectionPool.getConnection();
			Statement stm = con.createStatement();
			stm.executeUpdate(sql1);
			stm.close();

			// The removed event has no ticket object and target 0, so listeners only learn the id.
			TicketEvent evt = new ServerTicketEvent(TicketEvent.EventType.removed, loggedUser.user_id, null, ticket_id, 0, true);
			TicketServerModel.getInstance().fireTicketChanged(evt);
		} catch (Exception ex) {
			Logger.writeMessage (new ExceptionMessage (ex));
		} finally {
			connectionPool.recycleConnection(con);
		}
	}

	public void setTicket(Ticket ticket) throws RemoteException, SecurityException, ExecutionException {

		// Client must hold this session's lock from lockTicket; locks taken by other sessions do
		// not count.
		if (!currentTicketLocks.contains(ticket.ticket_id)) {
			throw new ExecutionException ("Sie benötigen einen Lock für dieses Ticket");
		}

		String sql = "";
		PreparedStatement ps = null;
		int ticketID = ticket.ticket_id;

		long currentTime = System.currentTimeMillis();

		Connection con = null;

		try {
			con = connectionPool.getConnection();

			// Writes every editable column from the client's object, so fields the client left
			// null or unchanged overwrite the stored values.
			sql = "UPDATE `ticket` SET "+ 
			"`ticket_status_id_fk`=?,"+ 
			"`ticket_prioritaet_id_fk`=?,"+ 
			"`ticket_kategorie_id_fk`=?,"+ 
			"`ticket_art_id_fk`=?,"+ 
			"`kurzbeschreibung`=?,"+ 
			"`beschreibung`=?,"+ 
			"`wiedervorlage`=?,"+ 
			"termin=?,"+
			"externe_kommentare=?,"+
			"abschluss=?"+
			" WHERE ticket_id=?";

			ps = con.prepareStatement(sql);

			// Update the ticket in db
			ps.setInt(1, ticket.ticket_status_id_fk);
			ps.setInt(2, ticket.ticket_prioritaet_id_fk);
			ps.setInt(3, ticket.ticket_kategorie_id_fk);
			ps.setInt(4, ticket.ticket_art_id_fk);
			ps.setString(5, ticket.kurzbeschreibung);
			ps.setString(6, ticket.beschreibung);
			// Optional dates are stored as SQL NULL when absent.
			if (ticket.wiedervorlage == null) {
				ps.setNull(7, java.sql.Types.NULL);
			} else {
				ps.setTimestamp(7, new Timestamp (ticket.wiedervorlage.getTime ()));
			}

			if (ticket.termin == null) {
				ps.setNull(8, java.sql.Types.NULL);
			} else {
				ps.setTimestamp(8, new Timestamp (ticket.termin.getTime ()));
			}

			ps.setBoolean (9, ticket.externe_kommentare);
			if (ticket.abschluss == null) {
				ps.setNull (10, java.sql.Types.NULL);
			} else {
				ps.setString (10, ticket.abschluss);
			}

			ps.setInt(11, ticket.ticket_id);

			ps.executeUpdate();
			ps.close();

			// Set references to Ticket-Userrefs
			sql =  "UPDATE `ticket_userref` SET "+
			"`bearbeiter_system_user_id_fk`=?,"+
			"`annehmer_system_user_id_fk`=?,"+
			"`erzeuger_kunde_user_id_fk`=? "+
			"WHERE ticket_id_fk=?";
			// All three user references are rewritten, with null Integers stored as SQL NULL.
			ps = con.prepareStatement(sql);

			if (ticket.ticket_bearbeiter_id_fk==null) ps.setNull(1, java.sql.Types.NULL); else ps.setInt(1, ticket.ticket_bearbeiter_id_fk);
			if (ticket.ticket_annehmer_id_fk==null)   ps.setNull(2, java.sql.Types.NULL); else ps.setInt(2, ticket.ticket_annehmer_id_fk);
			if (ticket.ticket_erzeuger_id_fk==null)   ps.setNull(3, java.sql.Types.NULL); else ps.setInt(3, ticket.ticket_erzeuger_id_fk);
			ps.setInt(4, ticketID);
			ps.executeUpdate();
			ps.close();

			// Add new Attachments to db
			if (ticket.attachments != null) {
				// Only attachments without an id, which are new, or those flagged for deletion are
				// touched; existing unflagged ones are left alone.
				for (Attachment att : ticket.attachments) {
					// Handle only new attachments and those marked for deletion
					if ((att.ticket_attachment_id == null) || att.markedForDelete) {
						// Deletion needs both an existing id and the flag; a new attachment that
						// is also flagged is inserted by the else branch.
						if (att.ticket_attachment_id != null  &&  att.markedForDelete) {
							/* erase the attachment data from database */
							sql = "DELETE from `ticket_attachment` WHERE ticket_attachment_id="+att.ticket_attachment_id.intValue ();
							Statement stm = con.createStatement();
							stm.executeUpdate(sql);
							stm.close();
						} else {
		         	/* add new attachment data to database */
							sql = "INSERT INTO `ticket_attachment` SET "+
							"`ticket_id_fk`=?,"+
							"`filename`=?,"+
							"`filesize`=?,"+
							"kommentar=?,"+
							"erstellungsdatum=?,"+
							"system_user_id_fk=?,"+
							"kunde_user_id_fk=?,"+
							"`binary_data`=?";
							// Unlike addTicket, the attachment insert is written here directly
							// instead of through the shared helper.
							ps = con.prepareStatement(sql);
							ps.setInt(1, ticketID);
							ps.setString(2, att.filename);
							ps.setInt(3, att.filesize);
							if (att.kommentar != null) {
								ps.setString(4, att.kommentar);  
							} else {
								ps.setNull(4, java.sql.Types.NULL);
							}
							ps.setTimestamp (5, new Timestamp (currentTime));
							// Uploader recorded in the column matching the kind of logged-in user.
							if (loggedUser instanceof SystemUser) {
								ps.setInt (6, loggedUser.user_id);
								ps.setNull (7, java.sql.Types.NULL);
							} else {
								ps.setNull (6, java.sql.Types.NULL);
								ps.setInt (7, loggedUser.user_id);
							}

							// Binary length is passed explicitly so the driver can stream the
							// exact byte count.
							InputStream is = new ByteArrayInputStream(att.binary_data);
							ps.setBinaryStream(8, is, att.binary_data.length);
							ps.executeUpdate();
							ps.close();

							//now delete binary data from attachment, because of the ticket data
							//need to be returned without any binary data
							att.binary_data = null;
						}
					}
				}
			}

			// The extension row is addressed by its own id, so the client's object must carry that
			// id as loaded.
			if (ticket instanceof TicketKFZ3000) {
				TicketKFZ3000 extTicket = (TicketKFZ3000) ticket;
				sql = "UPDATE `ticket_kfz3000plus` SET "+
				"erledigt_mit_version=?,"+
				"`kfz3000plus_modul_id_fk`=?,"+
				"`version`=? "+
				"WHERE ticket_kfz3000plus_id=?";
				ps = con.prepareStatement(sql);
				if (extTicket.erledigt_mit_version == null) {
					ps.setNull(1, java.sql.Types.NULL);
				} else {
					ps.setString(1, extTicket.erledigt_mit_version.toString());
				}
				ps.setInt(2, extTicket.kfz3000plus_modul_id_fk);
				if (extTicket.version == null) {
					ps.setNull(3, java.sql.Types.NULL);
				} else {
					ps.setString(3, extTicket.version.toString());
				}
				ps.setInt(4, extTicket.ticket_kfz3000plus_id);
				ps.executeUpdate();
				ps.close();
			} else {
				System.out.println("hier ist was faul!?");
				System.out.println(ticket);
			}

			// Restores the id captured at the start before the event is built.
			ticket.ticket_id = ticketID;

			//at least, log the ticket modification to the ticket event log
			boolean isSystemUser = (loggedUser instanceof SystemUser);
			StringBuffer msg = new StringBuffer ();
			msg.append (capsuleMessage ("user", loggedUser.kontakt.name));
			msg.append (capsuleMessage ("type", "ticket_changed"));

			logEvent (ticketID, loggedUser.user_id, isSystemUser, msg.toString ());
			// Target 0 because a general change has no receiving user.
			TicketEvent evt = new ServerTicketEvent (TicketEvent.EventType.changed, loggedUser.user_id, ticket, ticket.ticket_id, 0, isSystemUser);
			TicketServerModel.getInstance().fireTicketChanged (evt);


		} catch (Exception ex) {
			// Any failure reaches the caller as ExecutionException; statements already executed
			// are not undone here.
			throw new ExecutionException (ex);
		} finally {
			connectionPool.recycleConnection(con);
		}
	}


	//#########################################################################
	// TicketListener Interface
	//#########################################################################

	public void ticketChanged (TicketEvent e) {
		// Every registered instance receives every event and queues it for its own session,
		// including the session that caused it.
		userSession.putMessage (new TicketMessage (e));
	}

	public void ticketStatusChanged (TicketStatusChangedEvent e) {
		userSession.putMessage (new TicketMessage (e));
	}

	public void ticketPriorityChanged(TicketPriorityChangedEvent e) {
		userSession.putMessage(new TicketMessage(e));
	}

	public void ticketCommentChanged(TicketCommentEvent e) {
		userSession.putMessage(new TicketMessage(e));
	}

	//#########################################################################
	// ConnectionListener Interface
	//#########################################################################

	public void disconnect (ConnectionEvent e) {
		// Connection events for other sessions are ignored; only this object's own session
		// triggers cleanup.
		if (e.getUserSession () != this.userSession) {
			return;
		}

		// Unregistering stops further event delivery to a session that no longer exists.
		userSession.getServer ().removeConnectionListener (this);
		TicketServerModel.getInstance ().removeTicketListener (this);
		
		/* remove all locks on tickets hold by this TicketServer */
		for (int ticketID : currentTicketLocks.toArray (new Integer[0])) {
			// Iterates over an array copy because releaseLock removes entries from the set; any
			// failure is ignored so the remaining locks are still released.
			try {
				releaseLock (ticketID);
			} catch (Exception ex) {
				//forget all exceptions
			}
		}
	}

	/**
	 * No action is needed when a connection opens.
	 */
	public void newConnection(ConnectionEvent e) {
		// do nothing here atm
	}

	//#########################################################################
	// Getter für Werte von immer gleichen Feldern aus Tabellen eintragen
	//#########################################################################

   public SQLForeignKeyReferences<Integer,String> getPrioritaeten () throws RemoteException {
      SQLForeignKeyReferences<Integer,String> forReturn = null;
      try {
         // Reads a two-column id/name lookup table; because getStdFKValues handles SQL errors
         // itself, a failed read yields an empty map rather than null.
         forReturn = getStdFKValues ("ticket_prioritaet");
      } catch (Exception ex) {
         Logger.writeMessage (new ExceptionMessage (ex));
      }
      return forReturn;
   }

   public SQLForeignKeyReferences<Integer,String> getModule () throws RemoteException {
      SQLForeignKeyReferences<Integer,String> forReturn = null;
      try {
         // Module names used by the field staff notification mail.
         forReturn = getStdFKValues ("kfz3000plus_modul");
      } catch (Exception ex) {
         Logger.writeMessage (new ExceptionMessage (ex));
      }      
      return forReturn;
   }

   public SQLForeignKeyReferences<Integer,String> getTicketArten () throws RemoteException {
      SQLForeignKeyReferences<Integer,String> forReturn = null;
      try {
         // Ticket type names, also used by the notification mail.
         forReturn = getStdFKValues ("ticket_art");
      } catch (Exception ex) {
         Logger.writeMessage (new ExceptionMessage (ex));
      }
      return forReturn;
   }

   public SQLForeignKeyReferences<Integer,String> getTicketKategorien () throws RemoteException {
      SQLForeignKeyReferences<Integer,String> forReturn = null;
      try {
         forReturn = getStdFKValues ("ticket_kategorie");
      } catch (Exception ex) {
         Logger.writeMessage (new ExceptionMessage (ex));
      }
      return forReturn;
   }

   /**
    * returns all statuses that can be set to any ticket
    * @return a HashMap with the ticket_status_id_fk to status value assignements
    * @exception RemoteException forward exception that can occur at remote connection problems
    */
   public HashMap<Integer,MultiValueForeignKeyItem> getStadien() throws RemoteException {
      // Status rows have three columns, so they are mapped to multi-value items instead of the
      // two-column lookup.
      String sql = "SELECT * FROM `ticket_status`";
      HashMap<Integer,MultiValueForeignKeyItem> ref = new HashMap<Integer,MultiValueForeignKeyItem>();

      Connection con = null;
      try {
         con = connectionPool.getConnection();
         ResultSet rs = con.createStatement().executeQuery(sql);
         MultiValueForeignKeyItem fkItem = null;

         while(rs.next()) {
         	// Column 1 is the key, columns 2 and 3 are the two values, in table order.
         	fkItem = new MultiValueForeignKeyItem(rs.getInt(1), rs.getString(2), rs.getString(3));

            ref.put(rs.getInt(1), fkItem);
         }
         rs.getStatement().close();
      } catch (Exception ex) {
         Logger.writeMessage (new ExceptionMessage (ex));
      } finally {
         connectionPool.recycleConnection(con);
      }

      return ref;
   }

   public TicketLockInfo getTicketLogInfo (int ticketID) throws RemoteException, SecurityException {
   	// Lock information is visible only to system users.
   	if (!(loggedUser instanceof SystemUser)) {
   		throw new SecurityException ("Sie haben nicht die nötigen Rechte für diese Operation");
   	}

   	TicketLockInfo lockInfo = null;
   	Connection con = null;
   	try {
   		con = connectionPool.getConnection();
   		// Null is returned when the ticket has no lock row; otherwise the row plus the holding
   		// system user.
   		ResultSet rs = con.createStatement().executeQuery("SELECT * FROM ticket_lock WHERE ticket_id_fk=" + ticketID);
   		if (rs.next()) {
   			lockInfo = new TicketLockInfo();
   			DataFactory.writeSQLFieldsToObject(lockInfo, rs, "ticket_lock");
   			// Resolves the locking system user on the same connection so the client can display
   			// who holds the lock.
   			lockInfo.setSystemUser(CoreServerModel.getSystemUser(con, lockInfo.getSystem_user_id_fk()));
   		}
   		rs.getStatement().close();
   	} catch (SQLException ex) {
   		Logger.writeMessage (new ExceptionMessage (ex));
   	} finally {
   		connectionPool.recycleConnection(con);
   	}
    	return lockInfo;
   }

   public boolean lockTicket (int ticketID) throws RemoteException, SecurityException {
   	if (!(loggedUser instanceof SystemUser)) {
   		throw new SecurityException ("Sie haben nicht die nötigen Rechte für diese Operation");
   	}

   	/* if the ticket is already locked, return true */
   	if (currentTicketLocks.contains (ticketID)) {
   		// Repeated calls by the holding session succeed without touching the database.
   		return true;
   	}

    	/* 
    	 * default value is false, because we do not know wether if the ticket is
    	 * already locked or other exceptional cases
    	 */
    	boolean ticketLocked = false;
    	Connection con = null;

    	try {
	        con = connectionPool.getConnection();
	        /* 
	         * This is to avoid racing conditions when checking the existence
	         * of a lock and writing it to the database. 
	         */
	        con.setAutoCommit (true);
	        // The statement issued here takes a table write lock, which makes the count and the
	        // insert below one atomic step for concurrent sessions.
	        Statement stm = con.createStatement ();
	        String sql = "LOCK TABLES ticket_lock WRITE";
	        stm.execute (sql);

	        sql = "SELECT count(*) FROM ticket_lock WHERE ticket_id_fk="+ticketID;
	        ResultSet rs = stm.executeQuery (sql);

	        rs.next ();
	        /* if a lock already exists, the ticket cannot be locked */
	        if (rs.getInt (1) != 0) {
         	// A lock row already exists, held by another session or by this user from a different
         	// session, so the lock is refused.
         	ticketLocked = false;
	        } else {
	        	// The lock row records the ticket and the system user who holds it.
	        	sql = "INSERT INTO `ticket_lock` (`ticket_id_fk`,`system_user_id_fk`) VALUES (?,?)";
	        	PreparedStatement ps = con.prepareStatement(sql);
	        	ps.setInt (1, ticketID);
	        	ps.setInt (2, loggedUser.user_id);
	        	ps.execute ();
	        	ps.close ();
	        	
         	/* preset value locked with true */
	        	ticketLocked = true;
	        }
	        
	        stm.close ();
    	} catch (SQLException ex) {
        Logger.writeMessage (new ExceptionMessage (ex));
    	} finally {
	        // Table lock is released on every path, so other sessions are never left blocked by
	        // this one.
	        try (Statement unlock = con.createStatement ()) {unlock.execute ("UNLOCK TABLES");} catch (SQLException e) {}
	        connectionPool.recycleConnection(con);
    	}

    	// The lock message and the set entry are only added when the insert succeeded.
    	if (ticketLocked) {
    		AbstractMessage msg = new TicketLockMessage (new ServerTicketLockEvent (loggedUser.user_id, ticketID, true, true));
    		// Queued on the server for client delivery instead of going through the ticket model
    		// listeners.
    		userSession.getServer ().enqueueClientMessage (msg);
    		currentTicketLocks.add (ticketID);
    	}

    	return ticketLocked;
    }
   
   public void releaseLock (int ticketID) throws RemoteException, SecurityException {
    	if (!(loggedUser instanceof SystemUser)) {
    		throw new SecurityException ("Sie haben nicht die nötigen Rechte für diese Operation");
    	}

    	/* if ticket is not locked by the loggedUser, do not perform any write operations to the database */
    	if (!currentTicketLocks.contains (ticketID)) {
    		// Only locks recorded in this session's set are released; other holders' locks cannot
    		// be removed this way.
    		return;
    	}

    	Connection con = null;

    	try {
	        con = connectionPool.getConnection();
	        
	        /* lock the ticket_lock table for writing to secure the following write operations*/
	        Statement stm = con.createStatement ();
	        String sql = "LOCK TABLES ticket_lock WRITE";
	        stm.execute (sql);

	        // The user id condition ensures only the row written by this user is deleted.
	        sql = "DELETE FROM ticket_lock WHERE ticket_id_fk=? AND system_user_id_fk=?";
	        PreparedStatement ps = con.prepareStatement (sql);
	        ps.setInt (1, ticketID);
	        ps.setInt (2, loggedUser.user_id);
	        ps.execute ();
	        ps.close ();

	        sql = "UNLOCK TABLES";
        	// Explicit unlock on success; the finally block repeats it for the error path.
        	stm.execute (sql);
        	stm.close ();
        	// The set entry is removed only after the delete succeeded, so a failed release stays
        	// in the set and is retried on disconnect.
        	currentTicketLocks.remove (ticketID);
    	} catch (SQLException ex) {
        Logger.writeMessage (new ExceptionMessage (ex));
    	} finally {
    		/* unlock the database tables. This is really important because otherwise all offered functionality
    		 * that needs access to the database is blocked as long it takes until one ticket is not unlocked
    		 * again...
    		 */
	        try (Statement unlock = con.createStatement ()) {unlock.execute ("UNLOCK TABLES");} catch (SQLException e) {}
	        connectionPool.recycleConnection(con);
    	}

    	/* 
    	 * Send an event to the client, that a ticket is now unlocked.
    	 */
    	AbstractMessage msg = new TicketLockMessage (new ServerTicketLockEvent (loggedUser.user_id, ticketID, true, false));
    	// The unlock message is sent after the finally block, whether or not the delete succeeded.
    	userSession.getServer ().enqueueClientMessage (msg);
    }


   /**
    * Table name is inserted into the query text; column 1 is taken as the integer key and column 2
    * as the display text.
    */
   public SQLForeignKeyReferences<Integer,String> getStdFKValues (String tabelle) {
      String sql = "SELECT * FROM `" + tabelle + "`";
      SQLForeignKeyReferences<Integer,String> ref = new SQLForeignKeyReferences<Integer,String>();
      Connection con = null;

      try {
         con = connectionPool.getConnection();
         ResultSet rs = con.createStatement().executeQuery(sql);

         while(rs.next()) {
            ref.put(rs.getInt(1), rs.getString(2));
         }
         rs.getStatement().close();
      } catch (SQLException ex) {
         Logger.writeMessage (new ExceptionMessage (ex));
      } finally {
         connectionPool.recycleConnection(con);
      }
      // Returns the map even after an error, in that case empty or partly filled.
      return ref;
   }

   /**
    * Searches for tickets that match to the constraints given in constraints.
    * @param constraints the search constraints
    * @return an array of tickets, which are satisfied by the constraints
    * @throws RemoteException
    * @throws SecurityException
    * @throws ExecutionException
    */
   public Ticket[] searchTickets (ConstraintTupels constraints) throws RemoteException, SecurityException, ExecutionException {

	   Ticket[] tickets = null;

	   // Table prefixes are set on ConstraintTupels statically before the constraints are turned
	   // into SQL text.
	   ConstraintTupels.setTablePraefix(Table.ticket, "ticket");
	   ConstraintTupels.setTablePraefix(Table.ticket_kfz3000plus, "ticket_kfz3000plus");
	   ConstraintTupels.setTablePraefix(Table.ticket_userref, "ticket_userref");
	   ConstraintTupels.setTablePraefix(Table.kunde_user, "kunde_user");

	   // The constraint object's string form becomes the WHERE condition; its placeholders are
	   // bound from the values list filled below.
	   String query = "SELECT * FROM ticket, ticket_kfz3000plus, ticket_userref LEFT OUTER JOIN kunde_user ON ticket_userref.erzeuger_kunde_user_id_fk=kunde_user.kunde_user_id LEFT OUTER JOIN kunde ON kunde_user.kunde_kdnr_fk=kunde.kdnr WHERE ticket.ticket_id=ticket_userref.ticket_id_fk"+
	   "    AND ticket_kfz3000plus.ticket_id_fk=ticket.ticket_id"+
	   "    AND "+constraints;
	   Vector<Object> values = new Vector<Object>();
	   // Constraint values come first so their order matches the placeholders in the constraint
	   // text.
	   constraints.addValues(values);

	   //Kundenbenutzer finden nur Tickets ihres Kunden, ohne Adminrecht nur die eigenen
	   if (loggedUser instanceof CustomerUser) {
		   // Customer users are limited to their own customer number, and non-admins to tickets
		   // they created themselves.
		   query += " AND kunde_user.kunde_kdnr_fk=?";
		   values.add(((CustomerUser) loggedUser).kunde_kdnr_fk);
		   if (!((CustomerUser) loggedUser).kunden_admin) {
			   query += " AND ticket_userref.erzeuger_kunde_user_id_fk=?";
			   values.add(loggedUser.user_id);
		   }
	   }

	   Connection con = null;

	   try {
		   con = connectionPool.getConnection();

		   PreparedStatement ps = con.prepareStatement(query);
		   // Binding follows list order: constraint values, then customer number, then user id,
		   // matching the placeholders appended above.
		   for (int i = 0; i < values.size(); i++) {
			   ps.setObject(i + 1, values.get(i));
		   }
		   ResultSet rs = ps.executeQuery();
		   Vector<Ticket> tmp = new Vector<Ticket>();
		   Ticket ticket = null;

		   while(rs.next()) {
			   // Joined customer columns are not mapped; each ticket gets only its ticket, user
			   // reference and extension fields.
			   ticket = new TicketKFZ3000 ();
			   DataFactory.writeSQLFieldsToObject(ticket, rs, "ticket");
			   DataFactory.writeSQLFieldsToObject(ticket, rs, "ticket_userref");
			   DataFactory.writeSQLFieldsToObject(ticket, rs, "ticket_kfz3000plus");
			   tmp.add (ticket);
		   }


		   tickets = tmp.toArray (new Ticket[0]);
		   ps.close();
	   } catch (SQLException ex) {
		   Logger.writeMessage(new ExceptionMessage (ex));
		   ex.printStackTrace();

		   // SQL failures are logged and rethrown as ExecutionException, unlike the other list
		   // queries, which return null.
		   throw new ExecutionException (ex);
	   } finally {
		   connectionPool.recycleConnection(con);
	   }

	   return tickets;
   }

   /**
    * Creates a new Event from the provided information and writes it to
    * the ticket changes log table 
    */
   private void logEvent (int ticketID, int userID, boolean isSystemUser, String message) {

   	// Uses its own pooled connection, so history entries are written independently of the caller's
   	// connection.
   	String sql = "INSERT INTO `ticket_historie` (`ticket_id_fk`,`system_user_id_fk`,`kunde_user_id_fk`,`beschreibung`) VALUES(?,?,?,?)";
   	Connection con = null;


   	try {
   		con = connectionPool.getConnection();
   		PreparedStatement ps = con.prepareStatement(sql);
   		ps.setInt (1, ticketID);
   		// Exactly one author column is filled, depending on the user kind, the same scheme used
   		// for comments.
   		if (isSystemUser) {
   			ps.setInt (2, userID);
   			ps.setNull (3, java.sql.Types.NULL);
   		} else {
   			ps.setNull (2, java.sql.Types.NULL);
   			ps.setInt (3, userID);
   		}

   		ps.setString (4, message);

   		ps.execute ();
   		ps.close ();
   	} catch (Exception ex) {
   		// Logging failures are only logged, so the operation that triggered the entry is not
   		// affected.
   		Logger.writeMessage (new ExceptionMessage (ex));
   	} finally {
   		connectionPool.recycleConnection(con);
   	}
   }

   /**
    * Strips brackets and pipes so each pair stays unambiguous in the history text; for example
    * ("User", "A[b]|c") yields "[user|Abc]".
    */
   private String capsuleMessage (String key, String value) {
   	key = key.replaceAll("\\[", "");
   	key = key.replaceAll("\\]", "");
   	key = key.replaceAll("\\|", "");

   	value = value.replaceAll("\\[", "");
   	value = value.replaceAll("\\]", "");
   	value = value.replaceAll("\\|", "");

   	// Only the key is lowercased; the value keeps its case.
   	key = key.toLowerCase();

   	return "["+key+"|"+value+"]";
   }
}
