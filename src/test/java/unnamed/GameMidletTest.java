/*
 * Drives the running MIDlet through the packets it writes and through the downed-player dialog.
 * Each test reads the client's outgoing stream from Emulator.listen() and checks command bytes,
 * two-byte lengths and payloads, while Emulator.frames advances the game loop. One started
 * emulator and its world are shared, so characters added or player fields changed in one test stay
 * for the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import game.GameMidlet;

public class GameMidletTest
{

    @BeforeClass
    public static void start() throws Exception
    {
        Emulator.start(0);
    }

    @Test
    public void incompleteOutfitsAskTheServerAndACompleteOneDoesNot() throws Exception
    {
        DataInputStream in = Emulator.listen();
        // Zeroing lastPingTime brings out the player's own request, command 88, with an empty
        // payload.
        GameCanvas.world.player.lastPingTime = 0L;
        assertEquals(88, in.readUnsignedByte());
        assertEquals(0, in.readUnsignedShort());
        GameCharacter dressed = new GameCharacter();
        dressed.id = 8;
        dressed.hairId = dressed.torsoId = dressed.footId = 0;
        GameCharacter other = new GameCharacter();
        other.id = 7;
        // footId is left as the constructor sets it, so only id 7 counts as incomplete, and the
        // first outfit request must carry 7, not the dressed 8.
        other.hairId = other.torsoId = 0;
        dressed.lastPingTime = other.lastPingTime = 0L;
        GameCanvas.world.characters.addElement(dressed);
        GameCanvas.world.characters.addElement(other);
        assertEquals(89, nextCommand(in));
        assertEquals(4, in.readUnsignedShort());
        assertEquals(7, in.readInt());
    }

    @Test
    public void aDownedPlayerWaitsOrGoesBackAndAsksToRespawn() throws Exception
    {
        DataInputStream in = Emulator.listen();
        GameCharacter player = GameCanvas.world.player;
        fall(player);
        assertEquals("B\u1EA1n \u0111\u00E3 b\u1ECB th\u01B0\u01A1ng.", GameCanvas.dialog.text);
        assertEquals("V\u1EC1", GameCanvas.dialog.left.label);
        assertEquals("Ch\u1EDD", GameCanvas.dialog.right.label);
        // Key 53, the MIDP code for 5, does nothing here: the dialog stays on screen.
        GameMidlet.instance.canvas.keyPressed(53);
        assertSame(GameCanvas.dialog, GameCanvas.currentScreen);
        GameMidlet.instance.canvas.keyPressed(-7);
        assertNull(GameCanvas.currentScreen);
        Emulator.frames(2);
        assertEquals(3, player.state);
        // Restoring hp while waiting brings the player back to state 0 within two frames.
        player.hp = player.pendingHp = 10;
        Emulator.frames(2);
        assertEquals(0, player.state);
        fall(player);
        GameMidlet.instance.canvas.keyPressed(-6);
        assertNull(GameCanvas.currentScreen);
        assertEquals(4, player.state);
        assertTrue(player.reviving);
        // Moving reviveStart ten seconds back lets the revive wait run out, which must produce
        // command 90 with no payload.
        player.reviveStart -= 10000L;
        assertEquals(90, nextCommand(in));
        assertEquals(0, in.readUnsignedShort());
        Emulator.frames(1);
        assertFalse(player.reviving);
        assertEquals("Xin ch\u1EDD..", GameCanvas.message);
    }

    /**
     * The command of the next packet that is not the player's own info request.
     */
    private static int nextCommand(DataInputStream in) throws Exception
    {
        int command;
        while((command = in.readUnsignedByte()) == 88)
        {
            // Only the length is consumed, so this relies on 88 packets having an empty payload,
            // as the first test checks.
            in.readUnsignedShort();
        }
        return command;
    }

    private static void fall(GameCharacter player) throws Exception
    {
        // With all seven buff slots empty (-1) and zero values, loading leaves the player downed
        // in state 3, and the dialog must be up within 42 frames.
        CharacterData data = new CharacterData();
        data.buffIds = new byte[] {
            -1, -1, -1, -1, -1, -1, -1
        };
        data.buffValues = new short[7];
        player.loadFrom(data);
        assertEquals(3, player.state);
        Emulator.frames(42);
        assertSame(GameCanvas.dialog, GameCanvas.currentScreen);
    }
}
