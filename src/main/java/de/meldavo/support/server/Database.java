/*
 * Opens a single JDBC connection from the given settings and routes queries, updates and prepared
 * statements through it. The last instance that finishes construction becomes the shared one that
 * getInstance returns, and a static counter goes up per constructor call and down per
 * closeConnection. The salutation list is read once and cached. The static helpers either bind a
 * value to a PreparedStatement, bind a fallback when the value is null, or bind SQL NULL when both
 * are null.
 */
package de.meldavo.support.server;

import de.meldavo.support.utils.logging.ExceptionMessage;
import de.meldavo.support.utils.logging.Logger;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Date;
import java.util.Vector;

/**
 * Diese Klasse kapselt den Datenbankzugriff.
 */

public class Database {

	/**
	 * Raised at the start of each constructor call, before the driver is loaded. Lowered by each
	 * closeConnection call.
	 */
	private static int globalCounter = 0;

	/**
	 * Die Instanz der Datenbank
	 */
	private static Database instance;

	private String driver;

	private String jdbcdriver;

	private String host;

	private int port;

	private String username;

	private String password;

	private String database;

	/**
	 * The only connection of this instance, opened in the constructor and used by every instance
	 * method.
	 */
	private Connection connection;

	/**
	 * Stays null until the first getAnreden call that succeeds, and is served from here
	 * afterwards.
	 */
	private String[] anreden;

	Database(String driver, String jdbcdriver, String host, int port, String username, String password, String database)
			throws DatabaseException, SQLException {
		// Die Konfigurationsdaten einsetzen
		this.driver = driver;
		this.jdbcdriver = jdbcdriver;
		this.host = host;
		this.port = port;
		this.username = username;
		this.password = password;
		this.database = database;
		globalCounter++;
		// Versuchen, den Treiber zu laden
		try {
			// Loading and instantiating the driver class registers it for DriverManager. Any
			// failure here is wrapped in a DatabaseException before a connection is tried.
			Class.forName(driver).newInstance();
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
		// Aufbauen der Connection
		StringBuffer connString = new StringBuffer();
		connString.append(jdbcdriver).append("://").append(host).append(':').append(port).append('/').append(database);
		connString.append('?').append("user=").append(username);
		connString.append('&').append("password=").append(password);
		connection = DriverManager.getConnection(connString.toString());
		// Set only after DriverManager returns a connection, so a constructor that fails leaves
		// the previous instance in place.
		instance = this;
	}// Database-Konstruktor

	public ResultSet executeQuery(String sql) throws SQLException {
		Statement stm = connection.createStatement();
		return stm.executeQuery(sql);
	}// executeQuery-Methode

	public int executeUpdate(String sql) throws SQLException {
		Statement stm = connection.createStatement();
		// The statement is closed once the row count has been read, because only the count is
		// returned.
		int result = stm.executeUpdate(sql);
		stm.close();
		return result;
	}// executeUpdate-Methode

	public PreparedStatement prepareStatement(String sql) throws SQLException {
		return connection.prepareStatement(sql);
	}// prepareStatement-Methode

	/**
	 * Liest die Anreden aus der Tabelle anrede; der erste Eintrag ist null
	 * 
	 * @return Die Anreden
	 */
	public String[] getAnreden() {
		if (anreden == null) {
			try {
				Vector<String> tmp = new Vector<String>();
				// The leading null takes index 0. Table rows "Herr" and "Frau" from column 2
				// therefore give [null, "Herr", "Frau"].
				tmp.add(null);
				ResultSet rs = connection.createStatement().executeQuery("SELECT * FROM anrede");
				while (rs.next())
					tmp.add(rs.getString(2));
				rs.getStatement().close();
				anreden = tmp.toArray(new String[0]);
			} catch (SQLException e) {
				// On an SQLException the cache stays null, so this call returns null and the next
				// call tries the query again.
				Logger.writeMessage(new ExceptionMessage(e));
			}
		}// if
		return anreden;
	}// getAnreden-Methode

	public static Database getInstance() throws IllegalStateException {
		// Throws until at least one constructor call has opened a connection.
		if (instance == null)
			throw new IllegalStateException("Die Datenbank wurde noch nicht initialisiert");
		return instance;
	}// getInstance-Methode

	public Connection getConnection() {
		return connection;
	}// getConnection-Methode

	public void closeConnection() throws SQLException {
		connection.close();
		// Den globalen Zähler verringern
		globalCounter--;
	}// closeConnection-Methode

	/**
	 * Liefert den globalen Zähler der angelegten Instanzen abzüglich der geschlossenen Verbindungen
	 * 
	 * @return Zählerstand
	 */
	public static int getGlobalCounter() {
		return globalCounter;
	}// getGlobalCounter-Methode

	/**
	 * PreparedStatement Helper-Methode
	 */
	public static void setInt(PreparedStatement ps, int parameterIndex, Integer value, Integer nullValue) throws SQLException {
		// When value is null and nullValue is 0, 0 is bound; when both are null, setNull with
		// Types.NULL is used. The String and Date variants follow the same order.
		if (value == null) {
			if (nullValue == null) {
				ps.setNull(parameterIndex, Types.NULL);
			}// if2
			else {
				ps.setInt(parameterIndex, nullValue);
			}// else2
		}// if
		else {
			ps.setInt(parameterIndex, value);
		}// else
	}// setInt-Methode

	/**
	 * PreparedStatement Helper-Methode
	 */
	public static void setInt(PreparedStatement ps, int parameterIndex, Integer value) throws SQLException {
		setInt(ps, parameterIndex, value, null);
	}// setInt-Methode

	/**
	 * PreparedStatement Helper-Methode
	 */
	public static void setString(PreparedStatement ps, int parameterIndex, String value, String nullValue) throws SQLException {
		if (value == null) {
			if (nullValue == null) {
				ps.setNull(parameterIndex, Types.NULL);
			}// if2
			else {
				ps.setString(parameterIndex, nullValue);
			}// else2
		}// if
		else {
			ps.setString(parameterIndex, value);
		}// else
	}// setString-Methode

	/**
	 * PreparedStatement Helper-Methode
	 */
	public static void setString(PreparedStatement ps, int parameterIndex, String value) throws SQLException {
		setString(ps, parameterIndex, value, null);
	}// setString-Methode

	/**
	 * PreparedStatement Helper-Methode
	 */
	public static void setDate(PreparedStatement ps, int parameterIndex, Date value, Date nullValue) throws SQLException {
		if (value == null) {
			if (nullValue == null) {
				ps.setNull(parameterIndex, Types.NULL);
			}// if2
			else {
				// The java.util.Date is turned into a java.sql.Date through its millisecond time
				// before it is bound.
				ps.setDate(parameterIndex, new java.sql.Date(nullValue.getTime()));
			}// else2
		}// if
		else {
			ps.setDate(parameterIndex, new java.sql.Date(value.getTime()));
		}// else
	}// setDate-Methode

	/**
	 * PreparedStatement Helper-Methode
	 */
	public static void setDate(PreparedStatement ps, int parameterIndex, Date value) throws SQLException {
		setDate(ps, parameterIndex, value, null);
	}// setDate-Methode

	/**
	 * PreparedStatement Helper-Methode
	 */
	public static void setBoolean(PreparedStatement ps, int parameterIndex, boolean b) throws SQLException {
		ps.setBoolean(parameterIndex, b);
	}// setBoolean-Methode

}// Database-Klasse
