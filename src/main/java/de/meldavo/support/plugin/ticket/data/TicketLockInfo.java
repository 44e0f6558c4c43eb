/*
 * Holds who locked a ticket and when, as two integer ids, a time and an optionally attached
 * SystemUser object.
 */
package de.meldavo.support.plugin.ticket.data;

import de.meldavo.support.plugin.core.data.SystemUser;
import de.meldavo.support.utils.sql.SQLBean;

import java.util.Date;

public class TicketLockInfo
implements SQLBean
{
  private static final long serialVersionUID = -5429574512276245161L;

  /**
   * Set only through setSystemUser and never derived from system_user_id_fk, so the two can
   * disagree.
   */
  private SystemUser systemUser;
  
  private int ticket_id_fk;
  
  private int system_user_id_fk;
  
  private Date date;
  
  public void setDate$SQL$(Date _date) {
    date = _date;
  }
  
  /**
   * The Integer is unboxed into an int field, so a null argument throws a NullPointerException;
   * the next setter behaves the same way.
   */
  public void setSystem_user_id_fk$SQL$(Integer _system_user_id_fk) {
    system_user_id_fk = _system_user_id_fk;
  }
  
  public void setTicket_id_fk$SQL$(Integer _ticket_id_fk) {
    ticket_id_fk = _ticket_id_fk;
  }

  
  
  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  /**
   * Returns 0 when no id was ever set, since that is the int default.
   */
  public int getSystem_user_id_fk() {
    return system_user_id_fk;
  }

  public void setSystem_user_id_fk(int system_user_id_fk) {
    this.system_user_id_fk = system_user_id_fk;
  }

  public SystemUser getSystemUser() {
    return systemUser;
  }

  public void setSystemUser(SystemUser systemUser) {
    this.systemUser = systemUser;
  }

  public int getTicket_id_fk() {
    return ticket_id_fk;
  }

  public void setTicket_id_fk(int ticket_id_fk) {
    this.ticket_id_fk = ticket_id_fk;
  }
}
