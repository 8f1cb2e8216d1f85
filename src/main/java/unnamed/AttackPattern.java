/*
 * Drives one attack frame by frame. Each call advances stateTick, turns the attacker toward its
 * target, lands lastDamage on the target's pendingHp once, and at the end returns the character to
 * idle. hits, taken from the level, is the multiplier.
 */
package unnamed;

/**
 * One attack as it plays: a swing on frames 4 and 5 facing the target. The damage lands at tick 3
 * and the attack ends at tick 6.
 */
public class AttackPattern
{

    public int hits;

    /**
     * One hit, and one more from level 5.
     */
    public void setLevel(int level)
    {
        // Example: level 12 gives 1 + 12 / 5 = 3.
        hits = 1 + level / 5;
    }

    public int getMultiplier()
    {
        return hits;
    }

    public void update(GameCharacter character)
    {
        character.stateTick++;
        Actor target = character.target;
        if(target != null)
        {
            int distanceX = target.x - character.x;
            int distanceY = target.y - character.y;
            // The wider axis wins. On a tie the vertical direction is taken, and a target on the
            // same spot leaves the direction as it was.
            if(GameCanvas.abs(distanceX) > GameCanvas.abs(distanceY))
            {
                character.direction = (short)(distanceX > 0 ? 3 : 2);
            } else
            if(distanceY != 0)
            {
                character.direction = (short)(distanceY > 0 ? 0 : 1);
            }
            if(character.stateTick == 3)
            {
                target.pendingHp -= character.lastDamage;
                target.hpDelay = 3;
            }
        }
        if(character.stateTick >= 6)
        {
            character.frame = 0;
            character.state = 0;
            character.stateTick = 0;
        } else
        {
            // Ticks 1 and 2 show frame 4; ticks 3 to 5 show frame 5.
            character.frame = (byte)(character.stateTick < 3 ? 4 : 5);
        }
        character.drawFrame = character.frame;
    }
}
