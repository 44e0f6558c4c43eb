package de.meldavo.support.utils.ui;

import de.meldavo.support.utils.UIConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Ein JTextField, was einige Erweiterungen um JTextField schafft. Um eine etwaige
 * Erweiterung zu prüfen,
 * reicht es, diese Klasse statt der von {@link JTextField} abgeleiteten zu verwenden. Der Nutzen derzeit
 * besteht darin, dass Strg+a immer einen "Select All" im Textfeld bedeutet.
 * Weiterhin ist eine Möglichkeit geschaffen, automatisch für das Textfeld
 * einen Hintergrund zu setzen, wenn dieses beim "Focus lost" leer ist. Ueber
 * {@link #setRequired(boolean)} wird diese Eigenschaft AN- oder
 * ABgeschaltet. Des weiteren kann über {@link #setNamePainted(boolean)} erreicht werden,
 * dass beim "Getting focus" bzw. "Focus lost" der Name des Textfeldes
 * freigestellt ist - d.h. es wird die {@link JTextField#getName() Attribut Name}
 * " 'Name des Textfeldes' " angezeigt. Diese Eigenschaft ist standardmäßig AUSgeschaltet.
 */
public class JTextFieldExt extends JTextField {

	private TextFieldListener listener = new TextFieldListener();
	
	private boolean required = false;
	private boolean namePainted = false;
	private String focusToolTipText = null;
	private Popup popup = null;
	
	class TextFieldListener implements FocusListener, DocumentListener {

		@Override
		public void focusGained(FocusEvent e) {
			
			if ( namePainted && getDocument().getLength() == 0 ) repaint();
			
			checkRequiredCondition();
			
			if ( focusToolTipText != null ) focusToolTipText.length();
		}

		@Override
		public void focusLost(FocusEvent e) {

			if ( namePainted && getDocument().getLength() == 0 ) repaint();
			
			checkRequiredCondition();
		}

		@Override
		public void changedUpdate(DocumentEvent e) {

		}

		@Override
		public void insertUpdate(DocumentEvent e) {

			checkRequiredCondition();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {

			checkRequiredCondition();
		}
	}	
	
    //
    // Erzeuger / Initialisierer
    //    
	
	/**
	 * Erzeugt ein neues, leeres Textfeld
	 */
	public JTextFieldExt() {

		super();
		apply();
	}

	/** Siehe Jdoc JtextField */
	public JTextFieldExt(Document doc, String text, int columns) {

		super(doc, text, columns);
		apply();
	}

	/** Siehe Jdoc JtextField */
	public JTextFieldExt(int columns) {

		super(columns);
		apply();
	}

	/** Siehe Jdoc JtextField */
	public JTextFieldExt(String text, int columns) {

		super(text, columns);
		apply();
	}

	/** Siehe Jdoc JtextField */
	public JTextFieldExt(String text) {

		super(text);
		apply();
	}

    /**
     * Initialisiert das Textfeld
     */
    private void apply() {

    	// Standard Keyboard Actions übernehmen
    	UIConstants.setDefaultTextFieldKeyboardActions(this);
    	// Standard TextFieldMenu übernehmen
    	UIConstants.setStandardTextDialog(this);
    	
    	addFocusListener(listener);
    }

    //
    // Mutatoren
    //
    
	/**
	 * Legt fest, dass beim "Getting focus" bzw. "Focus lost" der Name
	 * des Textfeldes als freigestellt angezeigt wird - d.h. es wird die
	 * {@link JTextField#getName() Attribut Name} " 'Name des Textfeldes'" 
	 * angezeigt.
	 * @param b
	 */
	public void setNamePainted(boolean b) {

		namePainted = b;
	}

	/**
	 * Legt fest, dass das Textfeld ein Pflichtfeld ist, in welchem
	 * zumindest ein Zeichen erfasst werden muss.
	 * @param b	true, wenn unbedingt ein Wert gefuellt sein muss 
	 * 			(bzw. editierbare Farbe = {@link UIConstants#REQUIRED_FIELD_BACKGROUND},
	 * 			falls kein Wert vorhanden ist)
	 */
	public void setRequired(boolean b) {		
		required = b;
		
		checkRequiredCondition();
	}
	
	/**
	 * Setzt den Hintergrund abhängig von Pflichtfeld, Editierbarkeit und Inhalt
	 */
	protected void checkRequiredCondition() {

		// Prüfen, ob das Setzen sinnvoll ist
		if ( required == false ) return; 
		
		if ( isEditable() && getDocument().getLength() == 0 ) {
			
			// Editierbar, ohne Zeichen: Pflichtfeld-Hintergrund 
			setBackground(UIConstants.REQUIRED_FIELD_BACKGROUND);
				
		} else if ( isEditable() ) {
			
			// Editierbar, mit Zeichen: Standard-Hintergrund 
			setBackground(UIManager.getColor("TextField.background"));
			
		} else {
			
			// Nicht editierbar: inaktiver Hintergrund 
			setBackground(UIManager.getColor("TextField.inactiveBackground"));
		}
	}
	
	
	// ---------------------------------------------------------------
	// Überladene Methoden
	// ---------------------------------------------------------------

	@Override
	public void setEditable(boolean b) {

		super.setEditable(b);
		checkRequiredCondition();
	}
	
	@Override
	public void paintComponent(Graphics g) {

		super.paintComponent(g);
		
		// Evtl. den Namen des Textfeldes soweit
		// verlangt anzeigen - d.h. nur, wenn
		// das Textfeld leerer ist, als auch
		// keinen Fokus hat
		if ( namePainted ) {
						 
			Insets i = getInsets();
			
			if ( getDocument().getLength() == 0 && !isFocusOwner() && getName() != null ) {
				
				g.setColor(UIConstants.DISPLAY_NAME_FOREGROUND);
				g.setFont(getFont());
				
				int height = getHeight();
				int stringHeight = g.getFontMetrics().getAscent();
				
				int yString = (height / 2)+(stringHeight / 2);
				
				g.drawString(getName(), i.left, yString - 1);
			}
		}
	}
	
	/**
	 * Zeigt einen Tooltip ("SELEKTIERBAR") an - er ist
	 * sichtbar, solange er den Fokus hat.
	 */
	private void showFocusToolTipText() {
		
		if ( popup != null ) return;
		
		// TextArea komplett machen
		
		JPanel toolTipPanel = new JPanel(new BorderLayout());
		JTextArea textArea = new JTextArea();
		textArea.setBorder(new EmptyBorder(2,2,2,2));
		textArea.setWrapStyleWord(true);
		textArea.setLineWrap(true);
		textArea.setOpaque(false);
		textArea.setText(focusToolTipText);
		
		JScrollPane scrollPane = new JScrollPane(textArea);
		scrollPane.setBorder(null);
		scrollPane.setOpaque(false);
		scrollPane.getViewport().setOpaque(false);
		scrollPane.setPreferredSize(new Dimension(300,100));
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(new EmptyBorder(3,3,3,3));
		buttonPanel.setOpaque(false);
		JButton close = new JButton("Schließen");
		close.setOpaque(false);
		
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(close);
		
		JPanel buttonPanelLine = new JPanel(new BorderLayout());
		buttonPanelLine.setOpaque(false);
		buttonPanelLine .add(LineFactory.createSimpleLine(Color.GRAY, new Insets(2,2,1,2)),BorderLayout.NORTH);
		buttonPanelLine.add(buttonPanel);
		
		toolTipPanel.setBorder(new RoundedBorder(5, Color.BLACK));
		toolTipPanel.setBackground(new Color(0xFF, 0xFF, 0xE1));
		toolTipPanel.add(scrollPane,BorderLayout.CENTER);
		toolTipPanel.add(buttonPanelLine,BorderLayout.SOUTH);
		
		
		PopupFactory factory = PopupFactory.getSharedInstance();

		Point p = getLocationOnScreen();
		
		popup = factory.getPopup(this, toolTipPanel, p.x + getWidth() + 3, p.y );
		
		close.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {

				popup.hide();
				popup = null;
			}
		});
		
		class Listener extends FocusAdapter {
			
			@Override
			public void focusLost(FocusEvent e) {

				if ( e.getOppositeComponent() == textArea || e.getOppositeComponent() == close ) return;
				
				if ( popup != null ) {
					popup.hide();
					popup = null;
				}
				
				removeFocusListener(this);
			}
		};
		
		Listener l = new Listener();
		addFocusListener(l);
		
		popup.show();		
	}

	/**
	 * @return the focusToolTipText
	 */
	public String getFocusToolTipText() {
		return focusToolTipText;
	}

	/**
	 * @param focusToolTipText the focusToolTipText to set
	 */
	public void setFocusToolTipText(String focusToolTipText) {
		this.focusToolTipText = focusToolTipText;
	}	
}
