/*
 * Brings the game up once: the canvas loads the art and builds the world, goes on screen, the
 * server named in the JAD is tried, and only then does the frame loop start on its own thread. A
 * failed connection is swallowed, so play goes on offline, and destroyApp ends the loop by
 * clearing the canvas's running flag.
 */
package game;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.GameCanvas;
import unnamed.NetworkClient;

/**
 * The start: shows the game's canvas, connects to the server the JAD's Server-URL names and runs
 * the frame loop. When the server cannot be reached the game runs without it.
 */
public class GameMidlet extends MIDlet
{

    public static GameMidlet instance;
    public GameCanvas canvas;

    protected void startApp() throws MIDletStateChangeException
    {
        // startApp runs again after a pause; this return keeps a second canvas and a second loop
        // thread from being made.
        if(canvas != null)
        {
            return;
        }
        instance = this;
        try
        {
            canvas = new GameCanvas();
        }
        catch(IOException exception)
        {
            throw new MIDletStateChangeException(exception.toString());
        }
        Display.getDisplay(this).setCurrent(canvas);
        try
        {
            NetworkClient.getInstance().connect(getAppProperty("Server-URL"));
        }
        catch(Exception exception) { }
        new Thread(canvas).start();
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
        canvas.running = false;
    }
}
