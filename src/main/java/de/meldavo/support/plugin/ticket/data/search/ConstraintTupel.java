/*
 * Represents one comparison of a single table column against one value, rendered as an SQL
 * fragment with a ? placeholder. toString builds the fragment and addValues appends the matching
 * value. A caller must use both on the same constraint, in the same order, to keep placeholders
 * and bound values aligned.
 */
package de.meldavo.support.plugin.ticket.data.search;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

public class ConstraintTupel extends Constraint {
	
	private Table table;
	private Column column;
	private Operator op;
	private Object value;
	
	/**
	 * Leaves every field null, so table, column and op must be set before toString; switching on a
	 * null op throws a NullPointerException.
	 */
	public ConstraintTupel() {
		
	}
	
	public ConstraintTupel(Table table, Column column, Operator op, Object value){
		this.table = table;
		this.column = column;
		this.op = op;
		this.value = value;
	}

	/**
	 * @return the table
	 */
	public Table getTable() {
		return table;
	}

	/**
	 * @param table the table to set
	 */
	public void setTable(Table table) {
		this.table = table;
	}

	/**
	 * @return the column
	 */
	public Column getColumn() {
		return column;
	}

	/**
	 * @param column the column to set
	 */
	public void setColumn(Column column) {
		this.column = column;
	}

	/**
	 * @return the op
	 */
	public Operator getOp() {
		return op;
	}

	/**
	 * @param op the op to set
	 */
	public void setOp(Operator op) {
		this.op = op;
	}

	/**
	 * @return the value
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(Object value) {
		this.value = value;
	}

		@Override
	public String toString() {
		// The table is qualified by the prefix registered through
		// ConstraintTupels.setTablePraefix, if there is one. Without an entry the enum name is
		// used, so ticket, kdnr and equals give `ticket`.`kdnr` = ?.
		String pf = ConstraintTupels.getTablePraefixes().get(table);
		
		if (pf == null) {
			pf = table.toString();
		}
		
		StringBuffer buf = new StringBuffer();
		buf.append('`').append(pf).append('`').append(".").append('`').append(column).append('`').append(" ");
		
		switch(op) {
		case equals:
			buf.append("=");
			break;
		case gt:
			buf.append(">");
			break;
		case lt:
			buf.append("<");
			break;
		case goe:
			buf.append(">=");
			break;
		case loe:
			buf.append("<=");
			break;
		case not:
			buf.append("!=");
			break;
		case like:
			buf.append("LIKE");
			break;
		case not_like:
			buf.append("NOT LIKE");
			break;
		case is_null:
			buf.append("IS NULL");
			break;
		case is_not_null:
			buf.append("IS NOT NULL");
			break;
		}
		
		buf.append(" ");
		
		// IS NULL and IS NOT NULL take no operand, so no placeholder is written; addValues skips
		// the value under the same test, which keeps the counts equal.
		if (op != Operator.is_not_null && op != Operator.is_null) {
			buf.append("?");
		}
	
		return buf.toString();
	}
	
	/**
	 * Der Wert wird als Zeichenkette fuer den Platzhalter gebunden
	 */
	@Override
	public void addValues(List<Object> values) {
		if (op != Operator.is_not_null && op != Operator.is_null) {
			// A java.util.Date that is not already a Timestamp is converted so that String.valueOf
			// yields the Timestamp text form. The field itself is overwritten with the Timestamp.
			if (value instanceof Date && !(value instanceof Timestamp) ) {
				value = new Timestamp(((Date) value).getTime());
			}
			values.add(String.valueOf(value));
		}
	}
	
}
