/*
 * Checks that the viewer factory maps file names to MIME types regardless of letter case and
 * returns viewers that refuse to build a frame until content is set. Text content must appear
 * unchanged in a text area, and a PNG must give a content pane at least as wide as the image. A
 * PDF type must fail with NotSupportedException. Frames are packed, shown and disposed on the
 * Swing event thread through invokeAndWait, so each assertion runs after that work has finished.
 */
package de.meldavo.support.plugin.core.uitls;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class FileViewerProducerTest {

	/**
	 * Depth-first search of the component tree that returns the first component of the requested
	 * type, or null. A nested container is searched once to test for a match and again to return
	 * it.
	 */
	private static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container && find((Container) child, type) != null)
				return find((Container) child, type);
		}
		return null;
	}

	@Test
	public void showsTextAndPngFiles() throws Exception {
		assertEquals("text/plain", FileViewerProducer.getSupportedMimeType("notiz.txt"));
		FileViewer text = FileViewerProducer.getNewFileViewer("text/plain");
		try {
			// Calling getFrame before setObjectToDisplay must throw IllegalStateException, and the
			// empty catch is the passing path.
			text.getFrame();
			fail("ohne Inhalt IllegalStateException erwartet");
		} catch (IllegalStateException e) {
		}
		// The text is encoded as UTF-8, and the assertion below compares the umlauts exactly, so
		// the viewer has to decode the stream with the same charset.
		text.setObjectToDisplay(new ByteArrayInputStream("Grüße vom Support".getBytes("UTF-8")));
		JFrame frame = text.getFrame();
		SwingUtilities.invokeAndWait(() -> { frame.pack(); frame.setVisible(true); });
		assertTrue(frame.isShowing());
		assertEquals("Grüße vom Support", find(frame.getContentPane(), JTextArea.class).getText());

		assertTrue(FileViewerProducer.isFileSupported("bild.png"));
		assertEquals("image/png", FileViewerProducer.getSupportedMimeType("BILD.PNG"));
		// A blank 40x30 image is encoded to PNG in memory, which gives real image bytes without a
		// fixture file. Its width of 40 is the bound checked below.
		BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		FileViewer picture = FileViewerProducer.getNewFileViewer(FileViewerProducer.getSupportedMimeType("bild.png"));
		picture.setObjectToDisplay(new ByteArrayInputStream(png.toByteArray()));
		JFrame pictureFrame = picture.getFrame();
		SwingUtilities.invokeAndWait(() -> { pictureFrame.pack(); pictureFrame.setVisible(true); });
		assertTrue(pictureFrame.getContentPane().getPreferredSize().width >= 40);

		try {
			// The try covers both getNewFileViewer and setObjectToDisplay, so the test passes
			// whichever of the two throws NotSupportedException.
			FileViewerProducer.getNewFileViewer("application/pdf").setObjectToDisplay(new ByteArrayInputStream(new byte[0]));
			fail("NotSupportedException erwartet");
		} catch (NotSupportedException e) {
		}
		// Disposal runs on the event thread, like the show calls above.
		SwingUtilities.invokeAndWait(() -> { frame.dispose(); pictureFrame.dispose(); });
	}
}
