/*
 * Serializable record of a change to a CustomerUser and the PersonUser who caused it, with the
 * kind of change given as a plain int code.
 */
package de.meldavo.support.plugin.core.server.listener;

import de.meldavo.support.plugin.core.data.CustomerUser;
import de.meldavo.support.plugin.core.data.PersonUser;

import java.io.Serializable;

/**
 * Ereignis zu einem hinzugef&uuml;gten (1), ge&auml;nderten (2) oder gel&ouml;schten (3) Kundenbenutzer
 */
public interface CustomerUserEvent extends Serializable {

	public CustomerUser getKundeUser();

	public PersonUser getOriginator();

	public int getTypeOfEvent();
}
