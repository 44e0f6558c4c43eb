/*
 * Builds a modal message dialog on top of StandardDialog. The constructor picks a button row and
 * an icon from the message type. It lays the bold title, the icon and the message into one panel,
 * puts that panel in the inherited content area and hands the buttons to the inherited button
 * pane. The Ok button reports to this object's actionPerformed, which disposes the dialog. The
 * constructor does not show the dialog, so the caller must size it and make it visible.
 */
package de.meldavo.support.utils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

class MessageDialogPanel extends StandardDialog implements ActionListener {

  /**
   * The constructor accepts these three types; any other value gives no icon and an empty button
   * row.
   */
  public static final int ADVICE_MESSAGE = 0;
  public static final int INFORMATION_MESSAGE = 1;
  public static final int ERROR_MESSAGE = 2;

  private Object message;
  private int messageType;
  private JLabel topTitle;
  private JLabel centerTitle;
  private JLabel centerMessage;
  private JLabel topImage;
  private JLabel centerIcon;
  private JButton ok, cancel, yes, no;

  public MessageDialogPanel(JComponent parent, String title, Object message,
      int type) {
    // The owner is the frame that holds parent, and the dialog is modal, so once shown it blocks
    // input to that frame until it is disposed.
    super(JOptionPane.getFrameForComponent(parent), title, true);
    this.message = message;
    this.messageType = type;
    JPanel buttonPanel = getButtonPanelForMode(type);
    buttonPanel.setOpaque(false);
    JLabel centerTitle = new JLabel("<html><b>" + title + "</b></html>");
    // The left inset of 47 matches the icon's left inset below, so the title and the icon start in
    // the same column.
    centerTitle.setBorder(new EmptyBorder(16, 47, 20, 0));
    centerIcon = new JLabel(getIconForType(type));
    centerIcon.setBorder(new EmptyBorder(0, 47, 0, 7));
    centerIcon.setVerticalAlignment(SwingConstants.TOP);
    centerIcon.setHorizontalAlignment(SwingConstants.LEFT);
    JComponent messageObject = null;
    // A JComponent message is placed as given; anything else is shown through its toString in a
    // label, so a null message throws NullPointerException here.
    if (message instanceof JComponent) {
      messageObject = (JComponent) message;
    } else {
      JLabel text = new JLabel(message.toString());
      text.setVerticalAlignment(SwingConstants.TOP);
      text.setHorizontalAlignment(SwingConstants.LEFT);
      messageObject = text;
    }
    messageObject.setOpaque(false);
    JPanel centerPanel = new JPanel(new BorderLayout());
    centerPanel.setOpaque(false);
    centerPanel.setLayout(new BorderLayout());
    centerPanel.add(centerTitle, BorderLayout.NORTH);
    centerPanel.add(centerIcon, BorderLayout.WEST);
    centerPanel.add(messageObject, BorderLayout.CENTER);
    JLabel spacer = new JLabel();
    spacer.setBorder(new EmptyBorder(0, 0, 0, 30));
    centerPanel.add(spacer, BorderLayout.EAST);
    spacer = new JLabel();
    spacer.setBorder(new EmptyBorder(0, 0, 44, 0));
    centerPanel.add(spacer, BorderLayout.SOUTH);
    // The cast works because StandardDialog's content area is a JPanel created by
    // UIFactory.createJPanel.
    JPanel contentPane = (JPanel) getContentPane();
    contentPane.add(centerPanel);
    setButtonPane(buttonPanel);
  }

  private JPanel getButtonPanelForMode(int dialogType) {
    ok = new JButton("Ok");
    cancel = new JButton("Abbrechen");
    yes = new JButton("Ja");
    no = new JButton("Nein");

    ok.addActionListener(this);
    cancel.addActionListener(this);
    yes.addActionListener(this);
    no.addActionListener(this);

    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttonPanel.setBorder(new EmptyBorder(8, 8, 8, 8));
    
    // Ok, Ja and Nein take the preferred size of the Abbrechen button, so every button that is
    // shown has the same width.
    ok.setPreferredSize(cancel.getPreferredSize());
    yes.setPreferredSize(cancel.getPreferredSize());
    no.setPreferredSize(cancel.getPreferredSize());
    
    // Each known type gets only the Ok button; the other three buttons are created and given
    // listeners but never added to the row.
    switch (dialogType) {
    case ADVICE_MESSAGE:
    case INFORMATION_MESSAGE:
    case ERROR_MESSAGE:
      buttonPanel.add(ok);
      break;
    }
    return buttonPanel;
  }

  private Icon getIconForType(int dialogType) {
    switch (dialogType) {
    case ADVICE_MESSAGE:
      return UIConstants.getIcon("hinweis.png");
    case INFORMATION_MESSAGE:
      return UIConstants.getIcon("information.png");
    case ERROR_MESSAGE:
      return UIConstants.getIcon("fehler.png");
    }

    return null;
  }

  /**
   * Only the Ok button closes the dialog; events from any other source are ignored.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == this.ok) {
      this.dispose();
    }
  }
}
