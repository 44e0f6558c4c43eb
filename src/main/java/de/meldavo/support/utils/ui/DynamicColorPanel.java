package de.meldavo.support.utils.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Ein Panel mit einem leicht dynamischen Farbverlauf
 */
@SuppressWarnings("serial")
public class DynamicColorPanel extends JPanel {

	public DynamicColorPanel() {
	
	}

	public DynamicColorPanel(boolean isDoubleBuffered) {
		
		super(isDoubleBuffered);
	}

	public DynamicColorPanel(LayoutManager layout, boolean isDoubleBuffered) {
		
		super(layout, isDoubleBuffered);
	}

	public DynamicColorPanel(LayoutManager layout) {
		
		super(layout);
	}

	@Override
	protected void paintComponent(Graphics graphic) {
		
		drawVerlaufNachOben(graphic);
	}
	
	/** Prozentualer Verlauf, ausgehend von der Hintergrundfarbe */
	private void drawProzentualerVerlauf(Graphics graphic) {
		
		super.paintComponent(graphic);

		Color c = getBackground();
		
		c = UIManager.getColor("TabbedPane.light");
		
		double rP = 0.03;	// Prozent r
		double gP = 0.03;	// Prozent g
		double bP = 0.05;	// Prozent b

		double rDiff = c.getRed() * rP; 
		double gDiff = c.getGreen() * gP; 
		double bDiff = c.getBlue() * bP; 
		
		int steps = 30;
		int stepSize = getHeight() / steps; // eine bahn
		int y = 0;
		
		for ( int i = 0 ; i <= steps ; i++ ) {
			
			int r = (int)(c.getRed() + (rDiff / steps) * i);
			int g = (int)(c.getGreen() + (gDiff / steps) * i);
			int b = (int)(c.getBlue() + (bDiff / steps) * i);
			
			Color newC = new Color(r > 255 ? 255 : r, g > 255 ? 255 : g, b > 255 ? 255 : b);
						
			graphic.setColor(newC );
			graphic.fillRect(0, y, getWidth(), stepSize);
			
			y += stepSize;
		}		
	}
	
	/** Nur Verlauf nach oben */
	private void drawVerlaufNachOben(Graphics graphic) {
		
		super.paintComponent(graphic);
		
		Color start = new Color(251, 251, 251);
		Color end = getBackground();
		
		double rDiff = start.getRed() - end.getRed();
		double gDiff = start.getGreen() - end.getGreen();
		double bDiff = start.getBlue() - end.getBlue();
		
		int steps = 15;
		int stepSize = getHeight() / steps;
		int y = 0;
		
		for ( int i = 0 ; i <= steps ; i++ ) {

			 
			int r = (int)(start.getRed() - rDiff / steps * i);
			int g = (int)(start.getGreen() - gDiff / steps * i);
			int b = (int)(start.getBlue() - bDiff / steps * i);
			Color newC = new Color(r > 255 ? 255 : r, g > 255 ? 255 : g, b > 255 ? 255 : b);
			graphic.setColor(newC);
			graphic.fillRect(0, y, getWidth(), stepSize);
			
			y += stepSize;		
		}		
	}
}
