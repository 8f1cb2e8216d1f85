/*
 * Holds one message and up to two labelled buttons, paints them in a box at the bottom of the clip
 * area, and turns soft key presses into button actions. show only fills the fields. The dialog
 * gets keys once GameCanvas.currentScreen is set to it, and a button's action must clear
 * currentScreen itself to close the dialog.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A message box over the bottom of the screen, with a button on each soft key.
 */
public class Dialog
{

    /**
     * false: only a button closes the dialog.
     */
    public boolean closable;
    public String text;
    public String title;
    public DialogButton left;
    public DialogButton right;

    public Dialog()
    {
        closable = true;
    }

    public void show(String text, String title, DialogButton left, DialogButton right)
    {
        this.text = text;
        this.title = title;
        this.left = left;
        this.right = right;
    }

    public void paint(Graphics graphics)
    {
        int width = graphics.getClipWidth();
        // The box is 60 px high and 4 px in from each edge, and it ends 4 px above the bottom of
        // the clip.
        int top = graphics.getClipHeight() - 64;
        graphics.setColor(0xffffff);
        graphics.fillRect(4, top, width - 8, 60);
        graphics.setColor(0);
        graphics.drawRect(4, top, width - 8, 60);
        if(title != null)
        {
            TextRenderer.regular.drawString(graphics, title, width / 2, top + 4, 2);
        }
        TextRenderer.regular.drawString(graphics, text, width / 2, top + 22, 2);
        if(left != null)
        {
            // Labels are drawn with the Graphics' own font, bottom-aligned 2 px above the box's
            // lower edge.
            graphics.drawString(left.label, 8, top + 58, Graphics.BOTTOM | Graphics.LEFT);
        }
        if(right != null)
        {
            graphics.drawString(right.label, width - 8, top + 58, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    /**
     * The left soft key (-6) performs the left button and the right soft key (-7) the right one;
     * a closable dialog also closes on any other key.
     */
    public void keyPressed(int keyCode)
    {
        // A soft key with no button on it falls through to the closable check, so a closable
        // dialog also closes on that key.
        if(keyCode == -6 && left != null)
        {
            left.action.perform();
        } else
        if(keyCode == -7 && right != null)
        {
            right.action.perform();
        } else
        if(closable)
        {
            GameCanvas.currentScreen = null;
        }
    }
}
