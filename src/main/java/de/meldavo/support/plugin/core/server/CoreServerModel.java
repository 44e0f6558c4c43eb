/*
 * Keeps server-wide state for the core plugin in one lazily created instance: three listener lists
 * for customer, customer-user and contact-person events, and a list of logged-in users paired with
 * their sessions. Listeners are registered once by identity and notified over a copied array.
 * Logged-in entries are found through LoggedUserEntry.equals, and fireUserLoginEvent walks them to
 * push login and logout messages to SystemUser sessions. Static loaders read one CustomerUser,
 * Contact, SystemUser, Customer or sammelkonto row by id, borrowing a pooled connection when the
 * caller passes null. A Hibernate SessionFactory is built on first request.
 */
package de.meldavo.support.plugin.core.server;

import de.meldavo.support.plugin.core.data.Contact;
import de.meldavo.support.plugin.core.data.Customer;
import de.meldavo.support.plugin.core.data.CustomerUser;
import de.meldavo.support.plugin.core.data.PersonUser;
import de.meldavo.support.plugin.core.data.SystemUser;
import de.meldavo.support.plugin.core.message.LoginLogoutMessage;
import de.meldavo.support.plugin.core.server.listener.ContactPersonEvent;
import de.meldavo.support.plugin.core.server.listener.ContactPersonEventListener;
import de.meldavo.support.plugin.core.server.listener.CustomerEvent;
import de.meldavo.support.plugin.core.server.listener.CustomerEventListener;
import de.meldavo.support.plugin.core.server.listener.CustomerUserEvent;
import de.meldavo.support.plugin.core.server.listener.CustomerUserEventListener;
import de.meldavo.support.server.ConnectionPool;
import de.meldavo.support.server.UserSessionImpl;
import de.meldavo.support.utils.sql.DataFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.AnnotationConfiguration;

public class CoreServerModel {

	/**
	 * Set by getInstance on its first call; nothing else in the class assigns it.
	 */
	private static CoreServerModel instance;

	/**
	 * Each list holds a given listener object at most once, and listeners are notified in the
	 * order they were added.
	 */
	private ArrayList<CustomerEventListener> customerEventListener = new ArrayList<CustomerEventListener>();
	private ArrayList<CustomerUserEventListener> customerUserEventListener = new ArrayList<CustomerUserEventListener>();
	private ArrayList<ContactPersonEventListener> contactPersonEventListener = new ArrayList<ContactPersonEventListener>();

	/**
	 * Only addLoggedUser adds here, and it rejects an entry equal to one already present, so each
	 * user class and id pair appears at most once.
	 */
	private ArrayList<LoggedUserEntry> loggedUsers = new ArrayList<LoggedUserEntry>();

	private SessionFactory sessionFactory;
	private AnnotationConfiguration annotationConfiguration;

	public void addCustomerEventListener(CustomerEventListener l) {
		// Duplicates are checked by identity (==), so adding the same object twice is ignored,
		// while a distinct object that is merely equal is still added.
		boolean found = false;
		for (CustomerEventListener listener : customerEventListener) {
			if (listener == l) {
				found = true;
				break;
			}
		}
		if (!found)
			customerEventListener.add(l);
	}

	public void removeCustomerEventListener(CustomerEventListener l) {
		// ArrayList.remove(Object) matches with equals and drops only the first match; an
		// unregistered listener leaves the list unchanged.
		customerEventListener.remove(l);
	}

	public void addCustomerUserEventListener(CustomerUserEventListener l) {
		boolean found = false;
		for (CustomerUserEventListener listener : customerUserEventListener) {
			if (listener == l) {
				found = true;
				break;
			}
		}

		if (!found)
			customerUserEventListener.add(l);
	}

	public void removeCustomerUserEventListener(CustomerUserEventListener l) {
		customerUserEventListener.remove(l);
	}

	public void addContactPersonEventListener(ContactPersonEventListener l) {
		boolean found = false;
		for (ContactPersonEventListener listener : contactPersonEventListener) {
			if (listener == l) {
				found = true;
				break;
			}
		}
		if (!found)
			contactPersonEventListener.add(l);
	}

	public void removeContactPersonEventListener(ContactPersonEventListener l) {
		contactPersonEventListener.remove(l);
	}

	/**
	 * Taking Object lets one call clear an object from all three lists even if it implements only
	 * some of the listener interfaces; lists that do not hold it stay as they are.
	 */
	public void removeFromAllListenerLists(Object o) {
		customerEventListener.remove(o);
		customerUserEventListener.remove(o);
		contactPersonEventListener.remove(o);
	}

	public void fireCustomerChanged(CustomerEvent evt) {
		// Iterating a snapshot array means a listener that adds or removes listeners in its
		// callback causes no ConcurrentModificationException; such changes take effect on the next
		// fire.
		for (CustomerEventListener listener : customerEventListener.toArray(new CustomerEventListener[0])) {
			listener.customerEventRaised(evt);
		}
	}

	public void fireCustomerUserChanged(CustomerUserEvent evt) {
		for (CustomerUserEventListener listener : customerUserEventListener.toArray(new CustomerUserEventListener[0])) {
			listener.customerUserEventRaised(evt);
		}
	}

	public void fireContactPersonChanged(ContactPersonEvent evt) {
		for (ContactPersonEventListener listener : contactPersonEventListener.toArray(new ContactPersonEventListener[0])) {
			listener.contactPersonChanged(evt);
		}
	}

	/**
	 * If the user was already added with addLoggedUser and is a SystemUser, its own session also
	 * receives the message.
	 */
	public void fireUserLoginEvent(PersonUser user, boolean login) {
		// send the login information to every logged-in SystemUser
		for (LoggedUserEntry entry : getLoggedUserEntries()) {
			// Customer-user sessions get no message; the message itself still records whether the
			// user who logged in or out is a SystemUser.
			if (!(entry.getLoggedUser() instanceof SystemUser)) {
				continue;
			}
			entry.getUserSession().putMessage(
					new LoginLogoutMessage(login, user.getUser_id(),
							user instanceof SystemUser));
		}
	}

	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 */
	public static CoreServerModel getInstance() {
		if (instance == null) {
			instance = new CoreServerModel();
		}
		return instance;
	}

	public void addLoggedUser(PersonUser user, UserSessionImpl userSession) {
		// A user already present (same class and user id) keeps its first entry and session; the
		// new session is not recorded.
		if (searchElementIndex(user) != -1)
			return;
		loggedUsers.add(new LoggedUserEntry(user, userSession));
	}

	/**
	 * Returns the index of the first entry whose equals accepts o, or -1. What matches depends on
	 * o's runtime type: a PersonUser matches by class and id, a UserSessionImpl by session
	 * identity, an Integer by id alone.
	 */
	private int searchElementIndex(Object o) {
		for (int i = 0; i < loggedUsers.size(); i++) {
			if (loggedUsers.get(i).equals(o)) {
				return i;
			}
		}
		return -1;
	}

	public boolean removeLoggedUser(PersonUser user) {
		int index = searchElementIndex(user);
		if (index == -1) {
			return false;
		} else {
			loggedUsers.remove(index);
			return true;
		}
	}

	public LoggedUserEntry getLoggedUserEntry(PersonUser user) {
		int index = searchElementIndex(user);
		if (index != -1) {
			return loggedUsers.get(index);
		} else {
			return null;
		}
	}

	/**
	 * Scans every entry and keeps the last CustomerUser whose id equals id, or null if none.
	 * Example: with a SystemUser 5 and a CustomerUser 5 logged in, id 5 returns only the
	 * CustomerUser entry. id must be non-null because of the intValue call.
	 */
	public LoggedUserEntry getLoggedCustomerUserEntry(Integer id) {
		LoggedUserEntry e = null;
		for (LoggedUserEntry entry : loggedUsers.toArray(new LoggedUserEntry[0])) {
			if (entry.getLoggedUser() instanceof CustomerUser
					&& entry.getLoggedUser().getUser_id().intValue() == id
							.intValue()) {
				e = entry;
			}
		}
		return e;
	}

	/**
	 * Same scan as getLoggedCustomerUserEntry but for SystemUser entries; the type test comes
	 * first because both kinds of user can share an id.
	 */
	public LoggedUserEntry getLoggedSystemUserEntry(Integer id) {
		LoggedUserEntry e = null;
		for (LoggedUserEntry entry : loggedUsers.toArray(new LoggedUserEntry[0])) {
			if (entry.getLoggedUser() instanceof SystemUser
					&& entry.getLoggedUser().getUser_id().intValue() == id
							.intValue()) {
				e = entry;
			}
		}
		return e;
	}

	/**
	 * Returns a new array, so callers can loop over it while entries are added or removed.
	 */
	public LoggedUserEntry[] getLoggedUserEntries() {
		return loggedUsers.toArray(new LoggedUserEntry[0]);
	}

	/**
	 * Reads one kunde_user row joined with its kontakt row and fills the CustomerUser and its
	 * kontakt field through DataFactory, passing the table name for each. Returns null when no row
	 * matches or an SQLException occurs.
	 */
	public static CustomerUser getCustomerUser(Connection con, int id) {
		boolean ownCon = false;
		// With con null a pooled connection is borrowed here and given back at the end; a
		// connection passed in by the caller is left open.
		if (con == null) {
			ownCon = true;
			con = ConnectionPool.getInstance().getConnection();
		}

		CustomerUser kundeUser = null;
		String query = "SELECT * from `kunde_user`,`kontakt` WHERE `kunde_user`.`kontakt_id_fk`= `kontakt`.`kontakt_id` AND `kunde_user_id`="
				+ id;
		// try-with-resources closes the Statement, and closing a JDBC Statement also closes its
		// ResultSet.
		try (Statement stmt = con.createStatement()) {
			ResultSet rs = stmt.executeQuery(query);
			// Only the first row is used; any further rows are ignored.
			if (rs.next()) {
				kundeUser = new CustomerUser();
				DataFactory.writeSQLFieldsToObject(kundeUser, rs, "kunde_user");
				DataFactory.writeSQLFieldsToObject(kundeUser.kontakt, rs,
						"kontakt");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Returned to the pool only when borrowed here; this also runs after an SQLException,
		// since the catch block does not leave the method.
		if (ownCon) {
			ConnectionPool.getInstance().recycleConnection(con);
		}

		return kundeUser;
	}

	/**
	 * Loads a single kontakt row into a new Contact, with the same connection handling as
	 * getCustomerUser; null when no row matches or the query fails.
	 */
	public static Contact getContact(Connection con, int id) {
		boolean ownCon = false;
		if (con == null) {
			ownCon = true;
			con = ConnectionPool.getInstance().getConnection();
		}

		Contact kontakt = null;
		String query = "SELECT * from `kontakt` WHERE `kontakt_id`= " + id;
		try (Statement stmt = con.createStatement()) {
			ResultSet rs = stmt.executeQuery(query);
			if (rs.next()) {
				kontakt = new Contact();
				DataFactory.writeSQLFieldsToObject(kontakt, rs, "kontakt");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		if (ownCon) {
			ConnectionPool.getInstance().recycleConnection(con);
		}

		return kontakt;
	}

	public static SystemUser getSystemUser(Connection con, int id) {
		boolean ownCon = false;
		if (con == null) {
			ownCon = true;
			con = ConnectionPool.getInstance().getConnection();
		}

		SystemUser systemUser = null;

		String query = "select * from system_user, kontakt WHERE system_user.kontakt_id_fk=kontakt.kontakt_id AND system_user.system_user_id = "
				+ id;

		try (Statement stmt = con.createStatement()) {
			ResultSet rs = stmt.executeQuery(query);

			if (rs.next()) {
				systemUser = new SystemUser();
				DataFactory.writeSQLFieldsToObject(systemUser, rs,
						"system_user");
				DataFactory.writeSQLFieldsToObject(systemUser.kontakt, rs,
						"kontakt");
				// The password loaded from system_user is cleared before returning, so this method
				// hands out no password.
				systemUser.setPasswort(null);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		if (ownCon) {
			ConnectionPool.getInstance().recycleConnection(con);
		}

		return systemUser;
	}

	public static Customer getCustomer(Connection con, int kdnr) {
		boolean ownCon = false;
		if (con == null) {
			ownCon = true;
			con = ConnectionPool.getInstance().getConnection();
		}

		Customer kunde = null;

		// The LEFT JOIN keeps a kunde row that has no dmsupdate_status row; those status columns
		// then arrive as SQL NULL.
		String query = "select * FROM `kunde` LEFT JOIN dmsupdate_status ON dmsupdate_status.customerKdnr=kunde.kdnr, `kontakt` WHERE `kunde`.`kontakt_id_fk`= `kontakt`.`kontakt_id` AND `kunde`.`kdnr` = "
				+ kdnr;

		try (Statement stmt = con.createStatement()) {
			ResultSet rs = stmt.executeQuery(query);
			if (rs.next()) {
				kunde = new Customer();
				DataFactory.writeSQLFieldsToObject(kunde, rs, "kunde");
				// A second write into the same Customer fills its fields from the dmsupdate_status
				// columns.
				DataFactory.writeSQLFieldsToObject(kunde, rs, "dmsupdate_status");
				DataFactory.writeSQLFieldsToObject(kunde.kontakt, rs, "kontakt");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		if (ownCon) {
			ConnectionPool.getInstance().recycleConnection(con);
		}

		return kunde;
	}

	public static Customer getCustomerFromCustomerUserId(Connection con, int id) {
		boolean ownCon = false;
		if (con == null) {
			ownCon = true;
			con = ConnectionPool.getInstance().getConnection();
		}

		Customer kunde = null;
		// Finds the kunde owning a kunde_user through kunde_user.kunde_kdnr_fk, selecting only
		// kunde and kontakt columns so no kunde_user column reaches the Customer.
		String query = "SELECT kunde.*, kontakt.* FROM `kunde`,`kontakt`, `kunde_user` "
				+ "WHERE `kunde`.`kontakt_id_fk`= `kontakt`.`kontakt_id` "
				+ "   AND kunde.kdnr = kunde_user.kunde_kdnr_fk "
				+ "   AND kunde_user.kunde_user_id = '" + id + "'";
		try (Statement stmt = con.createStatement()) {
			ResultSet rs = stmt.executeQuery(query);
			if (rs.next()) {
				kunde = new Customer();
				DataFactory.writeSQLFieldsToObject(kunde, rs, "kunde");
				DataFactory.writeSQLFieldsToObject(kunde.kontakt, rs, "kontakt");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		if (ownCon) {
			ConnectionPool.getInstance().recycleConnection(con);
		}

		return kunde;
	}

	/**
	 * Loads the CustomerUser referenced by kunde.sammel_kunde_user_id_fk for the given kdnr, with
	 * its kontakt. The inner joins yield no row, and so null, when the kunde does not exist or has
	 * no such reference.
	 */
	public static CustomerUser getSammelkontoFromCustomer(Connection con,
			int kdnr) {
		boolean ownCon = false;
		if (con == null) {
			ownCon = true;
			con = ConnectionPool.getInstance().getConnection();
		}

		CustomerUser sammelkonto = null;
		String query = "SELECT kunde_user.*, kontakt.* FROM kunde, kunde_user, kontakt WHERE kunde.kdnr = '"
				+ kdnr
				+ "' "
				+ "   AND kunde.sammel_kunde_user_id_fk = kunde_user.kunde_user_id "
				+ "   AND kunde_user.kontakt_id_fk = kontakt.kontakt_id";
		try (Statement stmt = con.createStatement()) {
			ResultSet rs = stmt.executeQuery(query);
			if (rs.next()) {
				sammelkonto = new CustomerUser();
				DataFactory.writeSQLFieldsToObject(sammelkonto, rs, "kunde_user");
				DataFactory
						.writeSQLFieldsToObject(sammelkonto.kontakt, rs, "kontakt");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		if (ownCon) {
			ConnectionPool.getInstance().recycleConnection(con);
		}

		return sammelkonto;
	}

	/**
	 * Configures the shared AnnotationConfiguration and builds the factory once; later calls
	 * return the same factory. configure() with no arguments reads Hibernate's default
	 * configuration resource.
	 */
	public SessionFactory getSessionFactory() {
		if (sessionFactory == null) {
			getAnnotationConfiguration().configure();

			sessionFactory = getAnnotationConfiguration().buildSessionFactory();
		}

		return sessionFactory;
	}

	/**
	 * Returns the same instance on every call, so mappings added to it before the first
	 * getSessionFactory call take part in the build.
	 */
	public AnnotationConfiguration getAnnotationConfiguration() {
		if (annotationConfiguration == null) {
			annotationConfiguration = new AnnotationConfiguration();
		}
		return annotationConfiguration;
	}
}
