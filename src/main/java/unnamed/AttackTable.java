/*
 * Static lookups for attacks: skillValues by class, slot and level, and cooldowns by slot. Rows
 * share the same damage and share arrays, so writing one element changes every slot that uses that
 * array; to change a row, put a new array in its place instead.
 */
package unnamed;

/**
 * Skill values by [class][slot][level 0..9]. Attack slots hold a damage percent; [0][4] is class
 * 0's proc chance and [2][7] class 2's absorb share, both in percent.
 */
public class AttackTable
{

    private static final int damage[] = {
        100, 110, 120, 130, 140, 150, 160, 170, 180, 190
    };
    private static final int share[] = {
        0, 10, 13, 16, 19, 22, 25, 28, 31, 35
    };
    /**
     * Class 2 has nine slots and the other classes seven, so slots 7 and 8 exist only for class 2.
     */
    public static int skillValues[][][] = {
        {
            damage, damage, damage, damage, share, damage, damage
        }, {
            damage, damage, damage, damage, damage, damage, damage
        }, {
            damage, damage, damage, damage, damage, damage, damage, share, damage
        }, {
            damage, damage, damage, damage, damage, damage, damage
        }, {
            damage, damage, damage, damage, damage, damage, damage
        }
    };
    /**
     * Milliseconds before a slot can be used again, by slot.
     */
    private static final long cooldownTimes[] = {
        800L, 3000L, 5000L, 8000L, 10000L, 12000L, 15000L, 20000L, 30000L
    };

    public static int getDamagePercent(int slot, int level, int classId)
    {
        // level must be 0..9. Example: slot 0 at level 3 gives 130.
        return skillValues[classId][slot][level];
    }

    public static long getCooldown(int slot, int classId, int level)
    {
        // Example: slot 2 gives 5000 ms.
        return cooldownTimes[slot];
    }

    public static AttackPattern getPattern(int slot, int classId)
    {
        return new AttackPattern();
    }
}
