/*
 * Callback run for each property set on or removed from a Config it is registered with.
 */
package de.meldavo.support.shared;

public interface ConfigListener {
	void configValueChanged(ConfigEvent e);
}
