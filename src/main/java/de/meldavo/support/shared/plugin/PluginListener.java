package de.meldavo.support.shared.plugin;

/**
 * PluginEvent is used raw here, so getPlugin hands listeners a plain Object.
 */
public interface PluginListener {

	/**
	 * Fired when a plugin is enabled
	 * 
	 * @param event
	 *            the event which contains the informations about the affected
	 *            plugin
	 */
	public void pluginEnabled(PluginEvent event);

	/**
	 * Fired when a plugin is disabled
	 * 
	 * @param event
	 *            the event which contains all plugin information
	 */
	public void pluginDisabled(PluginEvent event);

}
