/*
 * Swing frame that shows a stream either as a PNG/JPEG image or as UTF-8 text, chosen by the MIME
 * type given at construction. The constructor builds a BorderLayout panel with a close button in
 * the south that disposes the frame. setObjectToDisplay must run before getFrame: it fills the
 * center and sets objectSet, and getFrame refuses until then. Images sit in a scroll pane, and
 * mouseDragged pans that pane using the last two pointer positions.
 */
package de.meldavo.support.plugin.core.uitls;

import de.meldavo.support.utils.UIConstants;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class DefaultFileViewer extends JFrame implements FileViewer

	{
		private String mimeType;
		private MyPictureRenderer pictureRenderer;
		/**
		 * Set only after content was placed in the center. It guards getFrame.
		 */
		private boolean objectSet = false;
		private JPanel centerPanel;
		private JScrollPane scrollPane;
		private JButton close;

		public DefaultFileViewer(String mimeType) {
			this.mimeType = mimeType;
			centerPanel = new JPanel(new BorderLayout());
			close = new JButton("close");
			close.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					dispose();

				}
			});
			JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			buttonPanel.add(close);
			centerPanel.add(buttonPanel, BorderLayout.SOUTH);
			setContentPane(centerPanel);
		}
		/**
		 * Last two pointer positions. Both mouse methods shift newPoint into oldPoint, so a drag
		 * measures its step from the previous event, hover or drag.
		 */
		private Point oldPoint = null;
		private Point newPoint = null;
		
		@Override
		public JFrame getFrame() throws IllegalStateException {
			if (!objectSet) { throw new IllegalStateException("Keine Komponente zum Rendern vorgegeben"); }
			return this;
		}

		@Override
		public void setObjectToDisplay(InputStream is) throws NotSupportedException, IOException {
			
			// The MIME comparison is exact and case-sensitive, so "image/PNG" falls through to
			// NotSupportedException.
			if (mimeType.equals("image/png") || mimeType.equals("image/jpeg")) {
				pictureRenderer = new MyPictureRenderer();
				
				scrollPane = new JScrollPane(pictureRenderer);
				
				centerPanel.add(scrollPane, BorderLayout.CENTER);
				
				// ImageIO.read returns null when no installed reader can decode the stream, which
				// is turned into an IOException here.
				BufferedImage bi = ImageIO.read(is);
				if (bi == null) { throw new IOException("Das Bild kann nicht gelesen werden"); }
				// The preferred size equals the image size, so the scroll pane shows scrollbars
				// when the image is larger than the viewport, as with a 2000x1500 image in an
				// 800x600 frame.
				pictureRenderer.setPreferredSize(new Dimension(bi.getWidth(), bi.getHeight()));
				pictureRenderer.setImageToRender(bi);
				objectSet = true;
				
			} else if (mimeType.equals("text/plain")) {
				StringBuffer text = new StringBuffer();
				int data;
				// The text is decoded as UTF-8 one char at a time until -1. Neither the reader nor
				// the stream is closed here, so closing stays with the caller.
				InputStreamReader reader = new InputStreamReader(is, StandardCharsets.UTF_8);
				while ((data = reader.read()) != -1) { text.append((char)data); }
				JTextArea textArea = new UIConstants.EnhancedJTextArea(text.toString());
				textArea.setEditable(false);
				centerPanel.add(new JScrollPane(textArea), BorderLayout.CENTER);
				objectSet = true;
			} else { throw new NotSupportedException("Angegebener Mime-Type wird nicht unterst\u00fctzt: "+mimeType); }
		}
		
		/**
		 * Draws the image unscaled at the origin. Its preferred size, not the image, decides the
		 * scrollable area.
		 */
		class MyPictureRenderer extends JComponent {

			private Image imageToRender;

			public Image getImageToRender() {
				return imageToRender;
			}

			public void setImageToRender(Image imageToRender) {
				this.imageToRender = imageToRender;
			}

			@Override
			public void paint(Graphics graphics) {
				graphics.drawImage(imageToRender, 0, 0, null);
			}
		}

		/**
		 * Pans the view so the picture follows the pointer. From (100,100) to (110,95), diffX is
		 * 10 and diffY is -5: the visible rect moves 10 left and 5 down, and scrollRectToVisible
		 * brings it into view. This relies on pictureRenderer, which exists only after an image
		 * was set.
		 */
		public void mouseDragged(MouseEvent e) {
			oldPoint = newPoint;
			newPoint = e.getPoint();
			// The first event has no earlier point to measure from.
			if (oldPoint == null || newPoint == null) { return; }
			
			Rectangle rect = pictureRenderer.getVisibleRect();
			int diffX = newPoint.x - oldPoint.x;
			int diffY = newPoint.y - oldPoint.y;
			rect.x -= diffX;
			rect.y -= diffY;
			pictureRenderer.scrollRectToVisible(rect);
		}

		public void mouseMoved(MouseEvent e) {
			oldPoint = newPoint;
			newPoint = e.getPoint();
			
		}
	}
