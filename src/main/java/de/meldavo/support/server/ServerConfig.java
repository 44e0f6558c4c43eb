/*
 * Supplies the server's built-in default settings: the setDefaultValues override seeds the RMI
 * lease time, listen address, SSL key and trust store locations, database connection data, plugin
 * directory and mail server.
 */
package de.meldavo.support.server;

import de.meldavo.support.shared.Config;

@SuppressWarnings("serial")
class ServerConfig extends Config {
	
	public ServerConfig(String configFile, String baseDir) {
		super(configFile, baseDir);
	}

	/**
	 * Each key except the lease value starts with the package name and a '#', the form in which
	 * ServerMain and ServerModel read them back. The lease value is a plain JVM property name,
	 * which ServerMain copies into the system properties before RMI starts.
	 */
	@Override
	protected void setDefaultValues() {
		// RMI Init-Value
		setProperty("java.rmi.dgc.leaseValue", "600000");
		
		// Server Daten
		setProperty("de.meldavo.support.server#server.port", "10115");
		setProperty("de.meldavo.support.server#server.host", "0.0.0.0");
		
		// SSL Daten
		setProperty("de.meldavo.support.server#keystore.path", "de/meldavo/support/shared/keystore");
		setProperty("de.meldavo.support.server#keystore.password", "KEYSTORE_PASSWORD");
		setProperty("de.meldavo.support.server#truststore.path", "de/meldavo/support/shared/truststore");

		// MySQL Daten
		setProperty("de.meldavo.support.server#sql.driver", "com.mysql.jdbc.Driver");
		setProperty("de.meldavo.support.server#sql.jdbcdriver", "jdbc:mysql");
		setProperty("de.meldavo.support.server#sql.host", "192.168.0.3");
		setProperty("de.meldavo.support.server#sql.port", "3306");
		setProperty("de.meldavo.support.server#sql.username", "cps_support");
		setProperty("de.meldavo.support.server#sql.password", "SQL_PASSWORD");
		setProperty("de.meldavo.support.server#sql.database", "cps_support");
		
		// A relative path that ServerModel passes to the PluginLoader together with the label
		// "server".
		setProperty("de.meldavo.support.server#plugin.dir", "plugins/");
		
		// Mailserver
		setProperty("de.meldavo.support.server#mail.host", "localhost");
		setProperty("de.meldavo.support.server#mail.port", "25");
	}
}
