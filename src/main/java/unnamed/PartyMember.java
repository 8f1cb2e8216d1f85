/*
 * A party member; its classId changes the leader's calculated damage.
 */
package unnamed;

public class PartyMember
{

    public int classId;
}
