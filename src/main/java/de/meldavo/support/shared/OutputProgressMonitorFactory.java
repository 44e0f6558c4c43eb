/*
 * Supplies the progress monitor that MySSLSocket attaches to each new socket.
 */
package de.meldavo.support.shared;

public interface OutputProgressMonitorFactory {
	OutputProgressMonitor getOutputProgressMonitor();
}
