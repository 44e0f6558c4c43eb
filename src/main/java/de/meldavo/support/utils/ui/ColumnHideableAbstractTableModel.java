package de.meldavo.support.utils.ui;

import de.meldavo.support.utils.Utils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import sun.swing.table.DefaultTableCellHeaderRenderer;

/**
 * Eine Tabellenmodellklasse, deren Spalten ausgeblendet werden können. Außerdem kann die Spaltenkonfiguration (Sichtbarkeit und
 * Breite) gespeichert werden. Außerdem ermöglicht es diese Klasse dem Benutzer über ein Kontextmenü (Rechtsklick auf den
 * Tabellenkopf), Spalten ein- und auszublenden.
 * 
 *
 */
public abstract class ColumnHideableAbstractTableModel extends AbstractTableModel {
    /**
     * Liste mit den Informationen über alle vorhandenen echten Spalten (auch ausgeblendete)
     */
    private ArrayList<ColumnInfo> cols = new ArrayList<ColumnInfo>();

    /**
     * Liste der Listener die informiert werden, wenn sich die Konfiguration der Spaltensichtbarkeit ändert
     */
    private ArrayList<ColumnHideableAbstractTableModelListener> columnListeners = new ArrayList<ColumnHideableAbstractTableModelListener>();

    /**
     * Tabelle auf die sich dieses Modell bezieht
     */
    private JTable table;

    /**
     * Bestimmt ob eine Konfiguration geladen wurde
     */
    private boolean configurationLoaded = false;

    /**
     * Überwacht alle Spaltenänderungen der Tabelle und aktualisiert entsprechend die Konfiguration
     */
    private DragResizeListener dragResizeListener;

    /**
     * Zeigt das Kontextmenü zum Ein- und Ausblenden der Spalten an
     */
    private ColumnMouseSelector columnMouseSelector;

    /**
     * Index der Spalte nach der aktuell sortiert wird. Wenn -1, wird nicht sortiert
     */
    private int currentSortedCol = -1;

    /**
     * Bestimmt ob die Sortierung auf- oder absteigend ist
     */
    private boolean currentSortAscending = true;


    /**
     * Keeps the order and width in cols in line with what the user drags and resizes. ignoreEvent
     * suppresses the write-back while columns are rebuilt or resized by code. Without it, those
     * rebuilt widths would overwrite the stored widths.
     */
    class DragResizeListener implements TableColumnModelListener {

        /**
         * Bestimmt ob Events ignoriert werden sollen
         */
        private boolean ignoreEvent = false;

        /**
         * Liefert ob Events ignoriert werden
         */
        public boolean isIgnoreEvent() {
            return ignoreEvent;
        }

        /**
         * Setzt ob Events ignoriert werden sollen
         */
        public void setIgnoreEvent(boolean ignoreEvent) {
            this.ignoreEvent = ignoreEvent;
        }

        @Override
        public void columnMoved(TableColumnModelEvent e) {
            // An event with equal indices carries no reordering.
            if (e.getFromIndex() != e.getToIndex()) {
                int fromIndex = correctHidedColumnIndex(e.getFromIndex());
                int toIndex = correctHidedColumnIndex(e.getToIndex());
                // View positions are translated to positions in cols first, so hidden entries keep
                // their place. Example: in [A, B hidden, C, D], moving view 1 to 2 moves cols 2 to
                // 3.
                cols.add(toIndex, cols.remove(fromIndex));
                fireTableConfigurationChanged();
            }
        }

        @Override
        public void columnAdded(TableColumnModelEvent e) {
        }

        @Override
        public void columnMarginChanged(ChangeEvent e) {
            if (ignoreEvent) {
                return;
            }
            if (e.getSource() instanceof TableColumnModel) {
                TableColumnModel colModel = (TableColumnModel) e.getSource();
                for (int i = 0; i < colModel.getColumnCount(); i++) {
                    TableColumn col = colModel.getColumn(i);
                    int colIndex = correctHidedColumnIndex(i);
                    // Widths are stored per position in cols, which follows the view order and not
                    // the real index.
                    cols.get(colIndex).width = col.getPreferredWidth();
                }

                fireTableConfigurationChanged();
            }
        }

        @Override
        public void columnRemoved(TableColumnModelEvent e) {
        }

        @Override
        public void columnSelectionChanged(ListSelectionEvent e) {
        }

    }

    /**
     * Renderer für den Tabellenkopf, der Tooltip und Icon anhand des echten Spaltenindex setzt
     * 
     *
     */
    class TableCellHeaderRenderer extends DefaultTableCellHeaderRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int colIndex) {

            JLabel c = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, colIndex);

            // The renderer receives a view index. Name, tooltip and icon need the real index.
            int modelColIndex = correctMovedAndHidedColumnIndex(colIndex);
            String colName = getColumnNameCorrected(modelColIndex);
            String colDesc = getColumnNameLongCorrected(modelColIndex);
            String label = colName + (colDesc != null ? " (" + colDesc + ")" : "");
            c.setToolTipText(label);

            Icon ico = getColumnIconCorrected(modelColIndex);
            if (ico != null) {
                // The icon replaces the text. The name then remains visible only in the tooltip.
                c.setText("");
                c.setIcon(ico);
            }

            return c;
        }
    }

    /**
     * Klasse, welche die Mausereignisse des Tabellenkopfs abhorcht und bei Rechtsklick ein Menü anzeigt, um die Spalten ein-
     * und auszublenden
     * 
     *
     */
    class ColumnMouseSelector extends MouseAdapter implements ActionListener {

        private JTable table;

        private JTableHeader header;

        private JPopupMenu menu;

        public ColumnMouseSelector(JTable table) {
            menu = new JPopupMenu();

            this.table = table;
            this.header = table.getTableHeader();

            rebuildMenu();
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            // Only a completed right click opens the menu.
            if (e.getButton() == MouseEvent.BUTTON3) {
                menu.show(header, e.getX(), e.getY());
            }

        }

        @Override
        public void actionPerformed(ActionEvent e) {
            JCheckBoxMenuItem s = (JCheckBoxMenuItem) e.getSource();
            // The action command holds the real index as a decimal string, set in rebuildMenu.
            int realIndex = Integer.parseInt(e.getActionCommand());
            setColumnVisibleAt(realIndex, s.isSelected());
        }

        /**
         * Rekonstruiert das gesamte Kontextmenü der Tabellenspalten
         */
        public void rebuildMenu() {
            menu.removeAll();

            // The entries are listed in real-index order, not in view order. This assumes that the
            // realIndex values cover 0 to size-1; otherwise findColumnInfo returns null and the
            // next line fails.
            for (int i = 0; i < cols.size(); i++) {
                ColumnInfo colInfo = findColumnInfo(i);
                String colName = getColumnNameCorrected(i);
                String colDesc = getColumnNameLongCorrected(i);
                String label = colName + (colDesc != null ? " (" + colDesc + ")" : "");
                JCheckBoxMenuItem item = new JCheckBoxMenuItem(label, colInfo.visible);
                item.setActionCommand(i + "");
                item.addActionListener(this);
                menu.add(item);
            }

        }

        /**
         * Liefert die Informationsklasse über die Spalte mit dem echten Index oder <code>null</code>
         */
        private ColumnInfo findColumnInfo(int colIndex) {
            for (ColumnInfo info : cols) {
                if (info.realIndex == colIndex) {
                    return info;
                }
            }
            return null;
        }

    }

    /**
     * Erstellt eine neue Instanz.
     * 
     * @param table
     *            Tabelle die dieses Modell verwenden will
     */
    public ColumnHideableAbstractTableModel(JTable table) {
        this.table = table;
        this.dragResizeListener = new DragResizeListener();

        // Wenn eine Table das Model akzeptiert, nimmt man den TableHeader
        // und setzt einen für diese Klasse speziellen Renderer (TableCellHeaderRenderer)
        table.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The header can only be set up once JTable.setModel(this) has run. Creating the
                // model alone registers nothing on the header.
                if (evt.getPropertyName().equals("model") && evt.getNewValue() == ColumnHideableAbstractTableModel.this) {
                    JTableHeader tableHeader = ((JTable) evt.getSource()).getTableHeader();
                    tableHeader.setDefaultRenderer(new TableCellHeaderRenderer());

                    tableHeader.getColumnModel().addColumnModelListener(dragResizeListener);

                    columnMouseSelector = new ColumnMouseSelector(table);
                    tableHeader.addMouseListener(columnMouseSelector);

                    // Wenn schon eine Konfiguration geladen wurde,
                    // wird diese nun angewendet
                    if (configurationLoaded) {
                        // The stored widths are applied with events suppressed, so the resulting
                        // margin changes are not written back.
                        dragResizeListener.setIgnoreEvent(true);
                        resizeColumns();
                        dragResizeListener.setIgnoreEvent(false);
                    }
                }
            }
        });
    }

    /**
     * Setzt die Anzahl der Spalten für diese Tabelle; alle Spalten werden dabei sichtbar und in ihrer ursprünglichen
     * Reihenfolge angelegt
     * 
     * @param colCount
     *            Anzahl von Spalten
     */
    public void setRealColumnCount(int colCount) {
        // Discards the previous order and widths. Every column is visible, and its width starts at
        // 0.
        cols = new ArrayList<ColumnInfo>();
        for (int i = 0; i < colCount; i++) {
            ColumnInfo colInfo = new ColumnInfo();
            colInfo.visible = true;
            colInfo.realIndex = i;
            cols.add(colInfo);
        }
        // The JTable rebuilds its TableColumns from the new visible column count.
        fireTableStructureChanged();
        if (columnMouseSelector != null) {
            columnMouseSelector.rebuildMenu();
        }
    }

    /**
     * Liefert die Anzahl aller vorhandenen Spalten
     * 
     * @return Alle vorhandenen Spalten
     */
    public int getRealColumnCount() {
        return cols.size();
    }

    /**
     * Fügt einen Listener hinzu, der abhorcht wenn die Sichtbarkeit einer Spalte geändert wird (Es muss klar sein, dass es hier
     * nicht um die Daten der Tabelle geht, sondern um die Sichtbarkeit der Spalten in der Tabelle)
     * 
     * @param listener
     *            Abzuhorcher
     */
    public void addColumnHideableAbstractTableModelListener(ColumnHideableAbstractTableModelListener listener) {
        boolean isAlreadyRegistered = false;
        for (ColumnHideableAbstractTableModelListener l : columnListeners) {
            // Compares by identity to avoid duplicate registration. Removal uses equals.
            if (l == listener) {
                isAlreadyRegistered = true;
                break;
            }
        }
        if (!isAlreadyRegistered) {
            columnListeners.add(listener);
        }
    }

    /**
     * Entfernt einen Listener der abhorcht wenn die Sichtbarkeit einer Spalte geändert wird (Es muss klar sein, dass es hier nicht
     * um die Daten der Tabelle geht, sondern um die Sichtbarkeit der Spalten in der Tabelle)
     * 
     * @param listener
     *            Abzuhorcher
     */
    public void removeColumnHideableAbstractTableModelListener(ColumnHideableAbstractTableModelListener listener) {
        columnListeners.remove(listener);
    }

    /**
     * Liefert den Namen der Spalte
     */
    @Override
    public final String getColumnName(int column) {
        return getColumnNameCorrected(correctMovedAndHidedColumnIndex(column));
    }

    /**
     * Liefert den Namen der Spalte.<br>
     * Diese Methode muss die übliche Methode ersetzen
     * 
     * @param column
     *            Column index in den tatsächlichen Spaltenordnungen (alle Spalten)
     * @return Name der Spalte
     * @see AbstractTableModel#getColumnName(int)
     */
    public abstract String getColumnNameCorrected(int column);

    /**
     * Liefert einen längeren Namen für die Spalte (z.B. für den Tooltip)
     * 
     * @param column
     *            Column index in den tatsächlichen Spaltenordnungen (alle Spalten)
     * @return lange Spaltenbeschreibung oder <code>null</code> wenn nicht nötig
     */
    public String getColumnNameLongCorrected(int column) {
        return null;
    }

    /**
     * Liefert das Icon für die Spalte
     * 
     * @param column
     *            Column index in den wahren Spaltenordnungen (alle Spalten)
     * 
     * @return Icon der Spalte oder <code>null</code> wenn nicht nötig (dann wird der Name der Spalte angezeigt)
     */
    public Icon getColumnIconCorrected(int column) {
        return null;
    }

    /**
     * Liefert die Anzahl der sichtbaren Spalten
     */
    @Override
    public final int getColumnCount() {
        int colCount = cols.size();
        // Example: 5 columns with 2 hidden give 3.
        for (int i = colCount - 1; i >= 0; i--) {
            if (!cols.get(i).visible) {
                colCount--;
            }
        }
        return colCount;
    }

    /**
     * Liefert den Wert in der Tabelle
     */
    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        // A TableColumn's model index does not follow drags, but cols does. The lookup therefore
        // goes through the view position.
        int viewColIndex = table.convertColumnIndexToView(columnIndex);
        return getValueAtCorrected(rowIndex, correctMovedAndHidedColumnIndex(viewColIndex));
    }

    /**
     * Bezieht sich auf die Ursprungsmethode
     * 
     * @param rowIndex
     *            Row index
     * @param columnIndex
     *            Column index in den wahren Spaltenordnungen (alle Spalten)
     * @return Wert in der Tabelle
     * @see AbstractTableModel#getValueAt(int, int)
     */
    public abstract Object getValueAtCorrected(int rowIndex, int columnIndex);

    /**
     * Korrigiert den Mapping-Index wenn einige Spalten nicht sichtbar sind
     * 
     * @param columnIndex
     *            üblicher Mappingindex (der nur die sichtbaren Spalten enthält)
     * @return der berichtigte Mappingindex (der auch die unsichtbaren Spaltenindexe enthält)
     */
    public int correctHidedColumnIndex(int columnIndex) {
        // cols must not be empty, because the do-while reads position 0 at least once. An index at
        // or beyond the visible count runs past the end and throws IndexOutOfBoundsException.
        int correctedIndex = columnIndex;

        // Zählt die unsichtbaren Spalten vor dem gewünschten Index hinzu
        int i = 0;
        // Each hidden entry before the target moves it one step to the right. The loop bound grows
        // along with correctedIndex, so hidden entries further right are counted too.
        do {
            if (!cols.get(i).visible) {
                correctedIndex++;
            }
        } while (++i < correctedIndex);

        // Solange eine unsichtbare Spalte gefunden wird, muss der Index weiterrücken
        for (; !cols.get(correctedIndex).visible; correctedIndex++)
            ;
        // Example: in [visible, hidden, hidden, visible], index 1 yields position 3, because the
        // trailing loop skips hidden entries at the target itself.
        return correctedIndex;
    }

    /**
     * Korrigiert den Mapping-Index wenn einige Spalten nicht sichtbar sind oder nicht am ursprünglichen Platz
     * 
     * @param columnIndex
     *            üblicher Mappingindex (der nur die sichtbaren Spalten enthält)
     * @return der berichtigte Index der Spalte (nur der originalen Spalten, nicht der sichtbaren und nicht der verschobenen)
     */
    public int correctMovedAndHidedColumnIndex(int columnIndex) {
        int correctedIndex = columnIndex;

        // Zählt die unsichtbaren Spalten vor dem gewünschten Index hinzu
        int i = 0;
        do {
            if (!cols.get(i).visible) {
                correctedIndex++;
            }
        } while (++i < correctedIndex);

        // Solange eine unsichtbare Spalte gefunden wird, muss der Index weiterrücken
        for (; !cols.get(correctedIndex).visible; correctedIndex++)
            ;
        // Same mapping as correctHidedColumnIndex, but it returns the realIndex stored at that
        // position.
        return cols.get(correctedIndex).realIndex;
    }

    /**
     * Setzt die Sichtbarkeit einer Spalte
     * 
     * @param columnIndex
     *            Index der Spalte
     * @param visible
     *            Sichtbarkeit der Spalte
     */
    public void setColumnVisibleAt(int columnIndex, boolean visible) {
        // Suche nach dem ColumnInfo objekt für columnIndex
        int colIndex = 0;
        // Linear search by real index. If nothing matches, colIndex ends at size and the next get
        // throws IndexOutOfBoundsException.
        for (colIndex = 0; colIndex < cols.size()
                && cols.get(colIndex).realIndex != columnIndex; colIndex++)
            ;

        boolean oldVisibility = cols.get(colIndex).visible;
        // An unchanged visibility returns early, so no events are fired.
        if (oldVisibility == visible) {
            return;
        }

        cols.get(colIndex).visible = visible;

        // The flag must be set before the structure change, because the rebuilt columns fire
        // margin events with default widths. Listeners are told after the rebuild, the stored
        // widths are reapplied, and only then are events accepted again.
        dragResizeListener.setIgnoreEvent(true);
        fireTableStructureChanged();

        fireColumnVisibilityChanged(columnIndex, oldVisibility, visible);

        // Anwenden der Konfiguration auf das GUI
        resizeColumns();

        dragResizeListener.setIgnoreEvent(false);
    }

    /**
     * Wendet die Breite der Spalten entsprechend der Konfiguration auf die entsprechenden GUI-Spalten an
     */
    private void resizeColumns() {
        // Iterates over the visible view columns and takes each width from the matching position
        // in cols.
        TableColumnModel model = table.getTableHeader().getColumnModel();
        for (int i = 0; i < model.getColumnCount(); i++) {
            TableColumn col = model.getColumn(i);
            int colIndex = correctHidedColumnIndex(i);
            col.setPreferredWidth(cols.get(colIndex).width);
        }

    }

    /**
     * Liefert die Sichtbarkeit einer Spalte
     * 
     * @param columnIndex
     *            Index der Spalte
     * @return Sichtbarkeit der Spalte
     */
    public boolean getColumnVisibleAt(int columnIndex) {
        for (ColumnInfo info : cols) {
            if (info.realIndex == columnIndex) {
                return info.visible;
            }
        }
        // If no entry has this real index, the argument is used as a position in cols, which
        // throws if it is out of range.
        return cols.get(columnIndex).visible;
    }

    /**
     * Liefert die Konfiguration der Tabelle (Sichtbarkeit, Index und Breite der Spalten)
     * 
     * @return Konfigurationsstring der Tabelle
     */
    public String getConfiguration() {
        // Example: "[t:0:75, f:1:120]", one ColumnInfo.toString per position in view order.
        return Arrays.toString(cols.toArray());
    }

    /**
     * Setzt die Konfiguration der Tabelle
     * 
     * @param config
     *            Konfigurationsstring der Tabelle
     */
    public void setConfiguration(String config) {
        String[] colInfos = Utils.parseStringArray(config);

        // An empty model takes the configuration as a whole. Otherwise only min(size, entries)
        // positions are overwritten. Example: 4 columns and 3 entries replace the first three and
        // keep the fourth.
        if (cols.size() <= 0) {
            for (String colInfo : colInfos) {
                cols.add(ColumnInfo.parseColumnInfo(colInfo));
            }

            dragResizeListener.setIgnoreEvent(true);
            fireTableStructureChanged();
            resizeColumns();
            dragResizeListener.setIgnoreEvent(false);
            if (columnMouseSelector != null) {
                columnMouseSelector.rebuildMenu();
            }
        } else {
            for (int i = 0; i < cols.size() && i < colInfos.length; i++) {
                // Removing and then adding at i replaces the entry in place.
                cols.remove(i);
                cols.add(i, ColumnInfo.parseColumnInfo(colInfos[i]));
            }

            dragResizeListener.setIgnoreEvent(true);
            fireTableStructureChanged();
            resizeColumns();
            dragResizeListener.setIgnoreEvent(false);
            if (columnMouseSelector != null) {
                columnMouseSelector.rebuildMenu();
            }
        }

        // Lets a later setModel apply the loaded widths.
        this.configurationLoaded = true;

    }

    /**
     * Meldet dass die Sichtbarkeit einer Spalte geändert wurde
     * 
     * @param columnIndex
     *            echter Index der Spalte
     * @param oldVisibility
     *            bisherige Sichtbarkeit
     * @param newVisibility
     *            neue Sichtbarkeit
     */
    protected void fireColumnVisibilityChanged(int columnIndex, boolean oldVisibility, boolean newVisibility) {
        for (ColumnHideableAbstractTableModelListener listener : columnListeners) {
            // Listeners are called in registration order.
            listener.columnVisibilityChanged(columnIndex, oldVisibility, newVisibility);
        }

    }

    /**
     * Meldet dass die Konfiguration geändert wurde (Breite oder Position einer Spalte)
     */
    protected void fireTableConfigurationChanged() {
        for (ColumnHideableAbstractTableModelListener listener : columnListeners) {
            listener.tableConfigurationChanged();
        }
    }

}
