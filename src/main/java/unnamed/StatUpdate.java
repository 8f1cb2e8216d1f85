/*
 * applyStat takes one of these; an unknown key such as "xp" is ignored.
 */
package unnamed;

/**
 * One stat the server changes, by key: "hp", "mp", "bp" or "sp".
 */
public class StatUpdate
{

    public String key;
    public int value;
}
