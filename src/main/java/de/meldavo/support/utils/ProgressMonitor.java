/*
 * Declares an empty public class with no fields or methods.
 */
package de.meldavo.support.utils;

public class ProgressMonitor {

}
