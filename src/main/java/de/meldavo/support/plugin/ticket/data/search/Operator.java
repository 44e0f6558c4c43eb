package de.meldavo.support.plugin.ticket.data.search;

/**
 * Comparison operators; ConstraintTupel maps each to its SQL symbol or keyword.
 */
public enum Operator {
	equals,
	gt,
	lt,
	goe,
	loe,
	not,
	like,
	not_like,
	is_null,
	is_not_null
}
