package de.meldavo.support.shared.plugin;

/**
 * Gemeinsame Schnittstelle aller Plugins
 */
public interface Plugin {

}
