/*
 * Sends one plain-text mail per call through JavaMail to the SMTP host and port read from
 * ServerModel.Config, with subject and body encoded as UTF-8. A fresh mail Session is built on
 * each call, so changed settings apply to the next mail. An unparsable address or a failed send
 * reaches the caller as MessagingException.
 */
package de.meldavo.support.server;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Versendet E-Mails &uuml;ber den Mailserver aus der Serverkonfiguration (mail.host, mail.port)
 */

public class SendMail {

	public static void sendMail(String from, String to, String subject, String text) throws MessagingException {
		Properties props = new Properties();
		// Properties.setProperty rejects null, so a missing mail.host or mail.port entry throws
		// NullPointerException before any mail is built.
		props.setProperty("mail.smtp.host", ServerModel.Config.getProperty("de.meldavo.support.server#mail.host"));
		props.setProperty("mail.smtp.port", ServerModel.Config.getProperty("de.meldavo.support.server#mail.port"));

		MimeMessage message = new MimeMessage(Session.getInstance(props));
		message.setFrom(new InternetAddress(from));
		message.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
		message.setSubject(subject, "UTF-8");
		message.setText(text, "UTF-8");
		Transport.send(message);
	}// sendMail-Methode

}// SendMail-Klasse
