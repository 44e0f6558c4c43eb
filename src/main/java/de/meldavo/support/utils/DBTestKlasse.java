/*
 * Prints the column names of one row from a join of kunde with kontakt, to show which result
 * columns come from which table.
 */
package de.meldavo.support.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

public class DBTestKlasse {

	/**
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		Connection con = DriverManager.getConnection(System.getProperty("de.meldavo.support.utils#jdbc.url", "jdbc:mysql://192.168.0.3:3306/helpdesk?user=db_user&password=DB_PASSWORD_PLACEHOLDER"));
		
		String orderBy = "name";
		
		String sql = "select * FROM `kunde`, `kontakt` " +
				"WHERE `kunde`.`kontakt_id_fk`= `kontakt`.`kontakt_id` " +
				"ORDER BY `kontakt`.`"+orderBy+"` ASC LIMIT 0,1";
		
		System.out.println(sql);
		con.prepareStatement(sql);
		ResultSet rs = con.createStatement().executeQuery(sql);
		
		ResultSetMetaData meta = rs.getMetaData();
		
		while (rs.next()) {
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				String tabName = meta.getTableName(i);
				// A column with an empty table name is printed with "!", a kontakt column is
				// indented, and kunde columns are not printed.
				if (tabName.equals(""))
					System.out.println("! " + meta.getColumnName(i));
				if (tabName.equals("kontakt"))
					System.out.println("  " + meta.getColumnName(i));
			}
		}
}}
