/*
 * Gives RMI client sockets that are TLS connections made through MySSLSocket, each with a progress
 * monitor from the stored factory. The host argument from RMI is not used. The target is the host
 * in a system property, or a fixed address when that property is unset, and the port is passed
 * through.
 */
package de.meldavo.support.shared;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

public class RMISSLClientSocketFactory implements RMIClientSocketFactory, Serializable {
	private OutputProgressMonitorFactory monitorFactory;
	public RMISSLClientSocketFactory(final OutputProgressMonitorFactory monitorFactory) {
		super();
		this.monitorFactory = monitorFactory;
	}
	private static final long serialVersionUID = 1L;
	public Socket createSocket(final String host, final int port) throws IOException {
		String serverHost = System.getProperty("de.meldavo.support.server#server.host");
		MySSLSocket socket = null;
		if(serverHost != null) {
			socket = new MySSLSocket(InetAddress.getByName(serverHost), port, monitorFactory);
		} else {
			socket = new MySSLSocket(InetAddress.getByName("203.0.113.10"), port, monitorFactory);
		}
		return socket.getSSLSocket();
	}

	/**
	 * All instances compare equal and share one hash code, so RMI treats any two of them as the
	 * same socket factory.
	 */
	@Override
	public int hashCode() {
		return getClass().hashCode();
	}
	@Override
	public boolean equals(Object obj) {
		if(obj == this) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass())
			return false;
		return true;
	}
	/**
	 * After the stored fields are restored, a factory class named by a system property, if set, is
	 * created through the context class loader and replaces the deserialized factory. If it cannot
	 * be instantiated, the deserialized factory stays, and an unknown class name makes
	 * deserialization fail with ClassNotFoundException.
	 */
	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		ois.defaultReadObject();
		String classToLoad = System.getProperty("de.meldavo.support.shared.OutputProgressMonitorFactory");
		if(classToLoad != null) {
			@SuppressWarnings("unchecked")
			Class factory = Thread.currentThread().getContextClassLoader().loadClass(classToLoad);
			try {
				monitorFactory = (OutputProgressMonitorFactory)factory.newInstance();
			} catch (InstantiationException e1) {
			} catch (IllegalAccessException e1) {
			}
		} 
	}
}
