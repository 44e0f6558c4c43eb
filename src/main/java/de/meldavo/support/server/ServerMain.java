/*
 * Starts the server process. Command-line switches first redirect logging and choose the config
 * directory. The config directory is then prepared, and a ServerModel is built and bound in an SSL
 * RMI registry as "connectServer". Its plugins are initialised last. Logging goes to the console
 * by default. --gui swaps in a window logger, and --enable-filelog copies standard output and
 * error into a file. The config directory must be settled before ServerModel is first touched,
 * because that class builds its static Config from getConfigDir() when it loads. Closing the log
 * window ends the process.
 */
package de.meldavo.support.server;

import de.meldavo.support.server.plugin.ServerPluginEvent;
import de.meldavo.support.server.plugin.ServerPluginListener;
import de.meldavo.support.utils.ConfigUtils;
import de.meldavo.support.utils.logging.ConsoleLogger;
import de.meldavo.support.utils.logging.ExceptionMessage;
import de.meldavo.support.utils.logging.FileLogger;
import de.meldavo.support.utils.logging.FrameLogger;
import de.meldavo.support.utils.logging.InfoMessage;
import de.meldavo.support.utils.logging.Logger;
import de.meldavo.support.utils.logging.VerboseMessage;

import java.awt.HeadlessException;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.AlreadyBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.TimeZone;

import javax.swing.UIManager;

public class ServerMain implements ServerPluginListener,
		WindowListener {

	/**
	 * Registered first in the constructor. A successful --gui removes it, so messages are not
	 * shown twice.
	 */
	private static ConsoleLogger consoleLogger = new ConsoleLogger(2);

	private ServerModel server;

	/**
	 * Static because ServerModel reads it through getConfigDir while creating its static Config.
	 * --config-dir therefore only counts if it is parsed before ServerModel is loaded.
	 */
	private static String configDir = System.getProperty("user.home")
			+ File.separatorChar + ".cps-net";

	public static String getConfigDir() {
		return configDir;
	}

	/**
	 * Tests every argument in order and ignores unknown ones. A switch that takes a value reads
	 * args[i + 1] only when one follows. The loop does not skip that value, so it is also tested
	 * as a switch on the next pass.
	 */
	private void handleArgs(String[] args) throws IOException {
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--gui")) {
				// On a headless system the FrameLogger constructor throws HeadlessException before
				// the console logger is removed. That exception is swallowed, and console logging
				// simply stays active.
				try {
					// A missing look-and-feel class is ignored, and the window opens with the
					// default look.
					try {
						UIManager
								.setLookAndFeel("de.muntjak.tinylookandfeel.TinyLookAndFeel");
					} catch (Exception e) {
					}

					FrameLogger fLogger = new FrameLogger("Server",
							2, FrameLogger.TOP);
					Logger.removeLoggingListener(consoleLogger);
					Logger.addLoggingListener(fLogger);
					// This registration makes closing the log window reach windowClosed, which
					// exits the JVM.
					fLogger.addWindowListener(this);

					System.setOut(fLogger.getOutPrintStream());
					System.setErr(fLogger.getErrPrintStream());
				} catch (HeadlessException e) {
				}
			} else if (args[i].equals("--config-dir") && args.length > i + 1) {
				configDir = args[i + 1];
			} else if (args[i].equals("--enable-filelog") && args.length > i + 1){
				// The file logger is added alongside whichever logger is already active. The two
				// adapters below send every byte written to System.out or System.err both into the
				// log file and into the stream that was current before.
				final FileLogger fLogger = new FileLogger(2, args[i+1]);
				Logger.addLoggingListener(fLogger);
				
				OutputStream adapterErr = new OutputStream() {
					// The previous stream is captured when the adapter is constructed, which
					// happens before System.setErr replaces it. Capturing it later would make the
					// adapter write into itself.
					private PrintStream oldErr = System.err;
					private PrintStream logErr = fLogger.getErrPrintStream();
					
					@Override
					public void write(int b) throws IOException {
						logErr.write(b);
						oldErr.write(b);
					}
				};
				
				OutputStream adapterOut = new OutputStream() {
					private PrintStream oldOut = System.out;
					private PrintStream logOut = fLogger.getOutPrintStream();
					
					@Override
					public void write(int b) throws IOException {
						logOut.write(b);
						oldOut.write(b);
					}
				};
				
				// If --gui came earlier, the previous streams are the window's, so output ends up
				// in both the window and the file.
				System.setOut(new PrintStream(adapterOut));
				System.setErr(new PrintStream(adapterErr));
			}
		}
	}

	/**
	 * Arguments are handled before ConfigUtils prepares the directory and before
	 * ServerModel.Config is first read. Any failure while preparing the directory ends the process
	 * with exit code 1.
	 */
	public ServerMain(String[] args) throws IOException {
		Logger.addLoggingListener(consoleLogger);
		handleArgs(args);

		try {
			ConfigUtils.initConfigDir(configDir);
		} catch (SecurityException e) {
			e.printStackTrace();
			System.exit(1);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}

		// Copied into the system properties before the ServerModel constructor exports the first
		// remote object.
		System.setProperty("java.rmi.dgc.leaseValue",
				ServerModel.Config.getProperty("java.rmi.dgc.leaseValue"));

		// Stored before the model is built, so ServerModel.getArgs already works inside its
		// constructor.
		ServerModel.setArgs(args);
		server = new ServerModel();

		try {
			// A non-numeric port is only logged. Startup then continues without a registry, but
			// the plugins are still initialised below.
			int port = Integer.parseInt(ServerModel.Config
					.getProperty("de.meldavo.support.server#server.port"));
			// The registry uses the same SSL socket factories as every exported object, so lookups
			// also go over SSL.
			Registry reg = LocateRegistry.createRegistry(port,
					ServerModel.getRMISSLClientSocketFactory(),
					ServerModel.getRMISSLServerSocketFactory());
			Logger.writeMessage(new InfoMessage("Server l\u00e4uft auf Port " + port));

			// Clients looking up "connectServer" receive the model's remote stub, which works
			// because the constructor has already exported it.
			reg.bind("connectServer", server);
		} catch (NumberFormatException e) {
			Logger.writeMessage(new ExceptionMessage(e));
		} catch (RemoteException e) {
			Logger.writeMessage(new ExceptionMessage(e));
		} catch (AlreadyBoundException e) {
			Logger.writeMessage(new ExceptionMessage(e));
		}

		// Added before init, so each plugin enable event raised during init gets logged.
		server.addServerPluginListener(this);
		server.init();
	}

	@Override
	public void pluginDisabled(ServerPluginEvent e) {
		Logger.writeMessage(new VerboseMessage("Plugin "+e.getPluginName()+" sets Status: Disabled"));
	}

	@Override
	public void pluginEnabled(ServerPluginEvent e) {
		Logger.writeMessage(new VerboseMessage("Plugin "+e.getPluginName()+" sets Status: Enabled"));
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	/**
	 * Runs after the window is disposed. Exiting triggers ServerModel's shutdown hook, which stops
	 * the plugins and writes the config.
	 */
	@Override
	public void windowClosed(WindowEvent e) {
		System.exit(0);
	}

	@Override
	public void windowClosing(WindowEvent e) {
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

	public static void main(String[] args) throws IOException {
		// Fixed before anything else, so all later date handling in the process uses this zone
		// instead of the host's.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		
		// The instance is not kept. Exported RMI objects keep the JVM running.
		new ServerMain(args);
	}
}
