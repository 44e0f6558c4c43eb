/*
 * Command-line tool that gives each customer user with kuerzel ADM a new random password and
 * stores it through the database's PASSWORD() function. All changes run in one transaction, and
 * each customer number is written with its new password to stdout and to the file adm_passwd.
 * Before opening the connection, main prints a notice to stderr and exits with status 1.
 */
package de.meldavo.support.utils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ResetADMPasswd {

  private static final SecureRandom RANDOM = new SecureRandom();

  public static void main(String[] args) throws InstantiationException,
      IllegalAccessException, ClassNotFoundException, IOException {
    Class.forName("com.mysql.jdbc.Driver").newInstance();
    System.err.println("Beendet hier. Manuelle Freigabe erforderlich!");
    System.exit(1);
    try {
      Connection con = DriverManager
          .getConnection("jdbc:mysql://192.168.0.3:3306/cps_support?user=cps_support&password=DB_PASSWORD_PLACEHOLDER");
      // Auto-commit is off, so the updates for all rows are committed together, or rolled back
      // together if a SQLException is thrown inside the inner block.
      con.setAutoCommit(false);
      try {
        BufferedWriter out = new BufferedWriter(new FileWriter("adm_passwd"));
        String sql = "SELECT * from kunde_user WHERE kuerzel='ADM'";
        ResultSet rs = con.createStatement().executeQuery(sql);
        while (rs.next()) {
          int kdnr = rs.getInt("kunde_kdnr_fk");
          // Eight characters from the 62-symbol alphabet give 62^8 possible passwords.
          String newPassword = generatePassword(8);
          sql = "UPDATE kunde_user SET passwort=PASSWORD(?) WHERE kunde_user_id=?";
          PreparedStatement ps = con.prepareStatement(sql);
          ps.setString(1, newPassword);
          ps.setInt(2, rs.getInt("kunde_user_id"));
          ps.executeUpdate();
          System.out.println(kdnr + " -> " + newPassword);
          out.write(kdnr + " -> " + newPassword);
          out.newLine();
        }
        out.flush();
        con.commit();
      } catch (SQLException e) {
        e.printStackTrace();
        con.rollback();
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  /**
   * Draws length characters uniformly at random, using SecureRandom, from an alphabet of the
   * digits, A to Z and a to z; a length of 0 returns an empty string.
   */
  public static String generatePassword(int length) {
    int start1 = 48; // Ziffer 0
    int end1 = 57; // Ziffer 9
    int start2 = 65; // Buchstabe A
    int end2 = 90; // Buchstabe Z
    int start3 = 97; // Buchstabe a
    int end3 = 122; // Buchstabe z
    // 10 + 26 + 26 = 62 entries, filled in ascending code order by the three loops below.
    int arrayLength = end1 - start1 + 1 + end2 - start2 + 1 + end3 - start3 + 1;
    char[] chars = new char[arrayLength];
    int pos = 0;
    for (int i = start1; i <= end1; i++) {
      chars[pos++] = (char) i;
    }
    for (int i = start2; i <= end2; i++) {
      chars[pos++] = (char) i;
    }
    for (int i = start3; i <= end3; i++) {
      chars[pos++] = (char) i;
    }

    // Zufaellige Zeichen generieren
    StringBuffer passwort = new StringBuffer();
    for (int i = 0; i < length; i++) {
      int random = RANDOM.nextInt(chars.length);
      passwort.append(chars[random > chars.length - 1 ? chars.length - 1
          : random]);
    }

    return passwort.toString();
  }

}
