/*
 * Checked exception with no fields and only the default constructor.
 */
package de.meldavo.support.server.plugin;

public class InitException extends Exception {

}
