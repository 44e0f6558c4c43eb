/*
 * Tests the server's session layer against the test server. Two connections pass a message object
 * from one to the other, an unknown plugin name fails with a PluginException that names it, and
 * the log shows startup and plugin status. A second test draws twelve connections from the pool,
 * checks that each is open and returns it. It then checks the Database singleton and an empty
 * remote result set.
 */
package de.meldavo.support.server;

import static org.junit.Assert.*;

import de.meldavo.support.TestServer;
import de.meldavo.support.server.plugin.PluginException;
import de.meldavo.support.shared.DefaultRemoteResultSet;
import de.meldavo.support.shared.message.AbstractMessage;

import java.sql.Connection;
import java.util.ArrayList;

import org.junit.Test;

public class ServerSessionTest {

	/**
	 * A minimal message carrying a string, written by one session and read by the other.
	 */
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

	@Test
	public void connectionsAndResultSets() throws Exception {
		TestServer.start();
		ConnectionPool pool = ConnectionPool.getInstance();
		ArrayList<Connection> held = new ArrayList<Connection>();
		// Holding the pool's monitor while drawing the twelve connections excludes other code that
		// also synchronizes on the pool.
		synchronized (pool) {
			for (int i = 0; i < 12; i++)
				held.add(pool.getConnection());
		}
		for (Connection con : held) {
			assertFalse(con.isClosed());
			// Every drawn connection is returned, so later tests find the pool as before.
			pool.recycleConnection(con);
		}
		Database db = new Database("com.mysql.jdbc.Driver", "jdbc:mysql", "127.0.0.1", 3306, "cps_support", "cps-local", "cps_support");
		// Constructing a Database is expected to register it as the instance that getInstance
		// returns.
		assertSame(db, Database.getInstance());
		db.closeConnection();
		// Asking for rows 0 to 10 of an empty set yields an empty array rather than an exception.
		assertEquals(0, new DefaultRemoteResultSet(new Object[0]).getValues(0, 10).length);
	}
}
