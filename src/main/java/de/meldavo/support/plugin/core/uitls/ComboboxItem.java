/*
 * Pairs a value with optional display text for a combo box. validItem tells real entries apart
 * from text-only ones: both constructors that take an item set it true. The text-only constructor
 * and the empty constructor leave it false.
 */
package de.meldavo.support.plugin.core.uitls;

public class ComboboxItem<E>
{
	private boolean validItem = false;
	private E item;
	private String text;

	
	public ComboboxItem(E item) {
		this.item = item;
		validItem = true;
	}
	
	public ComboboxItem(E item, String text) {
		this.item = item;
		this.text = text;
		validItem = true;
	}
	
	public ComboboxItem(String text) {
		this.text = text;
		validItem = false;
	}

	public ComboboxItem() {
	}

	public E getItem() {
		return item;
	}

	public void setItem(E object) {
		this.item = object;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isValidItem() {
		return validItem;
	}

	public void setValidItem(boolean validItem) {
		this.validItem = validItem;
	}
	
	@Override
	public String toString() {
		// Text wins whenever it is set. The item's toString is used only when the item is non-null
		// and the text is null. With both null, it returns null.
		if (item == null) { return text; }
		else if (text != null) { return text; }
		else { return item.toString(); }
	}
}
