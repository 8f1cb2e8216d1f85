/*
 * What prepareAttack decides for one attack, later handed to startAttack.
 */
package unnamed;

public class AttackResult
{

    public short damage;
    public byte missFlag;
    public int proc;
}
