/*
 * Modal dialog that shows a bold title, an icon chosen by message type and a message in a
 * BorderLayout panel. The panel is transparent, and setButtonPane makes any button panel
 * transparent too. The constructor builds the whole layout, so callers only pack, place and show
 * it.
 */
package de.meldavo.support.utils;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

@SuppressWarnings("serial")
public class ButtonlessMessageDialog extends StandardDialog {

	public static final int ADVICE_MESSAGE = 0;
	public static final int INFORMATION_MESSAGE = 1;
	public static final int ERROR_MESSAGE = 2;

	private JLabel centerIcon;

	/**
	 * Creates a new dialog with a buttonless panel and an specific icon for
	 * dialog type
	 * 
	 * @param parent
	 *            The parent component - If null default window is set
	 * @param title
	 *            the Title of this dialog
	 * @param message
	 *            a normal text message or a JComponent
	 * @param type
	 *            use the constants ADVICE_MESSAGE, INFORMATION_MESSAGE or
	 *            ERROR_MESSAGE
	 */
	public ButtonlessMessageDialog(JComponent parent, String title, Object message, int type) {
		// The owner is the frame that holds parent; for a null parent this is the JOptionPane root
		// frame.
		super(JOptionPane.getFrameForComponent(parent), title, true);

		JLabel centerTitle = new JLabel("<html><b>" + title + "</b></html>");
		// The left inset of 47 matches the icon's left inset, so the title lines up with the icon.
		centerTitle.setBorder(new EmptyBorder(16, 47, 20, 0));

		// A type outside the three constants gives a null icon, so the label keeps its insets but
		// shows no picture.
		centerIcon = new JLabel(getIconForType(type));
		centerIcon.setBorder(new EmptyBorder(0, 47, 0, 7));
		centerIcon.setVerticalAlignment(SwingConstants.TOP);
		centerIcon.setHorizontalAlignment(SwingConstants.LEFT);

		JComponent messageObject = null;

		// A JComponent is placed as it is; any other value is shown through toString in a JLabel,
		// so a null message throws NullPointerException.
		if (message instanceof JComponent) {
			messageObject = (JComponent) message;
		} else {
			JLabel text = new JLabel(message.toString());
			text.setVerticalAlignment(SwingConstants.TOP);
			text.setHorizontalAlignment(SwingConstants.LEFT);
			messageObject = text;
		}

		// Made transparent so the panel and dialog background shows through a passed-in component
		// as well.
		messageObject.setOpaque(false);

		JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.setOpaque(false);
		centerPanel.setLayout(new BorderLayout());
		centerPanel.add(centerTitle, BorderLayout.NORTH);
		centerPanel.add(centerIcon, BorderLayout.WEST);
		centerPanel.add(messageObject, BorderLayout.CENTER);

		// Empty labels act as margins: 30 pixels on the right, then 44 pixels below the message.
		JLabel spacer = new JLabel();
		spacer.setBorder(new EmptyBorder(0, 0, 0, 30));
		centerPanel.add(spacer, BorderLayout.EAST);

		spacer = new JLabel();
		spacer.setBorder(new EmptyBorder(0, 0, 44, 0));
		centerPanel.add(spacer, BorderLayout.SOUTH);

		JPanel contentPane = (JPanel) getContentPane();

		contentPane.add(centerPanel);
	}

	private Icon getIconForType(int dialogType) {
		switch (dialogType) {
		case ADVICE_MESSAGE:
			return UIConstants.getIcon("hinweis.png");
		case INFORMATION_MESSAGE:
			return UIConstants.getIcon("information.png");
		case ERROR_MESSAGE:
			return UIConstants.getIcon("fehler.png");
		}

		return null;
	}

	/**
	 * Clears opacity before handing the panel to StandardDialog, so buttons sit on the same
	 * background as the message.
	 */
	@Override
	public void setButtonPane(JPanel panel) {
		panel.setOpaque(false);

		super.setButtonPane(panel);
	}
}
