/*
 * Slices a body-part sheet into equal cells, one column per frame and one row per direction, and
 * draws a single cell anchored at its bottom centre.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One body part's sheet: cells of 6 frames across and 4 directions down.
 */
public class PartSprite
{

    public Image image;
    public int width;
    public int height;

    public PartSprite(Image image)
    {
        this.image = image;
        // Example: a 192 x 128 sheet gives 32 x 32 cells. frame must stay 0..5 and direction 0..3,
        // so that the region lies inside the image.
        width = image.getWidth() / 6;
        height = image.getHeight() / 4;
    }

    /**
     * Draws the cell with its bottom centre at (x, y).
     */
    public void paint(Graphics graphics, int x, int y, int direction, int frame)
    {
        graphics.drawRegion(image, frame * width, direction * height, width, height, 0, x, y, Graphics.BOTTOM | Graphics.HCENTER);
    }

    /**
     * The part facing the viewer, as the outfit preview shows it.
     */
    public void paintPreview(Graphics graphics, int x, int y, int frame)
    {
        paint(graphics, x, y, 0, frame);
    }
}
