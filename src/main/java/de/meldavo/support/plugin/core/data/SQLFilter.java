/*
 * Serializable holder for a single public filter string, with no accessors or checks.
 */
package de.meldavo.support.plugin.core.data;

import java.io.Serializable;

public class SQLFilter implements Serializable {

	/**
	 * @uml.property  name="serialVersionUID"
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @uml.property  name="filter"
	 */
	public String filter;
}
