/*
 * Runs the customer import in a separate JVM on a generated semicolon-separated file, then checks
 * through the core API that customers, contacts and a customer admin login exist. A second test
 * runs the database inspection tool with stdout captured and checks that it lists the columns of
 * kontakt but not those of kunde.
 */
package de.meldavo.support.utils;

import static org.junit.Assert.*;

import de.meldavo.support.TestServer;
import de.meldavo.support.plugin.core.CoreServerTest;
import de.meldavo.support.plugin.core.CoreServerTest.Client;
import de.meldavo.support.plugin.core.data.CustomerUser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class DBToolsTest {

	@Test
	public void dbImportCreatesCustomersWhoseAdmCanLogIn() throws Exception {
		// Takes the next free customer number so the imported rows do not clash with existing
		// ones. The second row uses kdnr + 1.
		int kdnr = TestServer.queryInt("SELECT COALESCE(MAX(kdnr), 0) + 1 FROM kunde");
		File dir = Files.createTempDirectory("dbimport").toFile();
		// The file lies under a package-shaped path inside dir, and dir becomes the child's
		// working directory.
		File file = new File(dir, "de/meldavo/support/utils/KUNDEN2.TXT");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), ("KDNR;ART;NAME1;NAME2;STRASSE;LAND;PLZ;ORT;TELP;TELG;MOBIL;FAX;ANREDE;;;;;;;;;EMAIL\n"
				+ kdnr + ";0;Autohaus Müller;GmbH;Hauptstr. 1;D;\"12345\";Berlin;;030 1;;;Firma;;;;;;;;;info@mueller.test\n"
				+ (kdnr + 1) + ";1;Schmidt;;Weg 2;D;\"54321\";Köln;;;;;Frau;;;;;;;;;\n").getBytes(StandardCharsets.UTF_8));

		// The child uses the same Java installation and class path as the test, and it receives
		// the JDBC URL as a system property.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Dde.meldavo.support.utils#jdbc.url=" + TestServer.JDBC_URL, "-cp", System.getProperty("java.class.path"),
				DBImport.class.getName()).directory(dir).redirectErrorStream(true).start();
		// All output is read before waitFor, so the child cannot block on a full pipe. Error
		// output is merged in and used as the assertion message.
		String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(output, 0, p.waitFor());
		assertTrue(output, output.contains("Einfügen Datensatz 2 in die DB... OK"));

		// The import is expected to create a customer user ADM with kunden_admin set for the first
		// customer.
		CustomerUser adm = new Client().core.loginCustomerUser2(kdnr, "ADM", "123456");
		assertTrue(adm.kunden_admin);
		Client admin = CoreServerTest.systemUser(1);
		assertEquals("Autohaus Müller", admin.core.getCustomer(kdnr).kontakt.name);
		assertEquals("12345", admin.core.getCustomer(kdnr).kontakt.plz);
		// ART 1 in the file is expected to be stored as kunde_art_id_fk 2.
		assertEquals(Integer.valueOf(2), admin.core.getCustomer(kdnr + 1).kunde_art_id_fk);
		assertEquals("Ansprechpartner vom Typ 2", Integer.valueOf(kdnr), admin.core.getContactPerson(kdnr, false, false)[1].kunde_kdnr_fk);
	}

	@Test
	public void dbTestKlassePrintsKontaktColumns() throws Exception {
		// Inserts a kontakt and a kunde that points to it through LAST_INSERT_ID, so both tables
		// have at least one row.
		TestServer.sql("INSERT INTO kontakt (name) VALUES ('DBTestKlasse')",
				"INSERT INTO kunde (kunde_art_id_fk, kontakt_id_fk) VALUES (1, LAST_INSERT_ID())");
		System.setProperty("de.meldavo.support.utils#jdbc.url", TestServer.JDBC_URL);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// stdout is redirected into a buffer and restored in the finally block, even if main
		// throws.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			DBTestKlasse.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		String printed = out.toString("UTF-8");
		assertTrue(printed, printed.contains("  kontakt_id\n"));
		assertTrue(printed, printed.contains("  name\n"));
		assertFalse("Spalten von kunde", printed.contains("  kdnr\n"));
	}
}
