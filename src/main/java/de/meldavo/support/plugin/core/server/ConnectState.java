/*
 * Carries out the three login procedures of the connect state, each against the database through a
 * connection taken from connectionPool and handed back in a finally block. A row matching name,
 * customer number and password is copied into a CustomerUser or SystemUser by DataFactory and
 * checked for the aktiv flag. The user is then stored on the core and in the user session while
 * the core switches to a LoginState. Only after the connection is recycled does a successful login
 * reach CoreServerModel as a login event and a logged-user entry; SQL errors are logged and yield
 * null, refused logins surface as LoginException.
 */
package de.meldavo.support.plugin.core.server;

import de.meldavo.support.plugin.core.data.ACL;
import de.meldavo.support.plugin.core.data.ACLGroup;
import de.meldavo.support.plugin.core.data.CustomerUser;
import de.meldavo.support.plugin.core.data.SystemUser;
import de.meldavo.support.plugin.core.server.exception.LoginException;
import de.meldavo.support.plugin.core.server.exception.StateException;
import de.meldavo.support.utils.logging.ExceptionMessage;
import de.meldavo.support.utils.logging.Logger;
import de.meldavo.support.utils.logging.VerboseMessage;
import de.meldavo.support.utils.sql.DataFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * A State whose successful login calls move the core on to LoginState; core, connectionPool and
 * session come from State.
 */
public class ConnectState extends State {
	
	public ConnectState(CoreServer core) {
		super(core);
	}

	/**
	 * Logs a CustomerUser in.
	 * @param kdnr CustomerID.
	 * @param kuerzel Username.
	 * @param key Password as sent from client.
	 * @return CustomerUser on success, null otherwise.
	 */
	@Override
	public CustomerUser loginCustomerUser1(int kdnr, String kuerzel,
			String key) throws LoginException, StateException {
		
		CustomerUser user = null;
		String sql = "SELECT * FROM kunde_user, kontakt " +
				"WHERE kunde_user.kontakt_id_fk=kontakt.kontakt_id " +
					"AND kunde_user.kuerzel=? " +
					"AND kunde_user.kunde_kdnr_fk=? " +
					"	AND kunde_user.passwort=PASSWORD(?)";
		// Set only at the end of a fully completed login, so the notification after the finally
		// block runs just for real successes; a thrown LoginException skips it entirely.
		boolean success = false;
		Connection con = null;
		
		try {
			// Acquired inside the try so that the finally block hands the connection back on every
			// exit path, including each LoginException thrown below.
			con = connectionPool.getConnection();
			PreparedStatement ps = con.prepareStatement(sql);
			// Check if a CustomerUser with the customerId kdnr,
			// Nickname kuerzel and the password key exists.
			ps.setString(1, kuerzel);
			// Placeholders follow the query order: 1 is the user name, 2 the customer number, 3
			// the clear password compared through the database's PASSWORD function.
			ps.setInt(2, kdnr);
			ps.setString(3, key);
			ResultSet rs = ps.executeQuery();
			// If yes:
			if (rs.next()){
				user = new CustomerUser();
				// The table names select which columns of the joined row go into the user and
				// which into its contact.
				DataFactory.writeSQLFieldsToObject(user, rs, "kunde_user");
				DataFactory.writeSQLFieldsToObject(user.kontakt, rs, "kontakt");
				// A matching but inactive account is refused with a LoginException instead of
				// returning null.
				if (user.aktiv) {
					core.setLoggedUser(user);
					core.getUserSession().addSessionObject("de.meldavo.support.plugin.core#LoggedUser", user);
					core.setState(new LoginState(core));
					Logger.writeMessage(new VerboseMessage("Kundenlogin erfolgreich. kdnr: " + kdnr
							 + " - userid: " + user.user_id, VerboseMessage.VERBOSE_LEVEL_1));
					success = true;
				}
				else {
					throw new LoginException("Ihr Account ist nicht aktiviert");
				}
			}
			else {
				// Check, if the portal-master-user tries to login
				sql = "SELECT * FROM kunde, kunde_user, kontakt " +
						"WHERE kunde.kdnr=? " +
						"   AND kunde.sammel_kunde_user_id_fk=kunde_user.kunde_user_id " +
						"   AND kunde_user.kontakt_id_fk=kontakt.kontakt_id" +
						"   AND kunde_user.passwort=PASSWORD(?)";
				// Fallback when no personal user matched: the given kuerzel plays no part here,
				// and the password is checked against the user that kunde.sammel_kunde_user_id_fk
				// points to for customer kdnr.
				ps = con.prepareStatement(sql);
				ps.setInt(1, kdnr);
				ps.setString(2, key);
				rs = ps.executeQuery();
				if (rs.next()) {
					user = new CustomerUser();
					DataFactory.writeSQLFieldsToObject(user, rs, "kunde_user");
					DataFactory.writeSQLFieldsToObject(user.kontakt, rs, "kontakt");
					// Marks the user as logged in through the customer's collective account rather
					// than a personal account found by the first query.
					user.sammelKontoLogin = true;
					if (user.aktiv) {
						core.setLoggedUser(user);
						core.getUserSession().addSessionObject("de.meldavo.support.plugin.core#LoggedUser", user);
						core.setState(new LoginState(core));
						// The attempted kuerzel is logged because the loaded user is the
						// collective one, not the name the client sent.
						Logger.writeMessage(new VerboseMessage("Sammelkonto Kundenlogin erfolgreich. kdnr: " + kdnr + " versuchtes kürzel: " + kuerzel, VerboseMessage.VERBOSE_LEVEL_1));
						success = true;
					}
					else {
						throw new LoginException("Ihr Account ist nicht aktiviert");
					}
				}
				else {
					// Not existing
					Logger.writeMessage(new VerboseMessage("Kundenlogin fehlgeschlagen. kdnr: " + kdnr
							 + " - kürzel: " + kuerzel, 
							 VerboseMessage.VERBOSE_LEVEL_1));
					// Reached only when neither query returned a row; the finally block still
					// recycles the connection before the exception leaves.
					throw new LoginException("Benutzer unbekannt und/oder Passwort falsch");
				}
			}
		}
		catch (SQLException ex) {
			Logger.writeMessage(new ExceptionMessage(ex));
			// Discards any partly filled user so callers receive null for a database error.
			user = null;
		}
		finally {
			connectionPool.recycleConnection(con);
		}
		// Runs outside the try, so the model is told of the login only after the connection is
		// back in the pool.
		if (success) {
			//notify the CoreServermodel about the logged in user
			CoreServerModel.getInstance()
				.fireUserLoginEvent(user, true);
			// The model stores the user together with the session inherited from State.
			CoreServerModel.getInstance()
				.addLoggedUser(user, this.session);
		}
		return user;
	}

	/**
	 * Logs a CustomerUser in, checking the password.
	 * @param kdnr CustomerID.
	 * @param kuerzel Username.
	 * @param passwort Password as sent from client.
	 * @return CustomerUser on success, null otherwise.
	 */
	@Override
	public CustomerUser loginCustomerUser2(int kdnr, String kuerzel,
			String passwort) throws LoginException, StateException {
		CustomerUser user = null;
		String sql = "SELECT * FROM kunde_user, kontakt " +
				"WHERE kunde_user.kontakt_id_fk=kontakt.kontakt_id " +
					"AND kunde_user.kuerzel=? " +
					"AND kunde_user.kunde_kdnr_fk=? " +
					"	AND kunde_user.passwort=PASSWORD(?)";
		boolean success = false;
		Connection con = null;
		try {
			con = connectionPool.getConnection();
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, kuerzel);
			ps.setInt(2, kdnr);
			ps.setString(3, passwort);
			ResultSet rs = ps.executeQuery();
			if (rs.next()){
				user = new CustomerUser();
				DataFactory.writeSQLFieldsToObject(user, rs, "kunde_user");
				DataFactory.writeSQLFieldsToObject(user.kontakt, rs, "kontakt");
				// The inactive check comes before the update, so an inactive account never gets
				// its letzter_login written.
				if (user.aktiv == false) {
					throw new LoginException("Ihr Account ist nicht aktiviert");
				}
				//Add the date of the last login to the database
				sql = "UPDATE kunde_user SET letzter_login=?, aenderung=? where kunde_user_id=?";
				ps = con.prepareStatement(sql);
				//correctly set the timestamp without changing the aenderung.timestamp
				ps.setTimestamp(1, new Timestamp(System.currentTimeMillis()));
				// Writes back the row's current aenderung value so recording the login time leaves
				// it as it was; a row last changed at 10:00 keeps 10:00 while letzter_login
				// becomes now.
				ps.setTimestamp(2, rs.getTimestamp("kunde_user.aenderung"));
				ps.setInt(3, user.user_id);
				ps.executeUpdate();
				// Runs only after the update succeeded; an SQLException from the update skips
				// these steps and the method returns null.
				core.setLoggedUser(user);
				core.getUserSession().addSessionObject("de.meldavo.support.plugin.core#LoggedUser", user);
				core.setState(new LoginState(core));
				Logger.writeMessage(new VerboseMessage("Kundenlogin erfolgreich. kdnr: " + kdnr
						 + " - userid: " + user.user_id, VerboseMessage.VERBOSE_LEVEL_1));
				success = true;
			}
			else {
				Logger.writeMessage(new VerboseMessage("Kundenlogin fehlgeschlagen. kdnr: " + kdnr
						 + " - kürzel: " + kuerzel, 
						 VerboseMessage.VERBOSE_LEVEL_1));
				// Covers any unknown combination of name, customer number and password; unlike
				// loginCustomerUser1 there is no collective-account fallback here.
				throw new LoginException("Benutzer unbekannt und/oder Passwort falsch");
			}
		}
		catch (SQLException ex) {
			Logger.writeMessage(new ExceptionMessage(ex));
			user = null;
		}
		finally {
			connectionPool.recycleConnection(con);
		}
		if (success) {
			//notify the CoreServermodel about the logged in user
			CoreServerModel.getInstance()
				.fireUserLoginEvent(user, true);
			CoreServerModel.getInstance()
				.addLoggedUser(user, this.session);
		}
		return user;
	}

	/**
	 * Logs a SystemUser in.
	 * @param kuerzel Username.
	 * @param passwort Password.
	 * @return SystemUser on success, null otherwise.
	 */
	@Override
	public SystemUser loginSystemUser(String kuerzel, String passwort) throws LoginException, StateException {
		SystemUser user = null;
		boolean success = false;
		// Refuses a second concurrent login of the same SystemUser name before any database work;
		// customer users in the list are not checked, and the name match uses equals, so it is
		// case-sensitive.
		for	(LoggedUserEntry entry : CoreServerModel.getInstance().getLoggedUserEntries()) {
			if (entry.getLoggedUser() instanceof SystemUser) {
				SystemUser loggedUser = (SystemUser)entry.getLoggedUser();
				if (loggedUser.getKuerzel().equals(kuerzel)) {
					throw new LoginException("Der Benutzer ist bereits eingeloggt");
				}
			}
		}
		Connection con = null;
		try {
			con = connectionPool.getConnection();
			// The inner join yields one row per ACL entry of the user together with its group;
			// only the first row is read below.
			String sql = "select * from system_user u, acl_gruppe aclg, acl, kontakt " +
							"where u.kuerzel=? " +
							"   AND u.passwort=PASSWORD(?) " +
							"   AND acl.system_user_id_fk=u.system_user_id " +
							"   AND acl.acl_gruppe_id_fk=aclg.acl_gruppe_id " +
							"   AND u.kontakt_id_fk=kontakt.kontakt_id";
			PreparedStatement s = con.prepareStatement(sql);
			s.setString(1, kuerzel);
			s.setString(2, passwort);
			ResultSet rs = s.executeQuery();
			if (rs.next()){
				user = new SystemUser();
				ACLGroup aclg = new ACLGroup();
				ACL acl = new ACL();
				DataFactory.writeSQLFieldsToObject(user, rs, "u");
				DataFactory.writeSQLFieldsToObject(user.kontakt, rs, "kontakt");
				// The aliases u, kontakt, aclg and acl pick each object's columns from the shared
				// row.
				DataFactory.writeSQLFieldsToObject(aclg, rs, "aclg");
				DataFactory.writeSQLFieldsToObject(acl, rs, "acl");
				if (user.aktiv == false) {
					throw new LoginException("Ihr Account ist nicht aktiviert");
				}
				// take the group's rights where the user's acl has none set
				if (acl.kunde_admin == null) {
					// Each right left null in the user's own ACL inherits the group's value, while
					// any non-null user value, even a negative one, wins over the group.
					acl.kunde_admin = aclg.kunde_admin;
				}
				if (acl.system_user_admin == null) {
					acl.system_user_admin = aclg.system_user_admin;
				}
				if (acl.ticket_close == null) {
					acl.ticket_close = aclg.ticket_close;
				}
				if (acl.ticket_comment == null) {
					acl.ticket_comment = aclg.ticket_comment;
				}
				if (acl.ticket_delete == null) {
					acl.ticket_delete = aclg.ticket_delete;
				}
				if (acl.ticket_editable == null) {
					acl.ticket_editable = aclg.ticket_editable;
				}
				if (acl.ticket_observe == null) {
					acl.ticket_observe = aclg.ticket_observe;
				}
				if (acl.ticket_viewable == null) {
					acl.ticket_viewable = aclg.ticket_viewable;
				}
				// Keeps the group on the ACL so its own values stay reachable after the merge.
				acl.aclGruppe = aclg;
				user.acl = acl;
				//Add the date of the last login to the database
				sql = "UPDATE system_user SET letzter_login=?, aenderung=? where system_user_id=?";
				s = con.prepareStatement(sql);
				//set the time and date of the last login
				//the field aenderungszeit should not be changed
				s.setTimestamp(1, new Timestamp(System.currentTimeMillis()));
				// As for customer users, the old aenderung value is written back so only
				// letzter_login changes.
				s.setTimestamp(2, rs.getTimestamp("aenderung"));
				s.setInt(3, user.user_id);
				s.executeUpdate();
				//this is the object for the current session
				core.getUserSession().addSessionObject("de.meldavo.support.plugin.core#LoggedUser", user);
				core.setLoggedUser(user);
				core.setState(new LoginState(core));
				Logger.writeMessage(new VerboseMessage("SytemUser-Login erfolgreich. ID: " + user.user_id, VerboseMessage.VERBOSE_LEVEL_1));
				success = true;
			}
			else {
				// Also reached when the user exists but has no ACL row, because the query joins
				// acl.
				throw new LoginException("Benutzer unbekannt und/oder Passwort falsch");
			}
		}
		catch (SQLException ex) {
			Logger.writeMessage(new ExceptionMessage(ex));
			// A failed query or update returns null with the connection still recycled below.
			user = null;
		}
		finally {
			connectionPool.recycleConnection(con);
		}
		// Notification happens once per successful login, after the connection has been returned.
		if (success) {
			//notify the CoreServermodel about the logged in user
			CoreServerModel.getInstance()
				.fireUserLoginEvent(user, true);
			CoreServerModel.getInstance()
				.addLoggedUser(user, this.session);
		}
		return user;
	}
}
