/*
 * Callback interface notified when a server plugin is enabled or disabled.
 */
package de.meldavo.support.server.plugin;

public interface ServerPluginListener {
	void pluginEnabled(ServerPluginEvent event);
	void pluginDisabled(ServerPluginEvent event);
}
