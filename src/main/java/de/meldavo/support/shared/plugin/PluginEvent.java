package de.meldavo.support.shared.plugin;

/**
 * This interface represents an abstract plugin event
 * 
 * @param <P>
 *            the plugin for which the event was created
 */
public interface PluginEvent<P> {

	/**
	 * Returns the current plugin
	 * 
	 * @return
	 */
	public P getPlugin();

	/**
	 * Returns the current plugin state
	 * 
	 * @return
	 */
	public int getCurrentState();

	/**
	 * Returns the previous plugin state
	 * 
	 * @return
	 */
	public int getPreviousState();

	/**
	 * Returns the name of the affected plugin
	 * @return
	 */
	public String getPluginName();
	
}
