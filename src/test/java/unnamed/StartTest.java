/*
 * Starts the emulator against a real loopback socket and checks the first screen, the fresh player
 * and that frames run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;

import javax.microedition.lcdui.Display;

import org.junit.Test;

import game.GameMidlet;

public class StartTest
{

    @Test
    public void startShowsTheCanvasWithAFreshPlayerConnectsAndRunsFrames() throws Exception
    {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Port 0 picks a free port, and the five-second timeout makes accept fail the test if the
        // client never connects.
        server.setSoTimeout(5000);
        Emulator.start(server.getLocalPort());
        server.accept().close();
        assertSame(GameMidlet.instance.canvas, Display.getDisplay(GameMidlet.instance).getCurrent());
        GameCharacter player = GameCanvas.world.player;
        assertSame(player, GameCanvas.world.characters.elementAt(0));
        assertEquals(1, player.hp);
        assertEquals(0, player.state);
        int tick = GameCanvas.tick;
        Emulator.frames(3);
        // At least, not exactly, three more ticks: the loop runs on its own and may pass more
        // before tick is read.
        assertTrue(GameCanvas.tick >= tick + 3);
    }
}
