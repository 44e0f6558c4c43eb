package de.meldavo.support.utils.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Eine Komponente, die ein Textfeld und einen Key-Button enthält. 
 * Man kann die Anordnung der Komponenten bestimmen, die Größe der Gaps
 * und die Ausbreitung / das Verhalten der Textfelder. Zudem kann optional
 * ein Label angezeigt werden
 *
 */
public class LabeledTextFieldButton extends JPanel {

	private static final long serialVersionUID = 1L;
	
	//
	// Konstanten
	//
	
	/**
	 * Das Standardgap zwischen dem Textfeld und dem Button
	 */
	private static final int DEFAULT_GAP = 3;
	
	/**
	 * Flag, um die Textfield- bzw. Button-Ausbreitung zu beeinflussen.
	 */
	public static final int HORIZONTAL = GridBagConstraints.HORIZONTAL;
	
	/**
	 * Flag, um die Textfield- bzw. Button-Ausbreitung bzw. Ausrichtung zu beeinflussen.
	 */	
	public static final int VERTICAL = GridBagConstraints.VERTICAL;

	/**
	 * Flag, um die Textfield- bzw. Button-Ausbreitung bzw. Verankerung zu beeinflussen.
	 */
	public static final int BOTH = GridBagConstraints.BOTH;
	
	/**
	 * Flag, um die Textfield- bzw. Button-Ausbreitung bzw. Verankerung zu beeinflussen.
	 */
	public static final int NONE = GridBagConstraints.NONE;
	
	/**
	 * Flag, um die Textfield- bzw. Button-Vertikale-Verankerung zu beeinflussen.
	 */
	public static final int TOP = GridBagConstraints.NORTH;
	
	/**
	 * Flag, um die Textfield- bzw. Button-Vertikale-Verankerung zu beeinflussen.
	 */
	public static final int BOTTOM = GridBagConstraints.SOUTH;
	
	/**
	 * Flag, um die Textfield- bzw. Button-Vertikale-Verankerung zu beeinflussen
	 * und ist  der von der Klasse verwendete standardmäßige Wert für die
	 * vertikale Position des Textfeldes.
	 */
	public static final int CENTER = GridBagConstraints.CENTER;
	
	/**
	 * Flag, um die Textfield- bzw. Button-Horizontale-Verankerung zu beeinflussen.
	 */
	public static final int LEFT = SwingConstants.LEFT;
	
	/**
	 * Flag, um die Textfield- bzw. Button-Horizontale-Verankerung zu beeinflussen.
	 */
	public static final int RIGHT = SwingConstants.RIGHT;
	
	//
	// Klassenmember
	//
	
	/**
	 * Button Wert
	 */
	private JButton button;
	
	
	/**
	 * Textfeld-Werte
	 */
	private JTextField textField;
	
	
    /**
     * Ein Label
     */
    private JLabel label;
	    
    /**
     * Standardmäßig ist das Textfeld links vom Button
     */
    private int horizontalTextFieldLocation = LEFT;
    
    private int verticalTextFieldLocation =  CENTER;
    
    /**
     * Textfeld füllt horizontal aus
     */
    private int textFieldFill = HORIZONTAL;
   
    /**
     * Der Button nimmt seinen normalen Platz ein
     */
    private int buttonFill = NONE;
 
    /**
     * Das Gap zwischen den beiden Componenten
     */
    private int componentGap;

    /**
     * Erzeugt eine neue Componente, die aus einem Textfeld und einem Button besteht.
     * Das Textfeld füllt den freien Platz horiontal aus. Zwischen Textfeld und 
     * Button besteht ein gap von 3 Pixeln.
     * @param buttonDescription Der Titel des Buttons
     */
    public LabeledTextFieldButton(String buttonDescription) {
    	
    	this(new JTextField(),new JButton(buttonDescription), DEFAULT_GAP); 
    }

    /**
     * Erzeugt eine neue Componente, die aus einem Label, einem Textfeld und einem Button besteht.
     * Das Textfeld füllt den freien Platz horiontal aus. Zwischen Textfeld und 
     * Button besteht ein gap von 3 Pixeln.
     * @param label Der Titel des Labels
     * @param buttonDescription Der Titel des Buttons
     */
    public LabeledTextFieldButton(String label, String buttonDescription) {
    	
    	this(label,new JTextField(),new JButton(buttonDescription), DEFAULT_GAP); 
    }
    
    /**
     * Erzeugt eine neue Componente mit dem beschriebenen textField und button
     * Das Textfeld füllt den freien Platz horiontal aus. Zwischen Textfeld und 
     * Button besteht ein gap von 3 Pixeln.
     * @param textField
     * @param button
     */
    public LabeledTextFieldButton (JTextField textField, JButton button) {
    	
    	this(null,textField, button, DEFAULT_GAP);
    } 
    
    /**
     * Erzeugt eine neue Componente mit dem beschriebenen textField, button und Titel des Labels
     * Das Textfeld füllt den freien Platz horiontal aus. Zwischen Textfeld und 
     * Button besteht ein gap von 3 Pixeln.
     * @param label
     * @param textField
     * @param button
     */
    public LabeledTextFieldButton (String label, JTextField textField, JButton button) {
    	
    	this(label, textField, button, DEFAULT_GAP);
    } 
    
    /**
     * Erzeugt eine neue Componente mit dem beschriebenen textField und button und componentGap
     * @param textField
     * @param button
     * @param componentGap
     */
    public LabeledTextFieldButton (JTextField textField, JButton button, int componentGap) {
    	
    	this(null,textField, button, componentGap);
    }
    

    /**
     * Erzeugt eine neue Componente mit dem beschriebenen textField und button und componentGap
     * @param label
     * @param textField
     * @param button
     * @param componentGap
     */
    public LabeledTextFieldButton (String label, JTextField textField, JButton button, int componentGap) {
    	
    	super(new GridBagLayout());
    	
    	this.button = button;
    	this.textField = textField;
    	this.componentGap = componentGap;
    	if ( label !=null ) this.label = new JLabel(label);
    	
    	layoutComponents();
    }
    
    /**
     * Entfernt alle Komponenten und fügt Label, Textfeld und Button entsprechend
     * der horizontalen Position des Textfeldes, des Abstands und der Fill-Werte
     * neu hinzu.
     */
    private void layoutComponents() {
    	
    	removeAll();
    	
    	
    	GridBagConstraints c = new GridBagConstraints();
    	
    	// erste Zeile und erste Zelle
    	c.gridy = 0;
    	c.gridx = 0;
    	
    	// Vertikal den ganzen Platz einnehmen
    	c.weighty = 1d;
    	
    	// optional: Label anzeigen
    	if ( label != null ) {
    	 c.anchor = GridBagConstraints.CENTER;
    	 c.fill = GridBagConstraints.BOTH;
    	 c.weightx = 0d;
    	 add(label,c);
    	 
    	 if ( componentGap > 0 ) {
    		// Abstand 
    		c.gridx++;
    		c.anchor = GridBagConstraints.CENTER;
        	c.fill = GridBagConstraints.NONE;
    		c.weightx = 0d;
    		add(Box.createHorizontalStrut(componentGap),c);
    	 }
    		
    	 c.gridx++;
    	}
    	
    	  
		
		if ( button == null ) {
			
			c.anchor = verticalTextFieldLocation;
	    	c.fill = textFieldFill;
	    	c.weightx = 1d;
			add(textField,c);
			
		} else if ( horizontalTextFieldLocation == LEFT ) {
		
			// TextField vor dem Button
			c.anchor = verticalTextFieldLocation;
	    	c.fill = textFieldFill;
	    	c.weightx = 1d;
			add(textField,c);
			
			if ( componentGap > 0 ) {
				// Abstand 
				c.gridx++;
				c.anchor = GridBagConstraints.CENTER;
	        	c.fill = GridBagConstraints.NONE;
				c.weightx = 0d;
				add(Box.createHorizontalStrut(componentGap),c);
			}
		
			c.gridx++;
			c.anchor = GridBagConstraints.CENTER;
	    	c.fill = buttonFill;
	    	c.weightx = 0d;
		
			// Button in der neuen Spalte
			add(button,c);
		} else if (  horizontalTextFieldLocation == RIGHT ) {
			
			// Button vor dem Textfeld
			c.anchor = GridBagConstraints.CENTER;
	    	c.fill = buttonFill;
	    	c.weightx = 0d;
			add(button,c);
			
			// Abstand (nicht erzeugen, falls der Abstand simple 0 ist)
			if ( componentGap > 0 ) {
				
					// Abstand 
					c.gridx++;
					c.anchor = GridBagConstraints.CENTER;
		        	c.fill = GridBagConstraints.NONE;
					c.weightx = 0d;
					add(Box.createHorizontalStrut(componentGap),c);
			}
			c.gridx++;
			
			// TextField in der nächsten Spalte
			c.anchor = verticalTextFieldLocation;
	    	c.fill = textFieldFill;
	    	c.weightx = 1d;
			add(textField,c);
		}
		
    }
    
    //
    // Mutatoren 
    //
    public JButton getButton() {
    	return button;
    }

    public void setButton(JButton button) {
    	
    	this.button = button;
    	layoutComponents();
    }

    public JTextField getTextField() {
    	return textField;
    }

    public void setTextField(JTextField textField) {
    	this.textField = textField;
    	layoutComponents();
    }
    
    public int getButtonFill() {
    	return buttonFill;
    }

    /**
     * Setzt, ob der Button horizontal, vertikal, beide oder keins der Richtungen ausfüllt. 
     * Der Wert wird beeinflusst durch die entsprechenden Konstanten der Klasse.
     * @param sets the buttonFill to one of HORIZONTAL, VERTICAL, BOTH or NONE
     * @throws IllegalArgumentException Exception	Falls diese Methode nicht mit einem Wert aus der
     * 												obigen Liste aufgerufen wird. 
     */
    public void setButtonFill(int buttonFill) throws IllegalArgumentException {
    	
    	if (  buttonFill !=HORIZONTAL && 
    		  buttonFill !=VERTICAL &&
    		  buttonFill !=BOTH &&
    		  buttonFill !=NONE) {
    		throw new IllegalArgumentException("Es sind nur die folgenden Werte erlaubt: HORIZONTAL, VERTICAL, BOTH oder NONE");
    	} 
    	this.buttonFill = buttonFill;
    	layoutComponents();
    }

    /**
     * @return Returns the componentGap.
     */
    public int getComponentGap() {
    	return componentGap;
    }

    /**
     * Setzt den Abstand zwischen den beiden Elementen.
     * @param componentGap Diese Methode akzeptiert nur den Wert 0 oder größer.
     * @throws IllegalArgumentException
     */
    public void setComponentGap(int componentGap) throws IllegalArgumentException {
    	
    	if (  componentGap < 0 ) {
    		throw new IllegalArgumentException("Ein Abstand kleiner 0 ist nicht erlaubt");
    	} 
    	this.componentGap = componentGap;
    	layoutComponents();
    }

    /**
     * Gibt die aktuellen Position des Textfeldes an (bezogen auf den Button). Die
     * erlaubten Werte sind die Konstanten {@link #LEFT} bzw. {@link #RIGHT} 
     * (Default {@link #LEFT})
     * @return Liefert den Wert der Position des Textfeldes
     * (eins aus {@link #LEFT} oder {@link #RIGHT})	
     */
    public int getHorizontalTextFieldLocation() {
    	return horizontalTextFieldLocation;
    }

    /**
     * Setzt fest, auf welcher Serite des Tastenbuttons das Textfeld
     * platziert wird (und damit automatisch auf welcher
     * Seite der Tastenbutton liegt).
     * @param horizontalTextFieldLocation 	Erlaubte Werte sind {@link #LEFT} bzw. {@link #RIGHT} 
     * 										 Der Default ist {@link #LEFT}.
     * @throws IllegalArgumentException		Diese Methode akzeptiert nur die Werte
     * 										{@link #LEFT} bzw. {@link #RIGHT}. 
     */
    public void setHorizontalTextFieldLocation(
    		int horizontalTextFieldLocation) throws IllegalArgumentException {
    	
    	if (  horizontalTextFieldLocation != LEFT &&
    		  horizontalTextFieldLocation != RIGHT)  {
    		throw new IllegalArgumentException("Es sind nur die folgenden Werte erlaubt: LEFT oder RIGHT");
    	}
    	this.horizontalTextFieldLocation = horizontalTextFieldLocation; 
    	layoutComponents();
    	
    	
    }

    /**
     * Gibt die aktuelle Methode an, durch die das Textfeld im
     * freien Platz (eins aus {@link #HORIZONTAL}, 
     * {@link #VERTICAL}, {@link #BOTH}
     * oder {@link #NONE} ausbreiten kann.
     * @return	Liefert den Wert, wie das Textfeld
     * 			ausbreitet
     */
    public int getTextFieldFill() {
    	return textFieldFill;
    }

    /**
     * Setzt die Methode, durch die das Textfeld im
     * freien Platz (eins aus {@link #HORIZONTAL}, 
     * {@link #VERTICAL}, {@link #BOTH}
     * oder {@link #NONE} ausbreiten kann.
     * Das Verhalten wird von den entsprechenden Konstanten im LabeledTextFieldButton
     * Bereich beeinflusst.
     * @param textFieldFill An diese Methode darf entweder HORIZONTAL,
     * 						VERTICAL, BOTH oder NONE übergeben werden.
     * 						Der Default ist HORIZONTAL.
     * @throws IllegalArgumentException Diese Methode wird dann geworfen,
     * 									wenn an sie ein nicht legaler Wert
     * 									übergeben wird.
     */
    public void setTextFieldFill(int textFieldFill) {
    	
    	if (  textFieldFill !=HORIZONTAL && 
      		  textFieldFill !=VERTICAL &&
      		  textFieldFill !=BOTH &&
      		  textFieldFill !=NONE) {
      		throw new IllegalArgumentException("Es sind nur die folgenden Werte erlaubt: HORIZONTAL, VERTICAL, BOTH oder NONE");
      	} 
    	this.textFieldFill = textFieldFill;
    	layoutComponents();
    }

	public int getVerticalTextFieldLocation() {
		return verticalTextFieldLocation;
	}

	/**
	 * Legt fest, ob das Textfeld oben, unten oder centered (vertikal) positioniert
	 * werden soll.
	 * @param verticalTextFieldLocation
	 */
	public void setVerticalTextFieldLocation(int verticalTextFieldLocation) throws IllegalArgumentException {
		
		if (  verticalTextFieldLocation !=TOP && 
	  		  verticalTextFieldLocation !=BOTTOM &&
	  		  verticalTextFieldLocation !=CENTER ) {
	  		throw new IllegalArgumentException("Es sind nur die folgenden Werte erlaubt: TOP, BOTTOM oder CENTER");
	  	} 
		
		this.verticalTextFieldLocation = verticalTextFieldLocation;
		
		layoutComponents();
	}
	
	/**
	 * Liefert den Text des Lables zurück oder null, wenn kein Label
	 * vorhanden ist
	 * @return
	 */
	public String getLabelText() {
		
		return label != null ? label.getText() : null;
	}

	/**
	 * Setzt den Text des Labels zu anzeigen bzw. zum Verstecken des
	 * Labels auf null
	 * @param labelText
	 */
	public void setLabelText(String labelText) {
		
		if ( labelText != null ) {
			
			label = new JLabel(labelText);
		} else {
			label = null;
		}
		
		layoutComponents();
	}
}
