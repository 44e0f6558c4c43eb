/*
 * Tests how the client starts when a .lock file already sits in its configuration directory. Each
 * test copies the client properties into a fresh temporary directory along with an empty .lock
 * file. It then starts the client with that directory and polls the open windows for the dialog
 * with the running-instance title. Finally it clicks one of the dialog's buttons. Choosing Beenden
 * must leave the lock file in place. Choosing Meldung ignorieren must lead to the main window and
 * to a logged connection to the local test server.
 */
package de.meldavo.support.client;

import static org.junit.Assert.*;

import de.meldavo.support.TestServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ClientStartTest {

	/**
	 * Polls every open window every 100 ms until one is showing, has the requested type and has
	 * exactly this title; returns null once the timeout in milliseconds has passed.
	 */
	private static <T> T find(Class<T> type, String title, long timeout) throws InterruptedException {
		long end = System.currentTimeMillis() + timeout;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && type.isInstance(w) && title.equals(w instanceof JFrame ? ((JFrame) w).getTitle()
						: ((java.awt.Dialog) w).getTitle()))
					return type.cast(w);
			}
			Thread.sleep(100);
		}
		return null;
	}

	/**
	 * Searches the component tree depth first and returns the first button whose text equals the
	 * given text, or null if none matches.
	 */
	private static AbstractButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
				return (AbstractButton) child;
			if (child instanceof Container && button((Container) child, text) != null)
				return button((Container) child, text);
		}
		return null;
	}

	private static File configDirWithLock() throws Exception {
		File dir = Files.createTempDirectory("client").toFile();
		Files.copy(new File("config/de.meldavo.support.client.properties").toPath(),
				new File(dir, "de.meldavo.support.client.properties").toPath(), StandardCopyOption.REPLACE_EXISTING);
		// Both tests start the client against this existing .lock file and wait for the
		// running-instance dialog to appear.
		new File(dir, ".lock").createNewFile();
		return dir;
	}

	/** Startet den Client und wählt im Hinweis auf die laufende Instanz "Beenden" */
	public static class QuitAtSecondStart {
		public static void main(String[] args) throws Exception {
			// The client runs on its own thread so that this main can keep polling for the dialog;
			// invokeAndWait then clicks the button on the event thread.
			new Thread(() -> ClientMain.main(args)).start();
			AbstractButton cancel = button(find(java.awt.Dialog.class, "Dieses Programm ist bereits geladen", 20000), "Beenden");
			SwingUtilities.invokeAndWait(cancel::doClick);
		}
	}

	@Test
	public void quitAtSecondStartKeepsTheRunningInstancesLock() throws Exception {
		File dir = configDirWithLock();
		// The client runs in a separate JVM with the same class path, so whatever it does on
		// Beenden stays out of the test JVM; the first assertion fails if that process has not
		// ended within 60 seconds.
		Process client = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), QuitAtSecondStart.class.getName(), "--config-dir", dir.getPath())
				.inheritIO().start();
		assertTrue(client.waitFor(60, TimeUnit.SECONDS));
		assertTrue(new File(dir, ".lock").exists());
	}

	@Test
	public void secondStartDialogThenWindowConnects() throws Exception {
		TestServer.start();
		File dir = configDirWithLock();

		new Thread(() -> ClientMain.main(new String[] { "--config-dir", dir.getPath() })).start();

		java.awt.Dialog dialog = find(java.awt.Dialog.class, "Dieses Programm ist bereits geladen", 20000);
		assertNotNull("Hinweis auf die laufende Instanz", dialog);
		AbstractButton ignore = button(dialog, "Meldung ignorieren");
		SwingUtilities.invokeAndWait(ignore::doClick);

		assertNotNull("Hauptfenster", find(JFrame.class, "CPS-Net Support", 20000));
		assertEquals("de.muntjak.tinylookandfeel.TinyLookAndFeel", javax.swing.UIManager.getLookAndFeel().getClass().getName());
		long end = System.currentTimeMillis() + 20000;
		// Waits up to 20 seconds for the connect message to appear in the server log, which the
		// logging listener set up by TestServer.start collects.
		while (!TestServer.log.stream().anyMatch(m -> m.startsWith("Verbunden mit 127.0.0.1:10115"))
				&& System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertTrue(TestServer.log.stream().anyMatch(m -> m.startsWith("Verbunden mit 127.0.0.1:10115")));
	}
}
