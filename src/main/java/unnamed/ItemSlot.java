/*
 * One owned item; lookups such as indexOfItem match it by uid alone.
 */
package unnamed;

public class ItemSlot
{

    public int uid;
    public ItemTemplate template;
    public int durability;
    public int wear;
}
