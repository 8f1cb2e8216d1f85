/*
 * Owns the world, the shared dialog and the frame counter as statics that the rest of the game
 * reads. Runs the update-then-paint loop on its own thread and sends keys only to the open dialog.
 * Painting layers the world, then the dialog, then any message on top.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's screen and its frame loop.
 */
public class GameCanvas extends Canvas implements Runnable
{

    public static World world;
    public static Dialog dialog;
    /**
     * The dialog that has the keys, or null while the world has them.
     */
    public static Dialog currentScreen;
    public static int tick;
    public static String message;
    public boolean running;

    public GameCanvas() throws IOException
    {
        // Sprites load before the world is built, and a missing image stops construction with the
        // IOException.
        SpriteRegistry.load();
        world = new World();
        dialog = new Dialog();
        running = true;
    }

    public static int abs(int value)
    {
        if(value < 0)
        {
            return -value;
        } else
        {
            return value;
        }
    }

    /**
     * Shows text over the screen until another message replaces it. wait marks a message that
     * waits for the server's answer.
     */
    public static void showMessage(String text, boolean wait)
    {
        message = text;
    }

    /**
     * About 12 frames a second; the frame is painted before the next update.
     */
    public void run()
    {
        while(running)
        {
            // tick rises before the update, which reads it for the idle bob.
            tick++;
            world.update();
            repaint();
            // serviceRepaints waits for paint to finish, so the next update never changes the
            // world in the middle of painting.
            serviceRepaints();
            try
            {
                // The 80 ms sleep plus the frame's own work sets the pace.
                Thread.sleep(80L);
            }
            catch(InterruptedException exception) { }
        }
    }

    protected void paint(Graphics graphics)
    {
        world.paint(graphics);
        if(currentScreen != null)
        {
            currentScreen.paint(graphics);
        }
        if(message != null)
        {
            TextRenderer.regular.drawString(graphics, message, getWidth() / 2, getHeight() / 2, 2);
        }
    }

    protected void keyPressed(int keyCode)
    {
        if(currentScreen != null)
        {
            currentScreen.keyPressed(keyCode);
        }
    }
}
