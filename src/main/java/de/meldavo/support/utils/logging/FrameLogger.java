package de.meldavo.support.utils.logging;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;

/**
 * Defines a framed logger. It shows up all logging output in an additional frame.
 * 
 */
public class FrameLogger extends PanelLogger implements LoggerListener, WindowListener {
	public static final int TOP = 1;
	public static final int BOTTOM = 2;

	/**
	 * Defines the frame used for logging
	 */
	private JFrame frame;

	/**
	 * Constructor, used to setup a frame for logging.
	 * @param titel The name of the frame.
	 * @param location Where to display the frame. 
	 */
	public FrameLogger(String titel, int level, int location) {
		super(level);
		this.frame = new JFrame("FrameLogger (" + titel + ")");
		this.frame.addWindowListener(this);
		// The frame shows the tab pane built by PanelLogger.
		this.frame.setContentPane(getPanel());
		
		Toolkit tk = Toolkit.getDefaultToolkit();  
		Dimension dim = tk.getScreenSize();		
		
		this.frame.setSize(dim.width, 200);
		// TOP places the frame at y=0. Any other value uses screen height minus 150, e.g. 1080
		// gives y=930 for a 200-pixel-high frame.
		this.frame.setLocation(0, (location == TOP) ? 0 : dim.height - 150);
		this.frame.setVisible(true);
	}

	/**
	 * Adds a window listener
	 */
	public void addWindowListener(WindowListener listener) {
		this.frame.addWindowListener(listener);
	}
	
	/**
	 * Removes a window listener
	 */
	public void removeWindowListener(WindowListener listener) {
		this.frame.removeWindowListener(listener);
	}

	/**
	 * Reacts on window closing
	 */
	@Override
	public void windowClosed(WindowEvent e) {
		// Deregisters first, so the following message reaches only the remaining listeners.
		Logger.removeLoggingListener(this);
		Logger.writeMessage(new VerboseMessage("FrameLogger geschlossen", VerboseMessage.VERBOSE_LEVEL_2));
	}

	/**
	 * Reacts on window closing
	 */
	@Override
	public void windowClosing(WindowEvent e) {
		// dispose() leads to windowClosed, which removes this logger from Logger.
		this.frame.dispose();
	}
	
	/**
	 * @ignore
	 */
	@Override
	public void windowActivated(WindowEvent e) {
	}
	
	/**
	 * @ignore
	 */
	@Override
	public void windowDeactivated(WindowEvent e) {
	}
	
	/**
	 * @ignore
	 */
	@Override
	public void windowDeiconified(WindowEvent e) {
	}
	
	/**
	 * @ignore
	 */
	@Override
	public void windowIconified(WindowEvent e) {
	}
	
	/**
	 * @ignore
	 */
	@Override
	public void windowOpened(WindowEvent e) {
	}

}
