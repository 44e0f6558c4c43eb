package de.meldavo.support.utils;

import de.meldavo.support.shared.Config;
import de.meldavo.support.utils.ui.ToolTipWindow;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

/**
 * Static helpers for German-labelled Swing dialogs and text menus; the message type constants use
 * the same values as ButtonlessMessageDialog.
 */
public class DialogConstants {

	public static final int ADVICE_MESSAGE = 0;
	public static final int INFORMATION_MESSAGE = 1;
	public static final int ERROR_MESSAGE = 2;

	/**
	 * Indicates when a text should be rendered in a jlabel or in a jtextarea
	 */
	public static int maxCharsBeforeTextArea = 100;

	/**
	 * Creates a new PopupMenu for the provided parent component. Allows
	 * Copy/Paste action
	 */
	public static void setStandardTextDialog(final JTextComponent parent) {
		JPopupMenu menu = new JPopupMenu();

		for (JMenuItem menuItem : getStandardTextComponentMenuItems(parent)) {
			menu.add(menuItem);
		}

		class DialogMouseListener extends MouseAdapter {
			private JPopupMenu menu;

			public DialogMouseListener(JPopupMenu menu) {
				this.menu = menu;
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				// Reacts to the right button only; focus is requested first because the editor-kit
				// actions work on the focused text component.
				if (e.getButton() == MouseEvent.BUTTON3) {
					e.getComponent().requestFocus();
					menu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		}

		parent.addMouseListener(new DialogMouseListener(menu));
	}

	/**
	 * Returns a list of JMenuItem that are common to textcomponents
	 * 
	 * @param parent
	 * @return
	 */
	public static JMenuItem[] getStandardTextComponentMenuItems(final JTextComponent parent) {
		JMenuItem[] items = new JMenuItem[4];

		// DefaultEditorKit actions act on whichever text component has focus, not on parent; only
		// the select-all item is bound to parent.
		items[0] = new JMenuItem(new DefaultEditorKit.CutAction());
		items[0].setText("Ausschneiden");
		items[0].setIcon(UIConstants.ICON_EDITCUT);
		// Mnemonics follow the German labels, e.g. A for Ausschneiden, while the accelerators keep
		// the usual Ctrl+X, C, V and A.
		items[0].setMnemonic(KeyEvent.VK_A);
		items[0].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK));

		items[1] = new JMenuItem(new DefaultEditorKit.CopyAction());
		items[1].setText("Kopieren");
		items[1].setIcon(UIConstants.ICON_EDITCOPY);
		items[1].setMnemonic(KeyEvent.VK_K);
		items[1].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));

		items[2] = new JMenuItem(new DefaultEditorKit.PasteAction());
		items[2].setText("Einfügen");
		items[2].setIcon(UIConstants.ICON_EDITPASTE);
		items[2].setMnemonic(KeyEvent.VK_E);
		items[2].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK));

		items[3] = new JMenuItem("Alles auswählen");
		items[3].addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Selects the whole text, e.g. 0 to 12 for a 12-character text.
				parent.setSelectionStart(0);
				parent.setSelectionEnd(parent.getText().length());
			}
		});
		items[3].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK));

		return items;
	}

	/**
	 * Fügt Ausschneiden/Kopieren/Einfügen ins Popup Menu ein
	 * 
	 * @param popupMenu
	 */
	public static void addStandardTextActions(JPopupMenu popupMenu) {
		JMenuItem item = null;
		// Ausschneiden-Menüpunkt ins Menü einfügen
		item = new JMenuItem("Ausschneiden", UIConstants.ICON_EDITCUT);
		// Unlike getStandardTextComponentMenuItems, this adds no accelerators, mnemonics or
		// select-all item.
		item.addActionListener(new DefaultEditorKit.CutAction());
		popupMenu.add(item);
		// Kopieren-Menüpunkt ins Menü einfügen
		item = new JMenuItem("Kopieren", UIConstants.ICON_EDITCOPY);
		item.addActionListener(new DefaultEditorKit.CopyAction());
		popupMenu.add(item);
		// Einfügen-Menüpunkt ins Menü einfügen
		item = new JMenuItem("Einfügen", UIConstants.ICON_EDITPASTE);
		item.addActionListener(new DefaultEditorKit.PasteAction());
		popupMenu.add(item);
	}

	/**
	 * Shows a dialog with a JCheckBox to remember this information or
	 * shows or not. Uses the provided config file to save the information if
	 * the checkbox is selected. Config keys should be unique.
	 * 
	 * @param parentComponent
	 * @param message
	 * @param title
	 * @param messageType
	 * @param config
	 * @param configKey
	 */
	public static void showInformationMessageRemember(JComponent parentComponent, String message, String title,
			int messageType, Config config, String configKey) {
		showInformationMessageRemember(parentComponent, message, title, messageType, null, config, configKey);
	}

	/**
	 * Shows a dialog with a JCheckBox to remember this information or
	 * shows or not. Uses the provided config file to save the information if
	 * the checkbox is selected. Config keys should be unique. Renders text
	 * longer than maxCharsBeforeTextArea in a textarea.
	 * 
	 * @param parentComponent
	 * @param message
	 * @param title
	 * @param messageType
	 * @param icon
	 * @param config
	 * @param configKey
	 */
	public static void showInformationMessageRemember(JComponent parentComponent, String message, String title,
			int messageType, Icon icon, Config config, String configKey) {
		// Hat der Benutzer gewünscht, es nicht mehr zu sehen?
		String val = config.getProperty(configKey);
		// Only the exact value seen suppresses the dialog; a missing key shows it.
		if (val != null && val.equals("seen"))
			return;

		JPanel panel = new JPanel(new BorderLayout());
		JComponent displayText = null;

		// Messages longer than maxCharsBeforeTextArea, 100 by default, go into a wrapped read-only
		// area in a 300x100 scroll pane; 101 characters already qualify.
		if (message.length() > maxCharsBeforeTextArea) {
			JTextArea area = new UIConstants.EnhancedJTextArea(message);
			area.setEditable(false);
			// A null background makes the area use its parent's background, so it reads like a
			// label.
			area.setBackground(null);
			area.setLineWrap(true);
			area.setWrapStyleWord(true);

			displayText = new JScrollPane(area);
			displayText.setPreferredSize(new Dimension(300, 100));

		} else {
			displayText = new JLabel(message);
		}

		panel.add(displayText, BorderLayout.CENTER);

		JCheckBox box = new JCheckBox("Diesen Dialog nicht mehr zeigen");
		panel.add(box, BorderLayout.SOUTH);

		MessageDialogPanel dialog = new MessageDialogPanel(parentComponent, title, panel,
				JOptionPane.INFORMATION_MESSAGE);
		dialog.pack();
		dialog.setLocationRelativeTo(parentComponent);
		dialog.setVisible(true);

		// The key is written only when the box is ticked; otherwise the config is left untouched.
		if (box.isSelected()) {
			config.setProperty(configKey, "seen");
		}
	}

	/**
	 * Shows a information dialog to the user.
	 * 
	 * @param parentComponent
	 * @param message
	 * @param title
	 * @param messageType
	 */
	public static void showInformationMessage(JComponent parentComponent, Object message, String title, int messageType) {
		JDialog dialog = new MessageDialogPanel(parentComponent, title, message, JOptionPane.INFORMATION_MESSAGE);

		dialog.pack();
		dialog.setLocationRelativeTo(parentComponent);
		dialog.setResizable(false);
		dialog.setVisible(true);
	}

	/**
	 * showErrorDialog
	 * 
	 * @param parentComponent
	 * @param message
	 * @param title
	 */
	public static void showErrorDialog(JComponent parentComponent, Object message, String title) {
		// For exceptions the text becomes the message plus one Auslöser line per nested cause,
		// e.g. two causes give three lines; a null message shows as null.
		if (Exception.class.isInstance(message)) {
			Exception e = (Exception) message;
			message = e.getMessage();

			Throwable cause = e.getCause();
			while (cause != null) {
				message += "\nAuslöser: " + cause.getMessage();
				cause = cause.getCause();
			}
		}
		// A null parent makes JOptionPane use its default frame.
		JOptionPane.showMessageDialog(parentComponent, message, title, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * showErrorDialog
	 * 
	 * @param message
	 * @param title
	 */
	public static void showErrorDialog(Object message, String title) {
		showErrorDialog(null, message, title);
	}

	/**
	 * showErrorDialog
	 * 
	 * @param message
	 */
	public static void showErrorDialog(Object message) {
		showErrorDialog(null, message, "Fehler");
	}

	/**
	 * Zeigt einen TooltipWindow an
	 * 
	 * @param message
	 * @return
	 */
	public static ToolTipWindow showToolTipWindow(JComponent parentComponent, Object message) {
		ToolTipWindow toolTip = new ToolTipWindow(parentComponent, message);
		toolTip.setLocationRelativeTo(parentComponent);
		toolTip.setVisible(true);

		return toolTip;
	}

}
