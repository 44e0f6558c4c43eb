package de.meldavo.support.utils.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;

/**
 * Erzeugt Komponenten die eine Linie zeichnen
 */
public class LineFactory {

	/**
	 * Erzeugt eine einfache Linie hierfür nur ein MinimumSize und
	 * Pref. Size, um gefragt
	 * @param color
	 * @param thickness
	 * @param insets
	 * @return
	 */
	public static Component createSimpleLine(final Color color, final int thickness,final Insets insets) {

		final Color c = color == null ? Color.BLACK : color;
		final Insets i = insets == null ? new Insets(0,0,0,0) : insets;
		
		return new JComponent() {
 
			@Override
			protected void paintComponent(Graphics g) {

				super.paintComponent(g);
				
				g.setColor(c);
				g.fillRect(i.left, i.top, getWidth()-i.right-i.left, thickness);
			}

			@Override
			public Dimension getMinimumSize() {

				return new Dimension(0, i.top+i.bottom+thickness);
			}

			@Override
			public Dimension getPreferredSize() {

				return new Dimension(0, i.top+i.bottom+thickness);
			}
		};
	}
	
	/**
	 * Erzeugt eine einfache Linie in der gegebenen Farbe
	 * mit dem thickness 1 und einem Insets 0
	 * @param color	{@link Color}, wenn null, dann {@link Color#BLACK}
	 * @return
	 */
	public static Component createSimpleLine(final Color color) {
		
		return createSimpleLine(color, 1, new Insets(0,0,0,0));
	}
	
	/**
	 * Erzeugt eine einfache Linie in der gegebenen Farbe und der dicke und einem
	 * Insets von 0
	 * @param color			{@link Color}, wenn null, dann {@link Color#BLACK}			
	 * @param thickness
	 * @return
	 */
	public static Component createSimpleLine(final Color color, final int thickness) {
		
		return createSimpleLine(color, thickness, new Insets(0,0,0,0));
	}

	/**
	 * Erzeugt eine einfache Linie in der gegebenen Farbe in der dicke von 1
	 * @param color		{@link Color}, wenn null, dann {@link Color#BLACK}
	 * @param insets
	 * @return
	 */
	public static Component createSimpleLine(final Color color, final Insets insets) {
		
		return createSimpleLine(color, 1, insets);
	}

}
