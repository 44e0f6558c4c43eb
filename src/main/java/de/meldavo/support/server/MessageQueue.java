package de.meldavo.support.server;

import de.meldavo.support.shared.message.AbstractMessage;
import de.meldavo.support.utils.logging.ExceptionMessage;
import de.meldavo.support.utils.logging.Logger;

import java.util.Vector;

/**
 * Diese Klasse stellt vereinfacht eine Queue für die AbstractMessages zur Verfügung. Wenn gewartet werden muss, bis die
 * Nachricht abgeholt wurde (putAndWait), so wird ein Objekt angelegt, auf dem der Thread wartet. get benachrichtigt
 * dieses Objekt, sobald die Nachricht abgeholt wurde.
 */

public class MessageQueue {

	/**
	 * FIFO: put appends and get takes from index 0.
	 */
	private Vector<QueueEntry> queue = new Vector<QueueEntry>();

	/**
	 * Fügt eine Nachricht der Queue hinzu. Es wird nicht blockiert.
	 * 
	 * @param msg Die AbstractMessage
	 */
	public synchronized void put(AbstractMessage msg) {
		QueueEntry e = new QueueEntry(msg, null);
		queue.add(e);
		notifyAll();
	}// put-Methode

	/**
	 * Fügt eine Nachricht der Queue hinzu. Es wird blockiert, bis die Nachricht abgeholt wurde
	 * 
	 * @param msg Die AbstractMessage
	 */
	public void putAndWait(AbstractMessage msg) {
		// A fresh lock object per call, so get wakes only this sender.
		Object waitObj = new Object();
		QueueEntry e = new QueueEntry(msg, waitObj);
		// The lock on waitObj is held from before the entry is added until wait. get needs that
		// lock to notify, so the notify cannot arrive before this thread is waiting.
		synchronized (waitObj) {
			synchronized (this) {
				queue.add(e);
				notifyAll();
			}
			try {
				// Das put-Verhalten wird hier blockiert; wait gibt die Sperre auf waitObj frei, bis notify aufgerufen wird
				waitObj.wait();
			}// try
			catch (InterruptedException e1) {
				// An interrupted sender returns without knowing whether the message was taken. The
				// entry stays queued.
				Logger.writeMessage(new ExceptionMessage(e1));
			}// catch
		}// synchronized-waitObj
	}// putAndWait-Methode

	/**
	 * Holt eine Nachricht der Queue ab
	 * 
	 * @return Die AbstractMessage
	 */
	public synchronized AbstractMessage get() {
		// The queue is re-checked after every wake-up. An interrupt is only logged, and waiting
		// continues.
		while (queue.size() == 0) {
			try {
				wait();
			}// try
			catch (InterruptedException e) {
				Logger.writeMessage(new ExceptionMessage(e));
			}// catch
		}// while
		QueueEntry e = queue.get(0);
		queue.remove(0);
		// Wenn jemand wartet: Den Wartenden benachrichtigen, dass die Nachricht abgeholt wurde
		Object waitObj = e.getWaitObj();

		if (waitObj != null) {
			synchronized (waitObj) {
				waitObj.notify();
			}// synchronized-waitObj
		}// if
		return e.getMessage();
	}// get-Methode

}// MessageQueue-Klasse
