/*
 * Builds a JDialog with a fixed layout: a white header holding the bold title, an optional
 * application line and a logo, a central content area, and a button area at the bottom. All three
 * sit in a root panel that paints a gradient. setContentPane and getContentPane are redirected to
 * the central area, so code that adds to the content pane fills the space between the header and
 * the buttons. The header text comes from generateTopTitleMessage and is rebuilt only when a
 * visibility flag changes.
 */
package de.meldavo.support.utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class StandardDialog extends JDialog {

	private String title;
	private JLabel topTitle;
	private JLabel topImage;
	private String applicationString = "";
	private Version applicationVersion = null;
	private boolean isApplicationVersionVisible = false, isApplicationStringVisible = false;
	private Container contentPane, rootPane, buttonPane;

	public StandardDialog() {
		this((Frame) null, false);
	}

	public StandardDialog(Dialog owner, boolean modal) {
		this(owner, (String) null, modal);
	}

	/**
	 * Every constructor ends in this one or in the Frame variant below, so init runs exactly once
	 * per instance.
	 */
	public StandardDialog(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
		init();
	}

	public StandardDialog(Dialog owner, String title) {
		this(owner, title, false);
	}

	public StandardDialog(Dialog owner) {
		this(owner, false);
	}

	public StandardDialog(Frame owner, boolean modal) {
		this(owner, (String) null, modal);
	}

	public StandardDialog(Frame owner, String title) {
		this(owner, title, false);
	}

	public StandardDialog(Frame owner) {
		this(owner, (String) null, false);
	}

	public StandardDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		init();
	}

	protected void init() {
		// The title is copied once here from what the JDialog constructor stored, and the header
		// label is built from this copy.
		title = getTitle();

		topTitle = new JLabel(this.generateTopTitleMessage());
		topTitle.setHorizontalAlignment(SwingConstants.CENTER);
		topTitle.setVerticalAlignment(SwingConstants.CENTER);
		topTitle.setBorder(new EmptyBorder(20, 20, 20, 20));

		topImage = new JLabel(UIConstants.getIcon("helpdesk_logo.png"));
		topImage.setBorder(new EmptyBorder(0, 0, 0, 20));

		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.add(topTitle, BorderLayout.WEST);
		topPanel.add(topImage, BorderLayout.EAST);

		// A two-pixel Line under the header, and another above the button area, separate the three
		// regions.
		topPanel.add(new Line(Color.LIGHT_GRAY, Color.WHITE),
				BorderLayout.SOUTH);

		topPanel.setBackground(Color.WHITE);

		this.buttonPane = UIFactory.createJPanel(new BorderLayout());

		buttonPane.add(new Line(Color.LIGHT_GRAY, Color.WHITE),
				BorderLayout.NORTH);

		// The root panel paints the gradient; the content and button panels from
		// UIFactory.createJPanel are non-opaque, so the gradient shows through them.
		this.rootPane = new DynamicColorPanel(new BorderLayout());

		this.contentPane = UIFactory.createJPanel(new BorderLayout());

		rootPane.add(topPanel, BorderLayout.NORTH);
		rootPane.add(this.contentPane, BorderLayout.CENTER);
		rootPane.add(buttonPane, BorderLayout.SOUTH);

		// The call goes to super because this class's own setContentPane swaps only the central
		// region and needs rootPane to exist already.
		super.setContentPane(rootPane);
	}

	/**
	 * Replaces only the central region of the root panel and leaves the header and button area
	 * alone; the panel stored in contentPane must still be the one in the root panel for remove to
	 * take it out.
	 */
	public void setContentPane(Container contentPane) {
		rootPane.remove(this.contentPane);
		rootPane.add(contentPane, BorderLayout.CENTER);
		this.contentPane = contentPane;
	}

	public Container getContentPane() {
		return contentPane;
	}

	public Icon getTopImage() {
		return topImage.getIcon();
	}

	public void setTopImage(Icon topImage) {
		this.topImage.setIcon(topImage);
	}

	/**
	 * Builds the header as centered HTML. Example: title "Kunden", application string "Support"
	 * and both flags on give <b>Kunden</b><br>Support (Version v), where v is applicationVersion's
	 * toString, or "null" if no version is set. The version is added only when the application
	 * string is also visible.
	 */
	protected String generateTopTitleMessage() {
		StringBuffer buf = new StringBuffer();
		buf.append("<html><center>");

		buf.append("<b>").append(title).append("</b>");
		if (isApplicationStringVisible) {
			buf.append("<br>").append(applicationString);
			if (isApplicationVersionVisible) {
				buf.append(" (Version ").append(applicationVersion).append(")");
			}
		}

		buf.append("</center></html>");

		return buf.toString();
	}

	@SuppressWarnings("serial")
	class Line extends JComponent {

		private Color firstColor, secondColor;

		public Line(Color firstColor, Color secondColor) {
			this.firstColor = firstColor;
			this.secondColor = secondColor;
		}

		/**
		 * A width of 0 leaves the width to the layout; a height of 2 fits the two rows drawn
		 * below.
		 */
		public Dimension getPreferredSize() {
			return new Dimension(0, 2);
		}

		protected void paintComponent(Graphics g) {
			super.paintComponent(g);

			// The top row uses the first colour, inset by one pixel at each end; the bottom row
			// uses the second colour across the full width.
			g.setColor(firstColor);
			g.drawLine(1, 0, getWidth() - 2, 0);
			g.setColor(secondColor);
			g.drawLine(0, 1, getWidth(), 1);
		}

	}

	@SuppressWarnings("serial")
	class DynamicColorPanel extends JPanel {

		public DynamicColorPanel() {
			super();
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

		/**
		 * Paints the background as 16 horizontal bands that brighten from the background colour by
		 * up to 3% in red and green and 5% in blue, each channel capped at 255. Example:
		 * background (200,200,200) runs from (200,200,200) in the top band to (206,206,210) in the
		 * last. Each band is getHeight()/15 pixels tall, so a panel under 15 pixels gets no bands.
		 */
		protected void paintComponent(Graphics graphic) {
			super.paintComponent(graphic);

			Color c = this.getBackground();

			double rP = 3.0 / 100;
			double gP = 3.0 / 100;
			double bP = 5.0 / 100;

			double rDiff = c.getRed() * rP;
			double gDiff = c.getGreen() * gP;
			double bDiff = c.getBlue() * bP;

			int steps = 15;

			int stepSize = this.getHeight() / steps;

			int y = 0;

			for (int i = 0; i <= steps; i++) {
				int r = (int) (c.getRed() + (rDiff / steps)
						* i);
				int g = (int) (c.getGreen() + (gDiff / steps)
						* i);
				int b = (int) (c.getBlue() + (bDiff / steps)
						* i);

				Color newC = new Color(r > 255 ? 255 : r, g > 255 ? 255 : g,
						b > 255 ? 255 : b);

				graphic.setColor(newC);
				graphic.fillRect(0, y, this.getWidth(), stepSize);

				y += stepSize;
			}

		}

	}

	/**
	 * The panel is added without a constraint, so BorderLayout places it in the center of the
	 * button area, below the separator line.
	 */
	public void setButtonPane(JPanel panel) {
		this.buttonPane.add(panel);
	}

	public Container getButtonPane() {
		return buttonPane;
	}

	public String getApplicationString() {
		return applicationString;
	}

	/**
	 * This setter does not refresh the header label; the new string appears only after a
	 * visibility setter rebuilds the header.
	 */
	public void setApplicationString(String applicationString) {
		this.applicationString = applicationString;
	}

	public Version getApplicationVersion() {
		return applicationVersion;
	}

	public void setApplicationVersion(Version applicationVersion) {
		this.applicationVersion = applicationVersion;
	}

	public boolean isApplicationStringVisible() {
		return isApplicationStringVisible;
	}

	/**
	 * Rebuilds the header label. Because the string and version setters don't, set those values
	 * first and then switch a flag.
	 */
	public void setApplicationStringVisible(boolean isApplicationStringVisible) {
		this.isApplicationStringVisible = isApplicationStringVisible;
		this.topTitle.setText(this.generateTopTitleMessage());
	}

	public boolean isApplicationVersionVisible() {
		return isApplicationVersionVisible;
	}

	public void setApplicationVersionVisible(boolean isApplicationVersionVisible) {
		this.isApplicationVersionVisible = isApplicationVersionVisible;
		this.topTitle.setText(this.generateTopTitleMessage());
	}

}
