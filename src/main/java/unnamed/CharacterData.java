/*
 * Plain holder for a character's state as sent by the server. buffIds and buffValues pair up by
 * index, and loadFrom keeps the buffIds array itself rather than a copy.
 */
package unnamed;

/**
 * A character as the server sends it; GameCharacter.loadFrom takes it over.
 */
public class CharacterData
{

    public short footId;
    public short posX;
    public short posY;
    public String name;
    public int hp;
    public int maxHp;
    public byte classId;
    public int mp;
    public int energy;
    public byte buffIds[];
    public short buffValues[];
    public int alertLevel;
    public int iconIndex;
    public int defense;
    public int level;
    public int element;
    public boolean mounted;
    public byte speed;
}
