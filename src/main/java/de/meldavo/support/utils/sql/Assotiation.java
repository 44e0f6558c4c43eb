package de.meldavo.support.utils.sql;

import java.io.Serializable;

/**
 * Realisation einer Verbindung zweier Elemente (einem „Reverenz-Element“) und einem Objekt auf das referenziert bzw.
 * verwiesen wird.
 * 
 *
 * @param <K>
 *            Typ des Objektes auf das referenziert wird (Key)
 * @param <R>
 *            Typ der referenzierenden Objektes (Reference)
 */
public class Assotiation<K, R> implements Serializable {
    /**
     * Serialization also writes key, reference and the handler, so it only succeeds if every
     * non-null one of them is serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Schnittstelle für einen „Handler“ der beschreibt, wie diese Assoziation als String dargestellt wird.
     * 
     *
     * @param <K>
     *            Typ des <em>Key</em>-Objekts
     * @param <R>
     *            Typ des <em>Reference</em>-Objekts
     */
    public static interface ToStringHandler<K, R> {
        /**
         * Liefert eine String-Repräsentation der Assoziation
         * 
         * @param key
         *            Schlüssel der Assoziation
         * @param reference
         *            Reverenz-Objekt der Assoziation
         * @return String-Repräsentation der Assoziation
         */
        public String toString(K key, R reference);
    }

    /**
     * Schlüssel der Assoziation
     */
    private K key;

    /**
     * Referenz-Objekt der Assoziation
     */
    private R reference;

    /**
     * {@link ToStringHandler} für String-Repräsentation
     */
    private ToStringHandler<K, R> toStringHandler;

    /**
     * Erstellt eine neue Assoziation ohne Schlüssel und ohne Refernenz.
     */
    public Assotiation() {
        // All three fields start null, so toString yields "null | null" until a key or reference
        // is set.
        this(null, null, null);
    }

    /**
     * Erstellt eine neue Assoziation mit dem gewünschten Schlüssel und dem Referenz-Objekt, ohne {@link ToStringHandler}
     * 
     * @param key
     *            Schlüssel der Assoziation
     * @param reference
     *            Referenz-Objekt der Assoziation
     */
    public Assotiation(K key, R reference) {
        // With no handler, toString falls back to the "key | reference" form.
        this(key, reference, null);

    }

    /**
     * Erstellt eine neue Assoziation mit dem gewünschten Schlüssel und dem Referenz-Objekt
     * 
     * @param key
     *            Schlüssel der Assoziation
     * @param reference
     *            Referenz-Objekt der Assoziation
     */
    public Assotiation(K key, R reference, ToStringHandler<K, R> toStringHandler) {
        this.key = key;
        this.reference = reference;
        this.toStringHandler = toStringHandler;
    }

    /**
     * Liefert den Schlüssel der Assoziation
     */
    public K getKey() {
        return key;
    }

    /**
     * Setzt den Schlüssel der Assoziation
     */
    public void setKey(K key) {
        this.key = key;
    }

    /**
     * Liefert das Referenz-Objekt der Assoziation
     */
    public R getReference() {
        return reference;
    }

    /**
     * Setzt das Referenz-Objekt der Assoziation
     */
    public void setReference(R reference) {
        this.reference = reference;
    }

    /**
     * Setzt den {@link ToStringHandler} für diese Assoziation
     * 
     * @param toStringHandler
     *            zu verwendender {@link ToStringHandler}
     */
    public void setToStringHandler(ToStringHandler<K, R> toStringHandler) {
        this.toStringHandler = toStringHandler;
    }

    /**
     * Liefert die String-Repräsentation der Assoziation
     * 
     * @return String-Repräsentation der Assoziation
     */
    public String toString() {

        // The handler takes precedence and receives the current key and reference, so later setKey
        // or setReference calls show up in its output.
        if (toStringHandler != null) {
            return toStringHandler.toString(key, reference);
        }
        // Example: key 7 and reference "A" give "7 | A"; a null value prints as "null".
        return key + " | " + reference;
    }

}
