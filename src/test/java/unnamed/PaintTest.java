/*
 * Checks how a character is drawn by reading back single pixels. Each test puts solid-colour art
 * into the sprite tables or static sheets, builds a character with character(), paints it onto a
 * fresh white image and compares pixels at known offsets from (50, 60). Art set by one test stays
 * in the shared tables for the others, and GameCanvas.tick and world.viewMode are put back so each
 * test starts from the same tick and view.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import game.GameMidlet;

/**
 * Paints characters at (50, 60) of a white 100 x 100 image, with the frame loop stopped. Where the
 * blank placeholder art would show nothing, the test hands in solid art of its own.
 */
public class PaintTest
{

    private static final int RED = 0xff0000;
    private static final int BLUE = 0x0000ff;
    private static final int GREEN = 0x00ff00;

    @BeforeClass
    public static void start() throws Exception
    {
        Emulator.start(0);
        // Stopping the loop and waiting lets the last frame finish, so nothing repaints or moves
        // tick while tests set it by hand; zeroing tick fixes the flicker phase.
        GameMidlet.instance.canvas.running = false;
        Thread.sleep(300L);
        GameCanvas.tick = 0;
    }

    private static Image solid(int width, int height, int color)
    {
        Image image = Image.createImage(width, height);
        Graphics graphics = image.getGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, width, height);
        return image;
    }

    /**
     * A sheet blue above green, green from greenY, red from redY down.
     */
    private static Image bands(int width, int height, int greenY, int redY)
    {
        Image sheet = solid(width, height, BLUE);
        Graphics graphics = sheet.getGraphics();
        graphics.setColor(GREEN);
        graphics.fillRect(0, greenY, width, redY - greenY);
        graphics.setColor(RED);
        graphics.fillRect(0, redY, width, height - redY);
        return sheet;
    }

    private static GameCharacter character(int weaponSprite)
    {
        GameCharacter character = new GameCharacter();
        character.id = 9;
        character.x = 50;
        character.y = 60;
        character.direction = 0;
        Vector items = new Vector();
        // Two items, the second carrying weaponSprite; update() then works out the character's
        // drawing state from them.
        items.addElement(GameCharacterTest.item(0, 0, 0));
        items.addElement(GameCharacterTest.item(4, weaponSprite, 0));
        character.setEquipment(items);
        character.update();
        return character;
    }

    private static int[] paint(GameCharacter character, boolean overlay)
    {
        Image image = solid(100, 100, 0xffffff);
        if(overlay)
        {
            character.paintOverlay(image.getGraphics());
        } else
        {
            character.paint(image.getGraphics());
        }
        return pixels(image);
    }

    /**
     * The image's 100 x 100 pixels as RGB, without alpha.
     */
    private static int[] pixels(Image image)
    {
        int pixels[] = new int[10000];
        image.getRGB(pixels, 0, 100, 0, 0, 100, 100);
        for(int index = 0; index < pixels.length; index++)
        {
            // getRGB includes alpha, so it is masked off to compare against plain RGB constants.
            pixels[index] &= 0xffffff;
        }
        return pixels;
    }

    @Test
    public void theWeaponIsBehindTheBodyUnlessFacingUpOrAttackingAndTheReviveBarFills()
    {
        SpriteRegistry.torsoSprites[0] = new PartSprite(solid(60, 40, BLUE));
        SpriteRegistry.weaponSprites[1][0] = new FrameSet(solid(60, 120, RED), 0);
        GameCharacter character = character(0);
        // At pixel (50, 51), facing direction 0 the blue torso covers the red weapon; direction 1
        // or frame 4 puts the weapon on top.
        assertEquals(BLUE, paint(character, false)[51 * 100 + 50]);
        character.direction = 1;
        assertEquals(RED, paint(character, false)[51 * 100 + 50]);
        character.direction = 0;
        character.frame = 4;
        assertEquals(RED, paint(character, false)[51 * 100 + 50]);
        character.mounted = true;
        // Mounted painting is only run for all four directions with nothing asserted, so it just
        // must not throw.
        for(int direction = 0; direction < 4; direction++)
        {
            character.direction = (short)direction;
            paint(character, false);
        }
        character.mounted = false;
        character.state = 4;
        character.reviving = true;
        character.reviveStart = System.currentTimeMillis() - 5000L;
        character.update();
        int pixels[] = paint(character, false);
        // Five seconds into the revive, the bar on row 15 is filled at x = 40 in 0x11c7b4 but
        // still black at x = 60.
        assertEquals(0x11c7b4, pixels[15 * 100 + 40]);
        assertEquals(0, pixels[15 * 100 + 60]);
    }

    @Test
    public void aDownedCharacterShowsItsTombWithAFlickeringGlow()
    {
        SpriteRegistry.tombImage = solid(20, 27, BLUE);
        SpriteRegistry.tombGlow = solid(8, 8, RED);
        GameCharacter character = character(0);
        character.state = 3;
        GameCanvas.tick = 14;
        // The glow shows over the tomb at (50, 45) on tick 14 but not on tick 13.
        assertEquals(RED, paint(character, false)[45 * 100 + 50]);
        GameCanvas.tick = 13;
        assertEquals(BLUE, paint(character, false)[45 * 100 + 50]);
        GameCanvas.tick = 0;
    }

    @Test
    public void theWeaponGlowsByTierFromItsSpriteId()
    {
        // The 7 x 112 sheet is blue for rows 0 to 27, green for 28 to 55 and red for 56 to 111; at
        // (41, 53) sprite 1 draws no glow, sprite 2 green, and 3 and 9 both red.
        GameCharacter.weaponSheet = bands(7, 112, 28, 56);
        int sprites[] = {
            1, 2, 3, 9
        };
        int glows[] = {
            0xffffff, GREEN, RED, RED
        };
        for(int index = 0; index < sprites.length; index++)
        {
            assertEquals(glows[index], paint(character(sprites[index]), false)[53 * 100 + 41]);
        }
    }

    @Test
    public void theOverlayShowsTheNameAndIconOrAlertUnlessViewModeTwoThenTheHpBar()
    {
        // Icon sheet 11 x 60 is blue for rows 0 to 9, green for 10 to 49 and red for 50 to 59;
        // icon 15 shows green at (50, 15), and an alert with icon 0 shows red there.
        GameCharacter.iconSheet = bands(11, 60, 10, 50);
        GameCharacter character = character(0);
        character.displayName = "Ann";
        character.maxHp = 100;
        character.hp = 50;
        character.iconIndex = 15;
        assertEquals(GREEN, paint(character, true)[15 * 100 + 50]);
        assertTrue(hasText(paint(character, true)));
        character.iconIndex = 0;
        character.alertLevel = 1;
        assertEquals(RED, paint(character, true)[15 * 100 + 50]);
        // viewMode is restored before the asserts so a failure cannot leave mode 2 for later
        // tests; in that mode the icon and name are gone, and the hp bar on row 29 is red at x =
        // 40 and black at x = 60 for 50 of 100 hp.
        GameCanvas.world.viewMode = 2;
        int pixels[] = paint(character, true);
        GameCanvas.world.viewMode = 0;
        assertEquals(0xffffff, pixels[15 * 100 + 50]);
        assertFalse(hasText(pixels));
        assertEquals(0xd02020, pixels[29 * 100 + 40]);
        assertEquals(0, pixels[29 * 100 + 60]);
    }

    /**
     * Whether anything dark is drawn where the name goes, from 40 px over the feet.
     */
    private static boolean hasText(int pixels[])
    {
        for(int y = 20; y < 28; y++)
        {
            for(int x = 35; x < 65; x++)
            {
                if(pixels[y * 100 + x] == 0)
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void thePreviewBobsTheWeaponIconDownOnFrameOne()
    {
        SpriteRegistry.weaponIcons[4][0] = new LayerImage(solid(4, 4, RED), 0, 0);
        GameCharacter character = character(0);
        Image image = solid(100, 100, 0xffffff);
        // Frame 0 draws the 4 x 4 icon at its given point; frame 1, drawn at x = 20, leaves row 50
        // white and covers row 54, so it sits lower.
        character.paintLayers(image.getGraphics(), (short)50, (short)50);
        character.frame = 1;
        character.paintLayers(image.getGraphics(), (short)20, (short)50);
        int pixels[] = pixels(image);
        assertEquals(RED, pixels[50 * 100 + 50]);
        assertEquals(0xffffff, pixels[50 * 100 + 20]);
        assertEquals(RED, pixels[54 * 100 + 20]);
    }
}
