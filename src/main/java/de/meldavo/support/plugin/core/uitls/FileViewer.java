/*
 * Viewer contract: set content from a stream, then obtain the frame that shows it.
 */
package de.meldavo.support.plugin.core.uitls;

import java.io.IOException;
import java.io.InputStream;

import javax.swing.JFrame;

public interface FileViewer {
	
	public JFrame getFrame() throws IllegalStateException;
	
	public void setObjectToDisplay(InputStream is) throws NotSupportedException, IOException;
	
}
