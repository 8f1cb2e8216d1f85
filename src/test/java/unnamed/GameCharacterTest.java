/*
 * Exercises GameCharacter directly, without a canvas or screen: walking, idling, equipment, damage
 * and attacks, damage over time, loading, effects, quests, bag and enemy counts, timers and dialog
 * buttons. Actor.random and GameCanvas.world are statics that the character reads, so each test
 * starts from fresh ones, and some tests swap the random source for a fixed one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Random;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * The character's behaviour and rules that need no screen, in a world made as the canvas makes it.
 */
public class GameCharacterTest
{

    @Before
    public void world()
    {
        // A new World also brings a new player and an empty marker list, so nothing carries over
        // between tests.
        GameCanvas.world = new World();
        // Undoes any fixed source that a previous test installed.
        Actor.random = new Random();
    }

    /**
     * Rolls always the lowest value, or always the highest.
     */
    private static Random rolling(final boolean high)
    {
        // Only nextInt(int) is overridden. Low returns 0, so Actor.checkMiss reports a miss for
        // any positive chance. High returns bound - 1, which is 99 for a percent roll, so chances
        // under 100 never miss.
        return new Random() {

            public int nextInt(int bound)
            {
                return high ? bound - 1 : 0;
            }
        };
    }

    private static GameCharacter fighter(int classId, int attack)
    {
        GameCharacter character = new GameCharacter();
        character.id = 9;
        character.classId = (byte)classId;
        character.attack = (short)attack;
        character.skillBonus = new byte[9];
        return character;
    }

    static ItemSlot item(int type, int spriteId, int power)
    {
        ItemSlot itemSlot = new ItemSlot();
        itemSlot.template = new ItemTemplate();
        itemSlot.template.type = type;
        itemSlot.template.spriteId = (short)spriteId;
        itemSlot.template.power = power;
        return itemSlot;
    }

    private static EnemyEntry enemy(int uid, int rank)
    {
        EnemyEntry entry = new EnemyEntry();
        entry.uid = uid;
        entry.rank = rank;
        return entry;
    }

    @Test
    public void walkingGoesAlongXThenYAndArrivesIdle()
    {
        GameCharacter walker = new GameCharacter();
        // First frame: the walker moves 4 px along x only, faces 3 (toward +x) and shows frame 2.
        walker.moveTo((short)40, (short)20);
        walker.update();
        assertEquals(4, walker.x);
        assertEquals(0, walker.y);
        assertEquals(3, walker.direction);
        assertEquals(2, walker.frame);
        // The loop allows 30 frames and checks that x is finished before y starts changing.
        for(int frame = 0; frame < 30 && walker.state == 1; frame++)
        {
            assertTrue(walker.y == 0 || walker.x == 40);
            walker.update();
        }
        assertEquals(0, walker.state);
        assertEquals(20, walker.y);
        // Arriving facing 0, the +y direction, sets arrived and stamps idleSince.
        assertEquals(0, walker.direction);
        assertTrue(walker.arrived);
        assertTrue(walker.idleSince > 0L);
        // While mounted, the walk keeps frame 0, here facing 2 toward -x.
        walker.mounted = true;
        walker.moveTo((short)0, (short)20);
        walker.update();
        walker.update();
        assertEquals(2, walker.direction);
        assertEquals(0, walker.frame);
    }

    @Test
    public void theStepGrowsWithDistanceAndXSnapsWithinAStepButYOnlyCloser()
    {
        // Distances from 200 down to 20 give first steps of 7, 6, 5, 4 and 3 px.
        int distances[] = {
            200, 80, 60, 40, 20
        };
        for(int index = 0; index < distances.length; index++)
        {
            GameCharacter walker = new GameCharacter();
            walker.moveTo((short)distances[index], (short)0);
            walker.update();
            assertEquals(7 - index, walker.x);
        }
        GameCharacter walker = new GameCharacter();
        // A 3 px distance is within one step: x lands on the target, and the walker is idle after
        // one update.
        walker.moveTo((short)3, (short)0);
        walker.update();
        assertEquals(0, walker.state);
        // Along y the walker also reaches 3 on the first update, but it stays walking for one more
        // frame.
        walker.moveTo((short)3, (short)3);
        walker.update();
        assertEquals(3, walker.y);
        assertEquals(1, walker.state);
        walker.update();
        assertEquals(0, walker.state);
        // setTarget leaves the state alone for an attacking (2) or downed (3) character.
        walker.state = 2;
        walker.setTarget((short)3, (short)3);
        assertEquals(2, walker.state);
        walker.state = 3;
        walker.setTarget((short)3, (short)3);
        assertEquals(3, walker.state);
    }

    @Test
    public void idleLoopsItsFramesAndAnotherCharacterGoesAwayAfterFiveMinutes()
    {
        GameCharacter other = new GameCharacter();
        other.id = 5;
        // idleSince is now, so the character is idle but nowhere near going away.
        other.idleSince = System.currentTimeMillis();
        StringBuffer frames = new StringBuffer();
        for(int tick = 0; tick < 12; tick++)
        {
            other.update();
            frames.append(other.frame);
        }
        // Twelve idle frames give seven of frame 0, then four of frame 1, then 0 again.
        assertEquals("000000011110", frames.toString());
        assertFalse(other.away);
        // One millisecond past five minutes (300000 ms) marks the other character as away.
        other.idleSince = System.currentTimeMillis() - 300001L;
        other.update();
        assertTrue(other.away);
        GameCharacter player = GameCanvas.world.player;
        player.idleSince = other.idleSince;
        // The world's player, with the same idleSince, is not marked as away.
        player.update();
        assertFalse(player.away);
    }

    @Test
    public void equipmentSetsSpritesAndGivesChargePowerAndDecay()
    {
        GameCharacter character = new GameCharacter();
        Vector items = new Vector();
        // Types 0, 1 and 2 set the torso, hair and hand sprites. Two weapons follow, and the later
        // one, type 5 with sprite 6, sets the weapon.
        items.addElement(item(0, 2, 15));
        items.addElement(item(1, 3, 15));
        items.addElement(item(2, 4, 5));
        items.addElement(item(4, 1, 40));
        items.addElement(item(5, 6, 25));
        character.setEquipment(items);
        assertEquals(2, character.torsoId);
        assertEquals(3, character.hairId);
        assertEquals(4, character.handId);
        assertEquals(5, character.weaponType);
        assertEquals(6, character.weaponId);
        assertEquals(0, character.state);
        ItemSlot weapon = (ItemSlot)items.elementAt(3);
        // The charge and the weapon decay here come from the type 4 item at index 3; the charge of
        // 9 is its durability.
        weapon.durability = 9;
        weapon.wear = 21;
        assertEquals(9, character.getWeaponCharge());
        // Powers read 2, 6 and 8 for indexes 0, 1 and 7.
        assertEquals(2, character.getPower(0));
        assertEquals(6, character.getPower(1));
        assertEquals(8, character.getPower(7));
        character.decayWeapon();
        character.decayWeapon();
        character.decayArmor();
        // Two weapon decays take wear from 21 to 19 and durability from 9 to 8; armour decay
        // leaves the torso at 0.
        assertEquals(19, weapon.wear);
        assertEquals(8, weapon.durability);
        assertEquals(0, ((ItemSlot)items.elementAt(0)).durability);
        character.hp = 0;
        character.setEquipment(new Vector());
        // An empty outfit at hp 0 leaves the character down (state 3) with no charge.
        assertEquals(3, character.state);
        assertEquals(0, character.getWeaponCharge());
    }

    @Test
    public void anAttackPlaysItsPatternLandsItsDamageAndTheTargetFalls()
    {
        // Every roll is at the top of its range, so checkMiss reports no miss.
        Actor.random = rolling(true);
        GameCharacter attacker = fighter(1, 100);
        GameCharacter target = fighter(1, 10);
        target.kind = 1;
        target.defense = 60;
        target.x = 20;
        target.hp = target.pendingHp = 40;
        AttackResult result = attacker.prepareAttack(target, (byte)10);
        // prepareAttack gives 48 for attack 100 against defense 60 on a monster.
        assertEquals(48, result.damage);
        attacker.startAttack(target, result, (byte)10);
        assertEquals(2, attacker.state);
        for(int tick = 0; tick < 3; tick++)
        {
            // After three updates stateTick is 3. The attacker faces +x toward the target 20 px to
            // its right, shows frame 5, and the 48 damage lands on pendingHp: 40 - 48 = -8.
            attacker.update();
        }
        assertEquals(3, attacker.direction);
        assertEquals(5, attacker.frame);
        assertEquals(-8, target.pendingHp);
        // hp itself has not moved yet, because hpDelay holds it.
        assertEquals(40, target.hp);
        target.update();
        // The target's first update puts it down and adds one fall marker to the world.
        assertEquals(3, target.state);
        assertEquals(1, GameCanvas.world.markers.size());
        target.update();
        target.update();
        // After two more updates hp settles at 0 rather than -8.
        assertEquals(0, target.hp);
        for(int tick = 0; tick < 3; tick++)
        {
            attacker.update();
        }
        // Ticks 4, 5 and 6 finish the swing and return the attacker to idle.
        assertEquals(0, attacker.state);
    }

    @Test
    public void damageFollowsElementsKindPartyProcAndFloors()
    {
        // Every roll is 0.
        Actor.random = rolling(false);
        GameCharacter attacker = GameCanvas.world.player;
        attacker.classId = 1;
        attacker.attack = 100;
        attacker.skillBonus = new byte[9];
        GameCharacter enemy = fighter(1, 0);
        enemy.defense = 60;
        int elements[] = {
            0, 2, 3
        };
        // Rows are target kinds 0 and 1, and columns are elements 0, 2 and 3, all for attack 100
        // against defense 60; kind 1 takes more in every column.
        int expected[][] = {
            {
                33, 47, 18
            }, {
                44, 74, 38
            }
        };
        for(int kind = 0; kind < 2; kind++)
        {
            for(int index = 0; index < elements.length; index++)
            {
                enemy.kind = (byte)kind;
                enemy.element = (byte)elements[index];
                assertEquals(expected[kind][index], attacker.calculateDamage(enemy));
            }
        }
        // The loop leaves the enemy as kind 1, so 44 is the no-party baseline used below.
        enemy.element = 0;
        int classes[] = {
            0, 2, 3, 4
        };
        for(int index = 0; index < classes.length; index++)
        {
            PartyMember member = new PartyMember();
            member.classId = classes[index];
            attacker.party.addElement(member);
        }
        // A party of classes 0, 2, 3 and 4 raises 44 to 52; once the class 0 member becomes class
        // 2, the damage falls back to 44.
        assertEquals(52, attacker.calculateDamage(enemy));
        ((PartyMember)attacker.party.elementAt(0)).classId = 2;
        assertEquals(44, attacker.calculateDamage(enemy));
        GameCharacter warrior = fighter(0, 100);
        int chances[] = AttackTable.skillValues[0][4];
        // The proc chances are raised to 100% by putting a new row in place, which leaves the
        // shared share array untouched.
        AttackTable.skillValues[0][4] = new int[] {
            100, 100, 100, 100, 100, 100, 100, 100, 100, 100
        };
        // With skill bonus 0 there is no proc (-1); bonus 1 gives proc 0 and damage 100.
        assertEquals(-1, warrior.prepareAttack(enemy, (byte)10).proc);
        warrior.skillBonus[4] = 1;
        assertEquals(100, warrior.calculateDamage(enemy));
        assertEquals(0, warrior.prepareAttack(enemy, (byte)10).proc);
        // The original row goes back, since skillValues is static and other tests read it.
        AttackTable.skillValues[0][4] = chances;
        warrior.skillBonus[4] = 0;
        enemy.defense = 500;
        // Defense 500 brings the warrior's damage down to 5, and prepareAttack with 40 makes it 1.
        assertEquals(5, warrior.calculateDamage(enemy));
        assertEquals(1, warrior.prepareAttack(enemy, (byte)40).damage);
        // A third argument of 0 misses with damage 0, while 10 hits.
        AttackResult missed = warrior.prepareAttack(enemy, (byte)0);
        assertEquals(1, missed.missFlag);
        assertEquals(0, missed.damage);
        assertEquals(0, warrior.prepareAttack(enemy, (byte)10).missFlag);
    }

    @Test
    public void startAttackMultipliesMirrorsAbsorbsAndTimesItsSlot()
    {
        GameCharacter attacker = fighter(1, 100);
        attacker.skillBonus[2] = 3;
        // Bonus 3 on slot 2 gives skill code 23.
        assertEquals(23, attacker.computeSkillCode((byte)2));
        GameCharacter mage = fighter(2, 0);
        // Buff 23 at level 2 in slot 3 gives the mage its absorb share; level 2 reads 13% from
        // class 2's slot 7 row.
        mage.buffIds[3] = 23;
        mage.buffLevels[3] = 2;
        mage.maxMp = 100000;
        AttackResult result = new AttackResult();
        result.damage = 20000;
        attacker.startAttack(mage, result, (byte)25);
        // Damage 20000 with 25 comes back as 25536, and after the 13% absorb lastDamage is 25536 -
        // 3319 = 22217.
        assertEquals(25536, result.damage);
        assertEquals(25536 - 25536 * 13 / 100, attacker.lastDamage);
        // The cooldown for slot 2 (5000 ms) and its hit time are recorded, and slot 1 is left
        // untouched.
        assertEquals(AttackTable.getCooldown(2, 1, 3), attacker.cooldowns[2]);
        assertTrue(attacker.lastHitTimes[2] > 0L);
        assertEquals(0L, attacker.lastHitTimes[1]);
        mage.maxMp = 10;
        // With maxMp 10, the mage absorbs 10 of 200 rather than the 26 that 13% would give.
        assertEquals(10, mage.computeAbsorbedDamage(200));
        mage.buffIds[3] = -1;
        assertEquals(0, mage.computeAbsorbedDamage(200));
        assertEquals(0, attacker.computeAbsorbedDamage(200));
        attacker.state = 0;
        // A fresh AttackResult with 90 still starts the attack.
        attacker.startAttack(mage, new AttackResult(), (byte)90);
        assertEquals(2, attacker.state);
    }

    @Test
    public void damageOverTimeTicksEachIntervalNeverKillsAndHpDelayLandsPendingHp()
    {
        GameCharacter character = new GameCharacter();
        character.hp = 100;
        character.dotInterval = 4;
        character.dotDamage = 10;
        character.dotTimeLeft = 36;
        // The first call ticks at once, taking dotTimeLeft from 36 to 32; the second call comes
        // too soon to tick again.
        character.tickDamageOverTime();
        character.tickDamageOverTime();
        assertEquals(90, character.hp);
        assertEquals(32, character.dotTimeLeft);
        for(int tick = 0; tick < 8; tick++)
        {
            // Clearing dotLastTick forces a tick on each call. After the nine ticks that 36 / 4
            // allows, 90 damage has landed, the interval is cleared and dotTimeLeft reads 36
            // again.
            character.dotLastTick = 0L;
            character.tickDamageOverTime();
        }
        assertEquals(10, character.hp);
        assertEquals(0, character.dotInterval);
        assertEquals(36, character.dotTimeLeft);
        character.dotInterval = 4;
        character.dotDamage = 50;
        character.dotLastTick = 0L;
        // 50 damage on 10 hp stops at 1: damage over time leaves the character at 1 hp and ends
        // the effect.
        character.tickDamageOverTime();
        assertEquals(1, character.hp);
        assertEquals(0, character.dotInterval);
        // resetRecovery takes hp to 0 and puts the character down.
        character.resetRecovery();
        assertEquals(0, character.hp);
        assertEquals(3, character.state);
        character.dotDamage = 10;
        // With the interval at 0, nothing ticks.
        character.tickDamageOverTime();
        assertEquals(0, character.hp);
        character.pendingHp = 30;
        character.hpDelay = 2;
        // With hpDelay 2, the first update keeps hp at 0; the second copies in the pendingHp of
        // 30, and the character stands again.
        character.update();
        assertEquals(0, character.hp);
        character.update();
        assertEquals(30, character.hp);
        assertEquals(0, character.state);
    }

    @Test
    public void loadingTakesTheDataAndSyncsBuffEffects()
    {
        GameCharacter character = new GameCharacter();
        // A fresh character's display name is empty, not null.
        assertEquals("", character.getDisplayName());
        CharacterData data = new CharacterData();
        data.name = "An";
        data.posX = 30;
        data.posY = 40;
        data.maxHp = 80;
        data.classId = 2;
        data.alertLevel = 1;
        data.speed = 5;
        data.buffIds = new byte[] {
            19, -1, 22, -1, -1, -1, -1
        };
        data.buffValues = new short[] {
            60, 0, 60, 0, 0, 0, 0
        };
        // data.hp stays 0, and the loaded character is down (state 3); posX becomes targetX, and
        // classId becomes bodyType.
        character.loadFrom(data);
        assertEquals("An", character.getDisplayName());
        assertEquals(30, character.targetX);
        assertEquals(3, character.state);
        assertEquals(2, character.bodyType);
        assertEquals(5, character.baseSpeed);
        assertTrue(character.hasAlert);
        // buffIds is the same array, so the later edit of data.buffIds[0] changes the character's
        // array too.
        assertSame(data.buffIds, character.buffIds);
        assertTrue(character.hasEffect(19));
        assertTrue(character.hasEffect(22));
        // Syncing the same buffs twice adds no duplicates.
        character.syncBuffs(data.buffIds, data.buffValues);
        assertEquals(2, character.effects.size());
        data.buffIds[0] = -1;
        character.syncBuffs(data.buffIds, data.buffValues);
        assertFalse(character.hasEffect(19));
        assertEquals(1, character.effects.size());
        StatUpdate stat = new StatUpdate();
        stat.key = "hp";
        stat.value = 20;
        character.applyStat(stat);
        stat.key = "mp";
        stat.value = 70;
        character.applyStat(stat);
        stat.key = "xp";
        character.applyStat(stat);
        // hp sets pendingHp, mp sets maxMp, and xp changes neither.
        assertEquals(20, character.pendingHp);
        assertEquals(70, character.maxMp);
    }

    @Test
    public void effectsFollowTheCharacterAndFinishedOnesDrop()
    {
        GameCharacter character = new GameCharacter();
        character.buffIds[0] = 19;
        character.buffIds[1] = 20;
        character.syncBuffs(new byte[] {
            19, 20
        }, new short[] {
            60, 60
        });
        // A ground effect, id 5 (below 19), with a minute to run.
        SkillEffect ground = new SkillEffect(0, 0, 5);
        ground.setDuration(60);
        character.effects.addElement(ground);
        character.x = 50;
        character.y = 40;
        // The raised buff moves to (50, 28), 12 px above the feet, while the ground effect goes to
        // y 40.
        character.updateEffects();
        SkillEffect raised = (SkillEffect)character.effects.elementAt(0);
        assertEquals(50, raised.x);
        assertEquals(28, raised.y);
        assertEquals(40, ground.y);
        // Ending the buffs removes their effects and sets their buffIds slots to -1; slot 2 was
        // already -1 from the start.
        raised.endTime = 0L;
        ((SkillEffect)character.effects.elementAt(1)).endTime = 0L;
        character.updateEffects();
        assertFalse(character.hasEffect(19));
        assertFalse(character.hasEffect(20));
        assertEquals(-1, character.buffIds[0]);
        assertEquals(-1, character.buffIds[1]);
        assertEquals(-1, character.buffIds[2]);
        character.removeEffect(5);
        assertFalse(character.hasEffect(5));
        character.clearEffects();
        assertEquals(0, character.effects.size());
    }

    @Test
    public void questsAdvanceOnlyInTheirModeUpToTheGoal()
    {
        GameCharacter character = new GameCharacter();
        character.questActive = true;
        character.questMode = 0;
        // Mode 0 row: id 5, goal 2, progress 0.
        character.questProgress = new int[][] {
            {
                5, 2, 0
            }
        };
        // Two advances on id 5 reach 2/2. A third advance, another id, or a target match in mode 0
        // all return false.
        assertTrue(character.advanceQuestById(5));
        assertEquals("1/2", character.progressText);
        assertTrue(character.advanceQuestById(5));
        assertFalse(character.advanceQuestById(5));
        assertFalse(character.advanceQuestById(6));
        assertFalse(character.advanceQuestByTarget(5));
        character.questMode = 2;
        // The mode 2 row matches target 7 toward a goal of 3.
        character.questProgress = new int[][] {
            {
                1, 3, 7, 0
            }
        };
        assertTrue(character.advanceQuestByTarget(7));
        assertEquals("1/3", character.progressText);
        assertFalse(character.advanceQuestById(1));
        // After resetBattleState the quest no longer advances.
        character.resetBattleState();
        assertFalse(character.advanceQuestByTarget(7));
    }

    @Test
    public void theBagSlotsAndLookupsCountByTheirRules()
    {
        GameCharacter character = new GameCharacter();
        // Of the 25 slot levels, three are non-zero, and countActiveSlots reports 2.
        int levels[] = new int[25];
        levels[0] = 5;
        levels[1] = 2;
        levels[2] = 1;
        Vector items = new Vector();
        for(int uid = 0; uid < 40; uid++)
        {
            // Forty items with uids 0..39.
            items.addElement(item(0, 0, 0));
            ((ItemSlot)items.elementAt(uid)).uid = uid;
        }
        character.setSlots(levels, items);
        assertEquals(2, character.countActiveSlots());
        assertFalse(character.isBagFull());
        // One active buff is enough to make the bag full.
        character.activeBuffs.addElement(new Object());
        assertTrue(character.isBagFull());
        ItemSlot probe = item(0, 0, 0);
        probe.uid = 7;
        // Lookups go by uid: 7 is found at index 7, and 40 is not found.
        assertEquals(7, GameCharacter.indexOfItem(character.inventory, probe));
        probe.uid = 40;
        assertEquals(-1, GameCharacter.indexOfItem(character.inventory, probe));
        Vector enemies = new Vector();
        enemies.addElement(enemy(3, 1));
        enemies.addElement(enemy(4, 1));
        // The enemy lookup matches uid 4 even though the rank differs.
        assertEquals(1, GameCharacter.indexOfEnemy(enemies, enemy(4, 9)));
        assertEquals(-1, GameCharacter.indexOfEnemy(enemies, enemy(5, 1)));
    }

    @Test
    public void enemiesNearCountStrongAboveSevenAndWeakBelowFive()
    {
        GameCharacter character = new GameCharacter();
        // Ranks 8, 7, 5, 4 and 3: only 8 is strong, 4 and 3 are weak, and 7 and 5 are neither.
        int ranks[] = {
            8, 7, 5, 4, 3
        };
        for(int index = 0; index < ranks.length; index++)
        {
            character.nearbyEnemies.addElement(enemy(index, ranks[index]));
        }
        assertEquals(1, character.countStrongEnemies());
        assertEquals(2, character.countWeakEnemies());
        assertTrue(character.hasStrongEnemy());
        // A pending rank 7 is not strong; a pending 9 is.
        character.pendingEnemies.addElement(enemy(0, 7));
        assertFalse(character.hasStrongPending());
        character.pendingEnemies.addElement(enemy(1, 9));
        assertTrue(character.hasStrongPending());
        character.nearbyEnemies.removeElementAt(0);
        assertFalse(character.hasStrongEnemy());
    }

    @Test
    public void timersCountDownAndStunFreezesTheFrame()
    {
        GameCharacter character = new GameCharacter();
        long now = System.currentTimeMillis();
        // With cooldownStart set 86400000 - 5430000 ms back, the text reads 1 : 30; set 86400000 -
        // 30000 ms back, it is empty.
        character.cooldownStart = now - 86400000L + 5430000L;
        assertEquals("1 : 30", character.getCooldownText());
        character.cooldownStart = now - 86400000L + 30000L;
        assertEquals("", character.getCooldownText());
        character.durationStart = now - 65000L;
        character.remainingMinutes = 3;
        // Three minutes started 65 s ago give 54 in the second element.
        assertEquals(54, character.getDurationLeft()[1]);
        character.baseMinutes = 30;
        character.durationStart = now - 125000L;
        character.stunFrames = 1;
        character.moveTo((short)50, (short)0);
        character.update();
        // 30 base minutes with 125 s gone leave 28 after the update.
        assertEquals(28, character.remainingMinutes);
        // stunFrames 1 holds the walker for one update, and the next update moves it 4 px.
        assertEquals(0, character.x);
        character.update();
        assertEquals(4, character.x);
    }

    @Test
    public void aClosableDialogClosesOnAnyKeyAndTheLeftSoftKeyPerformsItsButton()
    {
        GameCharacter character = new GameCharacter();
        Dialog dialog = new Dialog();
        dialog.show("?", null, new DialogButton("V", new ReturnAction(character)), null);
        GameCanvas.currentScreen = dialog;
        // -7 has no button here, so the closable dialog just closes, and the character stays at
        // state 0.
        dialog.keyPressed(-7);
        assertNull(GameCanvas.currentScreen);
        assertEquals(0, character.state);
        GameCanvas.currentScreen = dialog;
        // -6 runs ReturnAction, which closes the dialog and starts the revive.
        dialog.keyPressed(-6);
        assertNull(GameCanvas.currentScreen);
        assertEquals(4, character.state);
        assertTrue(character.reviving);
    }
}
