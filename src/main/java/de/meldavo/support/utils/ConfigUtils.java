package de.meldavo.support.utils;

import java.io.File;
import java.io.IOException;

/**
 * Hilfsmethoden f&uuml;r das Konfigurationsverzeichnis
 */
public class ConfigUtils {

	/**
	 * Legt das Konfigurationsverzeichnis an, falls es noch nicht existiert, und pr&uuml;ft, ob die Konfigurations-,
	 * Lock- und Log-Dateien darin geschrieben werden k&ouml;nnen
	 * 
	 * @param dir das Konfigurationsverzeichnis
	 * @throws IOException wenn das Verzeichnis nicht angelegt oder beschrieben werden kann
	 */
	public static void initConfigDir(String dir) throws IOException {
		File configDir = new File(dir);
		if (!configDir.isDirectory() && !configDir.mkdirs())
			throw new IOException("Das Konfigurationsverzeichnis " + configDir.getAbsolutePath() + " konnte nicht angelegt werden");
		if (!configDir.canWrite())
			throw new IOException("Das Konfigurationsverzeichnis " + configDir.getAbsolutePath() + " ist nicht beschreibbar");
	}// initConfigDir-Methode

}// ConfigUtils-Klasse
