package de.meldavo.support.utils;

import de.meldavo.support.client.ClientMain;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URL;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Klasse, die als Hilfsklasse verschiedene static Konstanten und Methoden für die
 * grafische Oberfläche bereitstellt.
 */
public class UIConstants {
	
	/** Standard-Einzüge, 5 Pixel */
	public static final Insets stdInsets = new Insets(5,5,5,5);
	/** Rahmen (leer), entsprechend der Insets */
	public static final EmptyBorder stdPadding = new EmptyBorder(stdInsets);
	/** Hintergrundfarbe für Pflichtfelder */
	public static final Color REQUIRED_FIELD_BACKGROUND = new Color(255, 242, 242);
	/** Schriftfarbe für Anzeigenamen bei Textfeldern */
	public static final Color DISPLAY_NAME_FOREGROUND = new Color(190, 190, 190);
	
	/** Internes HashMap-Objekt, in dem die schon geladenen ImageIcon-Objekte gespeichert werden,
	 * damit sie nicht jedes Mal neu geladen werden müssen */
	private static HashMap<String, ImageIcon> loadedIcons = new HashMap<String, ImageIcon>();
	
	/**
	 * Static fields initialise in source order, so loadedIcons must stay declared above these
	 * constants; moved below, getIconFromResource would hit a null map while the class loads. The
	 * application image is read from a file path relative to the working directory, while the
	 * icons below come from the classpath.
	 */
	public static final Image IMAGE_APPICON = getImage("icons", "helpdesk.png");
	public static final Icon ICON_1DOWNARROW = getIcon("1downarrow.png");
	public static final Icon ICON_1LEFTARROW = getIcon("1leftarrow.png");
	public static final Icon ICON_1RIGHTARROW = getIcon("1rightarrow.png");
	public static final Icon ICON_1UPARROW = getIcon("1uparrow.png");
	public static final Icon ICON_2LEFTARROW = getIcon("2leftarrow.png");
	public static final Icon ICON_2RIGHTARROW = getIcon("2rightarrow.png");
	public static final Icon ICON_APPLY = getIcon("apply.png");
	public static final Icon ICON_CANCEL = getIcon("cancel.png");
	public static final Icon ICON_EDITCOPY = getIcon("editcopy.png");
	public static final Icon ICON_EDITCUT = getIcon("editcut.png");
	public static final Icon ICON_EDITPASTE = getIcon("editpaste.png");
	public static final Icon ICON_EDIT = getIcon("edit.png");
	public static final Icon ICON_EDITTRASH = getIcon("edittrash.png");
	public static final Icon ICON_EXEC = getIcon("exec.png");
	public static final Icon ICON_EXIT = getIcon("exit.png");
	public static final Icon ICON_FILENEW = getIcon("filenew.png");
	public static final Icon ICON_FILESAVEAS = getIcon("filesaveas.png");
	public static final Icon ICON_FILESAVE = getIcon("filesave.png");
	public static final Icon ICON_FIND = getIcon("find.png");
	public static final Icon ICON_LOGIN = getIcon("login.png");
	public static final Icon ICON_LOGOUT = getIcon("logout.png");
	public static final Icon ICON_NEWADMIN = getIcon("newadmin.png");
	public static final Icon ICON_NEWTICKET = getIcon("newticket.png");
	public static final Icon ICON_NEWUSER = getIcon("newuser.png");
	public static final Icon ICON_ORDER_ASC = getIcon("order_asc.png");
	public static final Icon ICON_ORDER_DSC = getIcon("order_dscr.png");
	public static final Icon ICON_REMOVE = getIcon("remove.png");
	public static final Icon ICON_SCREENSHOT = getIcon("screenshot.png");
	public static final Icon ICON_VIEWMAG = getIcon("viewmag.png");
	public static final Icon ICON_PRINT = getIcon("fileprint.png");
	
	/** Farbe für gelabelte Komponenten (dunkelorange) */
	public static final Color COLOR_LABEL = new Color(153, 84, 10);
	/** Farbe für Rahmen (grünlich) */
	public static final Color COLOR_BORDER = new Color(139, 161, 105);
	
	// Interne HTML-Template-Konstanten
	private static final String HTML_TICKET_COMMENT_SKEL =
		"<tml><head><style lang='text/css'>"
			+ "table {"
				+ "font-family: Verdana, Arial, Helvetica, sans-serif;"
				+ "font-size: x-small;"
				+ "color: #000000;"
				+ "font-weight: normal;"
			+ "}"
			+ ".light {"
				+ "color: #7F7F7F;"
			+ "}"
			+ ".small_break {"
				+ "font-size: 5px;"
			+ "}"
		+ "</style></head><body style='margin:0px'>{0}</body></html>";
	
	private static final String HTML_TICKET_COMMENT_ROW =
		"<table width='100%' cellspacing='1' cellpadding='3' bgcolor='#000000'>"
			+ "<tr>"
				+ "<td rowspan='2' width='150' valign='top' bgcolor='#FFFFFF'>"
					+ "Von: <a href='{0}'>{1}</a><br>"
					+ "Datum: {2}<br>"
					+ "Extern: {7}"
				+ "</td>"
				+ "<td bgcolor='#FFFFFF'>"
					+ "<table border='0' cellpadding='0' cellspacing='0' width='100%'>"
						+ "<tr>"
							+ "<td><span class='light'>Datum: {5} Uhr ({4})</span></td>"
							+ "<td align='right'>Kunde: {6}</td>"
						+ "</tr>"
					+ "</table>"
				+ "</td>"
			+ "</tr>"
			+ "<tr>"
				+ "<td valign='top' bgcolor='#FFFFFF'>{3}</td>"
			+ "</tr>"
		+ "</table><div class='small_break'>&nbsp;</div>";
	
	private static final String HTML_TICKET_INBOX_TOOLTIP =
		"<html><head><style>"
		+ ".text_normal {"
			+ "font-family: Verdana, Arial, Helvetica, sans-serif;"
			+ " font-size: 10px;"
			+ "color: #000000;"
			+ "font-weight: normal;"
		+ "}"
		+ "</style></head>"
		+ "<body marginheight='0' marginwidth='0'>"
			+ "<table cellspacing='0' cellpadding='5' class='text_normal'>"
				+ "<tr><td>"
					+ "<b>Ticket-ID: {1}</b><br><br>"
					+ "Annehmer: {3}<br>"
					+ "Schreiber: {4}<br>"
					+ "Firma: {5} (KDNR: {6})<br>"
					+ "Datum: {8}<br>"
					+ "Priorität: {9} {15}<br>"
					+ "Ticket-Art: {11}<br>"
					+ "Modul: {12}<br><br>"
					+ "Beschreibung: {7}"
				+ "</td></tr>"
			+ "</table>"
		+ "</body></html>";

	/**
	 * Interne HashMap, in der die HTML-Templates standardmäßig gespeichert werden.
	 * Eventuelle Templates aus dem Template-Verzeichnis werden automatisch gesetzt,
	 * so dass keine Änderungen am Code notwendig sind.
	 */
	public static HashMap<String, String> htmlTemplates = new HashMap<String, String>();
	
	static {
		// The defaults go in first so that a readable template file below replaces them under the
		// same key. If the directory or a file is missing, the default stays.
		htmlTemplates.put("ticket.comment.skel", HTML_TICKET_COMMENT_SKEL);
		htmlTemplates.put("ticket.comment.row", HTML_TICKET_COMMENT_ROW);
		htmlTemplates.put("ticket.inbox.tooltip", HTML_TICKET_INBOX_TOOLTIP);

		// Vorlagen aus dem Template-Verzeichnis laden, falls vorhanden
		File templateDir = new File(ClientMain.getConfigDir(), "templates");
		if (templateDir.isDirectory() && templateDir.canRead()) {
			File template = new File(templateDir, "ticket_comment_skel.tpl");
			if (template.isFile() && template.canRead()) {
				// If reading fails partway, readContent returns whatever was read, possibly an
				// empty string, and that still replaces the default.
				htmlTemplates.put("ticket.comment.skel", readContent(template));
			}
			
			template = new File(templateDir, "ticket_comment_row.tpl");
			if (template.isFile() && template.canRead()) { 
				htmlTemplates.put("ticket.comment.row", readContent(template)); 
			}

			template = new File(templateDir, "ticket_inbox_tooltip.tpl");
			if (template.isFile() && template.canRead()) {
				htmlTemplates.put("ticket.inbox.tooltip", readContent(template));
			}
		}
	}
	
	/**
	 * Every line, including the last, gets "\n" appended, so line endings come out as "\n" and a
	 * file without a final newline gains one. FileReader decodes with the platform default
	 * charset.
	 */
	private static String readContent(File file) {
		StringBuffer buf = new StringBuffer();
		try (BufferedReader in = new BufferedReader(new FileReader(file))) {
			String line = null;
			while ((line = in.readLine()) != null) 
				buf.append(line).append("\n");
		} catch (Exception e) {}
		return buf.toString();
	}
	
	/**
	 * Gibt ein Icon zu einem gegebenen Dateinamen zurück und speichert es in einer HashMap
	 *
	 * @param baseClass Basisklasse, über deren ClassLoader das Icon geladen wird
	 * @param path Pfad des Icons
	 * @return ImageIcon-Objekt
	 */
	public static Icon getIconFromResource(Class baseClass, String path) {
		// The cache key is the full resource path, so getIcon("x.png") and
		// getImageIcon("icons/x.png") share one entry.
		ImageIcon icon = loadedIcons.get(path);
		if (icon == null) {
			ClassLoader cl = baseClass.getClassLoader();
			URL location = cl.getResource(path);
			if (location != null) 
				icon = new ImageIcon(location);
			// A null result is cached as well, so a missing resource is looked up only once and
			// every later call returns null for that path.
			loadedIcons.put(path, icon);
		}
	
		return icon;
	}
	
	/**
	 * Gibt ein Icon zu einem gegebenen Dateinamen zurück
	 *
	 * @param iconName Dateiname des Icons
	 * @return ImageIcon-Objekt
	 */
	public static Icon getIcon(String iconName) {
		// Resource paths have no leading slash because ClassLoader.getResource resolves from the
		// classpath root.
		return getIconFromResource(UIConstants.class, "images/icons/"+iconName);
	}
	
	/**
	 * Lädt ein Bild aus dem images-Verzeichnis im Programmpfad
	 * 
	 * @param imageName Name der gewünschten Bilddatei
	 * @return Ein Bild-Objekt (kein ImageIcon-Objekt!) 
	 */
	public static Image getImage(String imageName) {
		// Toolkit.getImage resolves the path against the working directory, not the classpath.
		return Toolkit.getDefaultToolkit().getImage("images/"+imageName);
	}

	/**
	 * Lädt ein Bild aus einem Unterordner des images-Verzeichnisses im Programmpfad
	 * 
	 * @param relPath Relativer Pfad vom images-Ordner aus
	 * @param imageName Name der gewünschten Bilddatei
	 * @return Ein Bild-Objekt (kein ImageIcon-Objekt!) 
	 */
	public static Image getImage(String relPath, String imageName) {
		return Toolkit.getDefaultToolkit().getImage("images/"+relPath+"/"+imageName);
	}

	/**
	 * Lädt ein Bild aus einem Unterordner des icons-Verzeichnisses im Programmpfad
	 * 
	 * @param relPath Relativer Pfad vom icons-Ordner aus
	 * @param iconName Name der gewünschten Bilddatei
	 * @return Ein ImageIcon-Objekt (kein Image-Objekt!) 
	 */
	public static Icon getIcon(String relPath, String iconName) {
		return getIconFromResource(UIConstants.class, "images/icons/"+relPath+"/"+iconName);
	}

	/**
	 * Lädt ein Bild aus dem images-Verzeichnis im Programmpfad
	 * 
	 * @param iconName Name der gewünschten Bilddatei
	 * @return Ein ImageIcon-Objekt (kein Image-Objekt!) 
	 */
	public static Icon getImageIcon(String iconName) {
		return getIconFromResource(UIConstants.class, "images/"+iconName);
	}

	/**
	 * Interner, statischer KeyAdapter, mit dem auf Textfeldern Strg+Backspace verfügbar wird
	 */
	public static class DefaultTextFieldKeyboardActions extends KeyAdapter {
		@Override
		public void keyPressed(KeyEvent e) {
			// The modifiers must equal Ctrl exactly, so Ctrl+Shift+Backspace is left to the
			// default handling.
			if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE && e.getModifiers() == KeyEvent.CTRL_MASK) {
				JTextComponent comp = (JTextComponent)e.getSource();
				int currentPos = comp.getCaretPosition();
				// With the caret at 0 there is nothing to delete, and the empty text would make
				// charAt(-1) throw.
				if (currentPos == 0) return;
				try {
					Document doc = comp.getDocument();
					String txt = doc.getText(0, currentPos);
					int start = currentPos;
					// Wenn am Ende ein Umbruch ist..
					if (txt.charAt(txt.length()-1) == '\n') {
						start--;
					// ...sonst Wortanfang suchen
					} else {
						// Finds the first position from which word characters, then non-word
						// characters, run to the caret. For "foo bar  " that is index 4, so "bar
						// " is deleted. The pattern can match empty text at the end, so find()
						// always succeeds.
						Pattern p = Pattern.compile("[\\w\\d]*\\W*$");
						Matcher m = p.matcher(txt);
						if (m.find()) start = m.start();
					}
					doc.remove(start, currentPos-start);
				} catch (BadLocationException e1) {}
			}
		}
	};
	
	/**
	 * Aktiviert auf einem Textfeld die Tastenkombination Strg+Backspace,
	 * die in Textfeldern das ganze Wort bis zum Cursor löscht.
	 * @param textComponent JTextComponent, das die Tastenkombination erhalten soll
	 */
	public static void setDefaultTextFieldKeyboardActions(JTextComponent textComponent) {
		textComponent.addKeyListener(new DefaultTextFieldKeyboardActions());
	}
	
	/**
	 * Zusätzliche Mausrad-Aktionen für einige Komponenten:<br>
	 * <ul>
	 * 	<li><strong>in JComboBox-Feldern</strong>
	 * 		<ul>
	 * 			<li>Mausrad runter: nächster Wert wird gewählt (wenn möglich)</li> 
	 * 			<li>Mausrad hoch: vorheriger Wert wird gewählt (wenn möglich)</li>
	 * 		</ul>
	 * 	</li>
	 * 	<li><strong>in JTabbedPane</strong>
	 * 		<ul>
	 * 			<li>Mausrad runter: nächster Tab wird gewählt</li> 
	 * 			<li>Mausrad hoch: vorheriger Tab wird gewählt</li>
	 * 		</ul>
	 * 	</li>
	 * </ul>  
	 */
	public static class DefaultMouseWheelActions implements MouseWheelListener {
		@Override
		public void mouseWheelMoved(MouseWheelEvent e) {
			if (e.getSource() instanceof JComboBox) {
				JComboBox box = (JComboBox)e.getSource();
				// Only a rotation of exactly +1 moves down the list. Every other value, including
				// larger steps, moves up. Selection stops at both ends without wrapping.
				if (e.getWheelRotation() == 1) {
					if (box.getSelectedIndex() < box.getItemCount()-1) 
						box.setSelectedIndex(box.getSelectedIndex()+1);
				} else {
					if (box.getSelectedIndex() > 0)
						box.setSelectedIndex(box.getSelectedIndex()-1);
				}
			} else if (e.getSource() instanceof JTabbedPane) {
				JTabbedPane p = (JTabbedPane)e.getSource();
				// The tab only changes when the wheel turns over the pane itself, such as the tab
				// strip, not over the content of the selected tab. Unlike the combo box, it wraps
				// from first to last and back.
				if (p.getComponentAt(e.getPoint()) == p) {
					if (e.getWheelRotation() == -1) 
						p.setSelectedIndex((p.getSelectedIndex() == 0 ? p.getComponentCount()-1 : p.getSelectedIndex()-1));
					else 
						p.setSelectedIndex((p.getSelectedIndex() == p.getComponentCount()-1 ? 0 : p.getSelectedIndex()+1));
				}
			}	
		}
	};
	
	/**
	 * Wird dieser Adapter an ein zum Beispiel JTextField gebunden, so wird beim 
	 * Drücken der Return-Taste in diesem Feld der Eingabefokus automatisch auf das folgende
	 * Element gesetzt.
	 */
	public static class FocusNextComponentOnEnter extends KeyAdapter {
		@Override
		public void keyTyped(KeyEvent e) {
			// keyTyped only carries key characters, so Enter is compared as a char. VK_ENTER
			// equals '\n', and '\r' covers systems that report a carriage return.
			if (e.getKeyChar() == KeyEvent.VK_ENTER || e.getKeyChar() == '\r') 
				KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
		}
	};

	/**
	 * Adapter, der auf ein bestimmtes Element einer GUI den Eingabefokus verschiebt, sobald dort
	 * auf einer Komponente die Return-Taste gedrückt wird. Man bindet den Adapter an die betreffende
	 * Komponente:<br>
	 * <blockquote><em>
	 * 	meinTextField.addKeyListener(new UIConstants.FocusComponentOnEnter(Component));
	 * </em></blockquote> 
	 */
	public static class FocusComponentOnEnter extends KeyAdapter {
		private Component component;
		public FocusComponentOnEnter(Component component) {
			this.component = component;
		}
		@Override
		public void keyTyped(KeyEvent e) {
			if (e.getKeyChar() == KeyEvent.VK_ENTER || e.getKeyChar() == '\r') 
				component.requestFocus();
		}
	};

	/**
	 * Löst einen Button aus, wenn auf ihm die Return-Taste gedrückt wird
	 */
	public static class DefaultButtonKeyListener extends KeyAdapter {
		/**
		 * The listener registers itself on the button. Adding it again with addKeyListener would
		 * make one Enter press click twice.
		 */
		public DefaultButtonKeyListener(AbstractButton btn) {
			btn.addKeyListener(this);
		}
		@Override
		public void keyTyped(KeyEvent e) {
			if (e.getSource() instanceof AbstractButton && 
				(e.getKeyChar() == KeyEvent.VK_ENTER || e.getKeyChar() == '\r')) {
				((AbstractButton)e.getSource()).doClick();
			}
		}
	};

	/**
	 * Erzeugt ein Icon aus einer Imagedatei und liefert ein ImageIcon-Objekt zurück
	 * @param path Pfad zur Imagedatei
	 * @return Icon-Objekt
	 */
	public static Icon getIconFromFile(String path) {
		// The slash is kept in the description: "a/b.png" gives "/b.png". Without a slash,
		// lastIndexOf returns -1, which is clamped to 0, so the whole path is used.
		String desc = path.substring(Math.max(path.lastIndexOf('/'), 0));
		return new ImageIcon(path, desc);
	}

	/**
	 * Erzeugt ein Icon aus einer Imagedatei und liefert ein ImageIcon-Objekt zurück
	 * @param path Pfad zur Imagedatei
	 * @param description Beschreibungstext
	 * @return Iconobjekt
	 */
	public static Icon getIconFromFile(String path, String description) {
		return new ImageIcon(path, description);
	}
	
	/**
	 * Erzeugt einen Button, bei dem eine 22x22-Imagedatei als Grafik gesetzt wird.
	 * Das Verzeichnis ist "images/icons/22x22/actions/".
	 * @param imageName Dateiname des Bildes ohne Endung ".png"
	 * @param actionCommand ActionCommand des Buttons
	 * @param toolTipText Tooltip-Text des Buttons
	 * @param altText Beschreibung des Icons bzw. Ersatztext, wenn kein Icon gesetzt wird
	 * @return Der erzeugte JButton
	 */
	public static JButton generateToolBarButton(String imageName, String actionCommand,
				String toolTipText, String altText) {
		
		String imageLocation = "images/icons/22x22/actions/"+imageName+".png";

		Icon ico = getIconFromFile(imageLocation, altText);
		JButton btn = new JButton();
		btn.setActionCommand(actionCommand);
		btn.setToolTipText(toolTipText);
		// An ImageIcon built from a missing file reports width -1, so the button falls back to
		// altText. ico itself is never null here.
		if (ico != null && ico.getIconWidth() > 0) btn.setIcon(ico);
		else btn.setText(altText);
		
		return btn;
	}
	
	/**
	 * Holt bei einem Rechtsklick den Eingabefokus auf die angeklickte Komponente.
	 *  
	 * Man kann den MouseAdapter z. B. so instanzieren:
	 * <blockquote><em>
	 * 	final MouseAdapter focusAdapter = new UIConstants.GetFocusOnRightClick();
	 * </em></blockquote>
	 * 
	 * ...und dann an Komponenten binden:
	 * <blockquote><em>
	 * 	textField.addMouseListener(focusAdapter);	
	 * </em></blockquote>
	 */
	public final static class GetFocusOnRightClick extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent e) {
			if (e.getButton() == MouseEvent.BUTTON3 && e.getSource() instanceof JComponent) {
				((JComponent)e.getSource()).requestFocusInWindow();
			}
		}
	};
	
	/**
	 * Setzt den Mauszeiger des Fensters auf einen Textcursor, solange sich die Maus
	 * über der Komponente befindet, und stellt danach den vorherigen Zeiger wieder her.
	 * 
	 * Man kann den MouseAdapter z.B. so instanzieren:
	 * <blockquote><em>
	 *    final JFrame frame;<br>
	 *    final MouseAdapter textCursor = new UIConstants.GetTextCursorOnEnter(frame);
	 * </em></blockquote>
	 * 
	 * ...und wie folgt binden:
	 * <blockquote><em>
	 *    jLabel.addMouseListener(textCursor);
	 * </em></blockquote>
	 *
	 */
	public static final class GetTextCursorOnEnter extends MouseAdapter {
		private Cursor oldCursor = null;
		private JFrame frame;
		public GetTextCursorOnEnter(JFrame frame) {
			this.frame = frame;
		}
		public void mouseEntered(MouseEvent e){
			// The frame's cursor is remembered on entry and restored on exit. A null oldCursor
			// means nothing is pending, so an exit without a matching entry leaves the cursor
			// alone.
			oldCursor = this.frame.getCursor();
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		}
		public void mouseExited(MouseEvent e){
			if (oldCursor != null) {
				frame.setCursor(oldCursor);
				oldCursor = null;
			}
		}
	};
	
	/** 
	 * Tabellen-Renderer für Texte mit abwechselnder Zeilenfarbe
	 */
	public static class StringCellRenderer implements TableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			
			JLabel label = new JLabel();
			label.setText((value != null ? value.toString() : ""));
	
			label.setBorder(new EmptyBorder(4,4,4,4));
			label.setOpaque(true);
	
			if (!isSelected) {
				// Odd row indices are grey, so the first row is white. Selected rows get no
				// background here.
				if (row % 2 == 1) label.setBackground(new Color(220, 220, 220));
				else label.setBackground(Color.WHITE);
			}
			
			return label;
		}
	};
	
	/** 
	 * Tabellen-Renderer für Zahlen (rechtsbündig) mit abwechselnder Zeilenfarbe
	 */
	public static class IntegerCellRenderer implements TableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
				boolean hasFocus, int row, int column) {
			
			JLabel label = new JLabel(value != null ? value.toString() : "", JLabel.RIGHT);
			label.setBorder(new EmptyBorder(4,4,4,4));
			label.setOpaque(true);
	
			if (!isSelected) {
				if (row % 2 == 1) label.setBackground(new Color(220, 220, 220));
				else label.setBackground(Color.WHITE);
			}
			return label;
		}
	};
	
	/** 
	 * Tabellen-Renderer, der Wahrheitswerte als zentrierte Checkbox mit abwechselnder Zeilenfarbe anzeigt
	 */
	public static class BooleanCellRenderer implements TableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
				boolean hasFocus, int row, int column) {
			JCheckBox box = new JCheckBox();
			box.setHorizontalAlignment(JCheckBox.CENTER);
			// Boolean.TRUE.equals treats null and non-Boolean values as unchecked.
			box.setSelected(Boolean.TRUE.equals(value));
			box.setBorder(new EmptyBorder(4, 4, 4, 4));
			box.setOpaque(true);
			if (!isSelected) {
				if (row % 2 == 1) box.setBackground(new Color(220, 220, 220));
				else box.setBackground(Color.WHITE);
			}
			return box;
			}
	};
	
	/** 
	 * Tabellen-Editor für Wahrheitswerte mit zentrierter Checkbox
	 */
	public static class BooleanCellEditor extends DefaultCellEditor {
		public BooleanCellEditor() {
			super(new JCheckBox());
			JCheckBox checkBox = (JCheckBox)getComponent();
			checkBox.setHorizontalAlignment(JCheckBox.CENTER);
			checkBox.setBorder(new EmptyBorder(4,4,4,4));
			checkBox.setOpaque(true);
		}
	};
	
	
	/** 
	 * Erzeugt eine JTable mit den Renderern und dem Editor dieser Klasse,
	 * ohne Gitterlinien und mit etwas höheren Zeilen.
	 */
	public static JTable createJTable() {
		JTable table = new JTable();
		
		//Renderer
		table.setDefaultRenderer(String.class, new StringCellRenderer());
		table.setDefaultRenderer(Integer.class, new IntegerCellRenderer());
		table.setDefaultRenderer(Boolean.class, new BooleanCellRenderer());
		
		// Editor
		table.setDefaultEditor(Boolean.class, new BooleanCellEditor());

		// Optische Optimierung
		table.setIntercellSpacing(new Dimension(0, 0));
		table.setRowHeight(table.getRowHeight()+4);
		table.setShowGrid(false);
		
		return table;
	}
	
	/**
	 * Berechnet die Position, an der eine Komponente mittig auf dem Bildschirm liegt.
	 *
	 * Dann z.B vor setVisible(true) setzen:
	 * <blockquote><em>
	 * 		Point p = UIConstants.getPointForCenterComponent(this);<br>
	 * 		setLocation(p.x, p.y);
	 * </em></blockquote>
	 * 
	 * @param comp Die zu zentrierende Komponente
	 * @return Position der linken oberen Ecke
	 */
	public static Point getPointForCenterComponent(Component comp) {
		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension screenSize = tk.getScreenSize();

		// Uses the component's current size, so call this after pack() or setSize(). At size 0 the
		// top-left corner lands in the middle. Example: screen 1920x1080 with a component of
		// 800x600 gives (560, 240).
		Point forMiddle = new Point(
			(screenSize.width/2)-(comp.getSize().width/2),
			(screenSize.height/2)-(comp.getSize().height/2)
		);

		return forMiddle;
	}
	
	/**
	 * Erzeugt für <em>JTextComponent</em>-Objekte das Standard-Rechtsklickmenü
	 * (Ausschneiden, Kopieren, Einfügen, Alles auswählen) und bindet es an die rechte Maustaste.
	 */
	public static void setStandardTextDialog(final JTextComponent parent) {
		JPopupMenu menu = new JPopupMenu();

		for (JMenuItem menuItem : getStandardTextComponentMenuItems(parent)) 
			menu.add(menuItem);

		class DialogMouseListener extends MouseAdapter {
			private JPopupMenu menu;
			DialogMouseListener(JPopupMenu menu) {
				this.menu = menu;
			}
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON3) {
					// Focus is moved first because the DefaultEditorKit cut, copy and paste
					// actions act on the focused text component, not on the one the menu was built
					// for.
					e.getComponent().requestFocus();
					menu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		};
		
		parent.addMouseListener(new DialogMouseListener(menu)); 
	}
	
	/**
	 * Liefert ein Array mit den vier Standard-MenuItems-Elementen zurück.
	 * @param parent Das Element, für das die MenuItems ausgeliefert werden.
	 * @return Ein Array aus JMenuItem-Objekten
	 */
	public static JMenuItem[] getStandardTextComponentMenuItems(final JTextComponent parent) {
		JMenuItem[] items = new JMenuItem[4];
		
		// Only "Alles auswählen" is bound to parent directly. The other three act on whichever
		// text component has focus when they fire.
		items[0] = new JMenuItem(new DefaultEditorKit.CutAction());
		items[0].setText("Ausschneiden");
		items[0].setIcon(ICON_EDITCUT);
		items[0].setMnemonic(KeyEvent.VK_A);
		items[0].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK));

		items[1] = new JMenuItem(new DefaultEditorKit.CopyAction());
		items[1].setText("Kopieren");
		items[1].setIcon(ICON_EDITCOPY);
		items[1].setMnemonic(KeyEvent.VK_K);
		items[1].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));

		items[2] = new JMenuItem(new DefaultEditorKit.PasteAction());
		items[2].setText("Einfügen");
		items[2].setIcon(ICON_EDITPASTE);
		items[2].setMnemonic(KeyEvent.VK_E);
		items[2].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK));

		items[3] = new JMenuItem("Alles auswählen");

		items[3].addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.setSelectionStart(0);
				parent.setSelectionEnd(parent.getText().length());
			}
		});
		items[3].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK));
		
		return items;
	}
	
	/**
	 * Erweiterung von <em>JPasswordField</em>: Kann bei leerem, nicht fokussiertem Feld den
	 * Namen der Komponente als Hinweis anzeigen und Pflichtfelder farblich hervorheben.
	 * Zusätzlich sind Strg+Backspace und das Standard-Rechtsklickmenü aktiv.
	 */
	public static class EnhancedJPasswordField extends JPasswordField {
		
		/**
		 * Interne Ereignis-Behandlungsklasse
		 */
		class TextFieldListener implements FocusListener {
			@Override
			public void focusGained(FocusEvent e) {
				// The name hint depends on focus, so an empty field must repaint when focus
				// changes for the hint to appear or vanish.
				if (namePainted && getDocument().getLength() == 0) 
					repaint();
				checkRequiredCondition();
			}
			@Override
			public void focusLost(FocusEvent e) {
				if (namePainted && getDocument().getLength() == 0)
					repaint();
				checkRequiredCondition();
			}
		};
		
		private boolean namePainted = false, required = false;
		/**
		 * Field initialisers run after super(...) and before apply(), so the listener already
		 * exists when apply() registers it.
		 */
		private TextFieldListener listener = new TextFieldListener();
		
		/**
		 * Erzeugt ein neues <em>JPasswordField</em> Objekt
		 */
		public EnhancedJPasswordField() {
			super();
			// Every constructor must call apply(), or that variant lacks the key action, the popup
			// menu and the focus handling.
			apply();
		}
		
		/**
		 * Erzeugt ein neues <em>JPasswordField</em> Objekt
		 */
		public EnhancedJPasswordField(Document doc, String txt, int columns) {
			super(doc, txt, columns);
			apply();
		}
		
		/**
		 * Erzeugt ein neues <em>JPasswordField</em> Objekt
		 */
		public EnhancedJPasswordField(int columns) {
			super(columns);
			apply();
		}
		
		/**
		 * Erzeugt ein neues <em>JPasswordField</em> Objekt
		 */
		public EnhancedJPasswordField(String text, int columns) {
			super(text, columns);
			apply();
		}
		
		/**
		 * Erzeugt ein neues <em>JPasswordField</em> Objekt
		 */
		public EnhancedJPasswordField(String text) {
			super(text);
			apply();
		}
		
		private void apply() {
			// Tastatur-Aktionen für das Element setzen
			setDefaultTextFieldKeyboardActions(this);
			// Popup-Menü für das Element setzen
			setStandardTextDialog(this);
			// referenzierten Listener hinzufügen
			addFocusListener(listener);
		}
		
		/**
		 * Legt fest, ob bei leerem Feld der Name der Komponente angezeigt wird
		 * @param b true, wenn der Name angezeigt werden soll
		 */
		public void setNamePainted(boolean b) {
			// Takes effect on the next repaint. No repaint is triggered here.
			namePainted = b;
		}
		
		/**
		 * Bestimmt, ob ein Feld ausgefüllt werden muss
		 * @param b true, wenn das Feld ein Pflichtfeld ist
		 */
		public void setRequired(boolean b) {
			required = b;
			checkRequiredCondition();
		}
		
		/**
		 * Setzt bei Pflichtfeldern die Hintergrundfarbe: hervorgehoben, wenn das Feld
		 * editierbar und leer ist, sonst die Standardfarbe.
		 */
		protected void checkRequiredCondition() {
			// The highlight is refreshed only on focus changes, setRequired and setEditable, not
			// on typing. A required field keeps its colour until it loses focus.
			if (!required) return;

			if (isEditable() && getDocument().getLength() == 0) {
				setBackground(REQUIRED_FIELD_BACKGROUND);
			} else if (isEditable()) {
				setBackground(UIManager.getColor("TextField.background"));
			} else {
				setBackground(UIManager.getColor("TextField.inactiveBackground"));
			}
		}
		
		/**
		 * Setzt die Editierbarkeit und aktualisiert die Pflichtfeld-Hervorhebung
		 * @param b true, wenn das Feld editierbar sein soll
		 */
		public void setEditable(boolean b) {
			// The state is set first so that the check reads the new editability.
			super.setEditable(b);
			checkRequiredCondition();
		}
		
		/**
		 * Zeichnet bei leerem, nicht fokussiertem Feld den Namen der Komponente
		 * @param g Grafikkontext
		 */
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			
			if (namePainted) {
				Insets i = getInsets();
	
				if (getDocument().getLength() == 0 && !isFocusOwner()) {
					
					g.setColor(DISPLAY_NAME_FOREGROUND);
					g.setFont(getFont());
					int height = getHeight();
					int stringHeight = g.getFontMetrics().getAscent();
					int yString = (height / 2) + (stringHeight / 2);
					// getName() must be set before painting the hint is enabled, because
					// drawString rejects a null string. The baseline centres the ascent: height 24
					// and ascent 12 give 12 + 6 - 1 = 17.
					g.drawString(getName(), i.left, yString-1);
				}
			}
		}
	};
	
	/**
	 * Erweiterung von <em>JTextArea</em> mit Strg+Backspace und dem Standard-Rechtsklickmenü.
	 */
	public static class EnhancedJTextArea extends JTextArea {
		
		/** 
		 * Erzeugt ein neues EnhancedJTextArea Objekt
		 */
		public EnhancedJTextArea() {
			super();
			// Every constructor must call applyEnhancements(), or that variant lacks
			// Ctrl+Backspace and the popup menu.
			applyEnhancements();
		}
		
		/** 
		 * Erzeugt ein neues EnhancedJTextArea Objekt
		 * @param doc Zu verwendendes Dokument
		 * @param text Anfangstext
		 * @param rows Anzahl der Zeilen
		 * @param columns Anzahl der Spalten
		 */
		public EnhancedJTextArea(Document doc, String text, int rows, int columns) {
			super(doc, text, rows, columns);
			applyEnhancements();
		}
		
		/**
		 * Erzeugt ein neues EnhancedJTextArea Objekt
		 */
		public EnhancedJTextArea(Document doc) {
			super(doc);
			applyEnhancements();
		}
		
		/** 
		 * Erzeugt ein neues EnhancedJTextArea Objekt
		 */
		public EnhancedJTextArea(int rows, int columns) {
			super(rows, columns);
			applyEnhancements();
		}
		
		/** 
		 * Erzeugt ein neues EnhancedJTextArea Objekt
		 */
		public EnhancedJTextArea(String text, int rows, int columns) {
			super(text, rows, columns);
			applyEnhancements();
		}
		
		/** 
		 * Erzeugt ein neues EnhancedJTextArea Objekt
		 * @param text Anfangstext
		 */
		public EnhancedJTextArea(String text) {
			super(text);
			applyEnhancements();
		}
	
		private void applyEnhancements() {
			// Tastatur-Aktionen und Popup-Menü setzen
			setDefaultTextFieldKeyboardActions(this);
			setStandardTextDialog(this);
		}
	};
	
}
