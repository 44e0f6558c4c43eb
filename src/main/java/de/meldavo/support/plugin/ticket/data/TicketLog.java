/*
 * Holds one log entry of a ticket, whose description packs key-value pairs into one string that
 * getDescriptionValues splits into a map.
 */
package de.meldavo.support.plugin.ticket.data;

import de.meldavo.support.utils.sql.SQLBean;

import java.util.Date;
import java.util.HashMap;

/**
 * Dieses Objekt stellt einen Ticket-Logeintrag dar.
 */
public class TicketLog
implements SQLBean
{

  private static final long serialVersionUID = 1L;
  
  public Integer ticket_id_fk;
  public Integer system_user_id_fk;
  public Integer kunde_user_id_fk;
  public String beschreibung;
  public Date zeit;
  
  /**
   * Liefert die Werte des internen Beschreibungsfeldes als HashMap zurück,
   * siehe Beschreibung von <code>beschreibung</code>
   */
  public static HashMap<String, String> getDescriptionValues(TicketLog _log) {
    HashMap<String, String> buff = new HashMap<String, String>();
    // Example: "[a|1][b|x|2]" splits on "][" into "[a|1" and "b|x|2]". The outer brackets are then
    // cut off, and each entry splits at its last '|', giving a→1 and b|x→2. For a single entry
    // "[a|1]", both brackets are cut from the same element.
    String[] v = _log.beschreibung.split("\\]\\[");
    v[0] = v[0].substring(1, v[0].length());
    v[v.length-1] = v[v.length-1].substring(0,v[v.length-1].length()-1);
    for(String x : v) {
      // An entry without '|' makes substring throw, and a repeated key keeps its last value.
      buff.put(x.substring(0, x.lastIndexOf('|')),
        x.substring(x.lastIndexOf('|')+1, x.length()));
    }
    return buff;
  }
  
  /**
   * Setzt das interne Beschreibungsfeld
   * 
   * Das Format ist folgendermaßen seriell aufgebaut:
   * 
   * [...|...][...|...]...
   */
  public void setBeschreibung$SQL$(String beschreibung) {
    this.beschreibung = beschreibung;
  }
  public void setKunde_user_id_fk$SQL$(Integer kunde_user_id_fk) {
    this.kunde_user_id_fk = kunde_user_id_fk;
  }
  public void setSystem_user_id_fk$SQL$(Integer system_user_id_fk) {
    this.system_user_id_fk = system_user_id_fk;
  }
  public void setTicket_id_fk$SQL$(Integer ticket_id_fk) {
    this.ticket_id_fk = ticket_id_fk;
  }
  public void setZeit$SQL$(Date zeit) {
    this.zeit = zeit;
  }
  
}
