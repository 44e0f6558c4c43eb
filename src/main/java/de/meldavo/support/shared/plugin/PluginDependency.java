/*
 * Mutable pair of a needed plugin's name and its Version. Neither constructor nor setters check
 * their values, so either one may be null.
 */
package de.meldavo.support.shared.plugin;

import de.meldavo.support.utils.Version;

public class PluginDependency {

	private String neededPlugin;
	private Version neededPluginVersion;

	public PluginDependency(String neededPlugin, Version neededPluginVersion) {
		this.neededPlugin = neededPlugin;
		this.neededPluginVersion = neededPluginVersion;
	}

	public String getNeededPlugin() {
		return neededPlugin;
	}

	public Version getNeededPluginVersion() {
		return neededPluginVersion;
	}

	public void setNeededPlugin(String neededPlugin) {
		this.neededPlugin = neededPlugin;
	}

	public void setNeededPluginVersion(Version neededPluginVersion) {
		this.neededPluginVersion = neededPluginVersion;
	}

}
