/*
 * Offsets are relative to the anchor point; the weapon icon, for example, uses -8, -30.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An image drawn at an offset from the point it belongs to.
 */
public class LayerImage
{

    public Image image;
    public int offsetX;
    public int offsetY;

    public LayerImage(Image image, int offsetX, int offsetY)
    {
        this.image = image;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
