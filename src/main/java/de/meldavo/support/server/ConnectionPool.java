package de.meldavo.support.server;

import de.meldavo.support.utils.logging.ErrorMessage;
import de.meldavo.support.utils.logging.ExceptionMessage;
import de.meldavo.support.utils.logging.Logger;
import de.meldavo.support.utils.logging.VerboseMessage;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Dies ist eine Implementierung eines ConnectionPools, welches die Datenbankverbindungen im Auge behält und sich ggf.
 * um deren Auf- und Abbau bemüht.
 */

public class ConnectionPool extends Thread {

	private static final boolean AUTOCOMMIT = true;

	/**
	 * Created lazily by getInstance. The constructor reads the configuration and starts the pool
	 * thread.
	 */
	private static ConnectionPool instance;

	private static final long CYCLE_TIME = 1 * 60 * 1000; // 1 Minute

	/**
	 * 5 * 60 * 60 * 1000 = 18,000,000 ms. All pool times are in milliseconds.
	 */
	private static final long MAX_CONNECTION_AGE = 5 * 60 * 60 * 1000; // 5 Stunden

	private static final int MAX_CONNECTIONS = 10;

	private static final long MAX_UNUSED_TIME = 5 * 60 * 60 * 1000; // 5 Stunden

	private static final int MIN_CONNECTIONS = 3;

	private static final long TIME_TILL_CONNECTION_CLOSE = 5 * 60 * 1000; // 5 Minuten

	/**
	 * @return Die Instanz des ConnectionPools
	 */
	public static ConnectionPool getInstance() {
		if (instance == null)
			instance = new ConnectionPool();
		return instance;
	}// getInstance-Methode

	private ArrayList<ConnectionInformation> connectionPool = new ArrayList<ConnectionInformation>();

	private long cycleTime = CYCLE_TIME;

	private String database;

	private String driver;

	private String host;

	private String username;

	private String password;

	private int port;

	private String jdbcdriver;

	private long lastRun = 0;

	private long maxConnectionAge = MAX_CONNECTION_AGE;

	private int maxConnections = MAX_CONNECTIONS;

	private long maxUnusedTime = MAX_UNUSED_TIME;

	private int minConnections = MIN_CONNECTIONS;

	private boolean running = true;

	private long timeTillConnectionClose = TIME_TILL_CONNECTION_CLOSE;

	private ConnectionPool() {
		// Konfigurationsdaten auslesen
		driver = ServerModel.Config.getProperty("de.meldavo.support.server#sql.driver");
		jdbcdriver = ServerModel.Config.getProperty("de.meldavo.support.server#sql.jdbcdriver");
		host = ServerModel.Config.getProperty("de.meldavo.support.server#sql.host");
		// Unlike the pool settings below, a missing or non-numeric port is not caught and aborts
		// construction.
		port = Integer.parseInt(ServerModel.Config.getProperty("de.meldavo.support.server#sql.port"));
		username = ServerModel.Config.getProperty("de.meldavo.support.server#sql.username");
		password = ServerModel.Config.getProperty("de.meldavo.support.server#sql.password");
		database = ServerModel.Config.getProperty("de.meldavo.support.server#sql.database");
		// ConnectionPool-Konfiguration auslesen
		try {
			// A missing or non-numeric setting keeps its default, since parsing null also throws
			// NumberFormatException.
			cycleTime = Long.parseLong(ServerModel.Config.getProperty("de.meldavo.support.server#connectionPool.cycleTime"));
		} catch (NumberFormatException ex) {}
		try {
			timeTillConnectionClose = Long.parseLong(ServerModel.Config
					.getProperty("de.meldavo.support.server#connectionPool.timeTillConnectionClose"));
		} catch (NumberFormatException ex) {}
		try {
			maxUnusedTime = Long.parseLong(ServerModel.Config.getProperty("de.meldavo.support.server#connectionPool.maxUnusedTime"));
		} catch (NumberFormatException ex) {}
		try {
			maxConnectionAge = Long.parseLong(ServerModel.Config.getProperty("de.meldavo.support.server#connectionPool.maxConnectionAge"));
		} catch (NumberFormatException ex) {}
		try {
			maxConnections = Integer.parseInt(ServerModel.Config.getProperty("de.meldavo.support.server#connectionPool.maxConnections"));
		} catch (NumberFormatException ex) {}
		try {
			minConnections = Integer.parseInt(ServerModel.Config.getProperty("de.meldavo.support.server#connectionPool.minConnections"));
		} catch (NumberFormatException ex) {}
		// Driver laden
		try {
			// Loading the class registers the JDBC driver. A failure here is silent and shows up
			// later as an SQLException from createConnection.
			Class.forName(driver).newInstance();
		} catch (Exception e) {}
		// The thread starts inside the constructor, so checkPool may already run before
		// getInstance returns. checkPool is synchronized, so the two do not interleave.
		start();
	}// ConnectionPool-Konstruktor

	/**
	 * The order matters. Stale free connections and stuck lent ones are removed first, and only
	 * then is the free count used to trim or refill the pool.
	 */
	private synchronized void checkPool() {
		// Zunächst die alten Connections entfernen, die nicht mehr genutzt werden.
		Iterator<ConnectionInformation> iter = connectionPool.iterator();
		// #1: Ungenutzte Verbindungen wegwerfen
		while (iter.hasNext()) {
			ConnectionInformation info = iter.next();
			// Wenn die Verbindung noch in Gebrauch ist, wird diese im folgenden nicht berücksichtigt
			if (info.isInUse())
				continue;
			// Wir verwerfen eine Verbindung, wenn diese älter als maxConnectionAge ist oder länger als maxUnusedTime nicht
			// mehr genutzt wurde
			if ((info.getCreationTime() < System.currentTimeMillis() - maxConnectionAge)
					|| (info.getLastUsingTime() < System.currentTimeMillis() - maxUnusedTime)) {
				try {
					info.getConnection().close();
				} catch (SQLException e) {}
				Logger.writeMessage(new VerboseMessage("ConnectionRecycle (" + info + ")", VerboseMessage.VERBOSE_LEVEL_2));
				iter.remove();
			}
		}// while
		// #2: Hängengebliebene Verbindungen wegwerfen
		iter = connectionPool.iterator();
		while (iter.hasNext()) {
			ConnectionInformation info = iter.next();
			if (!info.isInUse())
				continue;

			// A connection lent out longer than timeTillConnectionClose (5 minutes by default) is
			// closed and forgotten. A later recycleConnection for it finds no entry and does
			// nothing.
			if (info.getStartTimeBeingUsed() < System.currentTimeMillis() - timeTillConnectionClose) {
				String message = "Vergessene Connection wird aus dem ConnectionPool entfernt (" + info + ") (Last user:"
						+ info.getCaller() + ")";
				Logger.writeMessage(new VerboseMessage(message, VerboseMessage.VERBOSE_LEVEL_2));
				try {
					info.getConnection().close();
				} catch (SQLException e) {}
				iter.remove();
			}
		}// while
		// #3: Ggf. überschüssige Verbindungen zurückbauen
		int count = getFreeConnectionCount();
		// Wir versuchen, mit unserer Anzahl nun in die Mitte zu stoßen
		int reachCount = minConnections + (maxConnections - minConnections) / 2;
		// Wenn wir über der maximalen Grenze liegen: Verbindungen abbauen
		if (count > maxConnections) {
			// Connections are trimmed oldest-created first, and only after the free count exceeds
			// maxConnections.
			while (count > reachCount) {
				ConnectionInformation oldest = null;
				// Ermitteln, welche die älteste ungenutzte Verbindung ist
				for (ConnectionInformation info : connectionPool) {
					if (info.isInUse())
						continue;
					if (oldest == null)
						oldest = info;
					else {
						if (oldest.getCreationTime() > info.getCreationTime())
							oldest = info;
					}
				}
				if (oldest == null) {
					Logger.writeMessage(new ErrorMessage(
							"Fehler beim Abbau überschüssiger Verbindungen. Es gibt keine freien abbaubaren Verbindungen?"));
					// Leaving the loop here keeps it from spinning when no free connection can be
					// found.
					break;
				} else {
					Logger.writeMessage(new VerboseMessage("Überschüssige Verbindung wird abgebaut (" + oldest + ")", VerboseMessage.VERBOSE_LEVEL_2));
					try {
						oldest.getConnection().close();
					} catch (SQLException e) {}
					connectionPool.remove(oldest);
				}
				count--;
			}// while
		}
		// #4: Ggf. neue Verbindungen anlegen
		if (count < minConnections) {
			// The pool is refilled only after the free count falls below minConnections. A failed
			// connect ends the whole process.
			while (count < reachCount) {
				try {
					// Protokollieren, dass eine neue Verbindung aufgebaut wird
					Logger.writeMessage(new VerboseMessage("Etabliere neue Datenbankverbindung f\u00fcr den ConnectionPool",
							VerboseMessage.VERBOSE_LEVEL_2));
					ConnectionInformation newInfo = new ConnectionInformation(createConnection());
					// Diese Verbindung wird nun auch dem Pool hinzugefügt
					connectionPool.add(newInfo);
					count++;
				} catch (SQLException e) {
					Logger.writeMessage(new ExceptionMessage("Konnte keine neue Datenbankverbindung etablieren!", e));
					// Da es sich jetzt um einen fatalen Fehler handelt, muss die Anwendung beendet werden
					System.exit(0);
				}
			}// while
		}
	}// checkPool-Methode

	/**
	 * Schließt alle Connections des Pools
	 */
	private synchronized void closeAll() {
		for (ConnectionInformation info : connectionPool) {
			try {
				info.getConnection().close();
			} catch (SQLException ex) {}
		}
	}// closeAll-Methode

	private synchronized Connection createConnection() throws SQLException {
		StringBuffer connString = new StringBuffer();
		connString.append(jdbcdriver).append("://").append(host).append(':').append(port).append('/').append(database);
		connString.append('?').append("user=").append(username);
		connString.append('&').append("password=").append(password);
		Connection con = DriverManager.getConnection(connString.toString());
		con.setAutoCommit(AUTOCOMMIT);
		return con;
	}// createConnection-Methode

	/**
	 * @return Eine Connection
	 */
	public synchronized Connection getConnection() {
		// Picks the free connection with the oldest lastUsingTime. If none is free, a new one is
		// added even beyond maxConnections, and checkPool trims later.
		ConnectionInformation chosenInfo = null;
		// Die freie Datenbankverbindung finden, welche vor längerer Zeit das letzte Mal verwendet wurde
		for (ConnectionInformation info : connectionPool) {
			// Wenn in Benutzung, wird diese Connection nicht berücksichtigt
			if (info.isInUse())
				continue;
			if (chosenInfo == null)
				chosenInfo = info;
			else {
				// Wenn diese Connection länger nicht mehr verwendet wurde
				if (chosenInfo.getLastUsingTime() > info.getLastUsingTime())
					chosenInfo = info;
			}
		}
		// Ist keine Verbindung frei, wird eine neue aufgebaut
		if (chosenInfo == null) {
			try {
				chosenInfo = new ConnectionInformation(createConnection());
			} catch (SQLException e) {
				throw new IllegalStateException("Konnte keine neue Datenbankverbindung etablieren", e);
			}
			connectionPool.add(chosenInfo);
		}
		chosenInfo.setInUse(true);
		// Bei zu wenigen freien Verbindungen wird der Pool-Thread zur Prüfung geweckt
		if (getFreeConnectionCount() < minConnections)
			notify();
		// The first frame of this class is getConnection itself, so the frame after it is the
		// caller.
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		if (stackTrace != null) {
			int index = 0;
			
			// Ersten Stackeintrag dieser Klasse suchen; der nächste Eintrag ist der Aufrufer
			while (index < stackTrace.length && !stackTrace[index].getClassName().equals(getClass().getName()))
				index++;

			chosenInfo.setCaller(stackTrace[index + 1]);
		}
		return chosenInfo.getConnection();
	}// getConnection-Methode

	/**
	 * @return Anzahl der freien Connections
	 */
	public synchronized int getFreeConnectionCount() {
		int count = 0;
		for (ConnectionInformation info : connectionPool) {
			if (!info.isInUse())
				count++;
		}
		return count;
	}// getFreeConnectionCount-Methode

	/**
	 * @return Zeitpunkt der letzten Prüfung
	 */
	public long getLastRun() {
		return lastRun;
	}// getLastRun-Methode

	/**
	 * @return Anzahl der Datenbankverbindungen
	 */
	public int getDatabaseConnectionCount() {
		// Counts free and lent connections alike.
		return connectionPool.size();
	}// getDatabaseConnectionCount-Methode

	public synchronized boolean isRunning() {
		return running;
	}// isRunning-Methode

	/**
	 * Only a lent connection with the same reference is released. Null, unknown or already
	 * returned connections are ignored.
	 */
	public synchronized void recycleConnection(Connection con) {
		if (con == null)
			return;
		Iterator<ConnectionInformation> iter = connectionPool.iterator();
		while (iter.hasNext()) {
			ConnectionInformation info = iter.next();
			if (!info.isInUse())
				continue;
			if (info.getConnection() == con) {
				info.setInUse(false);
				// Bei jeder wiedergefundenen Connection den Autocommit einschalten
				try {
					// Restores autocommit so a caller that switched it off does not pass that mode
					// on to the next borrower.
					info.getConnection().setAutoCommit(AUTOCOMMIT);
				} catch (SQLException ex) {}
				break;
			}
		}// while
	}// recycleConnection-Methode

	@Override
	public void run() {
		// The monitor is held for the whole loop. wait releases it so getConnection and
		// recycleConnection can run between cycles, and their notify wakes the thread early.
		synchronized (this) {
			do {
				checkPool();
				lastRun = System.currentTimeMillis();
				try {
					wait(cycleTime);
				} catch (InterruptedException exc) {}
			} while (running);
			// Alle Connections schließen
			closeAll();
		}
	}// run-Methode

	/**
	 * After the wake-up the loop condition fails, and closeAll runs without another checkPool.
	 */
	public synchronized void setRunning(boolean running) {
		this.running = running;
		if (!running)
			notify();
	}// setRunning-Methode

}// ConnectionPool-Klasse
