package de.meldavo.support;

import de.meldavo.support.server.ConnectServer;
import de.meldavo.support.server.ServerMain;
import de.meldavo.support.server.UserSession;
import de.meldavo.support.shared.RMISSLClientSocketFactory;
import de.meldavo.support.utils.logging.Logger;

import java.rmi.registry.LocateRegistry;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * Startet den Server einmal je Test-JVM mit der lokalen Konfiguration (config/) und verbindet Sitzungen wie ein Client
 */
public class TestServer {

	/** Die lokale Datenbank, wie config/ und setup.sh sie einrichten */
	public static final String JDBC_URL = "jdbc:mysql://127.0.0.1:3306/cps_support?user=cps_support&password=cps-local";

	/**
	 * Collects every message logged in this JVM, from server and in-process clients alike.
	 * Listeners may run on several threads.
	 */
	public static final Vector<String> log = new Vector<String>();

	private static boolean started;

	/**
	 * Starts the server at most once per JVM. It is synchronized so concurrent callers cannot
	 * start it twice.
	 */
	public static synchronized void start() throws Exception {
		if (started)
			return;
		// Registered before main so startup messages are captured as well.
		Logger.addLoggingListener((time, message) -> log.add(message.getMessage()));
		ServerMain.main(new String[] { "--config-dir", "config" });
		System.setProperty("de.meldavo.support.server#server.host", "127.0.0.1");
		started = true;
	}

	public static UserSession connect() throws Exception {
		start();
		// Looked up with the same SSL client socket factory a client uses.
		ConnectServer server = (ConnectServer) LocateRegistry.getRegistry("127.0.0.1", 10115,
				new RMISSLClientSocketFactory(null)).lookup("connectServer");
		return server.connect();
	}

	private static int counter;

	/**
	 * @return ein eindeutiges Kürzel für Testdaten
	 */
	public static synchronized String unique(String prefix) {
		// Milliseconds mod 10^8 in base 36 give at most 6 characters; the counter separates calls
		// within one millisecond. For example, remainder 12345678 on the third call gives
		// "s7clzi3".
		return prefix + Long.toString(System.currentTimeMillis() % 100000000L, 36) + (++counter);
	}

	/**
	 * Führt SQL-Anweisungen auf der lokalen Datenbank aus (mit den Zugangsdaten aus config/)
	 */
	public static void sql(String... statements) throws Exception {
		Class.forName("com.mysql.jdbc.Driver");
		try (Connection con = DriverManager.getConnection(JDBC_URL); Statement stmt = con.createStatement()) {
			for (String statement : statements)
				stmt.executeUpdate(statement);
		}
	}

	/**
	 * @return der erste Wert der Abfrage
	 */
	public static int queryInt(String query) throws Exception {
		Class.forName("com.mysql.jdbc.Driver");
		try (Connection con = DriverManager.getConnection(JDBC_URL); ResultSet rs = con.createStatement().executeQuery(query)) {
			// The query must return at least one row.
			rs.next();
			return rs.getInt(1);
		}
	}

	/**
	 * Legt einen SystemUser an, wie die README es für den ersten beschreibt
	 */
	public static void systemUser(String kuerzel, String passwort, int gruppe) throws Exception {
		// The order matters: each INSERT picks up the id of the previous one through
		// LAST_INSERT_ID on the same connection.
		sql("INSERT INTO kontakt (name, email) VALUES ('" + kuerzel + "', '" + kuerzel + "@support.test')",
				"INSERT INTO system_user (kontakt_id_fk, kuerzel, passwort) VALUES (LAST_INSERT_ID(), '" + kuerzel + "', PASSWORD('" + passwort + "'))",
				"INSERT INTO acl (system_user_id_fk, acl_gruppe_id_fk) VALUES (LAST_INSERT_ID(), " + gruppe + ")");
	}
}
