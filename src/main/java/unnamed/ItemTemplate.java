/*
 * A shared item definition; spriteId indexes the sprite arrays of its type, 0..7.
 */
package unnamed;

/**
 * type is 0 torso, 1 hair, 2 hand, 3..7 weapons.
 */
public class ItemTemplate
{

    public int type;
    public short spriteId;
    public int power;
}
