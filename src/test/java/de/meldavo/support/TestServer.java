package de.meldavo.support;

import de.meldavo.support.server.ConnectServer;
import de.meldavo.support.server.ServerMain;
import de.meldavo.support.server.UserSession;
import de.meldavo.support.shared.RMISSLClientSocketFactory;
import de.meldavo.support.utils.logging.Logger;

import java.rmi.registry.LocateRegistry;
import java.util.Vector;

/**
 * Startet den Server einmal je Test-JVM mit der lokalen Konfiguration (config/) und verbindet Sitzungen wie ein Client
 */
public class TestServer {

	public static final Vector<String> log = new Vector<String>();

	private static boolean started;

	public static synchronized void start() throws Exception {
		if (started)
			return;
		Logger.addLoggingListener((time, message) -> log.add(message.getMessage()));
		ServerMain.main(new String[] { "--config-dir", "config" });
		System.setProperty("de.meldavo.support.server#server.host", "127.0.0.1");
		started = true;
	}

	public static UserSession connect() throws Exception {
		start();
		ConnectServer server = (ConnectServer) LocateRegistry.getRegistry("127.0.0.1", 10115,
				new RMISSLClientSocketFactory(null)).lookup("connectServer");
		return server.connect();
	}
}
