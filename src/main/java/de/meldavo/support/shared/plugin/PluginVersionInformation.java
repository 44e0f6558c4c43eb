package de.meldavo.support.shared.plugin;

import de.meldavo.support.utils.Version;

import java.io.Serializable;

/**
 * This class wraps the version information of a plugin
 */
public class PluginVersionInformation implements Serializable {

	private String fqpn;
	private Version version;

	public PluginVersionInformation(String fqpn, Version version) {
		this.fqpn = fqpn;
		this.version = version;
	}

	/**
	 * The plugins fqpn
	 * 
	 * @return
	 */
	public String getFqpn() {
		return fqpn;
	}

	public void setFqpn(String fqpn) {
		this.fqpn = fqpn;
	}

	/**
	 * The current version info of the plugin
	 * 
	 * @return
	 */
	public Version getVersion() {
		return version;
	}

	public void setVersion(Version version) {
		this.version = version;
	}

	@Override
	public String toString() {
		// Renders as fqpn:version using the Version's own toString; a null field shows as the text
		// null.
		return fqpn + ":" + version;
	}

}
