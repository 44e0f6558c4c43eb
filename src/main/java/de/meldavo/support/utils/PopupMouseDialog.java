/*
 * Attaches a right-click popup menu to one component. The constructor registers this object as
 * that component's mouse listener, addMenuItems fills the menu in groups, and mouseClicked shows
 * the menu at the pointer.
 */
package de.meldavo.support.utils;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class PopupMouseDialog implements MouseListener {

  private JPopupMenu menu;
  private Component parent;

  public PopupMouseDialog(Component parent) {
    this.parent = parent;
    parent.addMouseListener(this);
    menu = new JPopupMenu();
  }

  /**
   * Each call adds one group, preceded by a separator when the menu already has entries, and a
   * non-empty submenuName puts the group in a new submenu. Example: addMenuItems(a) followed by
   * addMenuItems(b, "Mehr", icon) gives a's items, a separator, then a "Mehr" submenu holding b.
   */
  public void addMenuItems(JMenuItem[] items, String submenuName, Icon icon) {
    JComponent parent = this.menu;
    if (menu.getComponentCount() > 0) {
      menu.addSeparator();
    }

    if (submenuName != null && !submenuName.equals("")) {
      JMenu submenu = new JMenu(submenuName);
      if (icon != null) {
        submenu.setIcon(icon);
      }
      menu.add(submenu);
      parent = submenu;
    }

    for (int i = 0; i < items.length; i++) {
      parent.add(items[i]);
    }
  }

  public void addMenuItems(JMenuItem[] items) {
    addMenuItems(items, null, null);
  }

  public void mouseClicked(MouseEvent e) {
    if (e.getSource() == parent) {
      // BUTTON3 is the right mouse button; the menu opens on a completed click, not on the press.
      if (e.getButton() == MouseEvent.BUTTON3) {
        menu.show(e.getComponent(), e.getX(), e.getY());
      }
    }
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }
}
