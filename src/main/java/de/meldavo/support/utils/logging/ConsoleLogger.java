package de.meldavo.support.utils.logging;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class defines a simple logger that prints the Messages to the console.
 * 
 */

public class ConsoleLogger implements LoggerListener {
	
	/**
	 * Defines where to write information
	 */
	protected PrintStream normalStream;
	
	/**
	 * Defines where to write error messages
	 */
	protected PrintStream errorStream;
	
	/**
	 * Defines where to write exceptions
	 */
	protected PrintStream exceptionStream;
	
	/**
	 * Defines the verbosity level. Messages with this constraints limits their verbosity level will be written, others will be ignored. 
	 */
	private int logLevel;

	/**
	 * Class constructor. Provides different logging streams
	 */
	public ConsoleLogger(int logLevel) {
		this.logLevel = logLevel;
		// initStreams runs overridable getters from inside the constructor, before any subclass
		// fields are set. Subclasses therefore install their own streams afterwards through the
		// setters, as FileLogger does.
		initStreams();
	}
	
	/**
	 * Class constructor, using default logging level
	 */
	public ConsoleLogger() {
		// Level 0 is below VERBOSE_LEVEL_1, so this logger drops every VerboseMessage whose level
		// is 1 or 2.
		this(0);
	}
	
	/**
	 * Initializes the logging streams during construction
	 */
	private void initStreams() {
		this.normalStream = getNormalStream();
		this.errorStream = getErrorStream();
		this.exceptionStream = getExceptionStream();
	}

	/**
	 * @return The stream for standard output
	 */
	protected PrintStream getNormalStream() {
		return System.out;
	}

	/**
	 * @return The stream for error output
	 */
	protected PrintStream getErrorStream() {
		return System.err;
	}

	/**
	 * @return The stream for exception output
	 */
	protected PrintStream getExceptionStream() {
		return System.err;
	}

	/**
	 * Sets the stream for error output, if applicable
	 */
	protected void setErrorStream(PrintStream errorStream) {
		this.errorStream = errorStream;
	}

	/**
	 * Sets the stream for exception output, if applicable
	 */
	protected void setExceptionStream(PrintStream exceptionStream) {
		this.exceptionStream = exceptionStream;
	}

	/**
	 * Sets the stream for normal output, if applicable
	 */
	protected void setNormalStream(PrintStream normalStream) {
		this.normalStream = normalStream;
	}

	/**
	 * Defines the verbosity level
	 */
	public void setType(int type) {
		// Same effect as setLogLevel.
		this.logLevel = type;
	}

	/**
	 * @param t A Throwable
	 * @return The name of the method, that produced the throwable
	 */
	String getMethodName(Throwable t) {
		// Precondition: the stack trace is not empty. formatMessage checks this before calling.
		StackTraceElement firstElement = t.getStackTrace()[0];
		return firstElement.getMethodName();
	}

	/**
	 * @param t A Throwable
	 * @return The name of the class, that produced the throwable
	 */
	String getClassName(Throwable t) {
		StackTraceElement firstElement = t.getStackTrace()[0];
		// Strips the package, e.g. "a.b.Foo" gives "Foo". With no dot, lastIndexOf returns -1, so
		// the substring starts at 0 and the whole name is kept.
		return firstElement.getClassName().substring(firstElement.getClassName().lastIndexOf('.') + 1);
	}

	/**
	 * @param t A Throwable
	 * @return The lineNumber, the throwable was created
	 */
	int getLineNumber(Throwable t) {
		StackTraceElement firstElement = t.getStackTrace()[0];
		return firstElement.getLineNumber();
	}

	/**
	 * Formats a Message into a String
	 * @param time the time the Message was created
	 * @param message The original Message
	 * @return A formated string representing the given Message
	 */
	String formatMessage(long time, Message message) {
		Throwable t = message.getThrowable();

		String prefix = "";
		// The location prefix is added only for a throwable that has stack frames. Result:
		// "[Foo|run():42] - dd.MM.yyyy HH:mm:ss - text". Without a prefix the line starts with the
		// date and has no leading " - ".
		if (t != null && t.getStackTrace().length > 0) {
			prefix = "[" + getClassName(t) + "|" + getMethodName(t) + "()" + ":" + getLineNumber(t) + "]";
		}
		String infix = "";
		infix += (!prefix.equals("") ? " - " : "") + formatDate(time);
		// Uses Message.toString(), which gives "null" here when the text is null.
		String postfix = " - " + message;
		return prefix + infix + postfix;
	}

	/**
	 * Formats a date (time) into a string
	 * @param time 
	 * @return A formated string representing the given date
	 */
	String formatDate(long time) {
		// SimpleDateFormat is not thread-safe. A fresh instance per call avoids sharing one across
		// threads. The default time zone is used.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		return dateFormat.format(new Date(time));
	}

	/**
	 * Writes a message using the provided methods
	 * @param time The time message is written
	 * @param message the Message
	 */
	@Override
	public void writeMessage(long time, Message message) {
		// Subclasses are matched in this order. Anything not listed, InfoMessage included, falls
		// through to info output.
		if (message instanceof ErrorMessage) {
			handleErrorMessage(time, message);

		} else if (message instanceof ExceptionMessage) {
			handleExceptionMessage(time, message);

		} else if (message instanceof VerboseMessage) {
			handleVerboseMessage(time, (VerboseMessage) message);

		} else if (message instanceof WarningMessage) {
			handleWarningMessage(time, (WarningMessage) message);

		} else {
			handleInfoMessage(time, message);
		}
	}

	/**
	 * Handles a error message
	 */
	protected void handleErrorMessage(long time, Message message) {
		this.errorStream.println("ERROR: " + formatMessage(time, message));
	}

	/**
	 * Handles an exception message
	 */
	protected void handleExceptionMessage(long time, Message message) {
		this.exceptionStream.println("EXCEPTION: " + formatMessage(time, message));
		if (message.getThrowable() != null) {
			// The full stack trace follows the header line on the same stream.
			message.getThrowable().printStackTrace(this.exceptionStream);
		}
	}

	/**
	 * Handles an information message
	 */
	protected void handleInfoMessage(long time, Message message) {
		this.normalStream.println("INFO: " + formatMessage(time, message));
	}

	/**
	 * Handles a warning
	 */
	protected void handleWarningMessage(long time, Message message) {
		this.normalStream.println("WARNING: " + formatMessage(time, message));
	}

	/**
	 * Handles a verbose message
	 */
	protected void handleVerboseMessage(long time, VerboseMessage message) {
		String logType = "";

		// A message shows only when its level is no higher than logLevel. With logLevel 1, level 1
		// is printed and level 2 is dropped.
		if (this.logLevel < message.getVerboseLevel()) {
			return;
		}

		switch (message.getVerboseLevel()) {

		case VerboseMessage.VERBOSE_LEVEL_1:
			logType = "VERBOSE(I)";
			break;

		case VerboseMessage.VERBOSE_LEVEL_2:
			logType = "VERBOSE(II)";
			break;

		default:
			logType = "VERBOSE(?)";
			break;
		}

		this.normalStream.println(logType + ": " + formatMessage(time, message));
	}

	/**
	 * @return the log level
	 */
	public int getLogLevel() {
		return logLevel;
	}

	/**
	 * Sets the log level
	 * @param logLevel
	 */
	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

}
