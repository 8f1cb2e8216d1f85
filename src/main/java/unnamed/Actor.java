/*
 * Holds the state that characters and monsters share, and the rules that need only that state: the
 * idle bob, the hp bar and the miss roll. Attacks do not change hp directly; they lower pendingHp
 * and set hpDelay. The random source is a static field, so tests can swap in a fixed one.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * What every character and monster on the map shares: place, hp, combat stats and effects.
 */
public abstract class Actor
{

    public static Random random = new Random();
    public short x;
    public short y;
    /**
     * 0 character, 1 monster.
     */
    public byte kind;
    public short height;
    public int hp;
    public int pendingHp;
    public int maxHp;
    public short direction;
    public int id;
    public Vector effects = new Vector();
    public long dotLastTick;
    public int dotInterval;
    public int dotTimeLeft;
    public int dotDamage;
    public boolean statusActive;
    public long statusEndTime;
    public int hpDelay;
    public short attack;
    public int defense;
    public int level;
    public byte element;
    public boolean away;
    public int bobOffset;
    public int iconIndex;
    public int alertLevel;

    /**
     * Returns 0 to range - 1, and range must be positive, as Random.nextInt requires.
     */
    public static int roll(int range)
    {
        return random.nextInt(range);
    }

    /**
     * The idle bob: bobOffset is 0 for four frames, then 1 for four.
     */
    public void update()
    {
        // Ticks 0..3 give 0, ticks 4..7 give 1, and so on; GameCanvas raises tick once per loop
        // frame.
        bobOffset = GameCanvas.tick / 4 % 2;
    }

    /**
     * An hp bar height px over the feet, filled in proportion to hp.
     */
    public void paintOverlay(Graphics graphics)
    {
        // A maxMp of 0 would divide by zero, so such an actor gets no bar. Example: hp 20 of maxHp
        // 80 fills 20 * 32 / 80 = 8 of the 32 px, and the bar is centred on x.
        if(maxHp > 0)
        {
            graphics.setColor(0);
            graphics.fillRect(x - 16, y - height, 32, 3);
            graphics.setColor(0xd02020);
            graphics.fillRect(x - 16, y - height, (hp * 32) / maxHp, 3);
        }
    }

    /**
     * The share of damage this actor absorbs.
     */
    public int computeAbsorbedDamage(int damage)
    {
        return 0;
    }

    public void refreshStats()
    {
        // statusActive is cleared only here, so checkMiss keeps its +20 until this runs after
        // statusEndTime has passed.
        if(statusActive && System.currentTimeMillis() > statusEndTime)
        {
            statusActive = false;
        }
    }

    /**
     * The miss chance in percent is 5, plus the levels the enemy stands above this actor, plus 20
     * while this actor's status is active.
     */
    public boolean checkMiss(Actor enemy)
    {
        int chance = 5;
        if(enemy.level > level)
        {
            chance += enemy.level - level;
        }
        if(statusActive)
        {
            chance += 20;
        }
        // Example: an enemy at level 12 against level 10, with status active, gives 5 + 2 + 20 =
        // 27, so rolls 0..26 of 0..99 miss.
        return random.nextInt(100) < chance;
    }
}
