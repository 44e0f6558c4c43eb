/*
 * Lists the column names that search constraints may reference; ConstraintTupel writes a
 * constant's name unchanged between backticks as the SQL column identifier.
 */
package de.meldavo.support.plugin.ticket.data.search;

public enum Column {
	ticket_id,
	abschliesser_system_user_id_fk,
	annehmer_system_user_id_fk,
	bearbeiter_system_user_id_fk,
	erzeuger_kunde_user_id_fk,
	ticket_kategorie_id_fk,
	master_ticket_id_fk,
	ticket_status_id_fk,
	ticket_prioritaet_id_fk,
	ticket_art_id_fk,
	erstellungsdatum,
	kurzbeschreibung,
	fortschritt,
	wiedervorlage,
	termin,
	signal,
	globalticket,
	externe_kommentare,
	abschluss,
	abschluss_datum,
	kfz3000plus_modul_id_fk,
	version,
	erledigt_mit_version,
	kdnr
}
