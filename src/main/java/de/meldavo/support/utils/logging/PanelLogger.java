/*
 * Shows log output in a tabbed Swing component instead of the console. One read-only pane receives
 * formatted log lines, each message kind in its own style, and two more tabs take raw text written
 * through PrintStreams. The constructor builds the panes and styles; each handler reached through
 * the inherited writeMessage is overridden to call writeLine, which queues the insertion on the
 * Swing event thread. The out and err streams are built on first request and reused afterwards.
 */
package de.meldavo.support.utils.logging;

import de.meldavo.support.utils.UIConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Defines a logging output
 * 
 */

public class PanelLogger extends ConsoleLogger {
	public static final int TOP = 1;
	public static final int BOTTOM = 2;

	private JTextPane loggerTextPane;
	private JTextPane outTextPane;
	private JTextPane errTextPane;

	/**
	 * Document of loggerTextPane; writeLine and write append to it.
	 */
	private Document doc;

	private JPanel loggerPanel;
	private JPanel outPanel;
	private JPanel errPanel;
	private JTabbedPane tabs = new JTabbedPane();

	/**
	 * Both stay null until getOutPrintStream or getErrPrintStream is first called.
	 */
	private PrintStream outStream;
	private PrintStream errStream;

	private Style styleRegular;
	private Style styleVerbose;
	private Style styleError;
	private Style styleException;
	private Style styleWarning;

	/**
	 * @param level loglevel
	 */
	public PanelLogger(int level) {
		// The inherited console streams are set here too, but every handler below is overridden
		// and writes to the pane instead.
		super(level);
		this.loggerPanel = new JPanel(new BorderLayout());
		this.outPanel = new JPanel(new BorderLayout());
		this.errPanel = new JPanel(new BorderLayout());

		loggerTextPane = new JTextPane();
		loggerTextPane.setEditable(false);
		doc = loggerTextPane.getDocument();
		
		outTextPane = new JTextPane();
		outTextPane.setEditable(false);
		
		errTextPane = new JTextPane();
		errTextPane.setEditable(false);
		
		UIConstants.setStandardTextDialog(loggerTextPane);
		UIConstants.setStandardTextDialog(outTextPane);
		UIConstants.setStandardTextDialog(errTextPane);

		this.loggerPanel.add(new JScrollPane(this.loggerTextPane), BorderLayout.CENTER);
		this.outPanel.add(new JScrollPane(this.outTextPane), BorderLayout.CENTER);
		this.errPanel.add(new JScrollPane(this.errTextPane), BorderLayout.CENTER);
		
		Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
		// Sets the font on the default style taken from the shared default style context; the
		// styles added below with it as ancestor inherit the font.
		StyleConstants.setFontFamily(def, "Courier new");

		// The error, exception, verbose and warning styles all have styleRegular as parent, so
		// they share its font and only add a colour.
		styleRegular = loggerTextPane.addStyle("regular", def);
		
		styleError = loggerTextPane.addStyle("error", styleRegular);
		StyleConstants.setForeground(styleError, new Color(230, 0, 0));
		
		styleException = loggerTextPane.addStyle("exception", styleRegular);
		// Exceptions get a background colour rather than a foreground one, so a whole stack trace
		// stands out as a block.
		StyleConstants.setBackground(styleException, new Color(230, 200, 200));
		
		styleVerbose = loggerTextPane.addStyle("verbose", styleRegular);
		StyleConstants.setForeground(styleVerbose, new Color(0, 0, 230));
		
		styleWarning = loggerTextPane.addStyle("warning", styleRegular);
		StyleConstants.setForeground(styleWarning, new Color(255, 175, 36));
		
		
		// The styles added to the out and err panes are not stored; the stream writers below
		// insert with styleRegular and styleError instead.
		outTextPane.addStyle("regular", def);
		
		errTextPane.addStyle("regular", styleError);
		
		this.tabs.addTab("Logger", this.loggerPanel);
		this.tabs.addTab("System.out", this.outPanel);
		this.tabs.addTab("System.err", this.errPanel);
		
	}

	/**
	 * Initializes the print streams
	 */
	private void initializePrintStreams() {
		if (this.outStream == null) {
			// Each byte becomes one char and is inserted directly, not via the event thread; a
			// byte value maps to the char of the same value, so characters encoded in several
			// bytes arrive as several chars.
			OutputStream os = new OutputStream() {
				private Document doc;

				{doc = outTextPane.getDocument();}
				
				@Override
				public void write(int b) throws IOException {
					char c = (char) b;
					try {
						doc.insertString(doc.getLength(), Character.toString(c), styleRegular);
						
					} catch (BadLocationException e) {
						// The failure goes through Logger, which hands it to every registered
						// listener, this logger included if it is registered.
						Logger.writeMessage(new ExceptionMessage(e));
					}
				}
			};
			this.outStream = new PrintStream(os);
		}

		if (this.errStream == null) {
			OutputStream os = new OutputStream() {
				private Document doc;

				{doc = errTextPane.getDocument();}
				
				@Override
				public void write(int b) throws IOException {
					char c = (char) b;
					try {
						doc.insertString(doc.getLength(), Character.toString(c), styleError);
					} catch (BadLocationException e) {
						Logger.writeMessage(new ExceptionMessage(e));
					}
				}
			};
			this.errStream = new PrintStream(os);
		}
	}

	/**
	 * @return The stream to write the normal output to
	 */
	public PrintStream getOutPrintStream() {
		// Both streams are built together on the first call of either getter.
		initializePrintStreams();
		return this.outStream;
	}

	/**
	 * @return The stream to write error messages and exceptions to
	 */
	public PrintStream getErrPrintStream() {
		initializePrintStreams();
		return this.errStream;
	}

	/**
	 * @return The Panel to display the logging and the tabs
	 */
	public JComponent getPanel() {
		return this.tabs;
	}

	@Override
	protected void handleErrorMessage(long time, Message message) {
		writeLine("ERROR: " + formatMessage(time, message), styleError);
	}

	@Override	
	protected void handleExceptionMessage(long time, Message message) {
		// Writes the formatted line, then the throwable's toString, then one line per stack frame,
		// all in exception style, instead of printing through a stream.
		writeLine("EXCEPTION: " + formatMessage(time, message), styleException);
		if (message.getThrowable() != null) {
			Throwable t = message.getThrowable();
			writeLine("EXCEPTION: " + t, styleException);
			for(StackTraceElement stackTraceElem : t.getStackTrace()) {
				writeLine("\tat " + stackTraceElem.toString(), styleException);
			}
		}
	}
	
	@Override
	protected void handleInfoMessage(long time, Message message) {
		// null makes writeLine use styleRegular.
		writeLine("INFO: " + formatMessage(time, message), null);
	}
	
	@Override
	protected void handleWarningMessage(long time, Message message) {
		writeLine("WARNING: " + formatMessage(time, message), styleWarning);
	}
	
	@Override
	protected void handleVerboseMessage(long time, VerboseMessage message) {
		String logType = "";
		
		// Skips messages above the configured level; with log level 1, a level-1 message is shown
		// and a level-2 message is skipped.
		if (this.getLogLevel() < message.getVerboseLevel()) {
			return;
		}
		
		switch(message.getVerboseLevel()) {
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
		
		writeLine(logType + ": " + formatMessage(time, message), styleVerbose);
	}
	
	/**
	 * Insertion and scrolling are queued with invokeLater, so lines appear in call order but after
	 * this method has returned.
	 */
	private void writeLine(final String message, AttributeSet att) {
		final AttributeSet usedAtt = (att == null) ? styleRegular : att;
		
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				try {
					doc.insertString(doc.getLength(), message + "\n", usedAtt);
					
					// Scrolls to the end only while the pane is displayed, keeping the newest line
					// in view.
					if (loggerTextPane.isShowing()) {
						loggerTextPane.scrollRectToVisible(loggerTextPane.modelToView(doc.getLength()));
					}
					
				} catch (BadLocationException e) {}
			}
		});
		
	}

	
	/**
	 * Appends text without a newline and, unlike writeLine, scrolls even when the pane is not
	 * displayed.
	 */
	private void write(final String message, AttributeSet att) {
	
		final AttributeSet usedAtt = (att == null) ? styleRegular : att;
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				try {
					doc.insertString(doc.getLength(), message, usedAtt);
					loggerTextPane.scrollRectToVisible(loggerTextPane.modelToView(doc.getLength()));
					
				} catch (BadLocationException e) {}
			}
		});
	
	}
	
}
