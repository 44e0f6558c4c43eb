package de.meldavo.support.utils.logging;

import java.util.Vector;

/**
 * This class defines a simple Logger, that passes messages on to all registered loggers.
 * 
 */

public class Logger {
	
	/**
	 * Contains all loggers
	 */
	private static Vector<LoggerListener> listeners = new Vector<LoggerListener>();
	
	/** 
	 * Adds a Logger to the vector
	 * @param listener The Logger that will be added 
	 */
	public static void addLoggingListener(LoggerListener listener) {
		// Duplicates are allowed. A listener added twice receives each message twice, and one
		// remove drops only one entry.
		Logger.listeners.add(listener);
	}
	
	/** 
	 * Removes a Logger from the vector
	 * @param listener The Logger that will be removed
	 */
	public static void removeLoggingListener(LoggerListener listener) {
		Logger.listeners.remove(listener);
	}
	
	/**
	 * Writes a message
	 * @param message The Message
	 */
	public static synchronized void writeMessage(Message message) {
		long time = System.currentTimeMillis();
		// Iterating a snapshot lets a listener remove itself during dispatch.
		// FrameLogger.windowClosed does this. All listeners get the same timestamp.
		for (LoggerListener listener : listeners.toArray(new LoggerListener[0])) {
			listener.writeMessage(time, message);
		}
	}
	
}
