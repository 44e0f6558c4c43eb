/*
 * Opens a TLS client connection that trusts the certificates in a JKS trust store named by a
 * system property. It wraps the resulting socket in a MySocket together with an optional progress
 * monitor. getOutputStream, close and getSSLSocket all go through that wrapper, not the raw SSL
 * socket.
 */
package de.meldavo.support.shared;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class MySSLSocket {
	private Socket socket;
	public MySSLSocket(final InetAddress address,final int port,final OutputProgressMonitorFactory monitor) throws UnknownHostException, IOException {
		SSLSocketFactory sslFact = null;
		try {
			String trustStore = System.getProperty("de.meldavo.support.server#truststore.path");
			SSLContext ctx = SSLContext.getInstance("TLS");
			TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
			KeyStore ks = KeyStore.getInstance("JKS");
		
			File file = new File(trustStore);
			ks.load(new FileInputStream(file), null);
			tmf.init(ks);
		
			// Only trust managers are set, so the client presents no certificate of its own, and
			// the default random source is used.
			ctx.init(null, tmf.getTrustManagers(), null);
			sslFact = ctx.getSocketFactory();
	    } catch(Exception e)  {
	      e.printStackTrace();
	    }
	    // The factory is asked once per socket, and with no factory the wrapper receives a null
	    // monitor.
	    OutputProgressMonitor progressMonitor = null;
		if(monitor != null) {
			progressMonitor = monitor.getOutputProgressMonitor();
		} 
	    SSLSocket sock = (SSLSocket) sslFact.createSocket(address, port);
	    socket = new MySocket(sock, progressMonitor);
	}
	public MySSLSocket(final InetAddress address,final int port) throws UnknownHostException, IOException {
		// Same as the main constructor, but with no progress monitor.
		this(address, port, null);
	}
	public OutputStream getOutputStream() throws IOException {
		return socket.getOutputStream();
	}
	public void close() throws IOException {
		socket.close();
	}
	public Socket getSSLSocket() {
		return socket;
	}
}
