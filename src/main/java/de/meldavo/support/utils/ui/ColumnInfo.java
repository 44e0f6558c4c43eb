package de.meldavo.support.utils.ui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Klasse ist ein Behälter von Metainformationen für die Darstellung einer Spalte: <br>
 * <ul>
 * <li>sichtbar?</li>
 * <li>Wahrer Spaltenindex im Modell</li>
 * <li>Breite</li>
 * </ul>
 * 
 *
 */
class ColumnInfo {
    /**
     * Bestimmt ob die Spalte angezeigt wird
     */
    public boolean visible;

    /**
     * Wahrer Spaltenindex auf den sich diese Spaltenbeschreibung bezieht
     */
    public int realIndex;

    /**
     * Breite der Spalte im Table
     */
    public int width;

    @Override
    public String toString() {
        // Example: "t:2:80" means visible, real index 2, width 80. It must keep matching the
        // pattern in parseColumnInfo.
        return (visible ? "t" : "f") + ":" + realIndex + ":" + width;
    }

    /**
     * Erstellt eine Metainformationenklasse für Spalten aus einem Beschreibungsstring und wirft dabei eine
     * RuntimeException wenn die Beschreibung nicht dem Format entspricht
     * 
     * @param s
     *            Beschreibungsstring
     * @return Erstellte Metainformationen der Spalte
     * @throws RuntimeException
     */
    static ColumnInfo parseColumnInfo(String s) throws RuntimeException {
        ColumnInfo colInfo = new ColumnInfo();

        // Surrounding blanks, such as those after the ", " separator, would otherwise break the
        // match.
        s = s.trim();

        // Only lowercase t or f is accepted, and negative numbers are rejected. Digits beyond the
        // int range make parseInt throw NumberFormatException, which is also a RuntimeException.
        Pattern p = Pattern.compile("(t|f):(\\d+):(\\d+)");
        Matcher m = p.matcher(s);

        if (!m.matches()) {
            throw new RuntimeException("Der String entspricht nicht dem Format " + "(t|f):\\d+:\\d+");
        }

        colInfo.visible = m.group(1).equals("t");
        colInfo.realIndex = Integer.parseInt(m.group(2));
        colInfo.width = Integer.parseInt(m.group(3));

        return colInfo;
    }
}
