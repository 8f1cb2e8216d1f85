/*
 * Loads every image the game draws in one pass, into static tables that painting code indexes by
 * kind and id; GameCharacter's icon and weapon glow sheets are set here too. Each kind's eight ids
 * point to the same object, so ids change nothing on screen but must still be 0..7. An image that
 * fails to load throws IOException out of load, and GameMidlet turns that into a failed start.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The game's art, loaded once at the start. Every sprite id of a kind shares that kind's sheet.
 */
public class SpriteRegistry
{

    /**
     * Sprite ids of each kind, 0..7.
     */
    private static final int SPRITE_COUNT = 8;
    public static PartSprite hairSprites[];
    public static PartSprite torsoSprites[];
    public static PartSprite footSprites[];
    public static PartSprite handSprites[];
    /**
     * [weapon item type - 3][attack animation 0..2].
     */
    public static FrameSet weaponSprites[][];
    /**
     * [item type][sprite id], null where the type has no icon.
     */
    public static LayerImage weaponIcons[][];
    public static Image tombImage;
    public static Image tombGlow;
    public static Image mountShadow;
    public static Image mountSheet;
    /**
     * The mount's head seen facing left and right.
     */
    public static Image mountSideImages[];

    public static void load() throws IOException
    {
        hairSprites = loadParts("/hair.png");
        torsoSprites = loadParts("/torso.png");
        footSprites = loadParts("/foot.png");
        handSprites = loadParts("/hand.png");
        Image weapons = Image.createImage("/weapon.png");
        // Every weapon type shares weapon.png; only the animation index picks the cell rows, with
        // animation n starting at cell row 4n.
        weaponSprites = new FrameSet[5][3];
        for(int type = 0; type < 5; type++)
        {
            for(int animation = 0; animation < 3; animation++)
            {
                weaponSprites[type][animation] = new FrameSet(weapons, animation);
            }
        }
        LayerImage icon = new LayerImage(Image.createImage("/weaponicon.png"), -8, -30);
        // All forty entries for types 3..7 share one LayerImage.
        weaponIcons = new LayerImage[8][];
        for(int type = 3; type < 8; type++)
        {
            weaponIcons[type] = new LayerImage[SPRITE_COUNT];
            for(int spriteId = 0; spriteId < SPRITE_COUNT; spriteId++)
            {
                weaponIcons[type][spriteId] = icon;
            }
        }
        tombImage = Image.createImage("/tomb.png");
        tombGlow = Image.createImage("/tombglow.png");
        mountShadow = Image.createImage("/mountshadow.png");
        mountSheet = Image.createImage("/mount.png");
        Image side = Image.createImage("/mountside.png");
        mountSideImages = new Image[] {
            side, Image.createImage(side, 0, 0, side.getWidth(), side.getHeight(), Sprite.TRANS_MIRROR)
        };
        GameCharacter.iconSheet = Image.createImage("/icon.png");
        GameCharacter.weaponSheet = Image.createImage("/weaponglow.png");
    }

    private static PartSprite[] loadParts(String name) throws IOException
    {
        PartSprite sprite = new PartSprite(Image.createImage(name));
        PartSprite sprites[] = new PartSprite[SPRITE_COUNT];
        for(int spriteId = 0; spriteId < SPRITE_COUNT; spriteId++)
        {
            sprites[spriteId] = sprite;
        }
        return sprites;
    }
}
