/*
 * Draws one line of text at a point, either centred on it or starting from it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws text in black with the device's font.
 */
public class TextRenderer
{

    public static TextRenderer regular = new TextRenderer();

    /**
     * align 2 centres the text on x; any other value starts it at x. y is the top of the text.
     */
    public void drawString(Graphics graphics, String text, int x, int y, int align)
    {
        if(align == 2)
        {
            // Example: text 60 px wide at x = 120 starts at 90. The colour is set to black on
            // every call, so the caller's colour is lost afterwards.
            x -= graphics.getFont().stringWidth(text) / 2;
        }
        graphics.setColor(0);
        graphics.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
