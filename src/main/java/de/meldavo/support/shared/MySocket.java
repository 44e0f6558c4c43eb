/*
 * Wraps an SSLSocket in a plain java.net.Socket so that code using the Socket API gets the SSL
 * streams, with written bytes counted for a progress monitor when one is given. Only the
 * overridden methods reach the SSL socket; any other Socket method acts on the unconnected base
 * object created by the superclass constructor.
 */
package de.meldavo.support.shared;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;

import javax.net.ssl.SSLSocket;

/**
 * Socket, der alle Aufrufe an den {@link SSLSocket} weitergibt und die gesendeten Bytes &uuml;ber einen
 * {@link OutputStreamCounter} an den {@link OutputProgressMonitor} meldet
 */
class MySocket extends java.net.Socket {
	/**
	 * Target of every overridden call.
	 */
	private SSLSocket socket;
	private OutputProgressMonitor monitor;
	private OutputStream outputStream;

	public MySocket(final SSLSocket socket, final OutputProgressMonitor monitor) {
		this.socket = socket;
		this.monitor = monitor;
	}
	@Override
	public InputStream getInputStream() throws IOException {
		return socket.getInputStream();
	}
	@Override
	public synchronized OutputStream getOutputStream() throws IOException {
		// Created once and cached, so all callers share one counting stream; without a monitor,
		// the raw SSL output stream is returned.
		if(outputStream == null) {
			outputStream = monitor != null ? new OutputStreamCounter(socket.getOutputStream(), monitor) : socket.getOutputStream();
		}
		return outputStream;
	}
	@Override
	public void setTcpNoDelay(boolean on) throws SocketException {
		socket.setTcpNoDelay(on);
	}
	@Override
	public void setKeepAlive(boolean on) throws SocketException {
		socket.setKeepAlive(on);
	}
	@Override
	public void setSoTimeout(int timeout) throws SocketException {
		socket.setSoTimeout(timeout);
	}
	@Override
	public int getSoTimeout() throws SocketException {
		return socket.getSoTimeout();
	}
	@Override
	public boolean isClosed() {
		return socket.isClosed();
	}
	@Override
	public void close() throws IOException {
		// Closes the SSL socket; since isClosed also asks that socket, it reports true afterwards.
		socket.close();
	}
}
