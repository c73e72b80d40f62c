package com.talrilix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.talrilix.ComaxApplication;
import com.talrilix.R;

import java.io.IOException;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends a plain-text report by SMTP, on the calling thread. Host, port, recipient and sender come
 * from the default preferences smtp_host, smtp_port, mail_to and mail_from, falling back to the
 * string resources of the same names. The subject is the report's first line.
 */
public class EmailSender {

	/**
	 * With withAttachment the file at filePath goes along under the name fileName; otherwise both
	 * are ignored.
	 */
	public static void sendEmail(String body, boolean withAttachment, String filePath, String fileName) throws MessagingException, IOException {
		Context context = ComaxApplication.getInstance();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Properties properties = new Properties();
		properties.put("mail.smtp.host", prefs.getString("smtp_host", context.getString(R.string.smtp_host)));
		properties.put("mail.smtp.port", prefs.getString("smtp_port", context.getString(R.string.smtp_port)));
		Session session = Session.getInstance(properties);

		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(prefs.getString("mail_from", context.getString(R.string.mail_from))));
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(prefs.getString("mail_to", context.getString(R.string.mail_to))));
		message.setSubject(body.split("\n", 2)[0], "UTF-8");
		if (withAttachment) {
			MimeBodyPart text = new MimeBodyPart();
			text.setText(body, "UTF-8");
			MimeBodyPart file = new MimeBodyPart();
			file.attachFile(filePath);
			file.setFileName(fileName);
			MimeMultipart multipart = new MimeMultipart();
			multipart.addBodyPart(text);
			multipart.addBodyPart(file);
			message.setContent(multipart);
		} else {
			message.setText(body, "UTF-8");
		}
		Transport.send(message);
	}
}
