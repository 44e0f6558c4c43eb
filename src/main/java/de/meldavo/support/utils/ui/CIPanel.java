/*
 * Builds a uniform screen frame: a white header bar with an HTML title label on the left, a logo
 * on the right and a two-pixel separator below, plus a replaceable content container in the
 * center. The constructor stores the title and then runs init, which creates the labels and
 * layout. Title, application string, version and the two visibility flags feed
 * generateTopTitleMessage, and each of their setters rebuilds the label text immediately.
 * setContentPane swaps the center component and keeps the contentPane field pointing at whatever
 * is currently added.
 */
package de.meldavo.support.utils.ui;

import de.meldavo.support.utils.UIConstants;
import de.meldavo.support.utils.UIFactory;
import de.meldavo.support.utils.Version;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Ein <em>CI</em>-Panel (CI für <em>Corporate Identity</em>), welches Oberflächen einheitlich mit einer Kopfzeile
 * (Titel, optional Anwendungsname und Version, Logo) und einem austauschbaren Hauptinhalt darstellt.
 * 
 *
 */
public class CIPanel extends DynamicColorPanel
{
    private static final long serialVersionUID = 1L;
    
    private String title;
    
    private JLabel topTitle;
    
    private JLabel topImage;

    private String applicationString = "";
    
    private Version applicationVersion = null;
    
    private boolean isApplicationVersionVisible = false;
    
    private boolean isApplicationStringVisible = false;

    private Container contentPane;

    public CIPanel()
    {
        this(null);
    }
    
    public CIPanel(String title)
    {
        super();
        // The title must be assigned before init, because init renders it at once. With the no-arg
        // constructor the title is null, and StringBuffer appends it as the text "null" in bold.
        this.title = title;
        init();
    }

    protected void init()
    {
        topTitle = new JLabel(generateTopTitleMessage());
        topTitle.setHorizontalAlignment(JLabel.CENTER);
        topTitle.setVerticalAlignment(JLabel.CENTER);
        topTitle.setBorder(new EmptyBorder(20, 20, 20, 20));
        
        topImage = new JLabel(UIConstants.getIcon("helpdesk_logo.png"));
        topImage.setBorder(new EmptyBorder(0, 0, 0, 20));

        JPanel topPanel = new JPanel(new BorderLayout());
        topPanel.add(topTitle, BorderLayout.WEST);
        topPanel.add(topImage, BorderLayout.EAST);
        // The separator sits in the SOUTH slot, so it spans the full header width beneath the
        // title and logo.
        topPanel.add(new Line(Color.LIGHT_GRAY, Color.WHITE), BorderLayout.SOUTH);
        topPanel.setBackground(Color.WHITE);
        
        // This reference is what setContentPane later removes, so the field must always hold the
        // component that is actually added in CENTER.
        this.contentPane = UIFactory.createJPanel(new BorderLayout());

        setLayout(new BorderLayout());
        add(topPanel, BorderLayout.NORTH);
        add(contentPane, BorderLayout.CENTER);
        
    }

    /**
     * Ersetzt den aktuellen Hauptinhalt
     * 
     * @param contentPane
     *            der neue Inhalt
     */
    public void setContentPane(Container contentPane)
    {
        // The old content is removed by reference before the new one is added. revalidate
        // recomputes the layout after the swap, and repaint clears the old drawing.
        remove(this.contentPane);
        add(contentPane, BorderLayout.CENTER);
        revalidate();
        repaint();

        this.contentPane = contentPane;
    }

    /**
     * Liefert den aktuell gesetzten Hauptinhalt
     * 
     * @return Hauptinhalt
     */
    public Container getContentPane()
    {
        return this.contentPane;
    }

    /**
     * Liefert das Symbol in der oberen rechten Ecke (standardmäßig das Logo)
     * 
     * @return Eine Ikone (Darstellung des Symbols)
     */
    public Icon getTopImage()
    {
        return this.topImage.getIcon();
    }

    /**
     * Setzt das Symbol in der oberen rechten Ecke (standardmäßig das Logo)
     * 
     * @param topImage
     *            neue Ikone (neue Darstellung des Symbols)
     */
    public void setTopImage(Icon topImage)
    {
        this.topImage.setIcon(topImage);
    }
    
    /**
     * For example, with title "Tickets", application string "Desk" and both flags true, this
     * yields <html><center><b>Tickets</b><br>Desk (Version v)</center></html>, where v is the
     * Version's toString. The version flag has no effect while the application string is hidden.
     */
    protected String generateTopTitleMessage()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("<html><center>");
        buf.append("<b>").append(title).append("</b>");
        if(isApplicationStringVisible)
        {
            buf.append("<br>").append(applicationString);
            if(this.isApplicationVersionVisible)
                buf.append(" (Version ").append(applicationVersion).append(")");
        }
        buf.append("</center></html>");
        return buf.toString();
    }

    /**
     * Draws a two-tone horizontal rule used as the header's bottom edge.
     */
    class Line extends JComponent
    {
        private Color firstColor;

        private Color secondColor;

        public Line(Color firstColor, Color secondColor)
        {
            this.firstColor = firstColor;
            this.secondColor = secondColor;
        }

        @Override
        public Dimension getPreferredSize()
        {
            // A preferred width of 0 is enough, because BorderLayout stretches a SOUTH component
            // to the container width. Only the height of 2 matters.
            return new Dimension(0, 2);
        }

        @Override
        protected void paintComponent(Graphics g)
        {
            super.paintComponent(g);
            g.setColor(firstColor);
            // The first row is inset by one pixel at each end. The second row below it spans the
            // full width.
            g.drawLine(1, 0, getWidth() - 2, 0);
            g.setColor(secondColor);
            g.drawLine(0, 1, getWidth(), 1);
        }
    }



    public String getApplicationString()
    {
        return applicationString;
    }



    public void setApplicationString(String applicationString)
    {
        this.applicationString = applicationString;
        // The label holds a rendered snapshot, so every property change must regenerate its text.
        this.topTitle.setText(generateTopTitleMessage());
    }



    public Version getApplicationVersion()
    {
        return applicationVersion;
    }



    public void setApplicationVersion(Version applicationVersion)
    {
        this.applicationVersion = applicationVersion;
        this.topTitle.setText(generateTopTitleMessage());
    }



    public boolean isApplicationStringVisible()
    {
        return this.isApplicationStringVisible;
    }



    public void setApplicationStringVisible(boolean isApplicationStringVisible)
    {
        this.isApplicationStringVisible = isApplicationStringVisible;
        this.topTitle.setText(generateTopTitleMessage());
    }



    public boolean isApplicationVersionVisible()
    {
        return this.isApplicationVersionVisible;
    }



    public void setApplicationVersionVisible(boolean isApplicationVersionVisible)
    {
        this.isApplicationVersionVisible = isApplicationVersionVisible;
        this.topTitle.setText(generateTopTitleMessage());
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
        topTitle.setText(generateTopTitleMessage());
    }
}
