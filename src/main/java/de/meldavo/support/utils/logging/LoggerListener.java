package de.meldavo.support.utils.logging;

/**
 * This interface lists the functions, that are needed for Logging objects.
 * 
 */

public interface LoggerListener {

	/**
	 * time is milliseconds since the epoch, taken once per message by Logger.
	 */
	public void writeMessage(long time, Message message);

}
