/*
 * Joins constraints, which may themselves be nested groups, into one parenthesised AND/OR
 * expression, and collects their bound values in the same order. The static prefix map is shared
 * by every ConstraintTupel rendering in the JVM.
 */
package de.meldavo.support.plugin.ticket.data.search;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class ConstraintTupels extends Constraint {
	
	public enum ConstraintOperator {
		AND,
		OR
	}

	private static HashMap<Table, String> pf = new HashMap<Table, String>();
	
	public static void setTablePraefix(Table t, String p) {
		pf.put(t, p);
	}
	
	public static HashMap<Table, String> getTablePraefixes() {
		return pf;
	}
	
	private Vector<Constraint> constraints = new Vector<Constraint>();
	private Vector<ConstraintOperator> cOps = new Vector<ConstraintOperator>();
	
	/**
	 * A null operator or constraint is ignored. The operator is stored only from the second
	 * constraint on, so cOps always holds one entry fewer than constraints, and cOps.get(i-1)
	 * joins constraint i-1 to constraint i.
	 */
	public void addConstraint(ConstraintOperator op, Constraint c) {
		if (op == null || c == null) return;
		if (constraints.size() > 0) {
			cOps.add(op);
		}
		constraints.add(c);
	}
	
	public void addConstraint(Constraint c) {
		addConstraint(ConstraintOperator.AND, c);
	}
	
	public void andConstraint(Constraint c) {
		addConstraint(ConstraintOperator.AND, c);
	}
	
	public void orConstraint(Constraint c) {
		addConstraint(ConstraintOperator.OR, c);
	}
	
	@Override
	public String toString() {
		// An empty group renders as the literal 1, which SQL evaluates as true.
		if (constraints.size() == 0) {
			return "1";
		}
		
		StringBuffer buf = new StringBuffer();
		
		buf.append("(").append(constraints.get(0));
		for (int i=1; i < constraints.size(); i++) {
			buf.append(" ").append(cOps.get(i-1)).append(" ").append(constraints.get(i));
		}
		
		buf.append(")");
		
		return buf.toString();
	}
	
	@Override
	public void addValues(List<Object> values) {
		for (Constraint c : constraints) {
			c.addValues(values);
		}
	}
	
	
}
