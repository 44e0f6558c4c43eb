package de.meldavo.support.utils;

/**
 * Wird geworfen, wenn eine Versionsnummer nicht dem Format x.x.x-PHASE+LEVEL entspricht
 */
public class VersionFormatException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private String version;

	public VersionFormatException(String message) {
		super(message);
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
