package de.meldavo.support.utils.sql;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Sammlung von Hilfsmethoden für {@link SQLBean}-Objekte
 * 
 *
 */
public class DataFactory
{

    /**
     * Bindet die Daten eines bestimmten Tabellen-Datensatzes ({@link ResultSet}) an ein {@link SQLBean}.<br>
     * Für jede Spalte der angegebenen Tabelle wird eine öffentliche Methode <code>set&lt;Spaltenname&gt;$SQL$</code>
     * gesucht (erster Buchstabe groß, Rest klein), deren Parametertyp dem Spaltentyp in der Datenbank oder einer seiner
     * Oberklassen entspricht. Wird eine solche Methode gefunden, wird sie mit dem Wert der Spalte aufgerufen.
     * 
     * @param obj
     *            Objekt das die Daten der entsprechenden Spalten in der Datenbank empfangen können soll
     * @param set
     *            Datensatz in der Datenbank welcher gelesen werden soll, bzw. bereits gelesen wurde und auf dem die Werte der
     *            nachfolgenden Tabellen-Spalten zugegriffen werden sollen
     * @param forTableName
     *            Name der Tabelle in der DB in der sich die gesuchten Spalten befinden
     * @throws SQLException
     *            wenn die Metadaten oder die Werte nicht gelesen werden können
     */
    public static void writeSQLFieldsToObject(SQLBean obj, ResultSet set, String forTableName) throws SQLException
    {
        // Name der gesuchten Setter-Methode
        StringBuffer methodName;

        // Parametertyp, für den die Setter-Methode gesucht wird
        Class methodParameterClass;

        // Das Klassen-Objekt das die Setter-Methode besitzt
        Class cl;

        // Setters are looked up on the runtime class, so public setters declared in superclasses
        // of the bean are found as well.
        cl = obj.getClass();

        // Zugehöriges Method-Objekt für die Spalte
        Method columnSetterMethod;

        // lese die Meta Daten aus der Datenbank
        try
        {
            ResultSetMetaData meta = set.getMetaData();

            // Lese alle Spaltennamen aus der ResultSet aus
            for (int columnIndex = 1, colsNumber = meta.getColumnCount(); columnIndex <= colsNumber; columnIndex++)
            {
                // Überspringe die Spalten die nicht zur aktuellen Tabelle gehören
                if (!meta.getTableName(columnIndex).toLowerCase().equals(forTableName.toLowerCase()))
                    continue;

                methodName = null;
                // Finde für den Spaltennamen die entsprechende Setter-Methode
                try
                {

                    // The whole column name is lower-cased before the first letter is raised.
                    // Example: column "KUNDEN_ID" leads to the method "setKunden_id$SQL$".
                    String colName = meta.getColumnName(columnIndex).toLowerCase();
                    char[] colNameArr = colName.toCharArray();
                    // An empty column name would throw ArrayIndexOutOfBoundsException here, and
                    // this block does not catch it.
                    colNameArr[0] = Character.toUpperCase(colNameArr[0]);

                    // Baut der Methoden-Namen zusammen
                    methodName = new StringBuffer();
                    methodName.append("set").append(colNameArr).append("$SQL$");
                    // If the class named by the driver cannot be loaded, the
                    // ClassNotFoundException below skips only this column.
                    methodParameterClass = Class.forName(meta.getColumnClassName(columnIndex));

                    // Suche die Methode, notfalls mit den Oberklassen des Spaltentyps als Parameter
                    boolean methodFound = false;
                    columnSetterMethod = null;
                    // Walks up the superclass chain of the column type, for example Timestamp,
                    // then java.util.Date. Object itself is never tried, and interfaces are never
                    // tried.
                    while (!methodFound && methodParameterClass != Object.class)
                    {
                        try
                        {
                            // getMethod only finds public methods and throws NoSuchMethodException
                            // if there is none, so the catch moves on to the next superclass.
                            columnSetterMethod = cl.getMethod(methodName.toString(), methodParameterClass);
                            methodFound = true;

                        }
                        catch (Exception e)
                        {
                            methodParameterClass = methodParameterClass.getSuperclass();
                        }
                    }

                    // Wurde gefunden
                    // Führe nun die Methode aus
                    if (methodFound)
                    {
                        try
                        {
                            // A SQL NULL is passed to the setter as a null argument.
                            columnSetterMethod.invoke(obj, set.getObject(columnIndex));
                        }
                        catch (IllegalArgumentException e)
                        {
                            // Invocation failures only surface when assertions are enabled.
                            // Otherwise the column is skipped without notice and the loop
                            // continues.
                            assert false : "Fehler beim aufruf der Setter-Methode im SQLBean";
                        }
                        catch (IllegalAccessException e)
                        {
                            assert false : "Fehler beim aufruf der Setter-Methode im SQLBean";
                        }
                        catch (InvocationTargetException e)
                        {
                            assert false : "Fehler beim aufruf der Setter-Methode im SQLBean";
                        }
                    }

                }
                catch (ClassNotFoundException e)
                {
                    e.printStackTrace();
                }

            }
        }
        catch (SQLException e)
        {
            // SQLExceptions reach the caller unchanged. Columns that were set before the failure
            // keep their values.
            throw e;
        }

    }

    /**
     * Ermittelt eine Stringrepräsentation des übergebenen Objektes welche alle öffentlichen Objekt-Felder mit ihren Werten
     * anzeigt (ausser den statisch-finalen)
     * 
     * @param obj
     *            darzustellendes Objekt
     * @return String-Repräsentation des Objektes
     */
    public static String toStringFromObject(Object obj)
    {
        StringBuffer buffer = new StringBuffer();
        // obj must not be null. The final character is removed afterwards: this is the last '|',
        // or the space after the class name if there are no public fields. Example: "a.B x:1|y:2".
        buffer.append(obj.getClass().getName()).append(" ");
        // Durchlaufe alle Felder des Objektes
        for (Field f : obj.getClass().getFields())
        {
            // Only fields that are both static and final are skipped. Fields that are only static
            // or only final are still printed.
            if ((f.getModifiers() & (Modifier.STATIC + Modifier.FINAL)) != (Modifier.STATIC + Modifier.FINAL))
                try
                {
                    buffer.append(f.getName()).append(':').append(f.get(obj)).append('|');
                }
                catch (IllegalArgumentException e)
                {
                }
                catch (IllegalAccessException e)
                {
                }
        }
        // Lösche das letzte Zeichen aus dem Buffer
        buffer.deleteCharAt(buffer.length() - 1);
        return buffer.toString();
    }

}
