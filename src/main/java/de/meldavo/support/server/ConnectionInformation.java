/*
 * Keeps one pooled JDBC connection together with its bookkeeping: when it was created, when it was
 * last released, when it was last taken, whether it is taken now, and the stack frame of the last
 * taker. setInUse is the one place that changes the flag and stamps the matching time.
 */
package de.meldavo.support.server;

import java.sql.Connection;
import java.util.Date;

class ConnectionInformation {

	private Connection connection;

	private long creationTime;

	private boolean inUse = false; // Ist diese Connection in Benutzung

	private long lastUsingTime; // letzter Benutzungszeitpunkt

	/**
	 * Stays 0 until the first setInUse(true). After that it holds the time of the latest take, and
	 * releasing does not reset it.
	 */
	private long startTimeBeingUsed = 0;

	private StackTraceElement caller;

	public ConnectionInformation(Connection connection) {
		this.connection = connection;
		// Erstellungs- und letzter Benutzungszeitpunkt werden auf jetzt gesetzt
		long time = System.currentTimeMillis();
		creationTime = time;
		lastUsingTime = time;
	}// ConnectionInformation-Konstruktor

	public Connection getConnection() {
		return connection;
	}// getConnection-Methode

	public long getCreationTime() {
		return creationTime;
	}// getCreationTime-Methode

	public long getLastUsingTime() {
		return lastUsingTime;
	}// getLastUsingTime-Methode

	public synchronized long getStartTimeBeingUsed() {
		return startTimeBeingUsed;
	}

	public boolean isInUse() {
		return inUse;
	}// isInUse-Methode

	public StackTraceElement getCaller() {
		return caller;
	}

	public void setCaller(StackTraceElement caller) {
		this.caller = caller;
	}

	/**
	 * Taking stamps startTimeBeingUsed and releasing stamps lastUsingTime, so each call updates
	 * only one of the two times. For example, a take at t=1000 followed by a release at t=4000
	 * leaves start=1000 and lastUsing=4000.
	 */
	public synchronized void setInUse(boolean inUse) {
		this.inUse = inUse;
		long time = System.currentTimeMillis();
		if (inUse)
			startTimeBeingUsed = time;
		else
			lastUsingTime = time;
	}// setInUse-Methode

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("ConnectionInfo|CreationTime:").append(new Date(creationTime));
		buf.append("|LastTimeOfUse:").append(new Date(lastUsingTime));
		return buf.toString();
	}// toString-Methode

}// ConnectionInformation-Klasse
