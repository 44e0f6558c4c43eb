package de.meldavo.support.utils.sql;

/**
 * Schnittstelle für Datensätze, die ihren numerischen Primary Key zurückliefern können
 *
 */
public interface NumericPrimaryKeyTable
{
    /**
     * Liefert den numerischen Primärschlüssel des Datensatzes
     * @return numerischer Primärschlüssel des Datensatzes
     */
    public int getPrimaryKey();
}
