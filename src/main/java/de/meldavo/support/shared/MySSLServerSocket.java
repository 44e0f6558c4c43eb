/*
 * Opens a TLS server socket whose identity comes from a JKS key store and binds it to the host
 * named in the server configuration and the given port. accept hands out each incoming connection
 * as an SSLSocket.
 */
package de.meldavo.support.shared;

import de.meldavo.support.server.ServerModel;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocket;

public class MySSLServerSocket {
	private SSLServerSocket serverSocket;
	public MySSLServerSocket(final String keyStore,final String passphrase,final int port) throws IOException {
		SSLServerSocketFactory sslSrvFact = null;
	    try {
		    char[] rawPass = passphrase.toCharArray();   
		    SSLContext ctx = SSLContext.getInstance("TLS");
		    KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		    KeyStore ks = KeyStore.getInstance("JKS");
		    ks.load(new FileInputStream(keyStore), rawPass);
		    // The same passphrase unlocks both the store and the private keys in it.
		    kmf.init(ks, rawPass);
		    
		    // With no trust managers or random source given, the context uses the platform
		    // defaults for both.
		    ctx.init(kmf.getKeyManagers(), null, null);
		    sslSrvFact = ctx.getServerSocketFactory();
	    } catch(Exception e)  {
	      e.printStackTrace();
	    }
	    // The socket is created unbound and then bound to the configured host rather than to every
	    // local address.
	    serverSocket = (SSLServerSocket) sslSrvFact.createServerSocket();
	    serverSocket.bind(new InetSocketAddress(ServerModel.Config.getProperty("de.meldavo.support.server#server.host"), port));
	}
	public SSLSocket accept() throws IOException {
		return (SSLSocket)serverSocket.accept();
	}
	public SSLServerSocket getServerSocket() {
		return serverSocket;
	}
}
