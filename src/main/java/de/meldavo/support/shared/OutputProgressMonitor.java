/*
 * Callback for written bytes; OutputStreamCounter passes the running total first and the chunk
 * size second.
 */
package de.meldavo.support.shared;

public interface OutputProgressMonitor {
	void bytesSend(final long max,final int bytes);
}
