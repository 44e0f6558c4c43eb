package de.meldavo.support.utils.logging;

/**
 * Defines a verbose message
 * 
 */
public class VerboseMessage extends Message {
	public static final int VERBOSE_LEVEL_1 = 1;
	public static final int VERBOSE_LEVEL_2 = 2;
	private int verboseLevel;
	
	/**
	 * Leaves verboseLevel at 0, so any logger with log level 0 or more shows it, labelled
	 * VERBOSE(?).
	 */
	public VerboseMessage(Object o) {
		super(o);
	}
	public VerboseMessage(String message, int verboseLevel) {
		super(message);
		this.verboseLevel = verboseLevel;
		
	}
	public VerboseMessage(Throwable t, String message, int verboseLevel) {
		super(t, message);
		this.verboseLevel = verboseLevel;
	}
	public VerboseMessage(Throwable t, int verboseLevel) {
		super(t);
		this.verboseLevel = verboseLevel;
	}
	
	// default verbose level: 1
	public VerboseMessage(String message) {
		this(message, VERBOSE_LEVEL_1);
	}

	public VerboseMessage(Throwable t, String message) {
		this(t, message, VERBOSE_LEVEL_1);
	}

	public VerboseMessage(Throwable t) {
		this(t, VERBOSE_LEVEL_1);
	}

	public int getVerboseLevel() {
		return this.verboseLevel;
	}
	public void setVerboseLevel(int verboseLevel) {
		this.verboseLevel = verboseLevel;
	}

}
