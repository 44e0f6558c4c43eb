package de.meldavo.support.plugin.ticket.server.listener;

import java.io.Serializable;

/**
 * Gemeinsame Angaben aller Ticket-Ereignisse: wer (Benutzer-ID, SystemUser oder Kundenbenutzer) an welchem Ticket
 */
public interface GeneralTicketEvent extends Serializable {

	public int getUserId();

	public int getTicketId();

	public boolean isSystemUser();
}
