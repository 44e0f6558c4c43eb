/*
 * Integration tests for the ticket plugin, reached through a remote session. Each test logs in
 * system users, or creates customers through the core test helpers, and gets the ticket server
 * with getPluginsRemote("ticket"). The tests cover reference data, creating, editing and removing
 * tickets, inboxes and search, comments, attachments, locks, forwarding and closing, and events
 * delivered to another session. A GreenMail SMTP server runs for the whole class and captures
 * outgoing mail so that tests can poll subjects. Customer calls are compared with the system-user
 * view to show that customers see only external comments and attachments and only their own
 * tickets.
 */
package de.meldavo.support.plugin.ticket;

import static org.junit.Assert.*;

import de.meldavo.support.TestServer;
import de.meldavo.support.plugin.core.CoreServerTest;
import de.meldavo.support.plugin.core.CoreServerTest.Client;
import de.meldavo.support.plugin.core.data.Customer;
import de.meldavo.support.plugin.core.data.CustomerUser;
import de.meldavo.support.plugin.ticket.data.Attachment;
import de.meldavo.support.plugin.ticket.data.Ticket;
import de.meldavo.support.plugin.ticket.data.TicketData;
import de.meldavo.support.plugin.ticket.data.TicketKFZ3000;
import de.meldavo.support.plugin.ticket.data.TicketKommentar;
import de.meldavo.support.plugin.ticket.data.TicketLockInfo;
import de.meldavo.support.plugin.ticket.data.TicketLog;
import de.meldavo.support.plugin.ticket.data.search.Column;
import de.meldavo.support.plugin.ticket.data.search.ConstraintTupel;
import de.meldavo.support.plugin.ticket.data.search.ConstraintTupels;
import de.meldavo.support.plugin.ticket.data.search.Operator;
import de.meldavo.support.plugin.ticket.data.search.Table;
import de.meldavo.support.plugin.ticket.message.TicketMessage;
import de.meldavo.support.plugin.ticket.server.TicketServer;
import de.meldavo.support.plugin.ticket.server.exception.ExecutionException;
import de.meldavo.support.plugin.ticket.server.exception.SecurityException;
import de.meldavo.support.plugin.ticket.server.listener.GeneralTicketEvent;
import de.meldavo.support.plugin.ticket.server.listener.TicketCommentEvent;
import de.meldavo.support.plugin.ticket.server.listener.TicketEvent;
import de.meldavo.support.plugin.ticket.server.listener.TicketLockEvent;
import de.meldavo.support.plugin.ticket.server.listener.TicketPriorityChangedEvent;
import de.meldavo.support.plugin.ticket.server.listener.TicketStatusChangedEvent;
import de.meldavo.support.shared.plugin.PluginInformation;
import de.meldavo.support.utils.Version;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class TicketServerTest {

	/** Nimmt die Mails des Servers entgegen (config/: mail.host 127.0.0.1, mail.port 3025) */
	private static GreenMail mailServer;

	@BeforeClass
	public static void startMailServer() {
		// The server starts before any test, so mails sent while tickets are created and closed
		// are received here for the whole class.
		mailServer = new GreenMail(new ServerSetup(3025, "127.0.0.1", "smtp"));
		mailServer.start();
	}

	@AfterClass
	public static void stopMailServer() {
		// Stopped once after all tests, because every test shares the same mailbox.
		mailServer.stop();
	}

	/** Die Betreffzeilen der Mails an eine Adresse */
	private static List<String> mailsTo(String address) throws Exception {
		List<String> subjects = new ArrayList<String>();
		// Only the first recipient of each message is compared, using exact string equality.
		// Messages from earlier tests stay in the list, so callers match on subjects that include
		// the ticket id.
		for (MimeMessage m : mailServer.getReceivedMessages())
			if (m.getAllRecipients()[0].toString().equals(address))
				subjects.add(m.getSubject());
		return subjects;
	}

	static TicketServer tickets(Client c) throws Exception {
		// The call needs a logged-in session. pluginRequiresLogin shows that an anonymous client
		// gets a PluginException.
		return (TicketServer) c.session.getPluginsRemote("ticket");
	}

	/**
	 * Builds a minimal ticket of kind 1 whose description is derived from the short text. erzeuger
	 * is null for tickets created by system users, and a customer user id otherwise.
	 */
	static TicketKFZ3000 ticket(String kurzbeschreibung, Integer erzeuger) {
		TicketKFZ3000 t = new TicketKFZ3000();
		t.ticket_art_id_fk = 1;
		t.kurzbeschreibung = kurzbeschreibung;
		t.beschreibung = "Beschreibung " + kurzbeschreibung;
		t.ticket_erzeuger_id_fk = erzeuger;
		return t;
	}

	/** Ein Kunde mit Außendienst und ein angemeldeter Kundenbenutzer mit E-Mail-Adresse */
	static class Kunde {
		int kdnr;
		CustomerUser user;
		TicketServer tickets;

		/**
		 * Creates, through the admin client, a customer with a unique name and one customer user
		 * with a unique short name. It then logs that user in on a new client, so that tickets
		 * calls run with customer rights. aussendienst may be null.
		 */
		Kunde(Client admin, Integer aussendienst) throws Exception {
			Customer c = CoreServerTest.customer(TestServer.unique("Firma "));
			c.aussendienst = aussendienst;
			String kuerzel = TestServer.unique("k");
			// addCustomer returns the customer number that the login below uses.
			kdnr = admin.core.addCustomer(c, CoreServerTest.customerUser(0, kuerzel));
			Client client = new Client();
			user = client.core.loginCustomerUser2(kdnr, kuerzel, "pw-" + kuerzel);
			tickets = tickets(client);
		}
	}

	/**
	 * Polls every 100 ms for up to 10 seconds, because mail may arrive after the server call has
	 * returned. It returns true on the first subject that contains the fragment and false when
	 * time runs out.
	 */
	static boolean waitForMail(String address, String subjectPart) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			for (String subject : mailsTo(address))
				if (subject.contains(subjectPart))
					return true;
			Thread.sleep(100);
		}
		return false;
	}

	@Test
	public void lookups() throws Exception {
		// Reads reference data seeded in the database. Status 9 of stadien is the status that
		// forwardAndClose expects after closing a ticket.
		TicketServer ts = tickets(CoreServerTest.systemUser(2));
		assertEquals("1 (höchste)", ts.getPrioritaeten().getReference(1).getReference());
		assertNotNull(ts.getPrioritaeten().getReference(9));
		assertEquals("Allgemein", ts.getModule().getReference(1).getReference());
		assertEquals("Abgeschlossen", ts.getStadien().get(9).getValue());
		assertEquals("Eingegangen", ts.getStadien().get(1).getValue2());
		assertEquals("Fehler", ts.getTicketArten().getReference(1).getReference());
		assertEquals("Allgemein", ts.getTicketKategorien().getReference(1).getReference());
	}

	@Test
	public void pluginRequiresLogin() throws Exception {
		try {
			// A fresh Client is not logged in, so requesting the plugin must fail.
			new Client().session.getPluginsRemote("ticket");
			fail("PluginException erwartet");
		} catch (de.meldavo.support.server.plugin.PluginException e) {
		}
	}

	@Test
	public void addTicketByCustomerUserSendsMails() throws Exception {
		Client admin = CoreServerTest.systemUser(1);
		Client aussendienst = CoreServerTest.systemUser(2);
		// The second system user's id becomes the customer's aussendienst, which is why that user
		// is expected to receive a mail about the new ticket as well.
		Kunde kunde = new Kunde(admin, aussendienst.user.user_id);
		int id = kunde.tickets.addTicket(ticket("Drucker", kunde.user.user_id));

		// For example, ticket id 42 gives the customer the subject "[support] Ticket #42 angelegt
		// (Drucker)". The aussendienst subject is matched only up to the customer number.
		assertTrue(waitForMail(kunde.user.kontakt.email, "[support] Ticket #" + id + " angelegt (Drucker)"));
		assertTrue(waitForMail(aussendienst.user.kontakt.email, "[support] Ticket #" + id + " (KDNR " + kunde.kdnr));

		Ticket t = kunde.tickets.getTicket(id);
		// A ticket created by a customer starts in status 1, with the customer user as creator.
		assertEquals(Integer.valueOf(1), t.ticket_status_id_fk);
		assertEquals(kunde.user.user_id, t.ticket_erzeuger_id_fk);
		// getTicketData resolves the customer and the customer user from the creator's id.
		TicketData data = tickets(admin).getTicketData(id);
		assertEquals(Integer.valueOf(kunde.kdnr), data.getCustomer().kdnr);
		assertEquals(kunde.user.user_id, data.getCustomerUser().user_id);
	}

	@Test
	public void systemUserTicketLifecycle() throws Exception {
		Client admin = CoreServerTest.systemUser(1);
		TicketServer ts = tickets(admin);
		TicketKFZ3000 neu = ticket("Intern", null);
		neu.ticket_bearbeiter_id_fk = admin.user.user_id;
		neu.ticket_annehmer_id_fk = admin.user.user_id;
		int id = ts.addTicket(neu);
		TicketKFZ3000 t = (TicketKFZ3000) ts.getTicket(id);
		// Setting a bearbeiter when the ticket is created moves it straight to status 2 instead of
		// 1.
		assertEquals("In Bearbeitung, da ein Bearbeiter gesetzt ist", Integer.valueOf(2), t.ticket_status_id_fk);
		assertEquals(admin.user.kuerzel, ts.getTicketData(id).getAnnehmer().kuerzel);

		t.kurzbeschreibung = "Intern geändert";
		t.version = Version.parseString("2.1.0");
		// setTicket requires the caller to hold the ticket's lock, and without it the call throws
		// ExecutionException. The lock is taken below and released after the edit.
		try {
			ts.setTicket(t);
			fail("ohne Lock ExecutionException erwartet");
		} catch (ExecutionException e) {
		}
		assertTrue(ts.lockTicket(id));
		ts.setTicket(t);
		TicketKFZ3000 geaendert = (TicketKFZ3000) ts.getTicket(id);
		assertEquals("Intern geändert", geaendert.kurzbeschreibung);
		assertEquals("2.1.0", geaendert.version.toString());
		ts.releaseLock(id);

		// After removal, reading the ticket throws SecurityException with a "does not exist"
		// message rather than returning null.
		ts.removeTicket(id, "Test");
		try {
			ts.getTicket(id);
			fail("SecurityException erwartet");
		} catch (SecurityException e) {
			assertEquals("Das angeforderte Ticket existiert nicht", e.getMessage());
		}
	}

	@Test
	public void ticketLists() throws Exception {
		Client admin = CoreServerTest.systemUser(1);
		TicketServer ts = tickets(admin);
		Kunde kunde = new Kunde(admin, null);
		String kurz = TestServer.unique("Liste ");
		// offen is created by the customer without a bearbeiter and stays in status 1. bearbeitet
		// has the admin as bearbeiter and is therefore in status 2. Both share one unique short
		// text so the search below can find them.
		int offen = kunde.tickets.addTicket(ticket(kurz, kunde.user.user_id));
		TicketKFZ3000 zugewiesen = ticket(kurz, null);
		zugewiesen.ticket_bearbeiter_id_fk = admin.user.user_id;
		int bearbeitet = ts.addTicket(zugewiesen);

		// The admin's inbox is expected to hold exactly the ticket assigned to them, while inbox 0
		// is expected to contain the unassigned customer ticket.
		Ticket[] inbox = ts.getTicketInbox(admin.user.user_id);
		assertEquals(1, inbox.length);
		assertEquals(Integer.valueOf(bearbeitet), inbox[0].ticket_id);
		assertTrue(ids(ts.getTicketInbox(0)).contains(offen));
		assertTrue(ids(ts.getTicketsWithStatus(1)).contains(offen));
		assertFalse(ids(ts.getTicketsWithStatus(1)).contains(bearbeitet));
		assertEquals(List.of(offen), ids(kunde.tickets.getCustomerUserTickets(kunde.user.user_id)));
		assertEquals(List.of(offen), ids(ts.getCustomerTickets(kunde.kdnr)));

		// The like search on the shared short text finds both tickets. andConstraint then adds the
		// customer number, which leaves only offen.
		ConstraintTupels search = new ConstraintTupels();
		search.addConstraint(new ConstraintTupel(Table.ticket, Column.kurzbeschreibung, Operator.like, kurz));
		assertEquals(2, ts.searchTickets(search).length);
		search.andConstraint(new ConstraintTupel(Table.kunde, Column.kdnr, Operator.equals, kunde.kdnr));
		assertEquals(List.of(offen), ids(ts.searchTickets(search)));
	}

	/**
	 * Keeps the order the server returned, so the list comparisons also check order.
	 */
	private static List<Integer> ids(Ticket[] tickets) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Ticket t : tickets)
			ids.add(t.ticket_id);
		return ids;
	}

	@Test
	public void statusPriorityAndLog() throws Exception {
		TicketServer ts = tickets(CoreServerTest.systemUser(1));
		// No creator is given, and the caller is system user 1.
		int id = ts.addTicket(ticket("Log", null));
		ts.setTicketStatus(id, 2);
		ts.setTicketPriority(id, 3);
		// Priority 10 is accepted without an exception but has no effect. The priority stays 3 and
		// no log entry is written, so the log holds three entries.
		ts.setTicketPriority(id, 10);
		Ticket t = ts.getTicket(id);
		assertEquals(Integer.valueOf(2), t.ticket_status_id_fk);
		assertEquals(Integer.valueOf(3), t.ticket_prioritaet_id_fk);

		// Log entries come back oldest first, and getDescriptionValues parses each description
		// into a key/value map.
		TicketLog[] log = ts.getTicketLog(id);
		assertEquals(3, log.length);
		assertEquals("ticket_added", TicketLog.getDescriptionValues(log[0]).get("type"));
		assertEquals("2", TicketLog.getDescriptionValues(log[1]).get("new_status"));
		assertEquals("3", TicketLog.getDescriptionValues(log[2]).get("new_priority"));
	}

	@Test
	public void commentsCustomerSeesOnlyExtern() throws Exception {
		Client admin = CoreServerTest.systemUser(1);
		TicketServer ts = tickets(admin);
		Kunde kunde = new Kunde(admin, null);
		int id = kunde.tickets.addTicket(ticket("Kommentare", kunde.user.user_id));
		// Comment text is HTML-escaped when stored, so "intern <b>" reads back as "intern
		// &lt;b&gt;".
		ts.addTicketComment(comment(id, false, "intern <b>"));
		ts.addTicketComment(comment(id, true, "extern"));
		kunde.tickets.addTicketComment(comment(id, true, "vom Kunden"));
		try {
			// A customer may add only external comments, and an internal one throws
			// SecurityException.
			kunde.tickets.addTicketComment(comment(id, false, "heimlich"));
			fail("SecurityException erwartet");
		} catch (SecurityException e) {
		}
		assertEquals(3, ts.getTicketComments(id).length);
		assertEquals("intern &lt;b&gt;", ts.getTicketComments(id)[0].text);
		// The customer sees the two external comments in creation order. The second carries the
		// customer user's id as its author.
		TicketKommentar[] sichtbar = kunde.tickets.getTicketComments(id);
		assertEquals(2, sichtbar.length);
		assertEquals("extern", sichtbar[0].text);
		assertEquals(kunde.user.user_id, sichtbar[1].kunde_user_id_fk);
		// A 70000-character comment must be refused with a RemoteException, and the comment count
		// stays at three.
		denied(RemoteException.class, () -> ts.addTicketComment(comment(id, true, "x".repeat(70000))));
		assertEquals(3, ts.getTicketComments(id).length);
	}

	/** Ein Aufruf, der abgelehnt werden muss */
	interface Call {
		/**
		 * Works like Runnable but may throw checked exceptions, so lambdas can wrap remote calls
		 * that declare them.
		 */
		void run() throws Exception;
	}

	/**
	 * Passes only if the call throws an instance of type. If the call returns, fail throws an
	 * AssertionError, which this catch of Exception does not intercept. Any other exception is
	 * rethrown, so it shows up as a test error.
	 */
	static void denied(Class<? extends Exception> type, Call call) throws Exception {
		try {
			call.run();
			fail(type.getSimpleName() + " erwartet");
		} catch (Exception e) {
			if (!type.isInstance(e))
				throw e;
		}
	}

	@Test
	public void customerStaysWithinOwnTickets() throws Exception {
		Client admin = CoreServerTest.systemUser(1);
		TicketServer ts = tickets(admin);
		Kunde kunde = new Kunde(admin, null);
		Kunde fremd = new Kunde(admin, null);
		String kurz = TestServer.unique("Fremd ");
		int eigenes = kunde.tickets.addTicket(ticket(kurz, kunde.user.user_id));
		int id = fremd.tickets.addTicket(ticket(kurz, fremd.user.user_id));
		// An internal attachment on the customer's own ticket must stay hidden, so the customer
		// sees zero attachments.
		ts.addAttachment(attachment(eigenes, "intern.txt", false));

		assertEquals(0, kunde.tickets.getTicketData(eigenes).getAttachments().length);
		denied(SecurityException.class, () -> kunde.tickets.getTicketData(id));
		denied(SecurityException.class, () -> kunde.tickets.getTicketLog(id));
		denied(SecurityException.class, () -> kunde.tickets.setTicketPriority(id, 1));
		// A status change by a customer fails with ExecutionException rather than
		// SecurityException, unlike the other calls.
		denied(ExecutionException.class, () -> kunde.tickets.setTicketStatus(id, 9));
		denied(SecurityException.class, () -> kunde.tickets.removeTicket(id, "weg"));
		denied(SecurityException.class, () -> kunde.tickets.getTicketInbox(0));
		denied(SecurityException.class, () -> kunde.tickets.getTicketsWithStatus(1));
		ConstraintTupels search = new ConstraintTupels();
		search.addConstraint(new ConstraintTupel(Table.ticket, Column.kurzbeschreibung, Operator.like, kurz));
		// The search matches both tickets by their short text, but the customer gets back only
		// their own ticket.
		assertEquals(List.of(eigenes), ids(kunde.tickets.searchTickets(search)));

		// The refused calls must have left the other customer's ticket untouched: status 1,
		// priority not 1, and only the creation log entry.
		Ticket t = ts.getTicket(id);
		assertEquals(Integer.valueOf(1), t.ticket_status_id_fk);
		assertNotEquals(Integer.valueOf(1), t.ticket_prioritaet_id_fk);
		assertEquals(1, ts.getTicketLog(id).length);
		// System user 2 may not remove tickets, while system user 1 does so in
		// systemUserTicketLifecycle.
		denied(SecurityException.class, () -> tickets(CoreServerTest.systemUser(2)).removeTicket(id, "ohne Recht"));
		assertNotNull(ts.getTicket(id));
	}

	/**
	 * Builds a comment for a ticket, where extern decides whether customers can see it.
	 */
	static TicketKommentar comment(int ticketId, boolean extern, String text) {
		TicketKommentar k = new TicketKommentar();
		k.ticket_id_fk = ticketId;
		k.extern = extern;
		k.text = text;
		return k;
	}

	@Test
	public void attachments() throws Exception {
		Client admin = CoreServerTest.systemUser(1);
		TicketServer ts = tickets(admin);
		Kunde kunde = new Kunde(admin, null);
		int id = kunde.tickets.addTicket(ticket("Anhang", kunde.user.user_id));
		// One internal attachment is added by the admin and one external attachment by the
		// customer.
		int intern = ts.addAttachment(attachment(id, "intern.txt", false));
		int extern = kunde.tickets.addAttachment(attachment(id, "log.txt", true));

		// alle[0] is the internal attachment, so its extern flag must read false as stored. The
		// customer sees only the external one.
		Attachment[] alle = ts.getTicketAttachments(id);
		assertEquals(2, alle.length);
		assertFalse("extern-Flag aus der Datenbank", alle[0].isExtern());
		Attachment[] sichtbar = kunde.tickets.getTicketAttachments(id);
		assertEquals(1, sichtbar.length);
		assertEquals(Integer.valueOf(extern), sichtbar[0].ticket_attachment_id);

		// filesize is the byte length of "Inhalt log.txt": 7 bytes for "Inhalt " plus 7 for
		// "log.txt" gives 14.
		Attachment daten = kunde.tickets.getTicketAttachmentData(extern);
		assertEquals("Inhalt log.txt", new String(daten.binary_data, "UTF-8"));
		assertEquals(Integer.valueOf(14), daten.filesize);
		assertEquals("intern.txt", ts.getTicketAttachmentData(intern).filename);
	}

	/**
	 * The content is "Inhalt " plus the file name in UTF-8, so the size and content can be checked
	 * from the name alone.
	 */
	static Attachment attachment(int ticketId, String name, boolean extern) throws Exception {
		Attachment a = new Attachment();
		a.setTicket_id_fk(ticketId);
		a.filename = name;
		a.extern = extern;
		a.binary_data = ("Inhalt " + name).getBytes("UTF-8");
		return a;
	}

	@Test
	public void locks() throws Exception {
		// The two sessions belong to the same system user 2, so the lock is held per session: the
		// other session is blocked even though the user is the same.
		Client erster = CoreServerTest.systemUser(2);
		TicketServer ts = tickets(erster);
		TicketServer zweiter = tickets(CoreServerTest.systemUser(2));
		int id = ts.addTicket(ticket("Sperre", null));
		// getTicketLogInfo returns null while no lock is held. Under a lock it returns who holds
		// it and since when.
		assertNull(ts.getTicketLogInfo(id));

		assertTrue(ts.lockTicket(id));
		TicketLockInfo info = zweiter.getTicketLogInfo(id);
		assertEquals(erster.user.user_id.intValue(), info.getSystem_user_id_fk());
		assertEquals(erster.user.kuerzel, info.getSystemUser().kuerzel);
		assertNotNull(info.getDate());
		assertFalse(zweiter.lockTicket(id));

		ts.releaseLock(id);
		assertNull(ts.getTicketLogInfo(id));
		// After release, the first session can lock again and the second is blocked once more.
		assertTrue(ts.lockTicket(id));
		assertFalse("nach erneutem Lock gesperrt", zweiter.lockTicket(id));
		assertNotNull(zweiter.getTicketLogInfo(id));
	}

	@Test
	public void forwardAndClose() throws Exception {
		Client admin = CoreServerTest.systemUser(1);
		Client kollege = CoreServerTest.systemUser(2);
		TicketServer ts = tickets(admin);
		Kunde kunde = new Kunde(admin, null);
		int id = kunde.tickets.addTicket(ticket("Weiterleiten", kunde.user.user_id));

		// Forwarding sets the colleague as bearbeiter and moves the ticket to status 2. It stores
		// the message as the first comment, and the ticket then shows up in the colleague's inbox.
		ts.forwardTicket(id, kollege.user.user_id, "Bitte übernehmen", false);
		Ticket t = ts.getTicket(id);
		assertEquals(kollege.user.user_id, t.ticket_bearbeiter_id_fk);
		assertEquals(Integer.valueOf(2), t.ticket_status_id_fk);
		assertEquals("Bitte übernehmen", ts.getTicketComments(id)[0].text);
		assertEquals(List.of(id), ids(tickets(kollege).getTicketInbox(kollege.user.user_id)));

		// Closing sets status 9, the abschluss text and erledigt_mit_version, and mails the
		// customer.
		ts.closeTicket(id, "Erledigt", Version.parseString("3.0.1"), null);
		TicketKFZ3000 closed = (TicketKFZ3000) ts.getTicket(id);
		assertEquals(Integer.valueOf(9), closed.ticket_status_id_fk);
		assertEquals("Erledigt", closed.abschluss);
		assertEquals("3.0.1", closed.erledigt_mit_version.toString());
		assertTrue(waitForMail(kunde.user.kontakt.email, "[support] Ticket #" + id + " abgeschlossen"));
		try {
			// Customers cannot close tickets.
			kunde.tickets.closeTicket(id, "nein", null, null);
			fail("SecurityException erwartet");
		} catch (SecurityException e) {
		}
	}

	/** Liest Ticket-Nachrichten, bis ein Ereignis des Typs zum Ticket kommt */
	static <E extends GeneralTicketEvent> E event(Client c, Class<E> type, int ticketId) throws Exception {
		// Reads messages in a blocking loop and skips events of other types or other tickets. With
		// no match it never returns, so callers depend on the test timeout.
		while (true) {
			GeneralTicketEvent e = c.read(TicketMessage.class).getGeneralTicketEvent();
			if (type.isInstance(e) && e.getTicketId() == ticketId)
				return type.cast(e);
		}
	}

	/**
	 * The timeout ends the test if an expected event never arrives at the event helper.
	 */
	@Test(timeout = 60000)
	public void eventsReachOtherSessions() throws Exception {
		Client beobachter = CoreServerTest.systemUser(2);
		// The returned server is discarded. The only purpose of the call is that the observer's
		// session requests the plugin before the ticket is added.
		tickets(beobachter);
		Client admin = CoreServerTest.systemUser(1);
		TicketServer ts = tickets(admin);

		int id = ts.addTicket(ticket("Ereignis", null));
		TicketEvent added = event(beobachter, TicketEvent.class, id);
		assertEquals(TicketEvent.EventType.added, added.getEventType());
		assertEquals(admin.user.user_id.intValue(), added.getUserId());

		ts.addTicketComment(comment(id, true, "Hallo"));
		assertEquals("Hallo", event(beobachter, TicketCommentEvent.class, id).getComment().text);
		ts.setTicketStatus(id, 2);
		assertEquals(2, event(beobachter, TicketStatusChangedEvent.class, id).getStatusId());
		ts.setTicketPriority(id, 1);
		assertEquals(1, event(beobachter, TicketPriorityChangedEvent.class, id).getPriority());
		ts.lockTicket(id);
		TicketLockEvent lock = event(beobachter, TicketLockEvent.class, id);
		assertTrue(lock.isLocked());
	}

	@Test
	public void initOrderPutsCoreBeforeTicket() throws Exception {
		// An anonymous client can still read the plugin list, which comes back with core first and
		// ticket second.
		PluginInformation<?>[] plugins = new Client().session.getPluginInformations();
		assertEquals("core", plugins[0].getPluginName());
		assertEquals("ticket", plugins[1].getPluginName());
		assertEquals(1, plugins[1].getCurrentState());
	}
}
