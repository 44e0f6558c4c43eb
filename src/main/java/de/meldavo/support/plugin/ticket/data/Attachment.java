package de.meldavo.support.plugin.ticket.data;

import de.meldavo.support.utils.sql.SQLBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

/**
 * Klasse zur Repräsentaion einer Anlage zu einem Ticket
 */
public class Attachment
implements SQLBean
{
  private static final long serialVersionUID = 1L;

  /**
   * Primärschlüssel in der Datenbank
   */
  public Integer ticket_attachment_id;
  
  /**
   * Fremdschlüssel zum Ticket
   */
  public Integer ticket_id_fk;
  
  /**
   * Der Dateiname der Anlage. Darf keine Pfadinformation enthalten
   */
  public String filename;
  
  /**
   * Kommentar zur Datei
   */
  public String kommentar;
  
  /**
   * Fremdschlüssel auf den Systemnutzer, der die Anlage angelegt hat.
   */
  public Integer system_user_id_fk;
  
  /**
   * Fremdschlüssel auf den Kundennutzer, der die Anlage angelegt hat,
   * steht zur Verfügung, wenn die Anlage durch einen Kunden angelegt wurde.
   */
  public Integer kunde_user_id_fk;
  
  /**
   * Erstellungszeit
   */
  public Date erstellungsdatum;
  
  /**
   * Größe der anzuhängenden Datei
   */
  public Integer filesize;
  
  /**
   * Dieses flag signalisiert, dass der Anhang entfernt werden soll.
   */
  public boolean markedForDelete = false;
  
  /**
   * Byte-Array im dem das Binärobjekt des Anhangs abgelegt ist
   */
  public byte[] binary_data;
  
  /**
   * Gibt an, ob die Datei extern geöffnet werden soll
   */
  public boolean extern = true;
  
  public Attachment() {
  }
  
  /**
   * Takes name and size from the file but reads no bytes yet; the content is loaded only when the
   * object is serialized.
   */
  public Attachment(File _file) throws IOException {
    filename = _file.getName();
    // filesize is an Integer, so files over Integer.MAX_VALUE bytes are rejected before the cast
    // could wrap to a negative value.
    if(_file.length()>Integer.MAX_VALUE)
      throw new IOException("Datei ist zu groß");
    this.filesize = (int)_file.length();
    file = _file;
  }
  
  /**
   * Dateiname der anzuhängenden Datei
   */
  public void setFilename$SQL$(String filename) {
    this.filename = filename;
  }
  
  /**
   * Größe der anzuhängenden Datei
   */
  public void setFilesize$SQL$(Integer filesize) {
    this.filesize = filesize;
  }
  
  /**
   * Fremdschlüssel zum Ticket
   */
  public void setTicket_id_fk$SQL$(Integer ticket_id_fk) {
    this.ticket_id_fk = ticket_id_fk;
  }
  
  /**
   * Primärschlüssel in der Datenbank
   */
  public void setTicket_attachment_id$SQL$(Integer ticket_attachment_id) {
    this.ticket_attachment_id = ticket_attachment_id;
  }
  
  /**
   * Unboxes into the primitive field, so a null value throws NullPointerException.
   */
  public void setExtern$SQL$(Boolean extern) {
    this.extern = extern;
  }
  
  /**
   * Gibt die Dateiendung der anzuhängenden Datei zurück
   */
  public String getFilenameExtension() {
    // Takes the text after the last dot: "a.tar.gz" gives "gz", while "readme" and "name." both
    // give an empty string.
    int punkt = filename.lastIndexOf('.');
    return punkt < 0 ? "" : filename.substring(punkt+1, filename.length());
  }
  
  /**
   * Referenz zur Datei
   */
  public transient File file;
  
  /**
   * Überladen der zum Serialisieren eines Objektes dieser Klasse
   * verwendeten Methode, um den Datenanteil des Objektes hinzufügen zu können
   */
  private void writeObject( ObjectOutputStream out ) throws IOException {
    // file is transient, so its content is copied into binary_data before the default write. The
    // file is reread on every serialization and overwrites binary_data on this object. Without a
    // file, binary_data is written as it stands.
    if(file!=null)
      binary_data = getBytesFromFile(file);
    out.defaultWriteObject();
  }
  
  /**
   * Reads the whole file into one array and closes the stream in every case; an empty file yields
   * a zero-length array.
   */
  public static byte[] getBytesFromFile(File file) throws IOException {
    InputStream is = new FileInputStream(file);
    try {
      long length = file.length();
      if(length>Integer.MAX_VALUE)
        throw new IOException("Datei ist zu groß");
      byte[] bytes = new byte[(int)length];
      int offset = 0;
      int numRead = 0;
      // read may return fewer bytes than asked for, so this loops until the array is full or read
      // signals end of stream with -1.
      while (offset < bytes.length
        && (numRead = is.read(bytes, offset, bytes.length-offset)) >= 0) {
        offset+= numRead;
      }
      // End of stream came early, for example because the file shrank after length() was taken; a
      // partly filled array is never returned.
      if (offset < bytes.length) {
        throw new IOException("Could not completely read file "+file.getName());
      }
      return bytes;
    } finally {
      is.close();
    }
  }

  public void setKommentar$SQL$(String kommentar) {
    this.kommentar = kommentar;
  }

  public void setKunde_user_id_fk$SQL$(Integer kunde_user_id_fk) {
    this.kunde_user_id_fk = kunde_user_id_fk;
  }

  public void setSystem_user_id_fk$SQL$(Integer system_user_id_fk) {
    this.system_user_id_fk = system_user_id_fk;
  }

  public void setErstellungsdatum$SQL$(Date erstellungsdatum) {
    this.erstellungsdatum = erstellungsdatum;
  }

  public byte[] getBinary_data() {
    return binary_data;
  }

  public void setBinary_data(byte[] binary_data) {
    this.binary_data = binary_data;
  }

  public Date getErstellungsdatum() {
    return erstellungsdatum;
  }

  public void setErstellungsdatum(Date erstellungsdatum) {
    this.erstellungsdatum = erstellungsdatum;
  }

  public String getFilename() {
    return filename;
  }

  public void setFilename(String filename) {
    this.filename = filename;
  }

  public Integer getFilesize() {
    return filesize;
  }

  public void setFilesize(Integer filesize) {
    this.filesize = filesize;
  }

  public String getKommentar() {
    return kommentar;
  }

  public void setKommentar(String kommentar) {
    this.kommentar = kommentar;
  }

  public Integer getKunde_user_id_fk() {
    return kunde_user_id_fk;
  }

  public void setKunde_user_id_fk(Integer kunde_user_id_fk) {
    this.kunde_user_id_fk = kunde_user_id_fk;
  }

  public boolean isMarkedForDelete() {
    return markedForDelete;
  }

  public void setMarkedForDelete(boolean markedForDelete) {
    this.markedForDelete = markedForDelete;
  }

  public Integer getSystem_user_id_fk() {
    return system_user_id_fk;
  }

  public void setSystem_user_id_fk(Integer system_user_id_fk) {
    this.system_user_id_fk = system_user_id_fk;
  }

  public Integer getTicket_attachment_id() {
    return ticket_attachment_id;
  }

  public void setTicket_attachment_id(Integer ticket_attachment_id) {
    this.ticket_attachment_id = ticket_attachment_id;
  }

  public Integer getTicket_id_fk() {
    return ticket_id_fk;
  }

  public void setTicket_id_fk(Integer ticket_id_fk) {
    this.ticket_id_fk = ticket_id_fk;
  }

  public boolean isExtern() {
    return extern;
  }

  public void setExtern(boolean extern) {
    this.extern = extern;
  }

  public void setFile(File file) {
    this.file = file;
  }

}
