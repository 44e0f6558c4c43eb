/*
 * Serves the data operations of a logged-in session: searching, listing, creating, changing and
 * deleting customers, customer users, system users and contact persons through JDBC, and adding or
 * removing the session as a change listener. The methods that touch the database borrow a
 * connection from the inherited connectionPool and hand it back with recycleConnection. Several
 * multi-table writes turn off autocommit so that their statements commit or roll back together.
 * The static helpers addContact, addCustomerUser and setACL take the caller's connection, so they
 * run inside the caller's transaction. Where a method checks access, the rule depends on whether
 * the logged user is a SystemUser (acl flags or hasUserEditRight) or a CustomerUser (own kdnr,
 * plus kunden_admin for changes). Successful changes are announced through the CoreServerModel
 * fire methods.
 */
package de.meldavo.support.plugin.core.server;

import de.meldavo.support.plugin.core.data.ACL;
import de.meldavo.support.plugin.core.data.Contact;
import de.meldavo.support.plugin.core.data.ContactPerson;
import de.meldavo.support.plugin.core.data.ContactPersonType;
import de.meldavo.support.plugin.core.data.Customer;
import de.meldavo.support.plugin.core.data.CustomerUser;
import de.meldavo.support.plugin.core.data.NewCustomerInfo;
import de.meldavo.support.plugin.core.data.PersonUser;
import de.meldavo.support.plugin.core.data.SystemUser;
import de.meldavo.support.plugin.core.server.exception.ExecutionException;
import de.meldavo.support.plugin.core.server.exception.SecurityException;
import de.meldavo.support.plugin.core.server.exception.StateException;
import de.meldavo.support.plugin.core.server.listener.ContactPersonEvent;
import de.meldavo.support.utils.Utils;
import de.meldavo.support.utils.logging.ExceptionMessage;
import de.meldavo.support.utils.logging.Logger;
import de.meldavo.support.utils.sql.DataFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

/**
 * The core and connectionPool fields used throughout are inherited; core is handed to the State
 * constructor and supplies the logged user and the per-session listener counters.
 */
public class LoginState  extends State{

	/**
	 * Shared message texts looked up by key: "not_allowed" in getCustomerUsers and "access_denied"
	 * in the system user and contact person methods. Other methods write the same access-denied
	 * text inline instead of reading it from this map.
	 */
	private static final HashMap<String, String> errorMsg = new HashMap<String, String>();
	static {
		errorMsg.put("access_denied", "Der aktuelle Benutzer hat nicht die erforderlichen Rechte für diese Operation");
		errorMsg.put("not_allowed", "Der Zugriff auf diese Funktion wurde verweigert");
	}

	/**
	 * Captured once in the constructor. Only removeContactPerson and setContactPerson read this
	 * field; every other method asks core.getLoggedUser() again or declares a local variable of
	 * the same name that hides it.
	 */
	private PersonUser loggedUser;

	 public LoginState(CoreServer core) {
		 super(core);
		 loggedUser = core.getLoggedUser();
	 }



	  /**
	   * Query-by-example search: each filled field of kunde and kunde.kontakt adds one AND
	   * condition, so an example with no filled fields returns every customer. Both kunde and its
	   * kontakt must be non-null because their fields are read directly.
	   */
	  @Override
	 public Customer[] getCustomers(Customer kunde) throws SecurityException, StateException, ExecutionException {

		 Customer[] kunden = null;

		 //Helperclass
		 class Bool {
			 public boolean isRelevant(String s) {
				 return (s != null && s.length() > 0);
			 }
			 public boolean isRelevant(Integer s) {
				 return (s != null);
			 }
		 }

		 Bool b = new Bool();

		 Contact k = kunde.kontakt;

		 //Suchwerte werden als Parameter gebunden
		 ArrayList<String> params = new ArrayList<String>();

		 // The LEFT JOIN keeps customers that have no dmsupdate_status row, whose status columns
		 // come back as SQL NULL. The kontakt table is joined through the WHERE clause, so each
		 // later filter only has to append " AND ...".
		 StringBuffer sql = new StringBuffer("SELECT * FROM `kunde`" +
				 				" LEFT JOIN dmsupdate_status ON dmsupdate_status.customerKdnr=kunde.kdnr" +
				 				", `kontakt`" +
				 				" WHERE `kunde`.`kontakt_id_fk`=`kontakt`.`kontakt_id` ");
		 // The two numeric ids are appended as literals with "=". kdnr is appended inside LIKE
		 // '%...%', so it matches as a substring: 12 matches 12, 512 and 1203.
		 if (b.isRelevant(k.anrede_id_fk))
			 sql.append(" AND `kontakt`.`anrede_id_fk` =").append(k.anrede_id_fk);
		 if (b.isRelevant(kunde.kdnr))
			 sql.append(" AND `kunde`.`kdnr` LIKE '%").append(kunde.kdnr).append("%'");
		 if (b.isRelevant(kunde.kunde_art_id_fk))
			 sql.append(" AND `kunde`.`kunde_art_id_fk` =").append(kunde.kunde_art_id_fk);
		 // Text filters use placeholders, and the value is wrapped in % on both sides for a
		 // substring match. For example, name "Meier" binds "%Meier%" and also finds "Meierhof".
		 // The params list grows in the same order as the ? marks appended here.
		 if (b.isRelevant(k.name)) {
			 sql.append(" AND `kontakt`.`name` LIKE ?");
			 params.add("%" + k.name + "%");
		 }
		 if (b.isRelevant(k.name2)) {
			 sql.append(" AND `kontakt`.`name2` LIKE ?");
			 params.add("%" + k.name2 + "%");
		 }
		 if (b.isRelevant(k.plz)) {
			 sql.append(" AND `kontakt`.`plz` LIKE ?");
			 params.add("%" + k.plz + "%");
		 }
		 if (b.isRelevant(k.ort)) {
			 sql.append(" AND `kontakt`.`ort` LIKE ?");
			 params.add("%" + k.ort + "%");
		 }
		 if (b.isRelevant(k.fax)) {
			 sql.append(" AND `kontakt`.`fax` LIKE ?");
			 params.add("%" + k.fax + "%");
		 }
		 if (b.isRelevant(k.email)) {
			 sql.append(" AND `kontakt`.`email` LIKE ?");
			 params.add("%" + k.email + "%");
		 }
		 if (b.isRelevant(k.land)) {
			 sql.append(" AND `kontakt`.`land` LIKE ?");
			 params.add("%" + k.land + "%");
		 }
		 if (b.isRelevant(k.strasse)) {
			 sql.append(" AND `kontakt`.`strasse` LIKE ?");
			 params.add("%" + k.strasse + "%");
		 }
		 if (b.isRelevant(k.telefon_geschaeft)) {
			 sql.append(" AND `kontakt`.`telefon_geschaeft` LIKE ?");
			 params.add("%" + k.telefon_geschaeft + "%");
		 }
		 if (b.isRelevant(k.telefon_privat)) {
			 sql.append(" AND `kontakt`.`telefon_privat` LIKE ?");
			 params.add("%" + k.telefon_privat + "%");
		 }
		 if (b.isRelevant(k.telefon_mobil)) {
			 sql.append(" AND `kontakt`.`telefon_mobil` LIKE ?");
			 params.add("%" + k.telefon_mobil + "%");
		 }
		 if (b.isRelevant(k.website)) {
			 sql.append(" AND `kontakt`.`website` LIKE ?");
			 params.add("%" + k.website + "%");
		 }

		 Connection con = null;
		 try {
			 con = connectionPool.getConnection();
			 PreparedStatement ps = con.prepareStatement(sql.toString());
			 // JDBC parameter indexes start at 1, so list entry i goes to placeholder i + 1. This
			 // works only because params and the ? marks were appended in the same order.
			 for (int i = 0; i < params.size(); i++)
				 ps.setString(i + 1, params.get(i));
			 ResultSet rs = ps.executeQuery();
			 ArrayList<Customer> treffer = new ArrayList<Customer>();
			 Customer trefferKunde = null;
			 // Each row fills one new Customer from three tables: its own kunde columns, the
			 // joined dmsupdate_status columns, and the nested kontakt object.
			 while (rs.next()) {
				 trefferKunde = new Customer();
				 DataFactory.writeSQLFieldsToObject(trefferKunde	, rs, "kunde");
				 DataFactory.writeSQLFieldsToObject(trefferKunde, rs, "dmsupdate_status");
				 DataFactory.writeSQLFieldsToObject(trefferKunde.kontakt, rs, "kontakt");
				 treffer.add(trefferKunde);
			 }
			 // No matches give an empty array, not null.
			 kunden = treffer.toArray(new Customer[0]);
		 } catch (Exception e) {
			 throw new ExecutionException(e);
		 } finally {
			 connectionPool.recycleConnection(con);
		 }

		 return kunden;
	 }

 	 /**
 	  * Lists the customer users of one kdnr with their kontakt data and the password field
 	  * cleared. A SystemUser may ask for any kdnr; any other logged user is cast to CustomerUser
 	  * and may ask only for its own kdnr.
 	  */
 	 @Override
	 public CustomerUser[] getCustomerUsers(int kdnr) throws StateException{

		 ArrayList<CustomerUser> users = new ArrayList<CustomerUser>();

		 //Wenn der aktuell eingeloggte User ein Kunden User ist, muss das Kundenobjekt identisch sein
		 if (! (core.getLoggedUser() instanceof SystemUser)) {
			 // This branch assumes that every non-SystemUser is a CustomerUser. A mismatch of
			 // kunde_kdnr_fk and kdnr throws before any connection is taken.
			 CustomerUser loggedUser = (CustomerUser) core.getLoggedUser();
			 if (loggedUser.getKunde_kdnr_fk().intValue() != kdnr)
				 throw new SecurityException(errorMsg.get("not_allowed"));
		 }

		 Connection con = null;
		 try {
			 con = connectionPool.getConnection();
			 // The kuerzel IS NOT NULL condition hides users that deleteCustomerUser has only
			 // marked as deleted, because that path sets kuerzel to NULL.
			 ResultSet rs = con.createStatement().executeQuery("SELECT * from `kunde_user`,`kontakt`" +
			 		" WHERE " +
			 		"`kunde_user`.`kontakt_id_fk`= `kontakt`.`kontakt_id` " +
			 		"   AND kunde_kdnr_fk='" + kdnr + "'" +
			 		"   AND kunde_user.kuerzel IS NOT NULL");
			 CustomerUser user = null;
			 while (rs.next()) {
				 user = new CustomerUser();
				 DataFactory.writeSQLFieldsToObject(user, rs, "kunde_user");
				 DataFactory.writeSQLFieldsToObject(user.kontakt, rs, "kontakt");
				 // The password column is cleared on every returned user, so callers never receive
				 // the stored value.
				 user.setPasswort(null);
				 users.add(user);
			 }
		 } catch (SQLException e) {
			 // SQL errors are only logged, and the rows read until then are returned, possibly
			 // none.
			 Logger.writeMessage(new ExceptionMessage(e));
		 } finally {
			 connectionPool.recycleConnection(con);
		 }
		 return users.toArray(new CustomerUser[0]);
	 }

	 /**
	  * Loads one customer user through CoreServerModel with a pooled connection and clears its
	  * password. No access check is made here. Callers such as deleteCustomerUser and
	  * setCustomerUser use this method to read the stored state before checking rights.
	  */
	 @Override
	 public CustomerUser getCustomerUser(int userID) throws StateException {

		 CustomerUser customerUser = null;
		 Connection con = connectionPool.getConnection();

		 customerUser = CoreServerModel.getCustomerUser(con, userID);
		 customerUser.setPasswort(null);

		 connectionPool.recycleConnection(con);

		 return customerUser;
	 }

	 /**
	  * Counts all kunde rows. A failing query yields 0, because count is only assigned after
	  * getInt succeeds.
	  */
	 @Override
	 public int getCustomerCount() throws StateException, SecurityException {

		 int count = 0;

		 Connection con = null;
		 try {
			 con = connectionPool.getConnection();
			 ResultSet rs = con.createStatement().executeQuery("SELECT count(*) from kunde");
			 rs.next();
			 count = rs.getInt(1);
		 } catch (SQLException e) {
			 // The early return in catch still runs the finally block, so the connection is
			 // recycled on the error path too.
			 return count;
		 } finally {
			 connectionPool.recycleConnection(con);
		 }

		 return count;
	 }

	 /**
	  * @throws StateException
	  * @return Array von IDs der gegenwärtig eingeloggten SystemUser
	  */
	 @Override
	 public int[] getLoggedSystemUsers() throws SecurityException, StateException {

		 // Reads the login entries held by the CoreServerModel singleton, which span all sessions
		 // rather than just this one. The result keeps the ids of the SystemUser entries in the
		 // order they appear there.
		 Vector<Integer> loggedSystemUserIds = new Vector<Integer>();

		 for (LoggedUserEntry entry : CoreServerModel.getInstance().getLoggedUserEntries())
			 if (entry.getLoggedUser() instanceof SystemUser)
				 loggedSystemUserIds.add(entry.getLoggedUser().getUser_id());

		 // Copies the boxed ids into a primitive array of the same length, unboxing each one.
		 int[] intArr = new int[loggedSystemUserIds.size()];
		 for (int i=0;i<intArr.length;i++)
			 intArr[i] = loggedSystemUserIds.get(i);

		 return intArr;
	 }


	 /**
	  * Deletes a customer and its kontakt row in one transaction, then fires a customer event with
	  * code 3. The same code is used by deleteCustomerUser, while addCustomer uses 1 and
	  * setCustomer uses 2.
	  */
	 @Override
	 public void deleteCustomer(Customer kunde) throws SecurityException, StateException, ExecutionException {

		 // Reads the logged user from the session object stored under this key, not from
		 // core.getLoggedUser(), and casts it to SystemUser. The acl.kunde_admin flag must be set.
		 SystemUser loggedUser = (SystemUser) core.getUserSession().getSessionObject("de.meldavo.support.plugin.core#LoggedUser");

		 if (!loggedUser.acl.kunde_admin)
			 throw new SecurityException("Der aktuelle Benutzer hat nicht die erforderlichen Rechte für diese Operation");

		 Connection con = null;
		 try {
			 con = connectionPool.getConnection();
			 // Reads the kontakt id first, because once the kunde row is deleted nothing points to
			 // that contact any more. An unknown kdnr stops here with ExecutionException before
			 // any change is made.
			 ResultSet rs = con.createStatement().executeQuery("SELECT `kontakt_id_fk` FROM `kunde` WHERE `kdnr`=" + kunde.kdnr);
			 if (!rs.next())
				 throw new ExecutionException("Der Kunde " + kunde.kdnr + " existiert nicht in der Datenbank");
			 int kontakt_id = rs.getInt(1);
			 // From here on the statements run as one transaction. The sammel_kunde_user_id_fk
			 // link is cleared first, then the kunde row and then its kontakt row are deleted, and
			 // commit applies all three together.
			 con.setAutoCommit(false);
			 //Sammelaccount loeschen um spaeter verkuepfung zu loeschen
			 con.createStatement().executeUpdate("UPDATE `kunde` SET `sammel_kunde_user_id_fk`=NULL WHERE `kdnr`=" + kunde.kdnr);
			 //Kunde loeschen
			 con.createStatement().executeUpdate("DELETE FROM `kunde` WHERE `kdnr`=" + kunde.kdnr);
			 //Kontakt loeschen
			 con.createStatement().executeUpdate("DELETE FROM `kontakt` WHERE `kontakt_id`=" + kontakt_id);
			 con.commit();
		 } catch (SQLException e) {
			 Logger.writeMessage(new ExceptionMessage(e));
			 try {
				// A failing rollback is ignored, so the original SQLException is the one rethrown
				// inside ExecutionException.
				con.rollback();
			 } catch (SQLException e2) {
				//Fehler beim Rollback
			 }
			 throw new ExecutionException(e);
		 } finally {
			 connectionPool.recycleConnection(con);
		 }

		 //Info event an listener weitergeben
		 ServerCustomerEvent evt = new ServerCustomerEvent(kunde, loggedUser, 3);
		 // Reached only after a successful commit, so listeners are never told about a delete that
		 // was rolled back.
		 CoreServerModel.getInstance().fireCustomerChanged(evt);
	 }

	 /**
	  * The rights check uses the customer of the user as stored in the database, not the kdnr the
	  * caller sent. A SystemUser needs acl.kunde_admin. A CustomerUser needs kunden_admin and the
	  * same kdnr as that stored customer.
	  */
	 @Override
	 public void deleteCustomerUser(CustomerUser kundeUser) throws SecurityException, StateException, ExecutionException {
		 //Die Rechte richten sich nach dem Kunden des gespeicherten Benutzers
		 Customer kunde = getCustomer(getCustomerUser(kundeUser.user_id).kunde_kdnr_fk);

		 PersonUser loggedUser = core.getLoggedUser();
		 if (loggedUser instanceof SystemUser) {
			 if (! ((SystemUser)loggedUser).acl.kunde_admin)
				 throw new SecurityException("Der aktuelle Benutzer hat nicht die erforderlichen Rechte für diese Operation");
		 } else {
			 CustomerUser loggedCustomerUser = (CustomerUser)loggedUser;
			 if ( ! (loggedCustomerUser.getKunden_admin() && loggedCustomerUser.getKunde_kdnr_fk().intValue() == kunde.getKdnr().intValue()))
				 throw new SecurityException("Der aktuelle Benutzer hat nicht die erforderlichen Rechte für diese Operation");
		 }

		 Connection con = null;
		 try {
			 con = connectionPool.getConnection();

			 //Test ob dieser User Sammelaccount ist
			 ResultSet rs = con.createStatement().executeQuery("SELECT count(*) FROM kunde WHERE sammel_kunde_user_id_fk = " + kundeUser.user_id);
			 // A user that any kunde row names as its sammel_kunde_user_id_fk is refused outright.
			 // For example, a count of 1 throws ExecutionException and deletes nothing.
			 rs.next();
			 int count = rs.getInt(1);
			 if (count != 0)
				 throw new ExecutionException("Der zu löschende Benutzer ist als Sammelkonto eingerichtet und kann daher nicht gelöscht werden");

			 //nachschauen, ob der User referenz eines Tickets ist. falls ja, nicht loeschen
			 String sql = "SELECT group_concat(ticket_id_fk) FROM kunde_user, ticket_userref " +
			 		"WHERE kunde_user_id = erzeuger_kunde_user_id_fk" +
			 		"    AND kunde_user_id = " + kundeUser.user_id + " " +
			 		"GROUP BY kunde_user_id;";
			 // group_concat joins the ids of every ticket_userref row in which this user is
			 // erzeuger_kunde_user_id_fk, for example "12,40". Because of the GROUP BY, a user
			 // with no such rows yields no result row at all, and that selects the branch below.
			 rs = con.createStatement().executeQuery(sql);
			 // No ticket references: the user is deleted for good. Its kontakt id is read before
			 // the kunde_user row that holds it is deleted, and that kontakt row is deleted
			 // afterwards.
			 if (!rs.next()) {
				 //nein, Kundeuser kann geloescht werden
				 rs = con.createStatement().executeQuery("SELECT `kontakt_id_fk` FROM `kunde_user` WHERE `kunde_user_id`=" + kundeUser.user_id);
				 rs.next();
				 int kontakt_id = rs.getInt(1);
				 //Benutzer loeschen
				 con.createStatement().executeUpdate("DELETE FROM `kunde_user` WHERE `kunde_user_id`=" + kundeUser.user_id);
				 //Kontakt loeschen
				 con.createStatement().executeUpdate("DELETE FROM `kontakt` WHERE `kontakt_id`=" + kontakt_id);
			 } else {
				 // There are ticket references, so the row is kept and only marked as deleted.
				 // With tickets 12 and 40, the stored comment ends in ": 12,40".
				 String ticket_id_list = rs.getString(1);

				 String delete_comment =
					 "Zum Löschen markiert, da User als Referenz für folgende Tickets eingetragen ist: " + ticket_id_list;

				 // Setting kuerzel to NULL is what removes the marked user from getCustomerUsers,
				 // whose query requires kuerzel IS NOT NULL. The marker fields record the flag,
				 // today's date and the ticket list.
				 sql = "UPDATE kunde_user " +
				 		"SET " +
				 		"   kuerzel=NULL, " +
				 		"  delete_marker=?, " +
				 		"  delete_marker_date=?, " +
				 		"  delete_marker_comment=? " +
				 		"WHERE kunde_user_id=?";

				 PreparedStatement ps = con.prepareStatement(sql);
				 ps.setBoolean(1, true);
				 ps.setDate(2, new java.sql.Date(System.currentTimeMillis()));
				 ps.setString(3, delete_comment);
				 ps.setInt(4, kundeUser.user_id);

				 ps.execute();
			 }

		 } catch (SQLException e) {
			 // Every SQLException here, not only one caused by a sammel account, is turned into
			 // this message with the cause attached.
			 throw new ExecutionException("Ein fehler trat beim löschen des KundeUsers auf. Bitte achten Sie darauf, das dieser User " +
			 		"nicht als Sammelkonto eingerichtet ist.", e);
		 } finally {
			 connectionPool.recycleConnection(con);
		 }

		 //Info event an listener weitergeben
		 ServerCustomerUserEvent evt = new ServerCustomerUserEvent(kundeUser, loggedUser, 3);
		 // Code 3 is fired after both the full delete and the delete marker.
		 CoreServerModel.getInstance().fireCustomerUserChanged(evt);
	 }


	 /**
	  * Counts all system_user rows. Like getCustomerCount, it yields 0 when the query fails.
	  */
	 @Override
	 public int getSystemUserCount() throws SecurityException, StateException {

		 int count = 0;

		 Connection con = null;
		 try {
			 con = connectionPool.getConnection();

			 ResultSet rs = con.createStatement().executeQuery("SELECT count(*) from system_user");
			 rs.next();
			 count = rs.getInt(1);

		 } catch (SQLException e) {
			 return count;
		 } finally {
			 connectionPool.recycleConnection(con);
		 }

		 return count;

	 }

	 /**
	  * Pages system users sorted by kuerzel with their kontakt data. For example, startRow 20 and
	  * rowCount 10 give the 21st to 30th rows. Any negative rowCount returns all rows and ignores
	  * startRow.
	  */
	 @Override
	 public SystemUser[] getSystemUsers(int startRow, int rowCount) throws SecurityException, StateException {

		 ArrayList<SystemUser> users = new ArrayList<SystemUser>();

		 Connection con = null;
		 try {
			 con = connectionPool.getConnection();

			 String sql = "";
			 // The two query forms differ only in the LIMIT clause. The placeholders are bound
			 // only when that clause is present, so the indexes match the chosen text.
			 if (rowCount < 0)
				 sql = "select * from system_user, kontakt WHERE system_user.kontakt_id_fk=kontakt.kontakt_id" +
				 	" ORDER BY `kuerzel`" ;
			 else
				 sql = "select * from system_user, kontakt WHERE system_user.kontakt_id_fk=kontakt.kontakt_id" +
			 		" ORDER BY `kuerzel` LIMIT ?,?" ;
			 PreparedStatement s = con.prepareStatement(sql);

			 if (rowCount >= 0) {
				s.setInt(1, startRow);
				s.setInt(2, rowCount);
			 }

			 ResultSet rs = s.executeQuery();

			 SystemUser	user = null;
			 while (rs.next()) {
				 user = new SystemUser();
				 DataFactory.writeSQLFieldsToObject(user, rs, "system_user");
				 DataFactory.writeSQLFieldsToObject(user.kontakt, rs, "kontakt");
				 // Passwords are cleared before the list leaves the server.
				 user.setPasswort(null);
				 users.add(user);
			 }

		 } catch (SQLException e) {
			 // SQL errors are logged and the rows collected so far are returned.
			 Logger.writeMessage(new ExceptionMessage(e));
		 } finally {
			 connectionPool.recycleConnection(con);
		 }

		 return users.toArray(new SystemUser[0]);
	 }

	 /**
	  * Loads one system user through CoreServerModel using a pooled connection, with no access
	  * check here.
	  */
	 @Override
	 public SystemUser getSystemUser(int id) throws StateException {

		 SystemUser user = null;
		 Connection con = connectionPool.getConnection();

		 user = CoreServerModel.getSystemUser(con, id);

		 connectionPool.recycleConnection(con);

		 return user;

	 }

	 /**
	  * Pages through customers in the same row shape as the search above. orderBy cannot be bound
	  * as a parameter, so it is checked against a fixed list and the column name is built in code.
	  */
	 @Override
	 public Customer[] getCustomers(int startRow, int rowCount, String orderBy, boolean ascending) throws StateException {
		 ArrayList<Customer> kunden = new ArrayList<Customer>();

		 Connection con = null;

		 try {
			 con = connectionPool.getConnection();

			 // Matching is case-insensitive. "kdnr" sorts on kunde; "name", "plz" and "ort" sort
			 // on kontakt; any other value falls back to kdnr on kunde. For example, "Ort" becomes
			 // "`kontakt`.`ort` ", and "foo" becomes "`kunde`.`kdnr` ".
			 orderBy = orderBy.toLowerCase();
			 String table = "kunde";
			 if (orderBy.equals("kdnr"))
				 table = "kunde";
			 else if (orderBy.equals("name") || orderBy.equals("plz") || orderBy.equals("ort"))
				 table = "kontakt";
			 else
				 orderBy = "kdnr";
			 // The trailing space separates the column from the ASC or DESC that is appended next.
			 orderBy = "`" + table + "`." + "`" + orderBy + "` ";


			 String sql = "select * FROM `kunde`" +
					 " LEFT JOIN dmsupdate_status ON dmsupdate_status.customerKdnr=kunde.kdnr" +
	 		 		 ", `kontakt`" +
	 		 		 " WHERE `kunde`.`kontakt_id_fk`= `kontakt`.`kontakt_id`" +
	 		 		 " ORDER BY " + orderBy + (ascending ? "ASC" : "DESC") + " " +
	 		 		 "LIMIT ?,?";
			 PreparedStatement s = con.prepareStatement(sql);

			 s.setInt(1, startRow);
			 // A negative rowCount turns into LIMIT startRow,Integer.MAX_VALUE, so every row from
			 // startRow onward is returned.
			 s.setInt(2, rowCount >= 0 ? rowCount : Integer.MAX_VALUE);

			 ResultSet rs = s.executeQuery();

			 Customer	kunde = null;
			 while (rs.next()) {
				 kunde = new Customer();

				 DataFactory.writeSQLFieldsToObject(kunde, rs, "kunde");
				 DataFactory.writeSQLFieldsToObject(kunde, rs, "dmsupdate_status");
				 DataFactory.writeSQLFieldsToObject(kunde.kontakt, rs, "kontakt");

				 kunden.add(kunde);

			 }
		 } catch (SQLException e) {
			 // SQL errors are logged and the customers read so far are returned.
			 Logger.writeMessage(new ExceptionMessage(e));
		 } finally {
			 connectionPool.recycleConnection(con);
		 }

		 return kunden.toArray(new Customer[0]);
	 }

	 /**
	  * Loads one customer through the CoreServerModel helper using a pooled connection, with no
	  * access check in this method.
	  */
	 @Override
	 public Customer getCustomer(int id) throws SecurityException, StateException {

		 Customer customer = null;
		 Connection con = connectionPool.getConnection();


		 customer = CoreServerModel.getCustomer(con, id);  //Methode in den Serverkern ausgelagert

		 connectionPool.recycleConnection(con);

		 return customer;
	 }

	 /**
	  * Creates a customer together with a default customer user that becomes its sammel account.
	  * It returns the new kdnr and that user's plain-text password. The delegate stores the
	  * password only through PASSWORD(), so this is the only point where the plain text is still
	  * available.
	  */
	 @Override
	 public NewCustomerInfo addCustomer(Customer customer)	throws
		 SecurityException,
		 StateException,
		 ExecutionException {

		 SystemUser	user = null;
		 NewCustomerInfo newCustomerInfo = new NewCustomerInfo();

		 if (! (core.getLoggedUser() instanceof SystemUser))
			 throw new SecurityException("Zugriff verweigert");

		 user = (SystemUser) core.getLoggedUser();

		 if (! user.acl.kunde_admin)
			 throw new SecurityException("Keine ausreichenden Rechte für diese Operation");


		 //Erzeugen eines Standard Adminaccounts
		 CustomerUser customerUser = new CustomerUser();
		 // The default user is named "Administrator", has kuerzel "ADM" and kunden_admin set, and
		 // gets a password from Utils.generatePassword(8).
		 customerUser.kontakt.name = "Administrator";
		 customerUser.kuerzel = "ADM";
		 customerUser.passwort = Utils.generatePassword(8);
		 customerUser.kunden_admin = true;

		 // The delegate also fills customerUser with the new kdnr and user_id, and it repeats the
		 // SystemUser and kunde_admin checks.
		 int kdnr = addCustomer(customer, customerUser);

		 newCustomerInfo.setKdnr(kdnr);
		 newCustomerInfo.setPasswort(customerUser.passwort);

		 return newCustomerInfo;
	 }

	/**
	 * @param customer
	 * @param customerUser
	 * @throws ExecutionException
	 * @throws StateException
	 * @throws SecurityException
	 * @return Die fuer dieses Customerobjekt erzeugte Kundennummer
	 */
	@Override
	 public int addCustomer( Customer customer, CustomerUser customerUser) throws  SecurityException,
																				   StateException,
																				   ExecutionException {
		// Requires a SystemUser with acl.kunde_admin. Inserts the customer's kontakt, the kunde
		// row, the given user's kontakt and the kunde_user row. It then points
		// kunde.sammel_kunde_user_id_fk at that user, commits, fires a customer event with code 1
		// and returns the kdnr.
		SystemUser	user = null;
		String sql = null;

		int kdnr = 0; //Bleibt kdnr 0, wird die Kundennummer automatisch vergeben

		if (! (core.getLoggedUser() instanceof SystemUser))
			throw new SecurityException("Zugriff verweigert");

		user = (SystemUser) core.getLoggedUser();

		if (! user.acl.kunde_admin)
			 throw new SecurityException("Keine ausreichenden Rechte für diese Operation");

		Connection con = null;
		try {
			con = connectionPool.getConnection();

			//Test ob der Kunde schon existiert
			if (customer.kdnr != null) {
				// A caller-supplied kdnr must not exist yet. For example, kdnr 4711 with a count
				// of 1 throws. The check runs before the transaction starts.
				sql = "SELECT count(*) FROM kunde WHERE kdnr = " + customer.kdnr;
				ResultSet rs = con.createStatement().executeQuery(sql);
				rs.next();
				if (rs.getInt(1) != 0)
					throw new ExecutionException("Kundennummer bereits vorhanden");
				kdnr = customer.kdnr;
			}

			// Everything from here to commit is one transaction, including the inserts done by the
			// static helpers on the same connection.
			con.setAutoCommit(false);

			//Hinzufügen des Kontaktes des Kunden
			int kontakt_id_customer = addContact(con, customer.kontakt);	//Hinzufuegen eines neuen Kontakts und uebernehmen der neuen ID
			// With an explicit kdnr, the column and its quoted value are spliced in front of the
			// placeholders. For example, 4711 gives "(kdnr,kunde_art_id_fk,..." and
			// "values('4711',?,...". With 0, both stay empty and the database assigns the number.
			String kdnr1 = "", kdnr2 = "";
			if (kdnr != 0) {
				kdnr1 = "kdnr,";
				kdnr2 = "'" + kdnr + "',";
			}
			PreparedStatement ps = con.prepareStatement("INSERT INTO kunde " +
														"(" + kdnr1 + "kunde_art_id_fk,kontakt_id_fk,aussendienst,aktiv,datum,text,version) " +
													    "values(" + kdnr2 + "?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);

			ps.setInt(1,customer.kunde_art_id_fk);
			ps.setInt(2,kontakt_id_customer);
			// A null aussendienst or version is written as SQL NULL; a non-null version is stored
			// through its toString().
			if (customer.aussendienst == null)
				ps.setNull(3, java.sql.Types.NULL);
			else ps.setInt(3,customer.aussendienst);
			ps.setBoolean(4,customer.aktiv);
			ps.setDate(5, new java.sql.Date(System.currentTimeMillis()));		//Setzen des aktuellen Datums
			ps.setString(6,customer.text);
			if (customer.version == null)
				ps.setNull(7, java.sql.Types.NULL);
			else ps.setString(7,customer.version.toString());

			ps.executeUpdate();

			// The generated key is read only when the database picked the kdnr. An explicit kdnr
			// is kept as it was given.
			if (kdnr == 0) {
				//Uebernehmen der neuen Kdnr
				ResultSet rs = ps.getGeneratedKeys();
				if (rs.next())
					kdnr = rs.getInt(1);
			}

			//Hinzufuegen des Sammelaccounts

			int kontakt_id_customer_user = addContact(con, customerUser.kontakt);	//Hinzufuegen eines neuen Kontakts und uebernehmen der neuen ID

			customerUser.kunde_kdnr_fk = kdnr;	//ID des neuen Kunden setzen
			int user_id = addCustomerUser(con, customerUser, kontakt_id_customer_user);	//Hinzufuegen des Benutzers ueber gemeinsame interne Funktion
			customerUser.user_id  = user_id;

			// Links the new user as the customer's sammel account. This needs both the kdnr and
			// the user id, so it can only run after both inserts.
			ps = con.prepareStatement("UPDATE `kunde` SET `sammel_kunde_user_id_fk`=? WHERE `kdnr`=?");
			ps.setInt(1, user_id);
			ps.setInt(2, kdnr);
			ps.executeUpdate();

			// The event is fired only after commit. A later SQLException still leads to a rollback
			// attempt and an ExecutionException.
			con.commit();

			//Ausloesen des CustomerChanged Event
			ServerCustomerEvent evt = new ServerCustomerEvent(customer, user, 1);
			CoreServerModel.getInstance().fireCustomerChanged(evt);

		} catch (SQLException e) {
			try {
				// Rollback errors are swallowed, so the first SQLException is the one reported.
				con.rollback();
			} catch (SQLException e2) {
				//Fehler beim rollback
			}
			throw new ExecutionException(e);
		} finally {
			connectionPool.recycleConnection(con);
		}
		return kdnr;
	}


	/**
	 * Hilfsmethode um einen Kontakt hinzuzufuegen und die neue KontaktID zurueckzuliefern
	 * @param contact
	 * @param con
	 * @throws SQLException
	 */
	public static int addContact(Connection con, Contact contact) throws SQLException {
			// Inserts the contact on the caller's connection without committing, so it belongs to
			// whatever transaction the caller has open.
			String sql = "INSERT INTO kontakt SET " +
			  	 "`anrede_id_fk`=?," +
			  	 "`name`=?," +
			  	 "`name2`=?," +
			  	 "`strasse`=?," +
			  	 "`plz`=?," +
			  	 "`ort`=?," +
			  	 "`land`=?," +
			  	 "`email`=?," +
			  	 "`telefon_geschaeft`=?," +
			  	 "`telefon_privat`=?," +
			  	 "`telefon_mobil`=?," +
			  	 "`fax`=?," +
			  	 "`website`=?";
			 // RETURN_GENERATED_KEYS makes the new kontakt_id available after the insert.
			 PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);

			 // Both a null and a 0 anrede_id_fk are stored as SQL NULL.
			 if ((contact.anrede_id_fk == null) || (contact.anrede_id_fk == 0))
				 ps.setNull(1, java.sql.Types.NULL);
			 else ps.setInt(1,contact.anrede_id_fk);
			 ps.setString(2,contact.name);
			 ps.setString(3,contact.name2);
			 ps.setString(4,contact.strasse);
			 ps.setString(5,contact.plz);
			 ps.setString(6,contact.ort);
			 ps.setString(7,contact.land);
			 ps.setString(8,contact.email);
			 ps.setString(9,contact.telefon_geschaeft);
			 ps.setString(10,contact.telefon_privat);
			 ps.setString(11,contact.telefon_mobil);
			 ps.setString(12,contact.fax);
			 ps.setString(13,contact.website);

			 ps.executeUpdate();

			 //Uebernehmen der neuen Kontakt_ID
			 ResultSet rs = ps.getGeneratedKeys();
			 // If the driver returns no generated key, the method returns 0.
			 int kontakt_id = 0;
			 if (rs.next())
			  kontakt_id = rs.getInt(1);

			 return kontakt_id;
	}

	/**
	 * Hilfsmethode um einen Kundenbenutzer hinzuzufuegen und die neue UserID zurueckzuliefern
	 * @param con
	 * @param user
	 * @param kontakt_id
	 * @throws SQLException
	 */
	public static int addCustomerUser(Connection con, CustomerUser user, int kontakt_id) throws SQLException {
	 	// Inserts a kunde_user row on the caller's connection, without committing. The plain
	 	// password is bound as a parameter and hashed by the database's PASSWORD() function, so
	 	// only the hash is stored.
	 	String	sql = "INSERT INTO kunde_user " +
		  			  "SET " +
		  			  "kontakt_id_fk=?," +
		  			  "kunde_kdnr_fk=?," +
		  			  "kuerzel=?," +
		  			  "aktiv=?," +
		  			  "position=?," +
		  			  "passwort=PASSWORD(?)," +
		  			  "kunden_admin=?," +
		  			  "text=?," +
		  			  "datum=?";

		PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
		ps.setInt(1,kontakt_id);
		ps.setInt(2,user.kunde_kdnr_fk);
		ps.setString(3,user.kuerzel);

		ps.setBoolean(4,user.aktiv);
		ps.setString(5,user.position);
		ps.setString(6,user.passwort);
		ps.setBoolean(7,user.kunden_admin);
		ps.setString(8,user.text);
		// A null datum is replaced by today's date.
		if (user.datum != null)
			ps.setDate(9, new java.sql.Date(user.datum.getTime()));
		else ps.setDate(9, new java.sql.Date(System.currentTimeMillis()));

		ps.executeUpdate();

		ResultSet rs = ps.getGeneratedKeys();
		int user_id = 0;
		if (rs.next())
			user_id = rs.getInt(1);

		// If no generated key is returned, the method returns 0.
		return user_id;
	}


	 /**
	  * Adds a customer user to an existing customer. A SystemUser needs hasUserEditRight on that
	  * customer; a CustomerUser needs kunden_admin and the same kdnr.
	  */
	 @Override
	 public int addCustomerUser(CustomerUser kundeUser) throws SecurityException, StateException, ExecutionException {

		 // The rights check uses the customer loaded from the database for the given
		 // kunde_kdnr_fk.
		 Customer kunde = getCustomer(kundeUser.kunde_kdnr_fk);

		 PersonUser loggedUser = core.getLoggedUser();
		 if (loggedUser instanceof SystemUser) {
			 if (! ((SystemUser)loggedUser).hasUserEditRight(kunde))
				 throw new SecurityException("Der aktuelle Benutzer hat nicht die erforderlichen Rechte für diese Operation");
		 } else {
			 CustomerUser loggedCustomerUser = (CustomerUser)loggedUser;
			 if ( ! (loggedCustomerUser.getKunden_admin() && loggedCustomerUser.getKunde_kdnr_fk().intValue() == kunde.getKdnr().intValue()))
				 throw new SecurityException("Der aktuelle Benutzer hat nicht die erforderlichen Rechte für diese Operation");
		 }

		 Connection con = null;
		 try {
			 con = connectionPool.getConnection();

			 // The kontakt insert and the kunde_user insert commit or roll back together.
			 con.setAutoCommit(false);

			 //Hinzufügen des Kontaktes des Kunden
			 int kontakt_id = addContact(con, kundeUser.kontakt);

			 //einfuegen in kunde_user
			 int user_id = addCustomerUser(con, kundeUser, kontakt_id);

			 // The new id is written back into the caller's object before the event is fired, so
			 // listeners receive it filled in; event code 1 marks an add.
			 kundeUser.user_id = user_id;
			 //Ausloesen des CustomerUserChanged Event
			 ServerCustomerUserEvent evt = new ServerCustomerUserEvent(kundeUser, loggedUser,	1);
			 CoreServerModel.getInstance().fireCustomerUserChanged(evt);

			 con.commit();
		 } catch (SQLException e) {
			 try {
				con.rollback();
			} catch (SQLException e2) {
				//Fehler beim Rollback
			}
			throw new ExecutionException(e);
		 } finally {
			connectionPool.recycleConnection(con);
		 }

		 return kundeUser.user_id;
	}

	 /**
	  * Only a SystemUser with hasUserEditRight on the new user may call this. It inserts the
	  * kontakt, the system_user row and, if acl is set, the acl row in one transaction. A non-zero
	  * userId is used as the row id, and 0 lets the database assign one.
	  */
	 @Override
	 public void addSystemUser(int userId, SystemUser systemUser) throws SecurityException, StateException, ExecutionException {

		 PersonUser loggedUser = core.getLoggedUser();
		 if (! (loggedUser instanceof SystemUser && ((SystemUser)loggedUser).hasUserEditRight(systemUser)))
			 throw new SecurityException(errorMsg.get("access_denied"));

		 Connection con = null;
		 try {
			 con = connectionPool.getConnection();

			 con.setAutoCommit(false);

			 //Hinzufügen des Kontaktes des Benutzers
			 int kontakt_id = addContact(con, systemUser.kontakt);

			 //Bleibt userId 0, wird die ID automatisch vergeben
			 PreparedStatement ps = con.prepareStatement("INSERT INTO system_user SET " +
					 (userId != 0 ? "system_user_id=" + userId + "," : "") +
					 "kontakt_id_fk=?,kuerzel=?,passwort=PASSWORD(?),aktiv=?,position=?,innendienst=?,text=?,datum=?",
					 Statement.RETURN_GENERATED_KEYS);
			 // The array order must match the placeholders, from kontakt_id_fk to datum. A null
			 // innendienst becomes false through Boolean.TRUE.equals, and the plain password is
			 // hashed by PASSWORD(?).
			 Object[] values = {kontakt_id, systemUser.kuerzel, systemUser.passwort, systemUser.aktiv, systemUser.position,
					 Boolean.TRUE.equals(systemUser.innendienst), systemUser.text, new java.sql.Date(System.currentTimeMillis())};
			 for (int i = 0; i < values.length; i++)
				 ps.setObject(i + 1, values[i]);
			 ps.executeUpdate();

			 // For example, with userId 0 and a generated key of 57, systemUser.user_id becomes 57
			 // before setACL uses it as system_user_id_fk.
			 if (userId == 0) {
				 ResultSet rs = ps.getGeneratedKeys();
				 if (rs.next())
					 userId = rs.getInt(1);
			 }
			 systemUser.user_id = userId;
			 setACL(con, systemUser);

			 con.commit();
		 } catch (SQLException e) {
			 try {
				con.rollback();
			} catch (SQLException e2) {
				//Fehler beim Rollback
			}
			throw new ExecutionException(e);
		 } finally {
			connectionPool.recycleConnection(con);
		 }
	 }

	/**
	 * Hilfsmethode um die Rechte eines SystemUsers in acl zu speichern; ohne ACL bleiben sie unverändert
	 * @param con
	 * @param user
	 * @throws SQLException
	 */
	private static void setACL(Connection con, SystemUser user) throws SQLException {
		// Runs on the caller's connection and takes part in its transaction.
		ACL acl = user.acl;
		if (acl == null)
			return;
		// REPLACE INTO overwrites any existing acl row that shares a unique key with the new
		// values, so the same call serves both adding and changing a user.
		PreparedStatement ps = con.prepareStatement("REPLACE INTO acl SET system_user_id_fk=?,acl_gruppe_id_fk=?," +
				"kunde_admin=?,system_user_admin=?,ticket_viewable=?,ticket_editable=?,ticket_comment=?," +
				"ticket_close=?,ticket_observe=?,ticket_delete=?");
		// Ten values for ten placeholders. A null aclGruppe is stored as NULL.
		Object[] values = {user.user_id, acl.aclGruppe == null ? null : acl.aclGruppe.acl_gruppe_id, acl.kunde_admin,
				acl.system_user_admin, acl.ticket_viewable, acl.ticket_editable, acl.ticket_comment, acl.ticket_close,
				acl.ticket_observe, acl.ticket_delete};
		for (int i = 0; i < values.length; i++)
			ps.setObject(i + 1, values[i]);
		ps.executeUpdate();
	}


	 /**
	  * Saves the kontakt and kunde_user fields of an existing customer user and fires a
	  * customer-user event with code 2. The password changes only when a non-empty one is
	  * supplied.
	  */
	 @Override
	 public void setCustomerUser(CustomerUser kundeUser) throws SecurityException, StateException, ExecutionException {

		 //Kunde und Kontakt werden vom gespeicherten Benutzer uebernommen
		 CustomerUser gespeichert = getCustomerUser(kundeUser.user_id);
		 // kunde_kdnr_fk and kontakt_id are taken from the stored user, so a caller cannot move
		 // the user to another customer or point it at another kontakt row.
		 kundeUser.kunde_kdnr_fk = gespeichert.kunde_kdnr_fk;
		 kundeUser.kontakt.kontakt_id = gespeichert.kontakt.kontakt_id;
		 // The rights check uses the stored customer: a SystemUser needs hasUserEditRight, and a
		 // CustomerUser needs kunden_admin for that kdnr.
		 Customer kunde = getCustomer(kundeUser.kunde_kdnr_fk);

		 PersonUser loggedUser = core.getLoggedUser();
		 if (loggedUser instanceof SystemUser) {
			 if (! ((SystemUser)loggedUser).hasUserEditRight(kunde))
				 throw new SecurityException("Der aktuelle Benutzer hat nicht die erforderlichen Rechte für diese Operation");
		 } else {
			 CustomerUser customerUser = (CustomerUser)loggedUser;
			 if ( ! (customerUser.getKunden_admin() && customerUser.getKunde_kdnr_fk().intValue() == kunde.getKdnr().intValue()))
				 throw new SecurityException("Der aktuelle Benutzer hat nicht die erforderlichen Rechte für diese Operation");
		 }

		 String sql  =  "UPDATE kontakt SET " +
		 				"`anrede_id_fk`=?," +
		 				"`name`=?," +
		 				"`name2`=?," +
		 				"`strasse`=?," +
		 				"`plz`=?," +
		 				"`ort`=?," +
		 				"`land`=?," +
		 				"`email`=?," +
		 				"`telefon_geschaeft`=?," +
		 				"`telefon_privat`=?," +
		 				"`telefon_mobil`=?," +
		 				"`fax`=?," +
		 				"`website`=?" +
		 				" WHERE `kontakt_id`=?";
		 String sql2 =  "UPDATE kunde_user SET " +
		 				"kuerzel=?," +
		 				"aktiv=?," +
		 				"position=?," +
		 				"kunden_admin=?," +
		 				"text=?";
		 // The PASSWORD(?) clause is added only for a non-empty password. A null or empty one
		 // leaves the stored hash as it is.
		 if (kundeUser.passwort != null && kundeUser.passwort.length() > 0)
			 	sql2 += ",passwort=PASSWORD(?)";
		 sql2 += " WHERE `kunde_user_id`=?";

		 PreparedStatement ps = null;

		 Connection con = null;
		 try {
			 con = connectionPool.getConnection();

			 Contact kontakt = kundeUser.kontakt;

			 ps = con.prepareStatement(sql);

			 // As in addContact, both a null and a 0 anrede_id_fk become SQL NULL.
			 if ((kontakt.anrede_id_fk == null) || (kontakt.anrede_id_fk == 0))
				 ps.setNull(1, java.sql.Types.NULL);
			 else	ps.setInt(1, kontakt.anrede_id_fk);
			 ps.setString(2, kontakt.name);
			 ps.setString(3, kontakt.name2);
			 ps.setString(4, kontakt.strasse);
			 ps.setString(5, kontakt.plz);
			 ps.setString(6, kontakt.ort);
			 ps.setString(7, kontakt.land);
			 ps.setString(8, kontakt.email);
			 ps.setString(9, kontakt.telefon_geschaeft);
			 ps.setString(10, kontakt.telefon_privat);
			 ps.setString(11, kontakt.telefon_mobil);
			 ps.setString(12, kontakt.fax);
			 ps.setString(13, kontakt.website);
			 ps.setInt(14, kontakt.kontakt_id);

			 ps.executeUpdate();


			 ps = con.prepareStatement(sql2);
			 ps.setString(1, kundeUser.kuerzel);
			 ps.setBoolean(2, kundeUser.aktiv);
			 ps.setString(3, kundeUser.position);
			 ps.setBoolean(4, kundeUser.kunden_admin);
			 ps.setString(5, kundeUser.text);
			 // The position of the id placeholder follows the optional password. With a password,
			 // the password is bound at 6 and the id at 7; without one, the id is bound at 6.
			 if (kundeUser.passwort != null && kundeUser.passwort.length() > 0) {
				 ps.setString(6, kundeUser.passwort);
				 ps.setInt(7, kundeUser.user_id);
			 } else ps.setInt(6, kundeUser.user_id);

			 ps.executeUpdate();

			 //Ausloesen des CustomerUserChanged Event
			 ServerCustomerUserEvent evt = new ServerCustomerUserEvent(kundeUser, loggedUser,	2);
			 // Code 2 marks a change, as in setCustomer.
			 CoreServerModel.getInstance().fireCustomerUserChanged(evt);

		 } catch (SQLException e) {
			 throw new ExecutionException(e);
		 } finally {
			 connectionPool.recycleConnection(con);
		 }
	 }

	 /**
	  * Same rights rule as addSystemUser. The kontakt update, the system_user update and setACL
	  * run in one transaction.
	  */
	 @Override
	 public void setSystemUser(SystemUser systemUser) throws SecurityException, StateException, ExecutionException {

		 PersonUser loggedUser = core.getLoggedUser();
		 if (! (loggedUser instanceof SystemUser && ((SystemUser)loggedUser).hasUserEditRight(systemUser)))
			 throw new SecurityException(errorMsg.get("access_denied"));

		 Connection con = null;
		 try {
			 con = connectionPool.getConnection();

			 con.setAutoCommit(false);
			 Contact kontakt = systemUser.kontakt;
			 PreparedStatement ps = con.prepareStatement("UPDATE kontakt SET anrede_id_fk=?,name=?,name2=?,strasse=?,plz=?," +
					 "ort=?,land=?,email=?,telefon_geschaeft=?,telefon_privat=?,telefon_mobil=?,fax=?,website=? WHERE kontakt_id=?");
			 // These fourteen values are bound in order with setObject, so a 0 anrede_id_fk is
			 // written as 0, unlike addContact.
			 Object[] values = {kontakt.anrede_id_fk, kontakt.name, kontakt.name2, kontakt.strasse, kontakt.plz, kontakt.ort,
					 kontakt.land, kontakt.email, kontakt.telefon_geschaeft, kontakt.telefon_privat, kontakt.telefon_mobil,
					 kontakt.fax, kontakt.website, kontakt.kontakt_id};
			 for (int i = 0; i < values.length; i++)
				 ps.setObject(i + 1, values[i]);
			 ps.executeUpdate();

			 String sql = "UPDATE system_user SET kuerzel=?,aktiv=?,position=?,innendienst=?,text=?";
			 ArrayList<Object> userValues = new ArrayList<Object>(Arrays.asList(systemUser.kuerzel, systemUser.aktiv,
					 systemUser.position, systemUser.innendienst, systemUser.text));
			 // For example, an empty password leaves five values plus the id, which is bound at 6.
			 // A password "x" adds ",passwort=PASSWORD(?)" and pushes the id to 7.
			 if (systemUser.passwort != null && systemUser.passwort.length() > 0) {
				 sql += ",passwort=PASSWORD(?)";
				 userValues.add(systemUser.passwort);
			 }
			 userValues.add(systemUser.user_id);
			 ps = con.prepareStatement(sql + " WHERE system_user_id=?");
			 for (int i = 0; i < userValues.size(); i++)
				 ps.setObject(i + 1, userValues.get(i));
			 ps.executeUpdate();
			 // The ACL is written on the same connection before commit. A null acl leaves the acl
			 // table unchanged.
			 setACL(con, systemUser);

			 con.commit();
		 } catch (SQLException e) {
			 try {
				con.rollback();
			} catch (SQLException e2) {
				//Fehler beim Rollback
			}
			throw new ExecutionException(e);
		 } finally {
			 connectionPool.recycleConnection(con);
		 }
	 }


	 /**
	  * Saves a customer's kunde and kontakt fields and fires a customer event with code 2. The
	  * stored customer is loaded first so that customer users can be limited to a single field.
	  */
	 @Override
	 public void setCustomer(Customer kunde) throws SecurityException, StateException, ExecutionException {

		 Customer kundeOriginal = getCustomer(kunde.kdnr);

		 PersonUser loggedUser = core.getLoggedUser();
		 if (loggedUser instanceof SystemUser) {
			 // For a SystemUser, the check uses the customer object as the caller sent it.
			 if (! ((SystemUser)loggedUser).hasUserEditRight(kunde))
				 throw new SecurityException("Der aktuelle Benutzer hat nicht die erforderlichen Rechte für diese Operation");
		 } else {
			 CustomerUser customerUser = (CustomerUser)loggedUser;
			 if ( ! (customerUser.getKunden_admin() && customerUser.getKunde_kdnr_fk().intValue() == kunde.getKdnr().intValue()))
				 throw new SecurityException("Der aktuelle Benutzer hat nicht die erforderlichen Rechte für diese Operation");
			 //Kundenbenutzer duerfen nur den Sammelaccount aendern
			 kundeOriginal.sammel_kunde_user_id_fk = kunde.sammel_kunde_user_id_fk.intValue();
			 // A customer user's other changes are dropped: kunde is replaced by the stored copy,
			 // and only sammel_kunde_user_id_fk is taken from the request. That value must be
			 // non-null, since it is read with intValue().
			 kunde = kundeOriginal;
		 }

		 Connection con = null;

		 try {
			 con = connectionPool.getConnection();

			 //Test ob Sammelkundennummer gueltig ist
			 ResultSet rs = con.createStatement().executeQuery(
					 "SELECT count(`kunde_user_id`) FROM `kunde_user` WHERE kunde_kdnr_fk=" + kunde.kdnr + " " +
					 "AND kunde_user_id=" + kunde.sammel_kunde_user_id_fk);
			 // The chosen sammel account must be exactly one kunde_user of this same kdnr. For
			 // example, the id of a user who belongs to another customer counts 0 and is rejected
			 // before any update.
			 if (! (rs.next() && rs.getInt(1) == 1))
				 throw new ExecutionException("Kein Gültiger CustomerUser für diesen Kunden als Sammelaccount!");


			 String sql = 	"UPDATE kunde SET " +
			 		      	"`kunde_art_id_fk`=?," +
			 		      	"`sammel_kunde_user_id_fk`=?," +
					      	"`aussendienst`=?," +
					      	"`aktiv`=?," +
					      	"`text`=?, " +
					      	"`version`=? " +
					      	"WHERE kdnr=?";

			 String sql2 =  "UPDATE kontakt SET " +
			 		"`anrede_id_fk`=?," +
			 		"`name`=?," +
			 		"`name2`=?," +
			 		"`strasse`=?," +
			 		"`plz`=?," +
			 		"`ort`=?," +
			 		"`land`=?," +
			 		"`email`=?," +
			 		"`telefon_geschaeft`=?," +
			 		"`telefon_privat`=?," +
			 		"`telefon_mobil`=?," +
			 		"`fax`=?," +
			 		"`website`=?" +
			 		" WHERE kontakt_id=?";


			 PreparedStatement ps = con.prepareStatement(sql);
			 ps.setInt(1, kunde.kunde_art_id_fk);
			 ps.setInt(2, kunde.sammel_kunde_user_id_fk);
			 if (kunde.aussendienst == null)
				 ps.setNull(3, java.sql.Types.NULL);
			 else
				 ps.setInt(3, kunde.aussendienst);
			 ps.setBoolean(4, kunde.aktiv);
			 ps.setString(5, kunde.text);
			 if (kunde.version == null)
				 ps.setNull(6, java.sql.Types.NULL);
			 else ps.setString(6, kunde.version.toString());
			 ps.setInt(7, kunde.kdnr);

			 ps.executeUpdate();

			 Contact kontakt = kunde.kontakt;

			 ps = con.prepareStatement(sql2);
			 // Only null becomes SQL NULL here; a 0 anrede_id_fk is written as 0.
			 if (kontakt.anrede_id_fk == null)
				 ps.setNull(1, java.sql.Types.NULL);
			 else ps.setInt(1, kontakt.anrede_id_fk);
			 ps.setString(2, kontakt.name);
			 ps.setString(3, kontakt.name2);
			 ps.setString(4, kontakt.strasse);
			 ps.setString(5, kontakt.plz);
			 ps.setString(6, kontakt.ort);
			 ps.setString(7, kontakt.land);
			 ps.setString(8, kontakt.email);
			 ps.setString(9, kontakt.telefon_geschaeft);
			 ps.setString(10, kontakt.telefon_privat);
			 ps.setString(11, kontakt.telefon_mobil);
			 ps.setString(12, kontakt.fax);
			 ps.setString(13, kontakt.website);
			 // The kontakt row is found through the customer's kontakt_id_fk, not through
			 // kontakt.kontakt_id.
			 ps.setInt(14, kunde.kontakt_id_fk);

			 ps.executeUpdate();

			 //Ausloesen des CustomerChanged Event
			 ServerCustomerEvent evt = new ServerCustomerEvent(kunde, loggedUser,	2);
			 CoreServerModel.getInstance().fireCustomerChanged(evt);

		 } catch (SQLException e) {
			 // The two updates are sent without changing autocommit here, and any SQLException
			 // comes back wrapped in ExecutionException.
			 throw new ExecutionException(e);
		 } finally {
			 connectionPool.recycleConnection(con);
		 }
	 }


	/**
	 * Returns one ContactPerson per row of the ap_typen join, optionally with its type and its
	 * customer user filled in. A CustomerUser may read only its own kdnr.
	 */
	@Override
	public ContactPerson[] getContactPerson(int kdnr, boolean resolveContactPersonTypes, boolean resolveCustomerUsers) throws SecurityException,
			StateException {

 		//wenn eingeloggter kunde nicht übereinstimmt Fehler werfen
		if (core.getLoggedUser() instanceof CustomerUser)
 			if (((CustomerUser)core.getLoggedUser()).kunde_kdnr_fk.intValue() != kdnr)
 				throw new SecurityException("Der aktuelle Benutzer hat nicht die erforderlichen Rechte für diese Operation");

  		Connection con = null;
		ArrayList<ContactPerson> ansprechpartner = new ArrayList<ContactPerson>();

		try {
			con = connectionPool.getConnection();
			// Because kdnr sits in the ON clause of the outer join, every ap_typen row appears
			// even when this customer has no entry for it; the ap columns are then SQL NULL.
			String sql = "SELECT * FROM ap_typen LEFT OUTER JOIN ansprechpartner ap ON ap_typen.ap_typen_id=ap.ap_typen_id_fk " +
			  		   "  AND ap.kunde_kdnr_fk = " + kdnr;
			ResultSet rs = con.createStatement().executeQuery(sql);
			ContactPerson ap = null;
			while (rs.next()) {
				ap = new ContactPerson();
				DataFactory.writeSQLFieldsToObject(ap, rs, "ap");
				if (resolveContactPersonTypes) {
					ap.contactPersonType = new ContactPersonType();
					DataFactory.writeSQLFieldsToObject(ap.contactPersonType, rs, "ap_typen");
				}
				// A type with no assigned user has a null kunde_user_id_fk and is skipped. For the
				// others, getCustomerUser borrows a second pooled connection while this one is
				// still held, and returns the user with its password cleared.
				if (resolveCustomerUsers && ap.getKunde_user_id_fk() != null)
					ap.customerUser = getCustomerUser(ap.getKunde_user_id_fk());
				ansprechpartner.add(ap);
			}
		 } catch (SQLException e) {
			 // SQL errors are logged and the list read so far is returned.
			 Logger.writeMessage(new ExceptionMessage(e));
		 } finally {
			 connectionPool.recycleConnection(con);
		 }

		 return ansprechpartner.toArray(new ContactPerson[0]);
	}


 	/**
 	 * Deletes the entry of one contact-person type for a customer. A CustomerUser must be
 	 * kunden_admin of that kdnr; no further check is made for other users. Uses the user captured
 	 * at construction.
 	 */
 	@Override
	public void removeContactPerson(int kdnr, int ap_typ) throws SecurityException,
			StateException {

		//Wenn eingeloggter Benutzer ein CustomerUser ist, können nur eigene Ansprechpartner verwaltet werden (d.h. wenn kdnr auch
 		//seine eigene ist und er Kunden_Admin ist
		if (loggedUser instanceof CustomerUser) {
			CustomerUser loggedCustomerUser = (CustomerUser)loggedUser;
			if ((loggedCustomerUser.kunde_kdnr_fk.intValue() != kdnr) || (! loggedCustomerUser.getKunden_admin()))
				throw new SecurityException(errorMsg.get("access_denied"));
		}

		Connection con = null;
		try {
			con = connectionPool.getConnection();

			// LIMIT 1 caps the delete at one row even if several rows share this kdnr and type.
			String sql = "DELETE FROM ansprechpartner WHERE kunde_kdnr_fk=? " +
					  	 "  AND ap_typen_id_fk=? LIMIT 1";    //Limit auf einen eintrag zur Sicherheit

			PreparedStatement ps = con.prepareStatement(sql);
			ps.setInt(1, kdnr);
			ps.setInt(2, ap_typ);
			ps.execute();
			int count = ps.getUpdateCount();

			// The removed event fires only when a row was really deleted, so removing a pair that
			// does not exist fires nothing.
			if (count == 1) {
				ContactPerson cp = new ContactPerson();
				cp.kunde_kdnr_fk = kdnr;
				cp.ap_typen_id_fk = ap_typ;
				ServerContactPersonEvent evt = new ServerContactPersonEvent(ContactPersonEvent.EventType.removed, cp);
				CoreServerModel.getInstance().fireContactPersonChanged(evt);
			}

		 } catch (SQLException e) {
			 // SQL errors are only logged; the caller receives no exception.
			 Logger.writeMessage(new ExceptionMessage(e));
		 } finally {
			 connectionPool.recycleConnection(con);
		 }

	}


	/**
	 * Assigns a customer user to a contact-person type of a customer: it updates an existing row,
	 * inserts a missing one, or does nothing when the assignment already matches. Same access rule
	 * as removeContactPerson.
	 */
	@Override
	public void setContactPerson(int kdnr, int ap_typ, int kunde_user_id)
			throws SecurityException, StateException, ExecutionException {

		//Wenn eingeloggter Benutzer ein CustomerUser ist, können nur eigene Ansprechpartner verwaltet werden (d.h. wenn kdnr auch
 		//seine eigene ist und er Kunden_Admin ist
		if (loggedUser instanceof CustomerUser) {
			CustomerUser loggedCustomerUser = (CustomerUser)loggedUser;
			if ((loggedCustomerUser.kunde_kdnr_fk.intValue() != kdnr) || (! loggedCustomerUser.getKunden_admin()))
				throw new SecurityException(errorMsg.get("access_denied"));
		}

		Connection con = null;
		try {
			con = connectionPool.getConnection();

			//Erst nachschauen ob dieser Eintrag schon da ist
			String sql = "SELECT * FROM ansprechpartner WHERE kunde_kdnr_fk = ? " +
			  		  	 "  AND ap_typen_id_fk = ?";

			PreparedStatement ps = con.prepareStatement(sql);
			ps.setInt(1, kdnr);
			ps.setInt(2, ap_typ);
			ResultSet rs = ps.executeQuery();

			//Wenn ja wird der Eintrag geändert, dann nur wenn er identisch ist wird nichts getan
			if (rs.next()) {
				//Nur wenn die KD_user_id abweicht wird verändert
				if (rs.getInt("kunde_user_id_fk") != kunde_user_id) {
					// For example, a stored user 5 and a requested 5 cause no update and no event,
					// while a requested 7 updates the row and fires changed. getInt reads SQL NULL
					// as 0, so a NULL entry and a requested 0 count as equal.
					sql = "UPDATE ansprechpartner SET kunde_user_id_fk=?" +
		  	 		  	  " WHERE kunde_kdnr_fk=? " +
		  	 		  	  "  AND ap_typen_id_fk=?";
					ps = con.prepareStatement(sql);
					ps.setInt(1, kunde_user_id);
					ps.setInt(2, kdnr);
					ps.setInt(3, ap_typ);
					ps.execute();
					//Listener informieren
					ContactPerson cs = new ContactPerson();
					cs.ap_typen_id_fk = ap_typ;
					cs.kunde_kdnr_fk = kdnr;
					cs.kunde_user_id_fk = kunde_user_id;
					ContactPersonEvent evt = new ServerContactPersonEvent(ContactPersonEvent.EventType.changed, cs);
					CoreServerModel.getInstance().fireContactPersonChanged(evt);
				}
			} else {
				//Wenn nicht wird er eingetragen
				sql = "INSERT INTO ansprechpartner (kunde_kdnr_fk,ap_typen_id_fk,kunde_user_id_fk) " +
						  	"VALUES (?,?,?)";
				// A missing row is inserted and an added event is fired with the same three
				// values.
				ps = con.prepareStatement(sql);
				ps.setInt(1, kdnr);
				ps.setInt(2, ap_typ);
				ps.setInt(3, kunde_user_id);
				ps.execute();
				//Listener informieren
				ContactPerson cs = new ContactPerson();
				cs.ap_typen_id_fk = ap_typ;
				cs.kunde_kdnr_fk = kdnr;
				cs.kunde_user_id_fk = kunde_user_id;
				ContactPersonEvent evt = new ServerContactPersonEvent(ContactPersonEvent.EventType.added, cs);
				CoreServerModel.getInstance().fireContactPersonChanged(evt);
			}

		 } catch (SQLException e) {
			 // SQL errors are wrapped in ExecutionException; unlike removeContactPerson, they
			 // reach the caller.
			 throw new ExecutionException(e);
		 } finally {
			 connectionPool.recycleConnection(con);
		 }

	}

	/**
	 * Only a SystemUser may register. Each call increments this session's counter and hands core
	 * to the model again, so every registration needs a matching removeAsCustomerListener.
	 */
	@Override
	public void registerAsCustomerListener()	throws SecurityException, StateException {
		 if (!(core.getLoggedUser() instanceof SystemUser))
			 throw new SecurityException("Der aktuelle Benutzer hat nicht die erforderlichen Rechte für diese Operation");
		 core.inkrementCustomerEventListenerCount();
		 CoreServerModel.getInstance().addCustomerEventListener(core);
	}

	 /**
	  * No user check is made here. The model drops core only when the decremented counter reaches
	  * 0, so with two registrations the first removal keeps the listener.
	  */
	 @Override
	 public void removeAsCustomerListener() throws StateException {
		 core.dekrementCustomerEventListenerCount();
		 if (core.getCustomerEventListenerCount() == 0)
			 CoreServerModel.getInstance().removeCustomerEventListener(core);
	 }

	 /**
	  * Same counting scheme as the customer listener, applied to customer-user events.
	  */
	 @Override
	 public void registerAsCustomerUserListener()
			throws SecurityException, StateException {
		 if (!(core.getLoggedUser() instanceof SystemUser))
			 throw new SecurityException("Der aktuelle Benutzer hat nicht die erforderlichen Rechte für diese Operation");
		 core.inkrementCustomerUserEventListenerCount();
		 CoreServerModel.getInstance().addCustomerUserEventListener(core);
	}

	 /**
	  * Decrements the counter and removes core from the model once it reaches 0.
	  */
	 @Override
	 public void removeAsCustomerUserListener()	throws StateException {
		 core.dekrementCustomerUserEventListenerCount();
		 if (core.getCustomerUserEventListenerCount() == 0)
			 CoreServerModel.getInstance().removeCustomerUserEventListener(core);
	}

	/**
	 * Same counting scheme as the customer listener, applied to contact-person events.
	 */
	@Override
	public void registerAsContactPersonListener()
			throws SecurityException, StateException {

		if (!(core.getLoggedUser() instanceof SystemUser))
			 throw new SecurityException("Der aktuelle Benutzer hat nicht die erforderlichen Rechte für diese Operation");

		core.inkrementContactPersonEventListenerCount();
		 CoreServerModel.getInstance().addContactPersonEventListener(core);
	}

	/**
	 * Decrements the counter and removes core from the model once it reaches 0, with no user
	 * check.
	 */
	@Override
	public void removeAsContactPersonListener() throws StateException {
		core.dekrementContactPersonEventListenerCount();
		if (core.getContactPersonEventListenerCount() == 0)
			 CoreServerModel.getInstance().removeContactPersonEventListener(core);

	}

}
