package de.meldavo.support.utils.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class LabeledComponent extends JPanel {

	private static final long serialVersionUID = 1L;

	public LabeledComponent(String label, Component component) {
		super();
		
		setLayout(new BorderLayout(5, 5));
		
		JLabel theLabel = new JLabel(label);
		add(theLabel, BorderLayout.WEST);

		add(component, BorderLayout.CENTER);
	}
}
