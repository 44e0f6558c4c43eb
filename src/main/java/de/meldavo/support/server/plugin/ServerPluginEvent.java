/*
 * Describes a server plugin's state change: the plugin, its name, and its current and previous
 * states.
 */
package de.meldavo.support.server.plugin;

public interface ServerPluginEvent {
	ServerPlugin getServerPlugin();
	int getCurrentState();
	int getPreviousState();
	String getPluginName();
}
