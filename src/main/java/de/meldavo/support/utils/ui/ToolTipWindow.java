/*
 * Undecorated window owned by the frame of the given component, showing a message on a pale yellow
 * panel with a black rounded border and closing itself when the panel is clicked. The constructor
 * only packs it; the caller positions it and makes it visible.
 */
package de.meldavo.support.utils.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * Ein Fenster im Stil eines Tooltips, das die Nachricht anzeigt und sich per Mausklick schlie&szlig;t
 */
@SuppressWarnings("serial")
public class ToolTipWindow extends JWindow {

	public ToolTipWindow(JComponent parentComponent, Object message) {
		super(JOptionPane.getFrameForComponent(parentComponent));

		JPanel toolTipPanel = new JPanel(new BorderLayout());
		toolTipPanel.setBorder(new RoundedBorder(5, Color.BLACK));
		toolTipPanel.setBackground(new Color(0xFF, 0xFF, 0xE1));
		// A JComponent is shown as it is; anything else becomes a JLabel via String.valueOf, so a
		// null message shows "null".
		toolTipPanel.add(message instanceof JComponent ? (JComponent) message : new JLabel(String.valueOf(message)), BorderLayout.CENTER);
		toolTipPanel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dispose();
			}
		});
		setContentPane(toolTipPanel);
		// Sizes the window to the panel's preferred size, including the 5-pixel border insets.
		pack();
	}
}
