package de.meldavo.support.server;

import static org.junit.Assert.*;

import de.meldavo.support.TestServer;
import de.meldavo.support.server.plugin.PluginException;
import de.meldavo.support.shared.message.AbstractMessage;

import org.junit.Test;

public class ServerSessionTest {

	static class TextMessage extends AbstractMessage {
		String text;

		TextMessage(String text) {
			this.text = text;
		}
	}

	@Test
	public void sessionsRoundTrip() throws Exception {
		UserSession first = TestServer.connect();
		UserSession second = TestServer.connect();
		assertTrue(TestServer.log.contains("Server is up and running... awaiting user-connections"));
		assertTrue("ServerPluginListener", TestServer.log.contains("Plugin core sets Status: Enabled"));
		assertNotNull(first.getPluginInformations());

		first.writeMessage(new TextMessage("Hallo"));
		assertEquals("Hallo", ((TextMessage) second.readMessage()).text);

		try {
			first.getPluginsRemote("gibtsnicht");
			fail("PluginException erwartet");
		} catch (PluginException e) {
			assertTrue(e.getMessage().contains("gibtsnicht"));
		}
		first.disconnect();
		second.disconnect();
	}
}
