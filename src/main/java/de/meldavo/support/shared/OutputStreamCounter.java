/*
 * Passes every write through to the wrapped stream and, when a monitor is set, reports the running
 * byte total together with the size of the latest chunk.
 */
package de.meldavo.support.shared;

import java.io.IOException;
import java.io.OutputStream;

class OutputStreamCounter extends OutputStream {
	private OutputStream outputStream;
	private long bytesSend = 0;
	private OutputProgressMonitor monitor;
	
	public OutputStreamCounter(final OutputStream out,final OutputProgressMonitor monitor) {
		this.outputStream = out;
		this.monitor = monitor;
	}
	public void write(int b) throws IOException {
		outputStream.write(b);
		if(monitor != null) {
			monitor.bytesSend(++bytesSend, 1);
		}
	}
	public void write(byte[] b) throws IOException {
		outputStream.write(b);
		if(monitor != null) {
			bytesSend += b.length;
			monitor.bytesSend(bytesSend, b.length);
		}
	}
	/**
	 * Writing 3 bytes and then 5 reports (3, 3) and then (8, 5); without a monitor, no total is
	 * kept.
	 */
	public void write(byte[] b,int off,int len) throws IOException {
		outputStream.write(b,off,len);
		if(monitor != null) {
			bytesSend += len;
			monitor.bytesSend(bytesSend, len);
		}
	}
}
