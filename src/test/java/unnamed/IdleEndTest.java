/*
 * Checks the idle shutdown: ten minutes without input ends the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

import game.GameMidlet;

public class IdleEndTest
{

    @Test
    public void tenMinutesIdleEndsTheMidlet() throws Exception
    {
        Emulator.start(0);
        GameCharacter player = GameCanvas.world.player;
        // At 590000 ms idle, ten seconds short of the limit, two frames leave the MIDlet running.
        player.idleSince = System.currentTimeMillis() - 590000L;
        Emulator.frames(2);
        assertNotNull(MIDletBridge.getMIDletContext(GameMidlet.instance));
        // Another 10001 ms makes 600001 ms idle, and a second later the MIDlet has no context.
        player.idleSince -= 10001L;
        Thread.sleep(1000L);
        assertNull(MIDletBridge.getMIDletContext(GameMidlet.instance));
    }
}
