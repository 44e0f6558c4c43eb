/*
 * Collects static helpers for a Swing client: date formatting with a shared default pattern,
 * parsing of bracketed int and string lists, a full-screen screenshot saved to a temporary PNG,
 * table column widths persisted through Config, header double-click handlers that fit a column to
 * its content, readable byte sizes and random alphanumeric passwords. The int list parser reads
 * exactly the text Arrays.toString writes, and that is how setTableColumnWidth stores widths in
 * Config and reads them back. The only static state is the default date pattern in DateFormater.
 */
package de.meldavo.support.utils;

import de.meldavo.support.shared.Config;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.security.SecureRandom;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class Utils {

	/**
	 * Formats dates with a process-wide default pattern that any caller can replace; overloads
	 * without a pattern, or with a null one, fall back to that default.
	 */
	public static class DateFormater {
		/**
		 * Shared by every caller of the overloads below, so a change through the setter affects
		 * all later calls; dates render in the JVM's default time zone.
		 */
		private static String standardDateFormat = "dd.MM.yyyy HH:mm:ss";

		public static String getStandardDateFormat() {
			return standardDateFormat;
		}
		
		public static void setStandardDateFormat(String standardDateFormat) {
			// A null pattern is ignored so the default can never become null, which the null
			// fallback in formatDate relies on.
			if (standardDateFormat == null) return;
			DateFormater.standardDateFormat = standardDateFormat;
		}
		public static String formatDate(long time) {
			return formatDate(new Date(time), standardDateFormat);
		}
		public static String formatDate(long time, String format) {
			return formatDate(new Date(time), format);
		}
		public static String formatDate(Date date) {
			return formatDate(date, standardDateFormat);
		}
		public static String formatDate(Date date, String format) {
			if (format == null) format = standardDateFormat;
			// A new formatter per call means no SimpleDateFormat instance is shared between
			// threads; an invalid pattern throws IllegalArgumentException here.
			SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			return dateFormat.format(date);
		}
	}
	
	
	/**
	 * Parses text such as "[3, -1, +20]" into {3, -1, 20}. It returns null for null input, for any
	 * other shape (including "[]") and for a number outside the int range, so callers check for
	 * null and need not catch anything.
	 */
	public static int[] parseIntArray(String intArr) throws NumberFormatException {
		if (intArr == null) {
			return null;
		}
		
		// Spaces are removed first so the output of Arrays.toString, which puts a space after each
		// comma, passes the strict pattern below.
		intArr = intArr.replaceAll(" ", "");
		if (!Pattern.matches("\\[[-+]?\\d+(,[-+]?\\d+)*\\]", intArr)) {
			return null;
		}
		
		// Strips the brackets; the pattern guarantees at least one number, so split yields one
		// entry per comma-separated value.
		intArr = intArr.substring(1, intArr.length() - 1);
		
		String[] ints = intArr.split(",");
		int[] intArray = new int[ints.length];
		for (int i = 0; i < intArray.length; i++) {
			try {
				intArray[i] = Integer.parseInt(ints[i]);
			} catch (NumberFormatException e) {
				// The pattern allows any digit count, so a value like 9999999999 reaches parseInt,
				// fails there and makes the whole result null.
				return null;
			}
		}
		
		return intArray;
	}
	
	/**
	 * Splits "[a, b , c]" into {"a", "b", "c"} with each element trimmed; null, text not wrapped
	 * in brackets, or "[]" yield null. Elements are not unquoted, and a comma inside an element
	 * always splits it.
	 */
	public static String[] parseStringArray(String s) throws RuntimeException {
		if (s == null) return null;
		
		s = s.trim();
		// ".+" needs at least one character between the brackets, so "[]" fails while "[ ]" passes
		// and returns {""}.
		if (!Pattern.matches("\\[.+(,.+)*\\]", s)) {
			return null;
		}
		
		s = s.substring(1,s.length() - 1);
		String[] strings = s.split(",");
		for (int i = 0; i < strings.length; i++) {
			strings[i] = strings[i].trim();
		}
		return strings;	
	}
	
	
	
	/**
	 * Captures the screen into a temporary PNG and returns that file, or null when the user
	 * cancels or the capture fails; failures are shown in an error dialog, not thrown. With
	 * showWarningDialog false, choose stays 0, which equals JOptionPane.OK_OPTION, so the capture
	 * starts without asking.
	 */
	public static File createScreenshot(
			boolean showWarningDialog, 
			Component parent,
			boolean minimizeParentFrame) {
		File tmpFile = null;
		Frame frameToMinimize = null;
		if (minimizeParentFrame) {
			// The enclosing frame is looked up only when minimizeParentFrame is set; it is
			// iconified before the capture so the screen behind it is recorded.
			frameToMinimize = JOptionPane.getFrameForComponent(parent);
		}
		
		int choose = 0;
		if (showWarningDialog) {
			JTextArea text = new JTextArea();
			
			text.setText("Sie möchten gern ein Bildschirmfoto aufnehmen." +
					"\nWenn sie nun auf OK drücken, wird sich dieses " +
					"Fenster minimieren und automatisch nach 2 Sekunden " +
					"ein Bildschrimfoto erstellen.\nBitte haben Sie einen Moment " +
					"Geduld, bis das Bildschirmfoto erstellt wurde. Sollte der " +
					"Vorgang fertig sbgeschlossen sein, werden Sie durch einen " +
					"weiteren Dialog benachrichtigt.\n" +
					"Bitte beachten Sie, dass sich der Fensterinhalt, den " +
					"Sie mit dem Bildschirmfoto einfangen möchten, nach " +
					"dem Minimieren dieses Programmes zu sehen ist. Ist " +
					"dies nicht der Fall, so klicken sie einfach auf den " +
					"entsprechenden Eintrag in der Fensterleiste am unteren " +
					"Ende Ihres Bildschirms, so dass Sie diesen Inhalt selbst sehen können. " +
					"Wechseln Sie danach wieder auf dieses Programm zurück und bestätigen " +
					"Sie mit Ok.\n" +
					"Drücken sie nun auf Ok und warten Sie bis der Vorgang abgeschlossen " +
					"wurde, oder drücken Sie auf Abbrechen, wenn Sie kein Bildschirmfoto " +
					"erstellen möchten.");
			text.setEditable(false);
			text.setBackground(new JLabel().getBackground());
			text.setLineWrap(true);
			text.setWrapStyleWord(true);
			JScrollPane scroll = new JScrollPane(text);
			scroll.setPreferredSize(new Dimension(350,200));
			
			choose = JOptionPane.showConfirmDialog(parent, scroll, "Ein Bildschirmfoto Ihrer Nachricht hinzufügen", JOptionPane.OK_CANCEL_OPTION);
		}
		// Cancel, or closing the dialog, gives a value other than OK_OPTION and skips the capture,
		// leaving tmpFile null.
		if (choose == JOptionPane.OK_OPTION) {
			if (frameToMinimize != null) {
				frameToMinimize.setExtendedState(Frame.ICONIFIED);
			}
			
			try {
				// The two-second pause gives the window time to minimize before the screen is
				// grabbed, matching the delay the dialog text announces.
				Thread.sleep(2000);
				Toolkit toolkit = Toolkit.getDefaultToolkit();
				Dimension screenSize = toolkit.getScreenSize();
				// The rectangle starts at 0,0 and has the default screen size, so only that area
				// is captured.
				Rectangle screenRect = new Rectangle(screenSize);
				Robot robot = new Robot();
				BufferedImage image = robot.createScreenCapture(screenRect);
				tmpFile = File.createTempFile("screenshot", ".png");
				// The file is removed when the JVM exits, so the caller must use or copy it before
				// then.
				tmpFile.deleteOnExit();
				ImageIO.write(image, "png", tmpFile);
				JOptionPane.showMessageDialog(parent, "Das Bildschirmfoto wurde erfolgreich erstellt");
				
			} catch (OutOfMemoryError err) {
				// A very large capture can exhaust the heap; the message reports
				// Runtime.totalMemory, the heap size currently allocated.
				JOptionPane.showMessageDialog(parent, 
						"Fehler beim erstellen des Screenshots!" +
						"\nDer Screenshot überschreitet die maximale Grösse von " + Runtime.getRuntime().totalMemory() + " Byte.\n" +
						"Bitte wenden Sie sich an unseren Support, wenn dieses Problem " +
						"auch nach einem zweiten Versuch noch bestehen sollte.", 
						"Fehler beim erzeugen des Screenshots", 
						JOptionPane.ERROR_MESSAGE);
			} catch (Exception e) {
				JOptionPane.showMessageDialog(parent, 
						"Fehler beim erstellen des Screenshots!" +
						"\n" + e.getMessage(), 
						"Fehler beim erzeugen des Screenshots", 
						JOptionPane.ERROR_MESSAGE);
			} finally {
				// The finally block restores the frame after success and after both failure paths,
				// so the application does not stay minimized.
				if (frameToMinimize != null) {
					frameToMinimize.setExtendedState(Frame.NORMAL);
				}
			}
		}
		
		return tmpFile;
	}
	
	/**
	 * Applies column widths stored in config under configValue and keeps that entry up to date
	 * whenever a column is resized. Auto-resize is switched off so JTable keeps the preferred
	 * widths instead of stretching columns to fill the view. If the stored list is missing,
	 * malformed or has a different count than the table has columns, every column starts at 50
	 * pixels.
	 */
	public static void setTableColumnWidth(
			JTable table,
			final Config config,
			final String configValue) {
		
		TableColumnModel colModel = table.getColumnModel();
	    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    int[] widths = parseIntArray(config.getProperty(configValue));
	    if (widths == null || widths.length != colModel.getColumnCount()) {
	    	widths = new int[colModel.getColumnCount()];
	    	for (int i = 0; i < widths.length; i++) {
	    		widths[i] = 50;
	    	}
	    }
	    
	    // The listener shares the widths array, so each resize updates it in place and writes the
	    // complete list, e.g. "[50, 120, 80]", back to config in the form parseIntArray reads.
	    class ColumnWidthListener implements PropertyChangeListener {
	    	private TableColumnModel colModel;
	    	private int[] widths;
	    	public ColumnWidthListener(TableColumnModel colModel, int[] widths) {
	    		this.widths = widths;
	    		this.colModel = colModel;
	    	}
			public void propertyChange(PropertyChangeEvent evt) {
				// Nur die Breite wird gespeichert
				if (!"width".equals(evt.getPropertyName())) {
					return;
				}
				TableColumn col = (TableColumn) evt.getSource();
				// Finds the column's current position by passing its header value to
				// getColumnIndex, so widths are stored in view order.
				int index = colModel.getColumnIndex(col.getHeaderValue());
				widths[index] = (Integer) evt.getNewValue();
				config.setProperty(configValue, Arrays.toString(widths));
			}
	    };
	    
	    PropertyChangeListener listener = new ColumnWidthListener(colModel, widths);
	    
	    // One shared listener instance is attached to every column, and only after that column's
	    // stored width has been applied.
	    for (int i = 0; i < widths.length; i++) {
	    	TableColumn col = colModel.getColumn(i);
	    	col.setPreferredWidth(widths[i]);
	    	col.addPropertyChangeListener(listener);
	    }
	}

	/**
	 * On a left double-click within 3 pixels of a column border in a table header, fits the column
	 * left of that border to its widest rendered cell. It must be registered on a JTableHeader,
	 * because the event source is cast to one.
	 */
	public static class TableColumnSizer extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent evt) {
			if (evt.getClickCount() == 2) {
				if (evt.getButton() != MouseEvent.BUTTON1)
					return ;
				
                JTableHeader source = (JTableHeader)evt.getSource();
                JTable table =  source.getTable();
                TableColumnModel colModel = table.getColumnModel();
                int vColIndex = colModel.getColumnIndexAtX(evt.getX());
                if (vColIndex == -1) {
                    return;
                }
                Rectangle headerRect = table.getTableHeader().getHeaderRect(vColIndex);

                // The first column has no border on its left, so only its right edge is trimmed;
                // other columns lose 3 pixels on both sides through grow(-3, 0). A click outside
                // the trimmed rectangle counts as a border hit.
                if (vColIndex == 0) {
                    headerRect.width -= 3;
                } else {
                    headerRect.grow(-3, 0);
                }
                if (!headerRect.contains(evt.getX(), evt.getY())) {
                    int leftColIndex    = vColIndex;
                    // A hit on the left edge belongs to the previous column: with column 2
                    // spanning x 100 to 200, a click at x 101 lies left of the trimmed x 103 and
                    // resizes column 1. For column 0 this branch cannot run, so the index never
                    // drops below 0.
                    if (evt.getX() < headerRect.x) {
                        leftColIndex--;
                    }
                    // Each row is measured with the default renderer for the column's class plus
                    // the horizontal intercell spacing; the header text is not measured. An empty
                    // table leaves newWidth at 0 and the width unchanged.
                    int newWidth = 0;
                    for (int i = 0; i < table.getRowCount(); i++) {
                    	TableCellRenderer renderer = table.getDefaultRenderer(table.getColumnClass(leftColIndex));
                    	Component comp = renderer.getTableCellRendererComponent(table, table.getValueAt(i, leftColIndex), false, false, 0, leftColIndex);
                    	int width = comp.getPreferredSize().width + table.getIntercellSpacing().width;
                    	newWidth = Math.max(newWidth, width);
                    }
                    if (newWidth > 0) {
                    	colModel.getColumn(leftColIndex).setPreferredWidth(newWidth);
                    }
                }
            }
		}
	}
	
	
	/**
	 * Handles header double-clicks the same way TableColumnSizer does; the table given to the
	 * constructor is stored, but the handler works on the table of the header that sent the event.
	 */
	public static class ColumnHeaderListener extends MouseAdapter {
		private JTable table;
		public ColumnHeaderListener(JTable table) {
			this.table = table;
		}
		@Override
		public void mouseClicked(MouseEvent evt) {
			if (evt.getClickCount() == 2) {
				if (evt.getButton() != MouseEvent.BUTTON1)
					return ;
				
                JTableHeader source = (JTableHeader)evt.getSource();
                JTable table =  source.getTable();
                TableColumnModel colModel = table.getColumnModel();
                int vColIndex = colModel.getColumnIndexAtX(evt.getX());
                if (vColIndex == -1) {
                    return;
                }
                Rectangle headerRect = table.getTableHeader().getHeaderRect(vColIndex);

                if (vColIndex == 0) {
                    headerRect.width -= 3;
                } else {
                    headerRect.grow(-3, 0);
                }
                if (!headerRect.contains(evt.getX(), evt.getY())) {
                    int leftColIndex    = vColIndex;
                    if (evt.getX() < headerRect.x) {
                        leftColIndex--;
                    }
                    int newWidth = 0;
                    for (int i = 0; i < table.getRowCount(); i++) {
                    	TableCellRenderer renderer = table.getDefaultRenderer(table.getColumnClass(leftColIndex));
                    	Component comp = renderer.getTableCellRendererComponent(table, table.getValueAt(i, leftColIndex), false, false, 0, leftColIndex);
                    	int width = comp.getPreferredSize().width + table.getIntercellSpacing().width;
                    	newWidth = Math.max(newWidth, width);
                    }
                    if (newWidth > 0) {
                    	colModel.getColumn(leftColIndex).setPreferredWidth(newWidth);
                    }
                }
            }
		}
	}
	
    /**
     * Accepts only decimal integer text within int range; anything else throws
     * NumberFormatException from Integer.parseInt.
     */
    public static String formatByteSize(String bytes) {
    	return formatByteSize(Integer.parseInt(bytes));
    }
    
    /**
     * Divides by 1024 while the value exceeds 1024 and picks the matching unit letter. Values
     * under 100 get two decimals, others none: 1536 gives 1.5 and "1.50 K", 150000 gives 146.48
     * and "146 K", and exactly 1024 stays "1,024 B" because the test is strictly greater.
     * Separators follow the default locale.
     */
    public static String formatByteSize(double bytes) {

	   String[] formatPostfixes = { "B", "K", "M", "G", "T" }; 
	
	    int i = 0;
	    double byteMax = 1024.0;
	    
	
	    String format = bytes + "";
	    while (bytes > byteMax) {
	    	bytes /= byteMax;
	   	    i++;
	    	if (i >= formatPostfixes.length) {
	    		break;
	    	}
	    }
	    NumberFormat instance = NumberFormat.getInstance();	    
	    if (bytes < 100) {
	    	instance.setMaximumFractionDigits(2);
	    	instance.setMinimumFractionDigits(2);
	    } else {
	    	instance.setMaximumFractionDigits(0);
	    	instance.setMinimumFractionDigits(0);
	    }
	    format = instance.format(bytes) + " " + formatPostfixes[i];
	    return format;
    }
    
    /**
     * Returns length characters, each drawn independently and uniformly by SecureRandom from the
     * digits and ASCII letters; a length of 0 or less gives an empty string.
     */
    public static String generatePassword(int length) {

    	int _0 = '0';
    	int _9 = '9';
    	int _A = 'A';
    	int _Z = 'Z';
    	int _a = 'a';
    	int _z = 'z';
    	
		// 10 digits plus 26 upper-case plus 26 lower-case letters give 62 entries, filled in that
		// order by the three loops.
		int arrayLength = (_9 - _0 + 1) + (_Z - _A + 1) + (_z - _a + 1);
    	
    	char[] chars = new char[arrayLength];
    	int pos = 0;
    	for (int i = _0; i <= _9; i++) {
    		chars[pos++] = (char)i;
    	}
    	for (int i = _A; i <= _Z; i++) {
    		chars[pos++] = (char)i;
    	}
    	for (int i = _a; i <= _z; i++) {
    		chars[pos++] = (char)i;
    	}
    	
    	SecureRandom secureRandom = new SecureRandom();
    	StringBuffer passwort = new StringBuffer();
    	for (int i = 0; i < length; i++) {
    		int random = secureRandom.nextInt(chars.length);
    		passwort.append(chars[random > chars.length - 1 ? chars.length - 1 : random]);
    	}
    	
        return passwort.toString();
    }

}
