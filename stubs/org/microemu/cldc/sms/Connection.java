// Stand-in for the phone's SMS network: MicroEmulator opens sms:// addresses through this class; send prints the message.
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {

	private String address;

	public javax.microedition.io.Connection open(String name) throws IOException {
		Connection connection = new Connection();
		connection.address = name;
		return connection;
	}

	public Message newMessage(String type) {
		return newMessage(type, address);
	}

	public Message newMessage(String type, String address) {
		if (!TEXT_MESSAGE.equals(type)) {
			throw new IllegalArgumentException("only text messages: " + type);
		}
		Text message = new Text();
		message.setAddress(address);
		return message;
	}

	public void send(Message message) throws IOException {
		TextMessage text = (TextMessage) message;
		System.out.println("SMS to " + text.getAddress() + ": " + text.getPayloadText());
	}

	/**
	 * The messaging API counts segments from the payload's size and encoding, but this stub always
	 * returns 1.
	 */
	public int numberOfSegments(Message message) {
		return 1;
	}

	/**
	 * The messaging API's receive blocks until a message arrives; this stub throws at once.
	 */
	public Message receive() throws IOException {
		throw new IOException("this network delivers no messages");
	}

	public void setMessageListener(MessageListener listener) throws IOException {
		throw new IOException("this network delivers no messages");
	}

	public void close() throws IOException {
	}

	private static class Text implements TextMessage {
		private String address;
		private String payload;
		private Date timestamp = new Date();

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public Date getTimestamp() {
			return timestamp;
		}

		public String getPayloadText() {
			return payload;
		}

		public void setPayloadText(String payload) {
			this.payload = payload;
		}
	}
}
