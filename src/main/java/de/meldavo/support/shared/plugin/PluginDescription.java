package de.meldavo.support.shared.plugin;

import de.meldavo.support.utils.Version;

import java.io.Serializable;

/**
 * Extends Serializable, so implementations must keep all their fields serializable to be sent or
 * stored.
 */
public interface PluginDescription extends Serializable {
	
	/**
	 * Get the short name of the plugin
	 * @return
	 */
	public String getShortName();
	
	/**
	 * Get the fully qualified plugin name (Java style)
	 * @return
	 */
	public String getFQPN();

	/**
	 * Get the version information of the plugin
	 * @return
	 */
	public Version getVersion();

	/**
	 * Get a short plugin description
	 * @return
	 */
	public String getPluginDescription();
	
}
