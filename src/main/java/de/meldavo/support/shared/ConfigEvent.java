/*
 * Describes one property change: the Config, the key, and the new value.
 */
package de.meldavo.support.shared;

public abstract interface ConfigEvent {
	Config getSource();
	String getKey();
	String getValue();
}
