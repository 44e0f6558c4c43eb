/*
 * Holds one comment on a ticket as a plain data object, with public fields, $SQL$ setters and
 * plain bean accessors all writing the same fields. It is declared Serializable directly, so the
 * fixed serialVersionUID below governs reading back serialized comments.
 */
package de.meldavo.support.plugin.ticket.data;

import de.meldavo.support.utils.sql.SQLBean;

import java.io.Serializable;
import java.util.Date;

/**
 * Diese Klasse stellt einen Kommentar zu einem Ticket dar.
 */
public class TicketKommentar
implements Serializable, SQLBean
{
  private static final long serialVersionUID = 1L;
  
  public Integer ticket_kommentar_id;
  /**
   * Both a system user id and a customer user id are kept; nothing in this class requires that
   * only one of them be set.
   */
  public Integer system_user_id_fk;
  public Integer kunde_user_id_fk;
  public Integer ticket_id_fk;
  /**
   * Time of the comment; the getter returns the stored Date reference itself.
   */
  public Date zeit;
  /**
   * Boxed and without a default, so it is null until set, and unboxing the result of getExtern()
   * then throws a NullPointerException.
   */
  public Boolean extern;
  public String text;
  
  public void setExtern$SQL$(Boolean extern) {
    this.extern = extern;
  }
  public void setKunde_user_id_fk$SQL$(Integer kunde_user_id_fk) {
    this.kunde_user_id_fk = kunde_user_id_fk;
  }
  public void setSystem_user_id_fk$SQL$(Integer system_user_id_fk) {
    this.system_user_id_fk = system_user_id_fk;
  }
  public void setText$SQL$(String text) {
    this.text = text;
  }
  public void setTicket_id_fk$SQL$(Integer ticket_id_fk) {
    this.ticket_id_fk = ticket_id_fk;
  }
  public void setTicket_kommentar_id$SQL$(Integer ticket_kommentar_id) {
    this.ticket_kommentar_id = ticket_kommentar_id;
  }
  public void setZeit$SQL$(Date zeit) {
    this.zeit = zeit;
  }
  
  
  /**
   * Returns null for a comment whose flag was never set.
   */
  public Boolean getExtern() {
    return extern;
  }
  public void setExtern(Boolean extern) {
    this.extern = extern;
  }
  public Integer getKunde_user_id_fk() {
    return kunde_user_id_fk;
  }
  public void setKunde_user_id_fk(Integer kunde_user_id_fk) {
    this.kunde_user_id_fk = kunde_user_id_fk;
  }
  public Integer getSystem_user_id_fk() {
    return system_user_id_fk;
  }
  public void setSystem_user_id_fk(Integer system_user_id_fk) {
    this.system_user_id_fk = system_user_id_fk;
  }
  public String getText() {
    return text;
  }
  public void setText(String text) {
    this.text = text;
  }
  public Integer getTicket_id_fk() {
    return ticket_id_fk;
  }
  public void setTicket_id_fk(Integer ticket_id_fk) {
    this.ticket_id_fk = ticket_id_fk;
  }
  public Integer getTicket_kommentar_id() {
    return ticket_kommentar_id;
  }
  public void setTicket_kommentar_id(Integer ticket_kommentar_id) {
    this.ticket_kommentar_id = ticket_kommentar_id;
  }
  public Date getZeit() {
    return zeit;
  }
  public void setZeit(Date zeit) {
    this.zeit = zeit;
  }
}
