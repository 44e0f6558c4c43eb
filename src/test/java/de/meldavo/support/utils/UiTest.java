/*
 * Swing component tests, run on the event thread except for the overlay waits. Dialogs and the
 * branding panel must show the texts they are given. A column-hiding table model must restore
 * hidden columns from a saved configuration. An overlay panel must add and remove only itself from
 * its container. Cell renderers must show empty cells for null values.
 */
package de.meldavo.support.utils;

import static org.junit.Assert.*;

import de.meldavo.support.utils.ui.CIPanel;
import de.meldavo.support.utils.ui.ColumnHideableAbstractTableModel;
import de.meldavo.support.utils.ui.OverlayLoadingPanel;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class UiTest {

	/** Die Texte aller Beschriftungen und Knöpfe unterhalb von c */
	static List<String> texts(Container c) {
		// Collects texts recursively in tree order. HTML labels are compared as raw strings,
		// markup included.
		List<String> texts = new ArrayList<String>();
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel)
				texts.add(((JLabel) child).getText());
			if (child instanceof AbstractButton)
				texts.add(((AbstractButton) child).getText());
			if (child instanceof Container)
				texts.addAll(texts((Container) child));
		}
		return texts;
	}

	@Test
	public void dialogsAndBannersShowWhatIsSet() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Both message types must offer an Ok button.
			for (int type : new int[] { MessageDialogPanel.ADVICE_MESSAGE, MessageDialogPanel.ERROR_MESSAGE }) {
				MessageDialogPanel dialog = new MessageDialogPanel(null, "Titel", "Text", type);
				assertTrue(texts(dialog).contains("Ok"));
				dialog.dispose();
			}

			CIPanel panel = new CIPanel("Titel");
			panel.setApplicationStringVisible(true);
			panel.setApplicationVersionVisible(true);
			panel.setApplicationString("Support");
			panel.setApplicationVersion(Version.parseString("2.0.0"));
			// The title is shown in bold, followed by the application string and version on a
			// second line.
			assertTrue(texts(panel).contains("<html><center><b>Titel</b><br>Support (Version 2.0.0)</center></html>"));

			StandardFrame frame = new StandardFrame();
			// A new frame shows an empty bold title until setTitle updates the banner label.
			assertTrue(texts(frame.getRootPane()).contains("<html><center><b></b></center></html>"));
			frame.setTitle("Neu");
			assertTrue(texts(frame.getRootPane()).contains("<html><center><b>Neu</b></center></html>"));
			frame.dispose();
		});
	}

	static ColumnHideableAbstractTableModel model(JTable table) {
		// Builds a model with one row, cell values "row/column" and column names "Spalte n".
		// Calling setRealColumnCount(3) after setModel gives the table three columns.
		ColumnHideableAbstractTableModel model = new ColumnHideableAbstractTableModel(table) {
			@Override
			public String getColumnNameCorrected(int column) {
				return "Spalte " + column;
			}

			@Override
			public Object getValueAtCorrected(int rowIndex, int columnIndex) {
				return rowIndex + "/" + columnIndex;
			}

			@Override
			public int getRowCount() {
				return 1;
			}
		};
		table.setModel(model);
		model.setRealColumnCount(3);
		return model;
	}

	@Test
	public void savedColumnConfigurationHidesColumns() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			ColumnHideableAbstractTableModel first = model(new JTable());
			// Column 1 is hidden in the first model. Applying that configuration to a second table
			// leaves two columns, and real column 2 is now shown at index 1.
			first.setColumnVisibleAt(1, false);
			JTable table = new JTable();
			model(table).setConfiguration(first.getConfiguration());
			assertEquals(2, table.getColumnCount());
			assertEquals("Spalte 2", table.getColumnName(1));
		});
	}

	/**
	 * Waits up to 5 seconds for the expected count without asserting it. A fixed 1.5 second pause
	 * and an empty invokeAndWait follow, so pending event-thread work is done before the caller
	 * checks.
	 */
	private static void waitFor(Container c, int count) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (c.getComponentCount() != count && System.currentTimeMillis() < end)
			Thread.sleep(20);
		Thread.sleep(1500);
		SwingUtilities.invokeAndWait(() -> {});
	}

	@Test
	public void overlayRemovesOnlyItself() throws Exception {
		JPanel container = new JPanel();
		JLabel inhalt = new JLabel("Inhalt");
		JLabel neu = new JLabel("neu");
		container.add(inhalt);
		OverlayLoadingPanel overlay = new OverlayLoadingPanel(container);
		SwingUtilities.invokeAndWait(() -> overlay.setVisible(true));
		// Showing the overlay adds it to the container, which makes two components.
		waitFor(container, 2);
		SwingUtilities.invokeAndWait(() -> {
			// neu is inserted at index 0 while the overlay is shown. Hiding must then remove only
			// the overlay and leave neu and inhalt in that order.
			container.add(neu, 0);
			overlay.setVisible(false);
		});
		waitFor(container, 2);
		assertEquals(Arrays.asList(neu, inhalt), Arrays.asList(container.getComponents()));

		SwingUtilities.invokeAndWait(() -> overlay.setVisible(true));
		waitFor(container, 3);
		SwingUtilities.invokeAndWait(() -> {
			// Hiding and at once showing again must leave the overlay in place, so the count stays
			// 3.
			overlay.setVisible(false);
			overlay.setVisible(true);
		});
		waitFor(container, 3);
		assertEquals("wieder angezeigt", 3, container.getComponentCount());
		SwingUtilities.invokeAndWait(() -> overlay.setVisible(false));
	}

	@Test
	public void tableRenderersShowEmptyCells() {
		JTable table = new JTable();
		// A null value gives empty text for integers and an unchecked box for booleans.
		assertEquals("", ((JLabel) new UIConstants.IntegerCellRenderer().getTableCellRendererComponent(table, null, false, false, 0, 0)).getText());
		assertFalse(((JCheckBox) new UIConstants.BooleanCellRenderer().getTableCellRendererComponent(table, null, false, false, 0, 0)).isSelected());
		assertNotNull(UIConstants.getIconFromFile("bild.png"));
	}
}
