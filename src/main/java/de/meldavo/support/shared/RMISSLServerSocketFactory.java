/*
 * RMI server socket factory that opens SSL server sockets from a keystore path and password
 * through MySSLServerSocket. It is serializable, so it can be passed along when remote objects are
 * exported.
 */
package de.meldavo.support.shared;

import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

public class RMISSLServerSocketFactory implements RMIServerSocketFactory, Serializable {
	private static final long serialVersionUID = 1L;
	private String keystorePath;
	private String password;
	public RMISSLServerSocketFactory(final String keystorePath, final String password) {
		this.keystorePath = keystorePath;
		this.password = password;
	}
	public ServerSocket createServerSocket(final int port) throws IOException {
		return new MySSLServerSocket(keystorePath, password, port).getServerSocket();
	}

	@Override
	public int hashCode() {
		// Hash and equality depend only on the class, not on keystorePath or password, so any two
		// instances of this factory compare equal.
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
}
