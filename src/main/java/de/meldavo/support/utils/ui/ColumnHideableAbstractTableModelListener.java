package de.meldavo.support.utils.ui;

/**
 * Schnittstelle für einen Listener, der abhorcht wenn die Sichtbarkeit einer Spalte geändert wird
 * 
 *
 */
public interface ColumnHideableAbstractTableModelListener {

    /**
     * Wird gerufen, wenn die Sichtbarkeit einer Spalte geändert wird
     * 
     * @param columnIndex
     *            Index der Spalte (real, also nicht 'gemappte')
     * @param oldVisibility
     *            zurückliegende Sichtbarkeit der Spalte
     * @param newVisibility
     *            neue Sichtbarkeit der Spalte
     */
    public void columnVisibilityChanged(int columnIndex, boolean oldVisibility, boolean newVisibility);

    /**
     * Wird gerufen, wenn die Konfiguration der Tabelle geändert wird (Breite oder Position einer Spalte)
     */
    public void tableConfigurationChanged();

}
