/*
 * Lookups match entries by uid alone; a rank of 5 to 7 counts as neither strong nor weak.
 */
package unnamed;

/**
 * An enemy the server lists near the character or pending; rank above 7 is strong, below 5 weak.
 */
public class EnemyEntry
{

    public int uid;
    public int rank;
}
