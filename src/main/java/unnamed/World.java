/*
 * Holds the player, all the characters and the fall markers, steps them all once per frame, and
 * paints them centred on the player. Characters are stepped before markers. Painting goes in three
 * passes so that hp bars and markers lie above every body.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The map around the player: its characters and the markers where characters fell.
 */
public class World
{

    public GameCharacter player;
    /**
     * The player and every other character.
     */
    public Vector characters;
    public Vector markers;
    /**
     * 2 hides the names.
     */
    public byte viewMode;

    public World()
    {
        player = new GameCharacter();
        characters = new Vector();
        characters.addElement(player);
        markers = new Vector();
    }

    public void markDeath(short x, short y)
    {
        SkillEffect marker = new SkillEffect(x, y, 0);
        // Markers use effect 0, which is drawn at the feet, and last 2 s.
        marker.setDuration(2);
        markers.addElement(marker);
    }

    public void update()
    {
        for(int index = 0; index < characters.size(); index++)
        {
            ((GameCharacter)characters.elementAt(index)).update();
        }
        // Walking backward lets a finished marker be removed without skipping the one after it.
        for(int index = markers.size() - 1; index >= 0; index--)
        {
            SkillEffect marker = (SkillEffect)markers.elementAt(index);
            marker.update();
            if(marker.finished)
            {
                markers.removeElementAt(index);
            }
        }
    }

    /**
     * Clears the screen and paints the map with the player at its centre.
     */
    public void paint(Graphics graphics)
    {
        int width = graphics.getClipWidth();
        int height = graphics.getClipHeight();
        graphics.setColor(0xffffff);
        graphics.fillRect(0, 0, width, height);
        // Example: a 240 x 320 clip with the player at (100, 50) translates by (20, 110), which
        // puts the player at the centre.
        int offsetX = width / 2 - player.x;
        int offsetY = height / 2 - player.y;
        graphics.translate(offsetX, offsetY);
        for(int index = 0; index < characters.size(); index++)
        {
            ((GameCharacter)characters.elementAt(index)).paint(graphics);
        }
        for(int index = 0; index < characters.size(); index++)
        {
            ((GameCharacter)characters.elementAt(index)).paintOverlay(graphics);
        }
        for(int index = 0; index < markers.size(); index++)
        {
            ((SkillEffect)markers.elementAt(index)).paint(graphics);
        }
        // Translating back leaves screen coordinates for the dialog and message that are painted
        // afterwards.
        graphics.translate(-offsetX, -offsetY);
    }
}
