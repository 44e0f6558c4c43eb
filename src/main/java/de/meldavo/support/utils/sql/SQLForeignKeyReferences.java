package de.meldavo.support.utils.sql;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Klasse beschreibt eine Einheit zur Finde von referenzierten Feldern. Sie kapselt Assoziationen die dabei helfen können
 * Referenzierte Werte wieder aufzulösen
 * 
 *
 * @param <K>
 *            Typ der Astoziation auf einen entfernten Wert (z.B. String)
 * @param <R>
 *            Typ der Reverenz auf eine Tabelle (zum Beispiel der Datenbank)
 */
public class SQLForeignKeyReferences<K, R> implements Serializable, Iterable<Assotiation<K, R>> {
    /**
     * Serialization only succeeds if the stored keys and references are serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Liste der Assoziationen
     */
    private Vector<Assotiation<K, R>> assotiations;

    /**
     * Erzeugt eine neue Sammlung von Assoziationen
     */
    public SQLForeignKeyReferences() {
        assotiations = new Vector<Assotiation<K, R>>();
    }

    /**
     * Setzt eine neue Referenz für einen Key-Wert
     * 
     * @param key
     *            Key-Wert
     * @param reference
     *            Referenz für den Key-Wert
     */
    public void put(K key, R reference) {
        // Always appends and never replaces. With duplicate keys, getReference returns the entry
        // that was added first.
        assotiations.add(new Assotiation<K, R>(key, reference));
    }

    /**
     * Liefert die Referenz in Form einer Assoziation für einen Key
     * 
     * @param key
     *            Key-Wert nachdem die Reverenz für schauen soll
     * @return Assoziation zum Key wenn vorhanden, oder <code>null</code>, wenn dieser Key nicht existiert
     */
    public Assotiation<K, R> getReference(K key) {
        Assotiation<K, R> result = null;
        for (Assotiation<K, R> assoc : assotiations) {
            // An entry with a null key throws NullPointerException here. A null argument never
            // matches any entry.
            if (assoc.getKey().equals(key)) {
                result = assoc;
                break;
            }
        }
        return result;
    }

    /**
     * Entfernt alle Einträge in der Referenz-Tabelle
     */
    public void removeAllElements() {
        assotiations.removeAllElements();
    }

    @Override
    public Iterator<Assotiation<K, R>> iterator() {
        // This is the Vector's fail-fast iterator. Changing the collection while iterating throws
        // ConcurrentModificationException.
        return assotiations.iterator();
    }

}
