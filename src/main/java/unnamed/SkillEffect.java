/*
 * A positioned, timed ring effect. The owner calls update each frame, moves it with setPosition,
 * and removes it once finished is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A skill or buff animation, or the marker where a character fell. No effect art ships, so it is
 * drawn as a ring that grows with each step.
 */
public class SkillEffect
{

    public int effectId;
    public boolean finished;
    public int x;
    public int y;
    public int step;
    public long endTime;

    public SkillEffect(int x, int y, int effectId)
    {
        this.x = x;
        this.y = y;
        this.effectId = effectId;
    }

    public void setDuration(int seconds)
    {
        // Until this is called, endTime is 0, so the first update already marks the effect
        // finished. Example: setDuration(2) ends the effect 2000 ms from now.
        endTime = System.currentTimeMillis() + seconds * 1000L;
    }

    /**
     * One animation step; finished once the duration is over.
     */
    public void update()
    {
        step = (step + 1) % 8;
        finished = System.currentTimeMillis() > endTime;
    }

    /**
     * Buffs (GameCharacter.buffIdList, 19 and up) are drawn over the head, the rest at the feet.
     */
    public boolean isRaised()
    {
        return effectId >= 19;
    }

    public void setPosition(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public void paint(Graphics graphics)
    {
        graphics.setColor(0xf0c000);
        // The ring's radius is twice the step: step 3 draws a 12 px circle centred on x, y, and
        // step 0 draws nothing visible.
        graphics.drawArc(x - step * 2, y - step * 2, step * 4, step * 4, 0, 360);
    }
}
