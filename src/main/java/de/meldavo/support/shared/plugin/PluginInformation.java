/*
 * Serializable record of one plugin: its name, class name, directory and load state, plus the live
 * plugin object. Callers move it between the STATE_ constants through setCurrentState.
 */
package de.meldavo.support.shared.plugin;

import java.io.File;
import java.io.Serializable;

public class PluginInformation<P extends Plugin> implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int STATE_UNLOADED = 0;

	public static final int STATE_LOADED = 1;

	/**
	 * Transient, so after deserialization this is null while name, class name, directory and state
	 * are restored; setPlugin must be called again.
	 */
	protected transient P plugin;
	private int currentState;

	private String pluginName;
	private String pluginClassName;
	private File pluginDir;

	/**
	 * Leaves currentState at the int default 0, which equals STATE_UNLOADED, so both constructors
	 * start unloaded.
	 */
	public PluginInformation() {
	}

	public PluginInformation(String pluginName, String pluginClassName, File pluginDir) {
		this.pluginName = pluginName;
		this.pluginDir = pluginDir;
		this.pluginClassName = pluginClassName;
		this.currentState = STATE_UNLOADED;
	}

	public void setPlugin(P plugin) {
		this.plugin = plugin;
	}

	public int getCurrentState() {
		return currentState;
	}

	public P getPlugin() {
		return plugin;
	}

	/**
	 * Same field as getPluginDir; setPluginPath and setPluginDir likewise write the one pluginDir
	 * field.
	 */
	public File getPluginPath() {
		return pluginDir;
	}

	public void setCurrentState(int currentState) {
		this.currentState = currentState;
	}

	public String getPluginName() {
		return pluginName;
	}

	public String getPluginClassName() {
		return pluginClassName;
	}

	public void setPluginClassName(String pluginClassName) {
		this.pluginClassName = pluginClassName;
	}

	public void setPluginName(String pluginName) {
		this.pluginName = pluginName;
	}

	public void setPluginPath(File pluginPath) {
		this.pluginDir = pluginPath;
	}

	public File getPluginDir() {
		return pluginDir;
	}

	public void setPluginDir(File pluginDir) {
		this.pluginDir = pluginDir;
	}

}
