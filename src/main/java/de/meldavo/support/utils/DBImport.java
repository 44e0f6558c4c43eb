/*
 * Command-line import of customers from a semicolon-separated file. For each data line it inserts
 * a company contact, an administrator contact, a customer, a customer user and a contact person,
 * then links the customer user back to the customer. All lines share one transaction: it is
 * committed after the last line or rolled back on an SQLException.
 */
package de.meldavo.support.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DBImport {

	/**
	 * @param args
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws IOException
	 */
	public static void main(String[] args) throws InstantiationException, IllegalAccessException,
			ClassNotFoundException, IOException {

		// Loads and registers the MySQL JDBC driver with DriverManager.
		Class.forName("com.mysql.jdbc.Driver").newInstance();

		try {
			// A system property can override the built-in connection URL.
			Connection con = DriverManager.getConnection(System.getProperty("de.meldavo.support.utils#jdbc.url", "jdbc:mysql://192.168.0.3:3306/helpdesk_test?user=db_user&password=DB_PASSWORD_PLACEHOLDER"));
			// With autocommit off, nothing is kept unless commit is reached after the whole file.
			con.setAutoCommit(false);
			try {
				// Resolved against the working directory.
				File importFile = new File("de/meldavo/support/utils/KUNDEN2.TXT");
				BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(importFile)));

				int kontakt_firma;
				int kontakt_admin;
				String line = null;
				// The first line is a header and is skipped.
				in.readLine(); // Header Zeile überspringen
				PreparedStatement ps;
				int count = 0;
				while ((line = in.readLine()) != null) {

					// Splits into at most 23 fields, with trailing empty fields kept.
					String[] cols = line.split(";", 23);

					int kdnr = Integer.parseInt(cols[0]);
					int kundenart = Integer.parseInt(cols[1]);
					// The file value is one lower than the stored id, for example 0 becomes 1.
					kundenart++; // Versatz ausgleichen
					String name1 = cols[2];
					String name2 = cols[3];
					String strasse = cols[4];
					String land = cols[5];
					// Drops the first and last character, for example a quoted "12345" becomes
					// 12345. A field shorter than two characters throws
					// StringIndexOutOfBoundsException.
					String plz = cols[6].substring(1, cols[6].length() - 1);
					String ort = cols[7];
					String telefon_privat = cols[8];
					String telefon_geschaeft = cols[9];
					String telefon_mobil = cols[10];
					String fax = cols[11];
					int anrede = 0;
					// Case-insensitive salutation map: firma gives 1, herrn 3, frau 4, and
					// anything else falls back to 1.
					if (cols[12].toLowerCase().equals("firma")) {
						anrede = 1;
					} else if (cols[12].toLowerCase().equals("herrn")) {
						anrede = 3;
					} else if (cols[12].toLowerCase().equals("frau")) {
						anrede = 4;
					} else {
						anrede = 1;
					}
					// Email is read only when a line has exactly 22 fields; 23 fields, or fewer
					// than 22, give an empty email.
					String email = (cols.length == 22) ? cols[21] : "";

					ps = con.prepareStatement("INSERT INTO kontakt "
							+ "(anrede_id_fk, name, name2, strasse, plz, ort, land, "
							+ "telefon_privat, telefon_geschaeft, telefon_mobil, fax, email) "
							+ "VALUES(?,?,?,?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);

					System.out.print("Einfügen Datensatz " + ++count + " in die DB... ");

					kontakt_firma = kontakt_admin = 0;

					ps.setInt(1, anrede);
					ps.setString(2, name1);
					ps.setString(3, name2);
					ps.setString(4, strasse);
					ps.setString(5, plz);
					ps.setString(6, ort);
					ps.setString(7, land);
					ps.setString(8, telefon_privat);
					ps.setString(9, telefon_geschaeft);
					ps.setString(10, telefon_mobil);
					ps.setString(11, fax);
					ps.setString(12, email);
					ps.executeUpdate();
					ResultSet keys = ps.getGeneratedKeys();
					// Without a generated key, exit(0) ends the process before commit is reached.
					if (keys.next()) {
						kontakt_firma = keys.getInt(1);
					} else {
						System.err.println("keine auto inkrements?");
						System.exit(0);
					}

					// Einfügen des Administrators User
					ps = con.prepareStatement("INSERT INTO kontakt (name) VALUES(?)", Statement.RETURN_GENERATED_KEYS);
					ps.setString(1, "Administrator");
					ps.execute();
					keys = ps.getGeneratedKeys();
					if (keys.next()) {
						kontakt_admin = keys.getInt(1);
					} else {
						System.err.println("keine auto inkrements?");
						System.exit(0);
					}

					// Kunde einfügen
					ps = con.prepareStatement("INSERT INTO kunde "
							+ "(kdnr,kunde_art_id_fk,kontakt_id_fk,datum) values(?,?,?,?)");
					
					ps.setInt(1, kdnr);
					ps.setInt(2, kundenart);
					ps.setInt(3, kontakt_firma);
					ps.setDate(4, new Date(System.currentTimeMillis()));

					ps.executeUpdate(); // Kunden Eintrag eingefügt

					// Kunden Admin einfügen
					ps = con.prepareStatement("INSERT INTO kunde_user "
							+ "(kunde_kdnr_fk, kontakt_id_fk, kuerzel, passwort, "
							+ "kunden_admin, datum)" + "values(?,?,?,PASSWORD(?),?,?)", Statement.RETURN_GENERATED_KEYS);

					ps.setInt(1, kdnr);
					ps.setInt(2, kontakt_admin);
					ps.setString(3, "ADM");
					ps.setString(4, "123456");
					ps.setBoolean(5, true);
					ps.setDate(6, new Date(System.currentTimeMillis()));
					ps.executeUpdate(); // administrator user eingefügt

					// Sammeluser mit dem Kunden verknüpfen
					ResultSet rs = ps.getGeneratedKeys(); // holt den eben
					// erstellten primary
					// key
					rs.next();
					int kunde_user_id = rs.getInt(1);	
					
					ps = con.prepareStatement("UPDATE `kunde` SET " +
							"`sammel_kunde_user_id_fk`=? WHERE `kdnr`=?");
					ps.setInt(1, kunde_user_id);
					ps.setInt(2, kdnr);
					ps.executeUpdate();
					
					
					// Ansprechpartner einfügen
					ps = con.prepareStatement("INSERT INTO ansprechpartner " +
							"(kunde_kdnr_fk, kontakt_id_fk, ap_typen_id_fk) " +
							"values (?,?,?)");
					ps.setInt(1, kdnr); // Kundennummer
					ps.setInt(2, kontakt_admin); // Ansprechpartner
					ps.setInt(3, 2); // AP Type hard-coded
					ps.executeUpdate();
					
					System.out.println("OK");
				}
				con.commit();
			} catch (SQLException e) {
				e.printStackTrace();
				con.rollback();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
}
