package de.meldavo.support.server;

import de.meldavo.support.shared.message.AbstractMessage;

/**
 * Ein Eintrag in der Queue
 */

class QueueEntry {

	private AbstractMessage message;

	/**
	 * null for put. For putAndWait it is the object the sender waits on, notified by get after the
	 * entry is removed.
	 */
	private Object waitObj;

	public QueueEntry(AbstractMessage message, Object waitObj) {
		this.message = message;
		this.waitObj = waitObj;
	}// QueueEntry-Konstruktor

	/**
	 * @return Die zu befördernde Message
	 */
	public AbstractMessage getMessage() {
		return message;
	}// getMessage-Methode

	/**
	 * @return Das Objekt, auf dem der Absender wartet, oder null
	 */
	public Object getWaitObj() {
		return waitObj;
	}// getWaitObj-Methode

}// QueueEntry-Klasse
