/*
 * Creates viewers per MIME type and tells which MIME types and file names they can display.
 */
package de.meldavo.support.plugin.core.uitls;

public interface FileViewerFactory {

	public FileViewer getNewInstance(String mimeType);
	public boolean isSupported(String mimeType);
	public boolean isFileSupported(String fileName);
	public String getSupportedMimeType(String fileName);
	public String[] getViewableMimeTypes();
	
}
