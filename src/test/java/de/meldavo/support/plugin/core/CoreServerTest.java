/*
 * Integration tests of the core plugin's remote Core object against a running test server and a
 * local database. Each Client connects a new session and fetches that session's core remote.
 * systemUser inserts a system user directly into the database and logs it in, while customer and
 * customerUser build minimal records. Abbreviations from TestServer.unique keep each run's data
 * apart, so the tests compare relative counts and filtered results instead of assuming an empty
 * database. The tests cover logins, customer and user changes, contact persons, events delivered
 * as messages to other sessions, and permission checks that must raise SecurityException.
 */
package de.meldavo.support.plugin.core;

import static org.junit.Assert.*;

import de.meldavo.support.TestServer;
import de.meldavo.support.plugin.core.data.ACL;
import de.meldavo.support.plugin.core.data.ACLGroup;
import de.meldavo.support.plugin.core.data.ContactPerson;
import de.meldavo.support.plugin.core.data.Customer;
import de.meldavo.support.plugin.core.data.CustomerUser;
import de.meldavo.support.plugin.core.data.NewCustomerInfo;
import de.meldavo.support.plugin.core.data.SystemUser;
import de.meldavo.support.plugin.core.message.ContactPersonEventMessage;
import de.meldavo.support.plugin.core.message.CustomerEventMessage;
import de.meldavo.support.plugin.core.message.CustomerUserEventMessage;
import de.meldavo.support.plugin.core.message.LoginLogoutMessage;
import de.meldavo.support.plugin.core.server.Core;
import de.meldavo.support.plugin.core.server.CoreServerModel;
import de.meldavo.support.plugin.core.server.LoggedUserEntry;
import de.meldavo.support.plugin.core.server.exception.LoginException;
import de.meldavo.support.plugin.core.server.exception.SecurityException;
import de.meldavo.support.plugin.core.server.exception.StateException;
import de.meldavo.support.plugin.core.server.listener.ContactPersonEvent;
import de.meldavo.support.server.UserSession;
import de.meldavo.support.shared.message.AbstractMessage;
import de.meldavo.support.utils.sql.Assotiation;
import de.meldavo.support.utils.sql.SQLForeignKeyReferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class CoreServerTest {

	/** Eine Sitzung mit ihrem Core-Objekt */
	public static class Client {
		/**
		 * session is the connected user session and core is its core plugin remote; user is set
		 * only by systemUser, after its login.
		 */
		public UserSession session;
		public Core core;
		public SystemUser user;

		public Client() throws Exception {
			session = TestServer.connect();
			// The plugin remote is looked up under the name core and cast to the Core interface.
			core = (Core) session.getPluginsRemote("core");
		}

		/** Liest Nachrichten, bis eine vom gesuchten Typ kommt */
		public <M extends AbstractMessage> M read(Class<M> type) throws Exception {
			// Messages of other types are discarded, so this blocks with no limit of its own until
			// a matching message arrives.
			while (true) {
				AbstractMessage m = session.readMessage();
				if (type.isInstance(m))
					return type.cast(m);
			}
		}
	}

	/**
	 * Creates a system user with a unique abbreviation and the password pw- plus that abbreviation
	 * in the given ACL group, then logs it into a fresh session. In these tests group 1 is the
	 * Administrator group with kunde_admin, and group 2 lacks kunde_admin.
	 */
	public static Client systemUser(int gruppe) throws Exception {
		String kuerzel = TestServer.unique("s");
		TestServer.systemUser(kuerzel, "pw-" + kuerzel, gruppe);
		Client c = new Client();
		c.user = c.core.loginSystemUser(kuerzel, "pw-" + kuerzel);
		return c;
	}

	/**
	 * A minimal customer needs only a contact name and customer type 1.
	 */
	public static Customer customer(String name) {
		Customer c = new Customer();
		c.kontakt.name = name;
		c.kunde_art_id_fk = 1;
		return c;
	}

	/**
	 * The tests pass 0 as the customer number when the user is created together with a new
	 * customer through addCustomer.
	 */
	public static CustomerUser customerUser(int kdnr, String kuerzel) {
		CustomerUser u = new CustomerUser();
		u.kunde_kdnr_fk = kdnr;
		u.kuerzel = kuerzel;
		u.passwort = "pw-" + kuerzel;
		u.kontakt.name = "Benutzer " + kuerzel;
		u.kontakt.email = kuerzel + "@kunde.test";
		return u;
	}

	/**
	 * Returns the text stored for a key in a foreign-key reference table, or null for an unknown
	 * key.
	 */
	static String ref(SQLForeignKeyReferences<Integer, String> fkr, int key) {
		Assotiation<Integer, String> a = fkr.getReference(key);
		return a == null ? null : a.getReference();
	}

	@Test
	public void lookups() throws Exception {
		// Checks fixed lookup entries that the test database holds for salutations, customer types
		// and contact person types.
		Core core = new Client().core;
		assertEquals("Herr", ref(core.getAnreden(), 3));
		assertEquals("Händler", ref(core.getKundenArten(), 2));
		assertEquals("Administrator", ref(core.getAnsprechpartnerArten(), 2));
	}

	@Test
	public void systemUserLoginLogoff() throws Exception {
		String kuerzel = TestServer.unique("s");
		TestServer.systemUser(kuerzel, "geheim", 1);
		Core core = new Client().core;
		// A wrong password must fail with LoginException. A second login in the same session fails
		// with StateException, and after logoff even a read call fails with StateException.
		try {
			core.loginSystemUser(kuerzel, "falsch");
			fail("LoginException erwartet");
		} catch (LoginException e) {
		}
		SystemUser user = core.loginSystemUser(kuerzel, "geheim");
		assertEquals(kuerzel, user.kuerzel);
		// The rights come from group 1, named Administrator, which grants kunde_admin.
		assertTrue(user.acl.kunde_admin);
		assertEquals("Administrator", user.acl.aclGruppe.name);
		try {
			core.loginSystemUser(kuerzel, "geheim");
			fail("StateException erwartet");
		} catch (StateException e) {
		}
		core.logoff();
		try {
			core.getCustomerCount();
			fail("nach logoff StateException erwartet");
		} catch (StateException e) {
		}
	}

	@Test
	public void customerUserLogins() throws Exception {
		Core admin = systemUser(1).core;
		String kuerzel = TestServer.unique("k");
		// When addCustomer is given an initial user, it returns the new customer number as an int.
		int kdnr = admin.addCustomer(customer("Login " + kuerzel), customerUser(0, kuerzel));

		Core core = new Client().core;
		try {
			// loginCustomerUser2 takes the customer number, the user abbreviation and the
			// password.
			core.loginCustomerUser2(kdnr, kuerzel, "falsch");
			fail("LoginException erwartet");
		} catch (LoginException e) {
		}
		CustomerUser user = core.loginCustomerUser2(kdnr, kuerzel, "pw-" + kuerzel);
		assertEquals(Integer.valueOf(kdnr), user.kunde_kdnr_fk);

		// loginCustomerUser1 finds the same user by its abbreviation. With an unknown name and
		// that user's password it logs into the collective account (sammelKontoLogin), while a
		// wrong password fails for both the known and the unknown name.
		CustomerUser viaKey = new Client().core.loginCustomerUser1(kdnr, kuerzel, "pw-" + kuerzel);
		assertEquals(user.user_id, viaKey.user_id);
		assertTrue("Sammelkonto", new Client().core.loginCustomerUser1(kdnr, "unbekannt", "pw-" + kuerzel).sammelKontoLogin);
		for (String name : new String[] { kuerzel, "unbekannt" }) {
			try {
				new Client().core.loginCustomerUser1(kdnr, name, "beliebig");
				fail("LoginException erwartet");
			} catch (LoginException e) {
			}
		}
	}

	@Test
	public void loggedUsersAreListedOncePerUser() throws Exception {
		Core admin = systemUser(1).core;
		String kuerzel = TestServer.unique("k");
		int kdnr = admin.addCustomer(customer(TestServer.unique("Kunde ")), customerUser(0, kuerzel));
		CustomerUser user = null;
		// Two sessions log in the same customer user, yet the model's list of logged users must
		// hold only one entry for that user id.
		for (int i = 0; i < 2; i++)
			user = new Client().core.loginCustomerUser2(kdnr, kuerzel, "pw-" + kuerzel);
		int entries = 0;
		for (LoggedUserEntry entry : CoreServerModel.getInstance().getLoggedUserEntries())
			if (entry.getLoggedUser() instanceof CustomerUser && entry.getLoggedUser().user_id.equals(user.user_id))
				entries++;
		assertEquals(1, entries);
		// A fresh CustomerUser differs from the logged-in one, and a HashSet holding both must
		// still find the user, which needs equals and hashCode to agree.
		assertNotEquals(user, new CustomerUser());
		assertTrue(new HashSet<CustomerUser>(List.of(new CustomerUser(), user)).contains(user));
	}

	@Test
	public void customers() throws Exception {
		Core admin = systemUser(1).core;
		String name = TestServer.unique("Kunde ");
		// addCustomer without a user returns a NewCustomerInfo. Its password logs in the generated
		// user ADM, which is a customer admin and is stored as the customer's collective account.
		NewCustomerInfo info = admin.addCustomer(customer(name));
		CustomerUser adm = new Client().core.loginCustomerUser2(info.getKdnr(), "ADM", info.getPasswort());
		assertTrue(adm.kunden_admin);

		int kdnr2 = admin.addCustomer(customer(name + " B"), customerUser(0, TestServer.unique("k")));
		Customer c = admin.getCustomer(info.getKdnr());
		assertEquals(name, c.kontakt.name);
		assertEquals(adm.user_id, c.sammel_kunde_user_id_fk);

		Customer filter = new Customer();
		filter.kontakt.name = name;
		// The name filter must match both the customer and the one named with the suffix B, so
		// exactly 2 come back.
		assertEquals(2, admin.getCustomers(filter).length);
		int count = admin.getCustomerCount();
		// A limit of -1 returns every customer. Sorting by kdnr with false puts a number at least
		// as high as kdnr2 on the one-entry first page.
		assertEquals(count, admin.getCustomers(0, -1, "name", true).length);
		Customer[] firstPage = admin.getCustomers(0, 1, "kdnr", false);
		assertEquals(1, firstPage.length);
		assertTrue(firstPage[0].kdnr >= kdnr2);

		c.kontakt.ort = "Berlin";
		c.text = "geändert";
		admin.setCustomer(c);
		assertEquals("Berlin", admin.getCustomer(info.getKdnr()).kontakt.ort);

		// After deletion, the lookup by number returns null and the count drops by one.
		admin.deleteCustomer(c);
		assertNull(admin.getCustomer(info.getKdnr()));
		assertEquals(count - 1, admin.getCustomerCount());
	}

	@Test
	public void customerUsers() throws Exception {
		Core admin = systemUser(1).core;
		int kdnr = admin.addCustomer(customer(TestServer.unique("Kunde ")), customerUser(0, TestServer.unique("k")));
		String kuerzel = TestServer.unique("u");
		int id = admin.addCustomerUser(customerUser(kdnr, kuerzel));

		CustomerUser user = admin.getCustomerUser(id);
		assertEquals(kuerzel, user.kuerzel);
		// The fetched user has passwort null; the customer's initial user plus this one make two
		// users.
		assertNull(user.passwort);
		assertEquals(2, admin.getCustomerUsers(kdnr).length);

		user.position = "Technik";
		// Saving the fetched user, whose passwort is null, keeps the stored password, so the old
		// password still logs in.
		admin.setCustomerUser(user);
		assertEquals("Technik", admin.getCustomerUser(id).position);
		assertNotNull("Passwort bleibt", new Client().core.loginCustomerUser2(kdnr, kuerzel, "pw-" + kuerzel));

		admin.deleteCustomerUser(user);
		assertEquals(1, admin.getCustomerUsers(kdnr).length);
	}

	@Test
	public void systemUsers() throws Exception {
		Client adminClient = systemUser(1);
		Core admin = adminClient.core;
		String kuerzel = TestServer.unique("n");
		SystemUser neu = new SystemUser();
		neu.kuerzel = kuerzel;
		neu.passwort = "erst";
		neu.kontakt.name = "Neu " + kuerzel;
		// Only the group id is set; the login below checks that kunde_admin then follows group 2.
		neu.acl = new ACL();
		neu.acl.aclGruppe = new ACLGroup();
		neu.acl.aclGruppe.acl_gruppe_id = 2;
		int count = admin.getSystemUserCount();
		admin.addSystemUser(0, neu);
		assertEquals(count + 1, admin.getSystemUserCount());

		SystemUser found = null;
		// A limit of -1 lists every system user; neither the list entry nor the single fetch
		// carries the password.
		for (SystemUser u : admin.getSystemUsers(0, -1))
			if (kuerzel.equals(u.kuerzel))
				found = u;
		assertNotNull(found);
		assertNull(found.passwort);
		SystemUser loaded = admin.getSystemUser(found.user_id);
		assertEquals("Neu " + kuerzel, loaded.kontakt.name);
		assertNull(loaded.passwort);

		loaded.position = "Support";
		loaded.passwort = "zweit";
		// Setting passwort on save replaces the password, so the new session logs in with zweit.
		admin.setSystemUser(loaded);
		Core neuCore = new Client().core;
		SystemUser login = neuCore.loginSystemUser(kuerzel, "zweit");
		assertEquals("Support", login.position);
		assertFalse("Rechte der Gruppe Support", login.acl.kunde_admin);

		// Collects the returned int array of logged system user ids to check that the new login is
		// among them.
		ArrayList<Integer> logged = new ArrayList<Integer>();
		for (int id : admin.getLoggedSystemUsers())
			logged.add(id);
		assertTrue(logged.contains(login.user_id));
		neuCore.logoff();
	}

	@Test
	public void contactPersons() throws Exception {
		Core admin = systemUser(1).core;
		int kdnr = admin.addCustomer(customer(TestServer.unique("Kunde ")), customerUser(0, TestServer.unique("k")));
		int userId = admin.getCustomerUsers(kdnr)[0].user_id;
		// Assigns the customer's first user as the contact person of type 1.
		admin.setContactPerson(kdnr, 1, userId);

		ContactPerson[] aps = admin.getContactPerson(kdnr, true, true);
		// With both flags set, three entries come back: the first has the type Geschäftsführung
		// and the assigned user, and the second has no user.
		assertEquals(3, aps.length);
		ContactPerson gf = aps[0];
		assertEquals("Geschäftsführung", gf.contactPersonType.bezeichnung);
		assertEquals(Integer.valueOf(userId), gf.customerUser.user_id);
		assertNull(aps[1].customerUser);

		admin.removeContactPerson(kdnr, 1);
		// After removal the first entry remains, but its user key is null.
		assertNull(admin.getContactPerson(kdnr, false, false)[0].kunde_user_id_fk);
	}

	/**
	 * The timeout bounds Client.read, which otherwise blocks until a message of the wanted type
	 * arrives.
	 */
	@Test(timeout = 60000)
	public void eventsReachOtherSessions() throws Exception {
		// The listener in group 2 registers for customer, customer user and contact person events
		// before the admin logs in. The admin's login therefore reaches it as a
		// LoginLogoutMessage.
		Client listener = systemUser(2);
		listener.core.registerAsCustomerListener();
		listener.core.registerAsCustomerUserListener();
		listener.core.registerAsContactPersonListener();

		Client admin = systemUser(1);
		assertEquals(admin.core.getLoggedSystemUsers().length > 0, true);
		LoginLogoutMessage login = listener.read(LoginLogoutMessage.class);
		assertTrue(login.isLogin() && login.isSystemUser());

		String name = TestServer.unique("Kunde ");
		int kdnr = admin.core.addCustomer(customer(name), customerUser(0, TestServer.unique("k")));
		CustomerEventMessage cm = listener.read(CustomerEventMessage.class);
		assertEquals(name, cm.getEvent().getKunde().kontakt.name);
		// The customer event carries the new customer's name and event type 1.
		assertEquals(1, cm.getEvent().getTypeOfEvent());

		int id = admin.core.addCustomerUser(customerUser(kdnr, TestServer.unique("u")));
		assertEquals(Integer.valueOf(id), listener.read(CustomerUserEventMessage.class).getEvent().getKundeUser().user_id);

		admin.core.setContactPerson(kdnr, 2, id);
		ContactPersonEvent cp = listener.read(ContactPersonEventMessage.class).getEvent();
		assertEquals(ContactPersonEvent.EventType.added, cp.getEventType());
		assertEquals(Integer.valueOf(kdnr), cp.getContactPerson().kunde_kdnr_fk);

		// Logging off sends the other session a LoginLogoutMessage with isLogin false.
		admin.core.logoff();
		LoginLogoutMessage logout = listener.read(LoginLogoutMessage.class);
		assertFalse(logout.isLogin());
	}

	@Test
	public void customerUserCannotCallSystemUserMethods() throws Exception {
		Core admin = systemUser(1).core;
		String kuerzel = TestServer.unique("k");
		int kdnr = admin.addCustomer(customer(TestServer.unique("Kunde ")), customerUser(0, kuerzel));
		Core core = new Client().core;
		core.loginCustomerUser2(kdnr, kuerzel, "pw-" + kuerzel);
		try {
			// A logged-in customer user is refused with Zugriff verweigert for system user methods
			// such as addCustomer and listener registration. It is also refused for the users of a
			// customer number other than its own.
			core.addCustomer(customer("verboten"));
			fail("SecurityException erwartet");
		} catch (SecurityException e) {
			assertEquals("Zugriff verweigert", e.getMessage());
		}
		try {
			core.registerAsCustomerListener();
			fail("SecurityException erwartet");
		} catch (SecurityException e) {
		}
		try {
			core.getCustomerUsers(kdnr + 100000);
			fail("SecurityException erwartet");
		} catch (SecurityException e) {
		}
	}

	@Test
	public void customerAdminCannotChangeForeignUsers() throws Exception {
		Core admin = systemUser(1).core;
		String kuerzel = TestServer.unique("k");
		CustomerUser kundenAdmin = customerUser(0, kuerzel);
		kundenAdmin.kunden_admin = true;
		// The initial user of the customer eigen is a customer admin. fremd is a second customer,
		// and this session then tries to move fremd's extra user into eigen and make it an admin.
		int eigen = admin.addCustomer(customer(TestServer.unique("Kunde ")), kundenAdmin);
		int fremd = admin.addCustomer(customer(TestServer.unique("Kunde ")), customerUser(0, TestServer.unique("k")));
		CustomerUser fremderUser = admin.getCustomerUser(admin.addCustomerUser(customerUser(fremd, TestServer.unique("u"))));
		Core core = new Client().core;
		core.loginCustomerUser2(eigen, kuerzel, "pw-" + kuerzel);

		fremderUser.kunde_kdnr_fk = eigen;
		fremderUser.kunden_admin = true;
		try {
			core.setCustomerUser(fremderUser);
			fail("SecurityException erwartet");
		} catch (SecurityException e) {
		}
		try {
			core.deleteCustomerUser(fremderUser);
			fail("SecurityException erwartet");
		} catch (SecurityException e) {
		}
		// Both calls fail, and the stored user keeps kunden_admin false and its abbreviation, so
		// neither call wrote anything.
		CustomerUser danach = admin.getCustomerUser(fremderUser.user_id);
		assertFalse(danach.kunden_admin);
		assertEquals(fremderUser.kuerzel, danach.kuerzel);
	}
}
