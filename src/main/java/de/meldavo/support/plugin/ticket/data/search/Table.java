package de.meldavo.support.plugin.ticket.data.search;

/**
 * Tables a constraint may target; the name is the default qualifier.
 */
public enum Table {
	ticket,
	ticket_kfz3000plus,
	ticket_userref,
	kunde,
	kunde_user
}
