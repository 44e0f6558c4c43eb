/*
 * Extends the ticket with fields for a ticket of this subtype: its own key, a link to the base
 * ticket row, a module id that starts at 1, and two Version values. The $SQL$ setters for the
 * versions take strings and parse them, while the plain setters take ready Version objects.
 */
package de.meldavo.support.plugin.ticket.data;

import de.meldavo.support.utils.Version;
import de.meldavo.support.utils.VersionFormatException;

/**
 * Diese Klasse repräsentiert ein TicketKFZ3000 und ist vom Subtyp der
 * Klasse <code>Ticket</code>.
 */
public class TicketKFZ3000
extends Ticket
{

  private static final long serialVersionUID = 1L;
  
  public Integer ticket_kfz3000plus_id;
  /**
   * Kept separately from the inherited ticket_id; nothing here keeps the two in step.
   */
  public Integer ticket_id_fk;
  public Integer kfz3000plus_modul_id_fk = new Integer(1);
  public Version version;
  public Version erledigt_mit_version;
  
  /**
   * A string that Version.parseString rejects with VersionFormatException is ignored, so the field
   * keeps its previous value, which is null on a fresh object.
   */
  public void setErledigt_mit_version$SQL$(String _erledigt_mit_version) {
    try {
      erledigt_mit_version = Version.parseString(_erledigt_mit_version);
    }catch(VersionFormatException ex) { }
  }

  public void setKfz3000plus_modul_id_fk$SQL$(Integer _kfz3000plus_modul_id_fk) {
    kfz3000plus_modul_id_fk = _kfz3000plus_modul_id_fk;
  }

  public void setTicket_id_fk$SQL$(Integer _ticket_id_fk) {
    ticket_id_fk = _ticket_id_fk;
  }

  public void setTicket_kfz3000plus_id$SQL$(Integer _ticket_kfz3000plus_id) {
    ticket_kfz3000plus_id = _ticket_kfz3000plus_id;
  }

  /**
   * Same parse rule as above: an unparsable version string leaves version unchanged.
   */
  public void setVersion$SQL$(String _version) {
    try {
      version = Version.parseString(_version);
    }catch(VersionFormatException ex) { }
  }

  public Version getErledigt_mit_version() {
    return erledigt_mit_version;
  }

  public void setErledigt_mit_version(Version erledigt_mit_version) {
    this.erledigt_mit_version = erledigt_mit_version;
  }

  public Integer getKfz3000plus_modul_id_fk() {
    return kfz3000plus_modul_id_fk;
  }

  public void setKfz3000plus_modul_id_fk(Integer kfz3000plus_modul_id_fk) {
    this.kfz3000plus_modul_id_fk = kfz3000plus_modul_id_fk;
  }

  public Integer getTicket_id_fk() {
    return ticket_id_fk;
  }

  public void setTicket_id_fk(Integer ticket_id_fk) {
    this.ticket_id_fk = ticket_id_fk;
  }

  public Integer getTicket_kfz3000plus_id() {
    return ticket_kfz3000plus_id;
  }

  public void setTicket_kfz3000plus_id(Integer ticket_kfz3000plus_id) {
    this.ticket_kfz3000plus_id = ticket_kfz3000plus_id;
  }

  public Version getVersion() {
    return version;
  }

  /**
   * Stores the object directly, without any parsing or check.
   */
  public void setVersion(Version version) {
    this.version = version;
  }

}
