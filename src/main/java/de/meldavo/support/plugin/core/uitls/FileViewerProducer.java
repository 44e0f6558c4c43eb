/*
 * Static entry point that forwards each call to one replaceable FileViewerFactory, which starts as
 * a DefaultFileViewerFactory. setFileViewerFactory swaps it for every later call across the
 * program, because the factory is held in a single static field.
 */
package de.meldavo.support.plugin.core.uitls;

public class FileViewerProducer
	{
		/**
		 * Only static access is meant, so no instances can be made.
		 */
		private FileViewerProducer() {};
		
		private static FileViewerFactory fileViewerFactory = new DefaultFileViewerFactory();

		public static FileViewerFactory getFileViewerFactory() {
			return fileViewerFactory;
		}

		/**
		 * Passing null makes every later forwarding call throw NullPointerException.
		 */
		public static void setFileViewerFactory(FileViewerFactory fileViewerFactory) {
			FileViewerProducer.fileViewerFactory = fileViewerFactory;
		}
		
		public static FileViewer getNewFileViewer(String mimeType) {
			return fileViewerFactory.getNewInstance(mimeType);
		}
		
		public static boolean isSupported(String mimeType) {
			return fileViewerFactory.isSupported(mimeType);
		
		}
		
		public static boolean isFileSupported(String fileName) {
			return fileViewerFactory.isFileSupported(fileName);
		}
		
		public static String getSupportedMimeType(String fileName) {
			return fileViewerFactory.getSupportedMimeType(fileName);
		}
		
		public static String[] getViewableMimeTypes() {
			return fileViewerFactory.getViewableMimeTypes();
		}

		
		
	}
