/*
 * Default factory for DefaultFileViewer. It supports exactly text/plain, image/png and image/jpeg,
 * and it judges file names through the candidate MIME types that MimeType returns for them.
 */
package de.meldavo.support.plugin.core.uitls;

class DefaultFileViewerFactory implements FileViewerFactory {

	@Override
	public FileViewer getNewInstance(String mimeType) {
		return new DefaultFileViewer(mimeType);
	}

	@Override
	public String getSupportedMimeType(String fileName) {
		// Returns the first supported candidate in the order MimeType lists them, or null when
		// none is supported.
		String[] mimeTypes = MimeType.getMimeTypes(fileName);
		if (!isFileSupported(fileName)) { return null; }
		for (String mimeType : mimeTypes) { if (isSupported(mimeType)) { return mimeType; } }
		return null;
	}

	@Override
	public String[] getViewableMimeTypes() {
		
		// A new array on each call. It must match isSupported and the branches in
		// DefaultFileViewer.
		return new String[] {"text/plain", "image/png", "image/jpeg"};
	}

	@Override
	public boolean isFileSupported(String fileName) {
		String[] mimeTypes = MimeType.getMimeTypes(fileName);
		boolean proof = false;
		
		for (String mimeType : mimeTypes) { if (isSupported(mimeType)) { proof = true; break; } }
		
		return proof;
	}

	@Override
	public boolean isSupported(String mimeType) {
		
		// An exact, case-sensitive match. A null mimeType throws NullPointerException.
		if (mimeType.equals("text/plain") || mimeType.equals("image/png") || mimeType.equals("image/jpeg")) { return true; }
		else { return false; }
		
	}

}
