/*
 * Static helpers that create Swing panels and tabbed panes. All except the no-argument
 * createJPanel are non-opaque, so a painted parent background shows through them. ESCPanel is a
 * JPanel that closes a frame when Escape is pressed.
 */
package de.meldavo.support.utils;

import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

/**
 * Stellt Methoden bereit um Swing-Objekte zu erzeugen. Ziel ist, die Objekte
 * immer gleich zu behandeln, und nicht separate Erzeugungslogik fuer jede
 * Anwendung anzulegen oder zu pflegen.
 */

public class UIFactory {

	public static class ESCPanel extends JPanel {
		public ESCPanel() {
			escFunc();
		}

		public ESCPanel(boolean isDoubleBuffered) {
			super(isDoubleBuffered);
			escFunc();
		}

		public ESCPanel(LayoutManager layout, boolean isDoubleBuffered) {
			super(layout, isDoubleBuffered);
			escFunc();
		}

		public ESCPanel(LayoutManager layout) {
			super(layout);
			escFunc();
		}

		/**
		 * Binds Escape, while the panel's window has focus, to an action that disposes the Frame
		 * found by JOptionPane.getFrameForComponent for this panel.
		 */
		private void escFunc() {
			final String CANCEL_DIALOG = "cancel-dialog";

			this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
					KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
					CANCEL_DIALOG);
			this.getActionMap().put(CANCEL_DIALOG, new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					JOptionPane.getFrameForComponent(ESCPanel.this)
							.dispose();
				}
			});
		}
	}

	/**
	 * Unlike the overload below, this panel keeps JPanel's default opaque setting and covers
	 * whatever is painted behind it.
	 */
	public static JPanel createJPanel() {
		return new JPanel();
	}

	public static JTabbedPane createJTabbedPane() {
		JTabbedPane tabs = new JTabbedPane();
		tabs.setOpaque(false);
		return tabs;
	}

	/**
	 * Non-opaque, which StandardDialog and StandardFrame rely on so their gradient root panel
	 * shows through the content and button areas.
	 */
	public static JPanel createJPanel(LayoutManager layoutManager) {
		JPanel panel = new JPanel(layoutManager);
		panel.setOpaque(false);

		return panel;
	}
}
