/*
 * Worker thread that runs queued Runnables one at a time in FIFO order and must be started before
 * anything is queued. invokeLater adds a task and returns at once. invokeAndWait blocks the caller
 * until the worker has run the task and notified its RunnerObject. A RuntimeException from a task
 * is logged, and the worker goes on to the next one.
 */
package de.meldavo.support.utils;

import de.meldavo.support.utils.logging.ExceptionMessage;
import de.meldavo.support.utils.logging.Logger;

import java.util.Vector;

/**
 * This thread runs queued invokeAndWait() and invokeLater() requests one after
 * another.
 */
public class CommunicationThread extends Thread {

	private Vector<RunnerObject> queue;

	public CommunicationThread() {
		queue = new Vector<RunnerObject>();
	}

	public void run() {
		while (true) {
			RunnerObject obj = pop();

			synchronized (obj) {
				try {
					obj.getRunnable().run();
				} catch (RuntimeException e) {
					Logger.writeMessage(new ExceptionMessage(e));
				}
				obj.notify();
			}
		}
	}

	/**
	 * Waits on this thread object until invokeLater or invokeAndWait adds a task and calls
	 * notifyAll. An interrupt is ignored, and the wait is retried.
	 */
	private synchronized RunnerObject pop() {
		while (queue.size() == 0) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}

		return queue.remove(0);
	}

	public synchronized void invokeLater(Runnable run) {
		RunnerObject obj = new RunnerObject(run);
		queue.add(obj);
		notifyAll();
	}

	public void invokeAndWait(Runnable run) {
		RunnerObject obj = new RunnerObject(run);

		// The task's lock is held before it is queued. The worker's synchronized(obj) can only
		// enter once obj.wait releases that lock, so the notify can never come before the wait.
		synchronized (obj) {
			synchronized (this) {
				queue.add(obj);
				notifyAll();
			}

			try {
				obj.wait();
			} catch (InterruptedException e) {
				Logger.writeMessage(new ExceptionMessage(e));
			}
		}
	}
}
