/*
 * Cuts one animation out of a weapon sheet into a source rectangle and a draw offset for each
 * direction and frame, all computed once when the set is built.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One weapon animation: where each frame lies on the sheet and where it is drawn from the
 * character's feet, as [direction 0..3][frame 0..5].
 */
public class FrameSet
{

    public Image image;
    public int srcX[][];
    public int srcY[][];
    public int width[][];
    public int height[][];
    public int offsetX[][];
    public int offsetY[][];

    /**
     * The sheet holds square cells, 6 frames across, and each animation 4 rows of them, one a
     * direction: animation row starts at cell row row * 4.
     */
    public FrameSet(Image image, int row)
    {
        this.image = image;
        srcX = new int[4][6];
        srcY = new int[4][6];
        width = new int[4][6];
        height = new int[4][6];
        offsetX = new int[4][6];
        offsetY = new int[4][6];
        // The cell size comes from the sheet's width alone, so the sheet must be at least (row +
        // 1) * 4 cells tall. Example: a 288 px wide sheet gives 48 px cells, and row 1, direction
        // 2 reads from y = 6 * 48 = 288.
        int size = image.getWidth() / 6;
        for(int direction = 0; direction < 4; direction++)
        {
            for(int frame = 0; frame < 6; frame++)
            {
                srcX[direction][frame] = frame * size;
                srcY[direction][frame] = (row * 4 + direction) * size;
                width[direction][frame] = size;
                height[direction][frame] = size;
                offsetX[direction][frame] = -size / 2;
                // Example with 48 px cells: the frame starts 24 px left of the feet and 56 px
                // above them.
                offsetY[direction][frame] = -size - 8;
            }
        }
    }
}
