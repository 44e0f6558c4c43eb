/*
 * Holds one ticket as a plain data object. Each column sits in a public field, and two setter
 * families write to those same fields: one named with the $SQL$ suffix and one in plain bean
 * style. A value set through either family is therefore seen both in the fields and through the
 * getters. The class is abstract and keeps no logic of its own; TicketKFZ3000 extends it with
 * further fields. Attachments hang off the ticket as an array of Attachment objects, and the other
 * linked records are held only as integer ids.
 */
package de.meldavo.support.plugin.ticket.data;

import de.meldavo.support.utils.sql.SQLBean;

import java.util.Date;

/**
 * Klasse zur Repräsentation eines Tickets.
 */
public abstract class Ticket
implements SQLBean
{

  private static final long serialVersionUID = 1L;
  /**
   * Primary key of the ticket; it stays null on a new object until a setter assigns it, since no
   * constructor is declared.
   */
  public Integer ticket_id;
  /**
   * Foreign key to another ticket row, held only as its id; no Ticket object is loaded for it
   * here.
   */
  public Integer master_ticket_id_fk;
  public Integer ticket_status_id_fk;
  /**
   * Starts at 5 on every new object, so a ticket that is never set otherwise keeps that priority
   * id; a setter may still replace it with null.
   */
  public Integer ticket_prioritaet_id_fk = new Integer(5);
  public Integer ticket_art_id_fk;
  /**
   * Starts at 1 on every new object, the same way the priority starts at 5.
   */
  public Integer ticket_kategorie_id_fk = new Integer(1);
  public Date erstellungsdatum;
  public String kurzbeschreibung;
  public String beschreibung;
  /**
   * Neither setter enforces a range on this value; any Integer or null is stored as given.
   */
  public Integer fortschritt;
  public Date wiedervorlage;
  public Date termin;
  /**
   * These three Boolean flags start as FALSE but are boxed, so a setter can store null; callers
   * that unbox the getter result then get a NullPointerException.
   */
  public Boolean signal = Boolean.FALSE;
  public Boolean globalticket = Boolean.FALSE;
  public Boolean externe_kommentare = Boolean.FALSE;
  public String abschluss;
  public Date abschluss_datum;
  public Date aenderung;
  /**
   * The $SQL$ setters that write these four user ids use names that differ from the field names;
   * see setAbschliesser_system_user_id_fk$SQL$ onwards.
   */
  public Integer ticket_abschliesser_id_fk;
  public Integer ticket_annehmer_id_fk;
  public Integer ticket_bearbeiter_id_fk;
  public Integer ticket_erzeuger_id_fk;
  /**
   * Attachments of the ticket, null until set. The getter and setter hand over the same array
   * reference, so editing the returned array edits the ticket.
   */
  public Attachment[] attachments;
  
  /**
   * Each $SQL$ setter below just assigns its argument, mirroring the plain setter for the same
   * field further down.
   */
  public void setAbschluss$SQL$(String abschluss) {
    this.abschluss = abschluss;
  }
  public void setAenderung$SQL$(Date aenderung) {
    this.aenderung = aenderung;
  }
  public void setAbschluss_datum$SQL$(Date abschluss_datum) {
    this.abschluss_datum = abschluss_datum;
  }
  public void setBeschreibung$SQL$(String beschreibung) {
    this.beschreibung = beschreibung;
  }
  public void setErstellungsdatum$SQL$(Date erstellungsdatum) {
    this.erstellungsdatum = erstellungsdatum;
  }
  public void setFortschritt$SQL$(Integer fortschritt) {
    this.fortschritt = fortschritt;
  }
  public void setGlobalticket$SQL$(Boolean globalticket) {
    this.globalticket = globalticket;
  }
  public void setExterne_kommentare$SQL$(Boolean externe_kommentare) {
    this.externe_kommentare = externe_kommentare;
  }
  public void setKurzbeschreibung$SQL$(String kurzbeschreibung) {
    this.kurzbeschreibung = kurzbeschreibung;
  }
  public void setMaster_ticket_id_fk$SQL$(Integer master_ticket_id_fk) {
    this.master_ticket_id_fk = master_ticket_id_fk;
  }
  public void setSignal$SQL$(Boolean signal) {
    this.signal = signal;
  }
  public void setTermin$SQL$(Date termin) {
    this.termin = termin;
  }
  public void setTicket_art_id_fk$SQL$(Integer ticket_art_id_fk) {
    this.ticket_art_id_fk = ticket_art_id_fk;
  }
  public void setTicket_kategorie_id_fk$SQL$(Integer ticket_kategorie_id_fk) {
    this.ticket_kategorie_id_fk = ticket_kategorie_id_fk;
  }
  public void setTicket_id$SQL$(Integer ticket_id) {
    this.ticket_id = ticket_id;
  }
  public void setTicket_prioritaet_id_fk$SQL$(Integer ticket_prioritaet_id_fk) {
    this.ticket_prioritaet_id_fk = ticket_prioritaet_id_fk;
  }
  public void setTicket_status_id_fk$SQL$(Integer ticket_status_id_fk) {
    this.ticket_status_id_fk = ticket_status_id_fk;
  }
  public void setWiedervorlage$SQL$(Date wiedervorlage) {
    this.wiedervorlage = wiedervorlage;
  }
  /**
   * Writes ticket_abschliesser_id_fk, although the method name speaks of a system user id; the
   * next two setters do the same for the annehmer and bearbeiter fields.
   */
  public void setAbschliesser_system_user_id_fk$SQL$(
    Integer ticket_abschliesser_id_fk)
  {
    this.ticket_abschliesser_id_fk = ticket_abschliesser_id_fk;
  }
  public void setAnnehmer_system_user_id_fk$SQL$(
    Integer ticket_annehmer_id_fk)
  {
    this.ticket_annehmer_id_fk = ticket_annehmer_id_fk;
  }
  public void setBearbeiter_system_user_id_fk$SQL$(
    Integer ticket_bearbeiter_id_fk)
  {
    this.ticket_bearbeiter_id_fk = ticket_bearbeiter_id_fk;
  }
  /**
   * Unlike the three before it, this name refers to a customer user id, yet it fills the same
   * ticket_erzeuger_id_fk field as setTicket_erzeuger_id_fk.
   */
  public void setErzeuger_kunde_user_id_fk$SQL$(
    Integer ticket_erzeuger_id_fk)
  {
    this.ticket_erzeuger_id_fk = ticket_erzeuger_id_fk;
  }
  
  
  /**
   * Plain bean accessors from here on: each getter returns its field and each setter overwrites
   * it, with no validation or defaults applied.
   */
  public String getAbschluss() {
    return abschluss;
  }
  public void setAbschluss(String abschluss) {
    this.abschluss = abschluss;
  }
  public Date getAbschluss_datum() {
    return abschluss_datum;
  }
  public void setAbschluss_datum(Date abschluss_datum) {
    this.abschluss_datum = abschluss_datum;
  }
  public Date getAenderung() {
    return aenderung;
  }
  public void setAenderung(Date aenderung) {
    this.aenderung = aenderung;
  }
  /**
   * Returns the stored array itself, or null if none was set.
   */
  public Attachment[] getAttachments() {
    return attachments;
  }
  public void setAttachments(Attachment[] attachments) {
    this.attachments = attachments;
  }
  public String getBeschreibung() {
    return beschreibung;
  }
  public void setBeschreibung(String beschreibung) {
    this.beschreibung = beschreibung;
  }
  public Date getErstellungsdatum() {
    return erstellungsdatum;
  }
  public void setErstellungsdatum(Date erstellungsdatum) {
    this.erstellungsdatum = erstellungsdatum;
  }
  /**
   * May return null if a setter stored null, despite the FALSE default.
   */
  public Boolean getExterne_kommentare() {
    return externe_kommentare;
  }
  public void setExterne_kommentare(Boolean externe_kommentare) {
    this.externe_kommentare = externe_kommentare;
  }
  public Integer getFortschritt() {
    return fortschritt;
  }
  public void setFortschritt(Integer fortschritt) {
    this.fortschritt = fortschritt;
  }
  public Boolean getGlobalticket() {
    return globalticket;
  }
  public void setGlobalticket(Boolean globalticket) {
    this.globalticket = globalticket;
  }
  public String getKurzbeschreibung() {
    return kurzbeschreibung;
  }
  public void setKurzbeschreibung(String kurzbeschreibung) {
    this.kurzbeschreibung = kurzbeschreibung;
  }
  public Integer getMaster_ticket_id_fk() {
    return master_ticket_id_fk;
  }
  public void setMaster_ticket_id_fk(Integer master_ticket_id_fk) {
    this.master_ticket_id_fk = master_ticket_id_fk;
  }
  public Boolean getSignal() {
    return signal;
  }
  public void setSignal(Boolean signal) {
    this.signal = signal;
  }
  public Date getTermin() {
    return termin;
  }
  public void setTermin(Date termin) {
    this.termin = termin;
  }
  public Integer getTicket_abschliesser_id_fk() {
    return ticket_abschliesser_id_fk;
  }
  public void setTicket_abschliesser_id_fk(Integer ticket_abschliesser_id_fk) {
    this.ticket_abschliesser_id_fk = ticket_abschliesser_id_fk;
  }
  public Integer getTicket_annehmer_id_fk() {
    return ticket_annehmer_id_fk;
  }
  public void setTicket_annehmer_id_fk(Integer ticket_annehmer_id_fk) {
    this.ticket_annehmer_id_fk = ticket_annehmer_id_fk;
  }
  public Integer getTicket_art_id_fk() {
    return ticket_art_id_fk;
  }
  public void setTicket_art_id_fk(Integer ticket_art_id_fk) {
    this.ticket_art_id_fk = ticket_art_id_fk;
  }
  public Integer getTicket_bearbeiter_id_fk() {
    return ticket_bearbeiter_id_fk;
  }
  public void setTicket_bearbeiter_id_fk(Integer ticket_bearbeiter_id_fk) {
    this.ticket_bearbeiter_id_fk = ticket_bearbeiter_id_fk;
  }
  public Integer getTicket_erzeuger_id_fk() {
    return ticket_erzeuger_id_fk;
  }
  public void setTicket_erzeuger_id_fk(Integer ticket_erzeuger_id_fk) {
    this.ticket_erzeuger_id_fk = ticket_erzeuger_id_fk;
  }
  public Integer getTicket_id() {
    return ticket_id;
  }
  public void setTicket_id(Integer ticket_id) {
    this.ticket_id = ticket_id;
  }
  /**
   * Returns 1 unless a setter replaced the default.
   */
  public Integer getTicket_kategorie_id_fk() {
    return ticket_kategorie_id_fk;
  }
  public void setTicket_kategorie_id_fk(Integer ticket_kategorie_id_fk) {
    this.ticket_kategorie_id_fk = ticket_kategorie_id_fk;
  }
  /**
   * Returns 5 unless a setter replaced the default.
   */
  public Integer getTicket_prioritaet_id_fk() {
    return ticket_prioritaet_id_fk;
  }
  public void setTicket_prioritaet_id_fk(Integer ticket_prioritaet_id_fk) {
    this.ticket_prioritaet_id_fk = ticket_prioritaet_id_fk;
  }
  public Integer getTicket_status_id_fk() {
    return ticket_status_id_fk;
  }
  public void setTicket_status_id_fk(Integer ticket_status_id_fk) {
    this.ticket_status_id_fk = ticket_status_id_fk;
  }
  /**
   * Returns the stored Date reference itself, so the caller and the ticket share one Date object.
   */
  public Date getWiedervorlage() {
    return wiedervorlage;
  }
  public void setWiedervorlage(Date wiedervorlage) {
    this.wiedervorlage = wiedervorlage;
  }

}
