/*
 * Base for serializable messages. Each instance is stamped when it is built with a number from a
 * counter shared across the process and with the current time in milliseconds.
 */
package de.meldavo.support.shared.message;

import java.io.Serializable;

public abstract class AbstractMessage implements Serializable {

	private static int messageCount = 0;

	private int messageNumber;
	private long serverTime;

	public AbstractMessage() {
		this.messageNumber = getNextNumber();
		this.serverTime = System.currentTimeMillis();
	}

	public int getMessageNumber() {
		return messageNumber;
	}

	/**
	 * Synchronized, so two messages built at the same time never get the same number; the first
	 * number handed out is 1.
	 */
	public synchronized static int getNextNumber() {
		return ++messageCount;
	}

	public long getServerTime() {
		return serverTime;
	}

}
