/*
 * Swing border that draws a rounded rectangle in one colour and reserves radius pixels as the
 * inset on every side.
 */
package de.meldavo.support.utils.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Rahmen mit abgerundeten Ecken
 */
@SuppressWarnings("serial")
public class RoundedBorder extends AbstractBorder {

	private int radius;
	private Color color;

	public RoundedBorder(int radius, Color color) {
		this.radius = radius;
		this.color = color;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		g.setColor(color);
		// Subtracting 1 keeps the right and bottom edges inside the painted area; arc size 2 *
		// radius gives corners of that radius, e.g. radius 5 gives 10-pixel arcs.
		g.drawRoundRect(x, y, width - 1, height - 1, 2 * radius, 2 * radius);
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return new Insets(radius, radius, radius, radius);
	}
}
