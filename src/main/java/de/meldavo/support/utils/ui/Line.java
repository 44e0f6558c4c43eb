package de.meldavo.support.utils.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

@SuppressWarnings("serial")
public class Line extends JComponent {
	private Color firstColor;
	private Color secondColor;
	
	public Line (Color firstColor, Color secondColor) {
		this.firstColor = firstColor;
		this.secondColor = secondColor;
	}

	@Override
	public Dimension getPreferredSize(){
		return new Dimension(0, 2);
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		g.setColor(firstColor);
		g.drawLine(1, 0, getWidth() - 2, 0);
		g.setColor(secondColor);
		g.drawLine(0, 1, getWidth(), 1);
	}
}
