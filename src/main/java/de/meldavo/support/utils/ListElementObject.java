/*
 * Wraps a value with the text a list shows for it. toString uses a ListElementObjectToString
 * callback when one is set and otherwise returns a fixed string. This lets one object type be
 * shown in different ways.
 */
package de.meldavo.support.utils;

public class ListElementObject<T> {

	private T object;
	private String toString;

	private ListElementObjectToString<T> toStringInterface;

	public ListElementObject(T object, ListElementObjectToString<T> toStringInterface) {
		this.object = object;
		this.toStringInterface = toStringInterface;
	}

	public ListElementObject(T object, String toString) {
		this.object = object;
		this.toString = toString;
	}

	public T getObject() {
		return object;
	}
	
	public void setObject(T object) {
		this.object = object;
	}
	
	public String getToString() {
		return toString;
	}
	
	public void setToString(String toString) {
		this.toString = toString;
	}

	public ListElementObjectToString<T> getToStringInterface() {
		return toStringInterface;
	}

	public void setToStringInterface(ListElementObjectToString<T> toStringInterface) {
		this.toStringInterface = toStringInterface;
	}

	@Override
	public String toString() { 
		// The callback wins over the fixed string; with neither one set, toString returns null.
		if (toStringInterface != null)
			return toStringInterface.toString(object);
		else
			return toString;
	}

	/**
	 * Called on each toString with the current wrapped object, so a change through setObject shows
	 * up in the label.
	 */
	public interface ListElementObjectToString<T> {
		
		public String toString(T object);
	}
	

}
