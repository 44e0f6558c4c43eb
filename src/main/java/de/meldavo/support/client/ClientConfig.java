/*
 * Fills in the client's server host, port and truststore path, under the same keys that
 * ClientModel.init reads before it connects.
 */
package de.meldavo.support.client;

import de.meldavo.support.shared.Config;

@SuppressWarnings("serial")
class ClientConfig extends Config {
	
	public ClientConfig(String configFile, String baseDir) {
		super(configFile, baseDir);
	}

	@Override
	protected void setDefaultValues() {
		// Server Daten
		setProperty("de.meldavo.support.server#server.host", "localhost");
		setProperty("de.meldavo.support.server#server.port", "10115");
		
		// SSL Daten
		setProperty("de.meldavo.support.server#truststore.path", "de/meldavo/support/shared/truststore");
	}
}
