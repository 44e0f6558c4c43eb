package de.meldavo.support.plugin.ticket.server;

import de.meldavo.support.plugin.ticket.data.Attachment;
import de.meldavo.support.plugin.ticket.data.Ticket;
import de.meldavo.support.plugin.ticket.data.TicketKFZ3000;
import de.meldavo.support.plugin.ticket.data.TicketKommentar;
import de.meldavo.support.utils.sql.DataFactory;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;

/**
 * Static JDBC helpers. Each method closes the statement it creates; the caller owns the
 * connection.
 */
public class SQLConnector {

	/**
	 * Laedt ein Ticket samt Benutzerreferenzen und KFZ3000plus-Daten aus der Datenbank.
	 *
	 * @param con Datenbankverbindung
	 * @param ticketId ID des Tickets
	 * @return Ticket Objekt der Klasse TicketKFZ3000 oder null, falls nicht gefunden
	 * @throws SQLException
	 */
	public static Ticket getTicket(Connection con, int ticketId) throws SQLException {
		TicketKFZ3000 ticket = null;
		// The comma join is an inner join, so a ticket missing its userref or kfz3000plus row also
		// yields null.
		String query = new StringBuilder()
		  .append("SELECT * FROM `ticket`, `ticket_userref`, `ticket_kfz3000plus` WHERE `ticket`.`ticket_id`=`ticket_userref`.`ticket_id_fk` ")
		  .append("   AND `ticket_kfz3000plus`.`ticket_id_fk`=`ticket`.`ticket_id` ")
		  .append("   AND `ticket`.`ticket_id` = ").append(ticketId).toString();
		ResultSet rs = con.createStatement().executeQuery(query);
		if (rs.next()) {
			ticket = new TicketKFZ3000();
			// Fields are copied per table name, so one result row fills the ticket from all three
			// tables.
			DataFactory.writeSQLFieldsToObject(ticket,rs,"ticket");
			DataFactory.writeSQLFieldsToObject(ticket,rs,"ticket_userref");
			DataFactory.writeSQLFieldsToObject(ticket,rs,"ticket_kfz3000plus");
		}
		// Closing the statement also closes rs.
		rs.getStatement().close();

		return ticket;
	}

	/**
	 * Laedt alle Kommentare eines Tickets.
	 *
	 * @param con Datenbankverbindung
	 * @param ticketID ID des Tickets
	 * @param externOnly nur externe Kommentare laden
	 * @return Kommentar Objekte
	 * @throws SQLException
	 */
	public static TicketKommentar[] getTicketComments(Connection con, int ticketID, boolean externOnly) throws SQLException {
		TicketKommentar[] kommentare = null;
		String sql = new StringBuilder().append("SELECT * FROM ticket_kommentar WHERE ticket_id_fk=").append(ticketID).toString();
		// Restricts to comments flagged external.
		if (externOnly) sql += " AND extern=1";
		ResultSet rs = con.createStatement().executeQuery(sql);

		ArrayList<TicketKommentar> komments = new ArrayList<TicketKommentar>();
		TicketKommentar kommentar = null;
		while (rs.next()) {
			kommentar = new TicketKommentar();
			DataFactory.writeSQLFieldsToObject(kommentar, rs, "ticket_kommentar");
			komments.add(kommentar);
		}

		// Yields an empty array, not null, when there are no comments.
		kommentare = komments.toArray(new TicketKommentar[0]);
		rs.getStatement().close();

		return kommentare;
	}
	
	/**
	 * Laedt alle Attachments eines Tickets. Der Binaere Inhalt wird nicht geladen, nur Metadaten.
	 * @param con Datenbankverbindung
	 * @param ticketID ID des Tickets dessen Attachments geladen werden sollen
	 * @param externOnly nur externe Attachments laden
	 * @return Array von Attachment Referenzen
	 * @throws SQLException Evtuelle SQLException
	 */
	public static Attachment[] getTicketAttachments(Connection con, int ticketID, boolean externOnly) throws SQLException {
		Attachment[] attachments = null;

		// binary_data is left out of the column list so only metadata is read.
		String query = new StringBuilder().append("SELECT ticket_attachment_id, ticket_id_fk, filename, filesize, kommentar, extern, erstellungsdatum,")
		.append(" kunde_user_id_fk, system_user_id_fk")
		.append(" FROM `ticket_attachment` WHERE `ticket_id_fk`=").append(ticketID).toString();
		if (externOnly) query += " AND extern=1";
				
		ResultSet rs = con.createStatement().executeQuery(query);

		ArrayList<Attachment> atts = new ArrayList<Attachment>();

		while (rs.next()) {
			Attachment att = new Attachment();
			DataFactory.writeSQLFieldsToObject(att, rs, "ticket_attachment");
			atts.add(att);
		}

		// Yields an empty array, not null, when there are no attachments.
		attachments = atts.toArray(new Attachment[0]);
		rs.getStatement().close();

		return attachments;
	}

	/**
	 * Fuegt ein Attachment einem Ticket hinzu.
	 *
	 * @param con Datenbankverbindung
	 * @param att Attachment Objekt
	 * @param userID ID des Benutzers
	 * @param systemUser true falls es sich bei userID um eine system_user_id handelt, false bedeutet es handelt sich um eine kunde_user_id
	 * @return generierte ID des Attachments
	 * @throws SQLException
	 */
	public static int addAttachment(Connection con, Attachment att, int userID, boolean systemUser) throws SQLException {
		// Exactly one of system_user_id_fk and kunde_user_id_fk gets userID, chosen by systemUser;
		// the other is NULL.
		String sql = "INSERT INTO `ticket_attachment` SET `ticket_id_fk`=?,`filename`=?,`filesize`=?,kommentar=?,erstellungsdatum=?," +
							 "system_user_id_fk=?,kunde_user_id_fk=?,extern=?,`binary_data`=?";
		PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
		ps.setInt(1, att.getTicket_id_fk());
		ps.setString(2, att.filename);
		// filesize comes from the byte array length, so binary_data must not be null.
		ps.setInt(3, att.binary_data.length);
		if (att.kommentar != null) {
			ps.setString(4, att.kommentar);
		} else {
			// A null comment is stored as SQL NULL rather than an empty string.
			ps.setNull(4, Types.NULL);
		}
		// The creation date is the server's current time, not a value taken from att.
		ps.setTimestamp(5, new Timestamp(System.currentTimeMillis()));
		if (systemUser) {
			ps.setInt(6, userID);
			ps.setNull(7, Types.NULL);
		} else {
			ps.setNull(6, Types.NULL);
			ps.setInt(7, userID);
		}
		ps.setBoolean(8, att.isExtern());
		InputStream is = new ByteArrayInputStream(att.binary_data);
		ps.setBinaryStream(9, is, att.binary_data.length);

		ps.executeUpdate();

		// Stays 0 if the driver returns no generated key.
		int attachmentID = 0;
		ResultSet rs = ps.getGeneratedKeys();

		if (rs.next()) {
			attachmentID = rs.getInt(1);
		}
		// Closing ps also closes the generated-keys result set.
		ps.close();

		return attachmentID;
	}
}
