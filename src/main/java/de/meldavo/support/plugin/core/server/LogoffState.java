/*
 * A State subclass that only passes the CoreServer to its parent and adds nothing of its own.
 */
package de.meldavo.support.plugin.core.server;

public class LogoffState extends State{

	public LogoffState(CoreServer core) {
		super(core);
	}

}
