package de.meldavo.support.client;

import de.meldavo.support.utils.ButtonlessMessageDialog;
import de.meldavo.support.utils.ConfigUtils;
import de.meldavo.support.utils.UIConstants;
import de.meldavo.support.utils.logging.ConsoleLogger;
import de.meldavo.support.utils.logging.FileLogger;
import de.meldavo.support.utils.logging.Logger;
import de.meldavo.support.utils.logging.PanelLogger;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * Dies ist die Einstiegsklasse für die Client-Applikation
 */

public class ClientMain {

	/**
	 * Registered with Logger in main; it exists from class load, so it is in place before any
	 * other logging setup.
	 */
	public static ConsoleLogger consoleLogger = new ConsoleLogger(2);

	public static PanelLogger panelLogger = null;

	/**
	 * Default location under the user's home. handleArgs may replace it, so callers of
	 * getConfigDir only see the final value after main has processed the arguments.
	 */
	private static String configDir = System.getProperty("user.home") + File.separatorChar + ".cps-net";

	public static File lockFile;

	public static String getConfigDir() {
		return configDir;
	}

	/**
	 * Only "--config-dir" followed by a value is used. A trailing "--config-dir" with no value is
	 * ignored, and if the option appears more than once the last one wins.
	 */
	private static void handleArgs(String[] args) {
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--config-dir") && args.length > i + 1) { // Konfigurationsverzeichnis
				configDir = args[i + 1];
			}
		}
	}

	/**
	 * Hauptmethode
	 */
	public static void main(String[] args) {
		// Zeitzone festlegen
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));

		// The arguments must be read before the directory is initialised and the lock file is
		// placed, since both use configDir.
		handleArgs(args);
		try {
			// Konfigurationsverzeichnis initialisieren
			ConfigUtils.initConfigDir(configDir);
		} catch (SecurityException e) {
			e.printStackTrace();
			System.exit(1);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
		boolean locking = true;
		lockFile = new File(configDir, ".lock");
		// Sperren der Applikation durch das Anlegen eines .lock-Files
		try {
			// createNewFile returns false when the file already exists. That is taken as a sign
			// that another instance is running or the last run did not end cleanly.
			locking = lockFile.createNewFile();
			// Stammt ein vorhandenes .lock-File von einem anderen Tag, wird es neu angelegt
			if (!locking) {
				Date fileDate = new Date(lockFile.lastModified());
				Date today = new Date();
				SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
				// Calendar days are compared in the time zone set at the start of main. A lock
				// file written just before midnight therefore counts as stale a few minutes later.
				int fileDay = Integer.parseInt(f.format(fileDate));
				int todayDay = Integer.parseInt(f.format(today));
				if (fileDay != todayDay) {
					if (lockFile.delete())
						locking = lockFile.createNewFile();
					else
						new Exception("Konnte .lock-File nicht löschen").printStackTrace();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(0);
		}

		// Die Konsole zum Logger hinzufügen
		Logger.addLoggingListener(consoleLogger);
		// If the FileLogger cannot be created, stderr stays unredirected and only the console
		// listener remains.
		try {
			// Einen Datei-Logger hinzufügen
			FileLogger fLogger = new FileLogger(2, configDir);
			Logger.addLoggingListener(fLogger);
			// Die Fehlerausgabe in einem eigenen Adapter umlenken
			OutputStream adapter = new OutputStream() {
				// Captured before System.setErr replaces the stream. Writes still reach the
				// original stderr and do not loop back into this adapter.
				private PrintStream oldErr = System.err;

				private PrintStream logErr = fLogger.getErrPrintStream();

				@Override
				public void write(int b) throws IOException {
					logErr.write(b);
					oldErr.write(b);
				}
			};
			// Umlenkung der Fehlerausgabe
			System.setErr(new PrintStream(adapter));
		} catch (IOException e) {}

		// Aussehen der Applikation anpassen
		String firstLAF = "de.muntjak.tinylookandfeel.TinyLookAndFeel";
		// On failure only the stack trace is printed and the default look and feel stays in use.
		try {
			UIManager.setLookAndFeel(firstLAF);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Wenn das .lock-File nicht angelegt werden konnte, wird eine entsprechende Meldung ausgegeben
		if (!locking) {
			// Shown only when no lock could be obtained. Closing via the title bar is disabled, so
			// the two buttons are the only way out.
			JLabel text = new JLabel(
					"<html><p>Eine Instanz dieser Applikation ist bereits aktiv, oder das Programm wurde<br>beim letzten Aufruf nicht ordnungsgemäß beendet.<br><br>Bitte überprüfen Sie, ob eine Instanz dieses Programmes geladen ist und<br>beenden Sie diese, bevor Sie eine weitere Sitzung starten.</html>");
			JLabel icon = new JLabel(UIConstants.getImageIcon("systray.png"));
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 8, 8));
			final JButton ignore = new JButton("Meldung ignorieren", UIConstants.getIcon("redo.png"));
			JButton cancel = new JButton("Beenden", UIConstants.ICON_CANCEL);
			buttons.add(ignore);
			buttons.add(cancel);
			JPanel panel = new JPanel(new BorderLayout());
			icon.setBorder(new EmptyBorder(9, 0, 19, 0));
			panel.add(text, BorderLayout.NORTH);
			panel.add(icon, BorderLayout.CENTER);
			final ButtonlessMessageDialog dialog = new ButtonlessMessageDialog(null, "Dieses Programm ist bereits geladen", panel,
					JOptionPane.INFORMATION_MESSAGE);
			// Bei Betätigung des "Meldung ignorieren"-Buttons wird das .lock-File neu angelegt und das Programm gestartet
			ignore.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					boolean success = false;
					try {
						// Starting is allowed only if the old lock is deleted and a new one is
						// created. Any failure ends the process.
						if (lockFile.delete())
							success = lockFile.createNewFile();
						else
							new Exception("Konnte .lock-File nicht löschen").printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					if (success) {
						// deleteOnExit is registered only once this process owns the lock, so a
						// normal exit frees it for the next start.
						lockFile.deleteOnExit();
						dialog.dispose();
					} else
						System.exit(0);
				}// actionPerformed-Methode
			});
			// Bei Betätigung des "Beenden"-Buttons wird das Programm beendet
			cancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					System.exit(0);
				}// actionPerformed-Methode
			});
			dialog.setButtonPane(buttons);
			dialog.pack();
			// Das Schließen über die Titelleiste wird ignoriert
			dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			// Die Meldung soll mittig ausgegeben werden
			dialog.setLocationRelativeTo(null);
			// Das Fenster ist in seiner Größe nicht veränderbar
			dialog.setResizable(false);
			dialog.setVisible(true);
		} else
			lockFile.deleteOnExit();
		// Den PanelLogger anlegen
		panelLogger = new PanelLogger(2);
		// Die Kommandozeilenparameter werden an das Model weitergegeben
		ClientModel.setArgs(args);
		// Die Instanz des Models holen
		ClientModel cs = ClientModel.getInstance();
		// Das Model starten
		cs.init();
	}// main-Methode

}// ClientMain-Klasse
