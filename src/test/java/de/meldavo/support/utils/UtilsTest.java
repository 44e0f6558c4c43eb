/*
 * Tests four utilities: saving JTable column widths into a Config, equality and hashing of
 * Version, a CommunicationThread that keeps working after a task throws, and DataFactory passing
 * on JDBC read errors.
 */
package de.meldavo.support.utils;

import static org.junit.Assert.*;

import de.meldavo.support.TestServer;
import de.meldavo.support.plugin.core.data.Contact;
import de.meldavo.support.shared.Config;
import de.meldavo.support.utils.sql.DataFactory;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void tableColumnWidthsAreSavedAndRestored() throws Exception {
		// The anonymous subclass empties setDefaultValues, so the fresh temporary config starts
		// with no preset values.
		Config config = new Config("breiten.properties", Files.createTempDirectory("config").toString()) {
			@Override
			protected void setDefaultValues() {
			}
		};
		JTable table = new JTable(new DefaultTableModel(new Object[] { "A", "B" }, 0));
		Utils.setTableColumnWidth(table, config, "breiten");
		table.getColumnModel().getColumn(0).setHeaderValue("Neu");
		table.getColumnModel().getColumn(1).setWidth(80);
		// Widths are stored in bracketed list form; the test expects the first column at 50 and
		// the widened second column at 80.
		assertEquals("[50, 80]", config.getProperty("breiten"));
		assertArrayEquals(new String[] { "eins" }, Utils.parseStringArray("[eins]"));
	}

	@Test
	public void versionsDifferingInTheBuildAreNotEqual() {
		// Only the fourth argument differs, so this checks that this argument counts in both
		// compareTo and equals.
		Version build1 = new Version(1, 2, 3, 1, Version.NO_PHASE, 0);
		Version build2 = new Version(1, 2, 3, 2, Version.NO_PHASE, 0);
		assertNotEquals(0, build1.compareTo(build2));
		assertNotEquals(build1, build2);
		// Two equal Versions built separately must collapse to one set entry, which needs hashCode
		// to agree with equals.
		HashSet<Version> set = new HashSet<Version>(List.of(build1, new Version(1, 2, 3, 1, Version.NO_PHASE, 0)));
		assertEquals(1, set.size());
	}

	/**
	 * The timeout makes the test fail, not hang, if the thread stops after the failing task.
	 */
	@Test(timeout = 10000)
	public void communicationThreadGoesOnAfterAFailingTask() throws Exception {
		CommunicationThread thread = new CommunicationThread();
		thread.setDaemon(true);
		thread.start();
		// The test expects this call to return normally even though the task throws.
		thread.invokeAndWait(() -> {
			throw new IllegalStateException("Fehler im Auftrag");
		});
		List<String> ran = new ArrayList<String>();
		thread.invokeAndWait(() -> ran.add("weiter"));
		assertEquals(List.of("weiter"), ran);
	}

	@Test
	public void dataFactoryReportsReadErrors() throws Exception {
		// Needs a reachable MySQL server at TestServer.JDBC_URL with a kontakt table.
		Class.forName("com.mysql.jdbc.Driver");
		try (Connection con = DriverManager.getConnection(TestServer.JDBC_URL)) {
			ResultSet rs = con.createStatement().executeQuery("SELECT * FROM kontakt LIMIT 1");
			// The result set is closed on purpose, so any read from it inside DataFactory raises
			// SQLException.
			rs.close();
			try {
				DataFactory.writeSQLFieldsToObject(new Contact(), rs, "kontakt");
				fail("SQLException erwartet");
			} catch (SQLException e) {
			}
		}
	}
}
