/*
 * Runs the client side of a support session. init shows a window holding the log panel, then
 * connects over an SSL socket factory to the RMI registry at the configured host and port. From
 * the "connectServer" object it gets a UserSession, logs the server's plugins and starts a daemon
 * thread that logs each incoming message. Closing the window calls exit, which disconnects that
 * session, writes the configuration and ends the JVM. The class is used as a lazily created
 * singleton, and session, set only by a successful connect, is shared by exit and the reader
 * thread.
 */
package de.meldavo.support.client;

import de.meldavo.support.server.ConnectServer;
import de.meldavo.support.server.UserSession;
import de.meldavo.support.server.plugin.ServerPlugin;
import de.meldavo.support.shared.Config;
import de.meldavo.support.shared.RMISSLClientSocketFactory;
import de.meldavo.support.shared.message.AbstractMessage;
import de.meldavo.support.shared.plugin.PluginInformation;
import de.meldavo.support.utils.StandardFrame;
import de.meldavo.support.utils.logging.ExceptionMessage;
import de.meldavo.support.utils.logging.InfoMessage;
import de.meldavo.support.utils.logging.Logger;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import javax.swing.JFrame;

/**
 * Das Model der Client-Applikation: Es verbindet sich mit dem Server und zeigt das Hauptfenster
 */

public class ClientModel {

	/**
	 * Built when the class is initialised, so ClientMain.getConfigDir() must already return the
	 * intended directory at that moment.
	 */
	public final static Config Config = new ClientConfig("de.meldavo.support.client.properties", ClientMain.getConfigDir());

	private static ClientModel instance;

	private static String[] args;

	/**
	 * Die Sitzung auf dem Server
	 */
	private UserSession session;

	private StandardFrame frame;

	public static void setArgs(String[] args) {
		ClientModel.args = args;
	}// setArgs-Methode

	/**
	 * Creates the instance on the first call; every later call returns that same object.
	 */
	public static ClientModel getInstance() {
		if (instance == null)
			instance = new ClientModel();
		return instance;
	}// getInstance-Methode

	/**
	 * Zeigt das Hauptfenster, verbindet sich mit dem Server und startet das Lesen der Nachrichten
	 */
	public void init() {
		Logger.addLoggingListener(ClientMain.panelLogger);
		frame = new StandardFrame("CPS-Net Support");
		frame.getContentPane().add(ClientMain.panelLogger.getPanel(), BorderLayout.CENTER);
		// Closing does nothing by itself; the listener below sends it to exit so that the session
		// is disconnected before the JVM ends.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				exit();
			}// windowClosing-Methode
		});
		frame.setSize(800, 600);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);

		// Die Systemeigenschaften, die RMISSLClientSocketFactory und MySSLSocket lesen
		String host = Config.getProperty("de.meldavo.support.server#server.host");
		System.setProperty("de.meldavo.support.server#server.host", host);
		System.setProperty("de.meldavo.support.server#truststore.path", Config.getProperty("de.meldavo.support.server#truststore.path"));
		try {
			// A non-numeric port throws NumberFormatException, which the catch below logs like a
			// failed connection, leaving session null.
			int port = Integer.parseInt(Config.getProperty("de.meldavo.support.server#server.port"));
			Registry reg = LocateRegistry.getRegistry(host, port, new RMISSLClientSocketFactory(null));
			// session is assigned only after connect returns; if any earlier step fails it stays
			// null and exit skips the disconnect.
			session = ((ConnectServer) reg.lookup("connectServer")).connect();
			Logger.writeMessage(new InfoMessage("Verbunden mit " + host + ":" + port));
			for (PluginInformation<ServerPlugin> info : session.getPluginInformations())
				Logger.writeMessage(new InfoMessage("Plugin des Servers: " + info.getPluginName() + " (" + info.getPluginClassName() + ")"));
			// Started only after session is set, because the reader calls session.readMessage in a
			// loop.
			new MessageReader().start();
		} catch (Exception e) {
			Logger.writeMessage(new ExceptionMessage("Keine Verbindung zum Server " + host, e));
		}
	}// init-Methode

	/**
	 * Meldet die Sitzung ab, schreibt die Konfiguration und beendet die Applikation
	 */
	public void exit() {
		// Null when init failed or never ran; in that case only the configuration is written
		// before exiting.
		if (session != null) {
			try {
				session.disconnect();
			} catch (RemoteException e) {
				// A failed disconnect is only logged; writing the configuration and exiting still
				// happen.
				Logger.writeMessage(new ExceptionMessage(e));
			}
		}
		de.meldavo.support.shared.Config.writeAll();
		System.exit(0);
	}// exit-Methode

	/**
	 * Liest die Nachrichten der Sitzung und protokolliert sie
	 */
	private class MessageReader extends Thread {

		public MessageReader() {
			// As a daemon, a thread blocked in readMessage does not by itself keep the JVM
			// running.
			setDaemon(true);
		}

		@Override
		public void run() {
			try {
				// Runs until readMessage throws RemoteException; each message is logged with its
				// number, e.g. number 7 as "Nachricht Nr. 7: " followed by the message text.
				while (true) {
					AbstractMessage message = session.readMessage();
					Logger.writeMessage(new InfoMessage("Nachricht Nr. " + message.getMessageNumber() + ": " + message));
				}
			} catch (RemoteException e) {
				// The thread then ends and is not restarted, so no further messages are read in
				// this run.
				Logger.writeMessage(new ExceptionMessage("Die Verbindung zum Server wurde unterbrochen", e));
			}
		}// run-Methode
	}// MessageReader-Klasse

}// ClientModel-Klasse
