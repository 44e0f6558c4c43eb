package de.meldavo.support.utils.ui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Erzeugt einen Overlay, der die Benutzerinteraktion im erzeugten Container solange
 * deaktiviert, wie der VisibleState des OverlayContainer<code>true</code> ist
 */
public class OverlayLoadingPanel {

	/**
	 * Die Geschwindigkeit der Loading bzw. Refresh Animation
	 */
	private static final long ANIMATION_SPEED_LOADING = 500L;
	
	/**
	 * Die Geschwindigkeit für das Blenden in den Vorder- bzw. Hintergrund
	 */
	private static final long ANIMATION_SPEED_BLEND = 15L;
	
	/**
	 * Der Alpha Wert des Overlay in Blend Steps im Erscheinen            
	 */
	private static final int ALPHA = 220;
	
	/**
	 * Anzahl der Blend Steps
	 */
	private static final int BLEND_STEPS = 10;
	
	/**
	 * Der Container, für den der OverlayPanel angezeigt werden soll
	 */
	private Container container;
	
	/**
	 * Die Contraints für den AddType
	 */
	private Object constraints;
	
	/**
	 * Der Overlay
	 */
	private OverlayComponent overlay;
	
	/**
	 * Der views visible State
	 */
	private boolean visible = false;
	
    /**
     * Core painter class for rendering the animation
     */
    private AnimThread animThread;
    
	
	/**
	 * Erzeugt ein neues Overlay, mit welchem man sich in einem Swing Container legen kann, um im 
	 * View eine Benutzerinteraktion zu verhindern
	 * @param container
	 */
	public OverlayLoadingPanel (Container container) {
		
		this(container, null);
	}
	
	/**
	 * Erzeugt ein neues Overlay, mit welchem man sich in einem Swing Container legen kann, um im 
	 * View eine Benutzerinteraktion zu verhindern
	 * @param container
	 */
	public OverlayLoadingPanel (Container container, Object constraints) {
		
		this.container = container;
		this.constraints = constraints;
		overlay = new OverlayComponent();
		
	}

	/**
	 * Overlay Komponente 
	 */
	@SuppressWarnings("serial")
	class OverlayComponent extends JComponent implements MouseListener {

		/**
		 * Die Overlaycolor hat vorerst den Alpha Wert auf Transparent gesetzt
		 */
		private Color overlayColor = new Color(0xFF,0xFF,0xFF,0x00);
		
		/**
		 * Das des Anzuzeigenden Labels
		 */
		private String label = "Loading";
		
		/**
		 * Font Bounds der Strings
		 */
		private Rectangle2D waitBounds;
		
		/**
		 * Font Bounds der Strings
		 */
		private Rectangle2D loadingBounds;
		
		/**
		 * Speichert den Font vom Label
		 */
		private Font font;
		
		/**
		 * Flag, ob der String gezeichnet werden soll
		 */
		private boolean drawString = false;
		
		public OverlayComponent () {
			
			addMouseListener(this);
			JLabel l = new JLabel();
			font = l.getFont();
			waitBounds = l.getFontMetrics(l.getFont()).getStringBounds("Augenblick bitte", null);
			loadingBounds = l.getFontMetrics(l.getFont()).getStringBounds("Loading ...", null);
		}
		
		@Override
		public void paintComponent (Graphics g) {
			
			super.paintComponent(g);
			
			g.setFont(font);
			
			int x = 5;
			int y = 5;
			int w = getWidth() - 10;
			int h = getHeight() -10;
			
			//Das Overlay
			g.setColor(overlayColor);
			g.fillRect(x, y, w, h);
			
			//Und der Rahmen
			g.setColor(Color.BLACK);
			g.drawRect(x, y, w, h);
			
			int midX = getWidth() / 2;
			int midY = getHeight() / 2;
			
			if ( drawString ) {
			
				g.setColor(getForeground());
				g.drawString("Augenblick bitte", midX-(int)(waitBounds.getWidth()/2), midY-(int)(loadingBounds.getHeight()/2)-5);
				g.drawString(label, midX-(int)(loadingBounds.getWidth()/2), midY+(int)(loadingBounds.getHeight()/2)+5);
			}
		}

		/**
		 * @return the overlayColor
		 */
		public Color getOverlayColor() {
			return overlayColor;
		}

		/**
		 * @param overlayColor the overlayColor to set
		 */
		public void setOverlayColor(Color overlayColor) {
			this.overlayColor = overlayColor;
		}
 
		/**
		 * @return the drawString
		 */
		public boolean isDrawString() {
			return drawString;
		}

		/**
		 * @param drawString the drawString to set
		 */
		public void setDrawString(boolean drawString) {
			this.drawString = drawString;
		}

		/**
		 * @return the label
		 */
		public String getLabel() {
			return label;
		}

		/**
		 * @param label the label to set
		 */
		public void setLabel(String label) {
			this.label = label;
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			
		}

		@Override
		public void mouseExited(MouseEvent e) {
			
		}

		@Override
		public void mousePressed(MouseEvent e) {
			
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			
		}
	}
	
    /**
     * Animations Thread, der den Overlay startet und wieder den darunterliegenden Container frei gibt
     */
    class AnimThread extends Thread {
    	
    	String points = "";
    	volatile boolean run = true;
    	
    	@Override
    	public void run() {
    		// Den Overlay hinzufügen
    		SwingUtilities.invokeLater(new Runnable() {
    			@Override
    			public void run () {
    				container.add(overlay,constraints,0);
    				container.validate();
    			}
    		});
    		
    		// Overlay einfaden -->
    		for ( int i = 0 ; i < BLEND_STEPS; i++ ) {
    			
    			overlay.setOverlayColor(new Color(0xFF,0xFF,0xFF,22*i));
    			SwingUtilities.invokeLater(new Runnable() {
    				@Override
    				public void run () {
				    	overlay.repaint();
				    }
    			});
    			
    			try {
					Thread.sleep(ANIMATION_SPEED_BLEND);
				} catch (InterruptedException e) {}
    		}
    		
    		// Loading String Anzeigen
    		overlay.setDrawString(true);
    		
    		while ( run ) {
    			
    			points = points.equals("...") ? "" : points+".";
    			overlay.setLabel("Loading "+points);
    			
				SwingUtilities.invokeLater(new Runnable() {
					@Override
			    	public void run () {
			    		overlay.repaint();
			    	}	
				});
			
				try {
					Thread.sleep(ANIMATION_SPEED_LOADING);
				} catch (InterruptedException e) {}
    		}

    		// Loading String nicht mehr Anzeigen
    		overlay.setDrawString(false);
    		
    		// Overlay ausblenden -->
    		for ( int i = 0 ; i < BLEND_STEPS; i++ ) {
    			
    			overlay.setOverlayColor(new Color(0xFF,0xFF,0xFF,ALPHA-(22*i)));
    			SwingUtilities.invokeLater(new Runnable() {
    				@Override
    				public void run () {
				    	overlay.repaint();
				    }
    			});
    			
    			try {
					Thread.sleep(ANIMATION_SPEED_BLEND);
				} catch (InterruptedException e) {}
    		}
    		
    		// Overlay aus dem Container nehmen, sofern er nicht inzwischen wieder angezeigt wird
    		SwingUtilities.invokeLater(new Runnable() {
    			@Override
    			public void run () {
    				if (animThread == null) {
    					container.remove(overlay);
    					container.validate();
    					container.repaint();
    				}
    			}
    		});
    	}

		/**
		 * @param run the run to set
		 */
		public void setRun(boolean run) {
			this.run = run;
		}
    }
    
	/**
	 * Setzt, ob der Overlay sichtbar oder unsichtbar sein soll
	 * @param visible
	 */
	public void setVisible (boolean visible) {
		
		if ( this.visible == visible ) return;
		
		this.visible = visible;
		
		if ( visible ) {
			animThread = new AnimThread();
			animThread.start();
		} else if ( animThread != null ) {
			animThread.setRun(false);
			animThread = null;
		}
		
	}
	
	/**
	 * True, wenn der Overlay gerade angezeigt wird
	 * @return
	 */
	public boolean isVisible() {
		
		return visible;
	}
}
