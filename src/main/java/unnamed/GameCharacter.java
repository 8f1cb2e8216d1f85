/*
 * Models one on-screen character: its stats, equipment, buffs, quests and bag contents, plus its
 * movement, combat and drawing. Server data comes in through loadFrom, setEquipment, applyStat and
 * syncBuffs. update runs once per tick as a state machine on state: 0 idle, 1 walking to
 * targetX/targetY, 2 attacking through attackPattern, 3 down, 4 reviving. paint reads the fields
 * that update leaves behind (state, frame, drawFrame, animStep, animPhase) to stack the body,
 * mount and weapon layers. For combat, prepareAttack (which calls calculateDamage) builds an
 * AttackResult, and startAttack then applies it and switches to state 2.
 */
package unnamed;

import game.GameMidlet;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCharacter extends Actor
{

    /**
     * Sets the length of slotLevels and slotTimes at construction; countActiveSlots reads
     * slotLevels starting at index 1.
     */
    public static short SLOT_COUNT = 25;
    /**
     * Icon strip read by paintOverlay in 11x10 cells stacked vertically, one cell every 10 pixels.
     */
    public static Image iconSheet = null;
    /**
     * Glow strip read by paintWeapon: each tier takes 28 pixels of height, made of four 7x7
     * frames.
     */
    public static Image weaponSheet;
    /**
     * Chosen in startAttack from AttackTable by attackSlot and classId; while state is 2, update
     * hands each tick to its update(this).
     */
    public AttackPattern attackPattern;
    /**
     * Skill code divided by 10. It indexes cooldowns, lastHitTimes and the weaponFrames column.
     */
    private byte attackSlot;
    /**
     * Set true by update when a walk reaches its target; the constructor is the only place in this
     * class that clears it.
     */
    public boolean arrived;
    /**
     * Pose index passed to the layer sprites, taken from idleFrames or walkFrames.
     */
    public byte frame;
    public String displayName;
    public Actor target;
    public byte baseSpeed;
    private byte pendingState;
    public byte bodyType;
    /**
     * Indexed by attackSlot; startAttack wraps its writes in try, so a slot of 9 or more is
     * silently skipped.
     */
    public long lastHitTimes[] = new long[9];
    public long reviveStart;
    public long lastUpdate;
    public long cooldowns[] = new long[9];
    /**
     * 0 idle, 1 walking, 2 attacking, 3 down, 4 reviving, as switched on in update.
     */
    public short state;
    /**
     * Tick counter inside the current state: it wraps over the idle or walk frame table, and in
     * state 3 it counts up to the dialog at 40.
     */
    public short stateTick;
    public short targetX;
    public short targetY;
    /**
     * Set to -1 by setTarget when a walk starts. While it is -1, paintWeapon draws nothing; update
     * copies frame into it each idle or walk tick.
     */
    public short drawFrame;
    public short bpStat;
    public short spStat;
    public short armorBonus;
    public short evasionBonus;
    public short critBonus;
    public short dodgeBonus;
    public short blockBonus;
    public short torsoId;
    public short hairId;
    public short handId;
    public short footId;
    /**
     * Damage of the attack in progress after the pattern multiplier and, against kind 0 targets,
     * after the target's absorption.
     */
    public int lastDamage;
    public byte classId;
    public short regenRate;
    /**
     * Per-slot skill bonus. computeSkillCode packs it with the slot, and it feeds cooldown and
     * proc lookups.
     */
    public byte skillBonus[];
    public Vector equipment;
    public int weaponId;
    public int weaponType;
    /**
     * Per-slot levels replaced wholesale by setSlots; any entry above 0 from index 1 upward counts
     * toward isBagFull.
     */
    public int slotLevels[];
    public long slotTimes[];
    public static long levelCosts[] = {
        0L, 300L, 400L, 500L, 300L, 400L, 500L, 0L, 0L, 0L, 
        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 
        0L, 500L, 500L, 500L, 500L, 500L, 500L
    };
    /**
     * Indexed by classId, 0..4.
     */
    public static byte classRange[] = {
        6, 6, 8, 6, 6
    };
    /**
     * Swapped for a new vector by setSlots; its size counts toward the bag limit.
     */
    public Vector inventory;
    public Vector party;
    public Vector summons;
    public int maxEnergy;
    public int maxMp;
    public byte missFlag;
    /**
     * While positive, update decrements it and returns before super.update, so the character
     * freezes for that many ticks.
     */
    public int stunFrames;
    /**
     * Seven buff slots that line up with buffIdList and the parallel buffLevels and buffValues
     * arrays; -1 marks an empty slot.
     */
    public byte buffIds[];
    public byte buffLevels[];
    public short buffValues[];
    public boolean questActive;
    public boolean tradeOpen;
    /**
     * One row per objective. In questMode 0 the columns are [id, goal, count]; in questMode 2,
     * column 2 is the target id and column 3 the count, with the goal still in column 1.
     */
    public int questProgress[][];
    public byte questRewards[];
    public byte questFlags[];
    public byte menuState;
    public String optionLabels[][];
    public String menuLabels[];
    public byte questMode;
    public boolean hasAlert;
    public boolean isMarked;
    public Vector tradeOffers;
    public Vector mails;
    public Vector activeBuffs;
    public Vector pendingEnemies;
    public Vector nearbyEnemies;
    public ItemSlot primaryItem;
    /**
     * Start of the timed period. While remainingMinutes is 0 or more, update recomputes it from
     * baseMinutes and this start time; -1 turns the countdown off.
     */
    public long durationStart;
    /**
     * Start of the 24-hour window measured by getCooldownText.
     */
    public long cooldownStart;
    public int remainingMinutes;
    public static int VERSION = 0;
    public static String expBoostLabels[] = {
        "50%xp", "100%xp"
    };
    public static byte defaultSpeed = 3;
    /**
     * Time of the last arrival or no-op move; idle state 0 compares it against 5 and 10 minute
     * limits.
     */
    public long idleSince;
    /**
     * Idle loop of 12 ticks: frame 0 for eight ticks, then frame 1 for four.
     */
    private static byte idleFrames[] = {
        0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 
        1, 1
    };
    /**
     * Walk loop of 10 ticks cycling frames 2, 0, 3, 0.
     */
    private static byte walkFrames[] = {
        2, 2, 2, 0, 0, 3, 3, 3, 0, 0
    };
    /**
     * Body type per classId, copied into bodyType by loadFrom.
     */
    protected static final byte bodyTypes[] = {
        1, 1, 2, 1, 2
    };
    public boolean reviving;
    public int baseMinutes;
    /**
     * Time of the last outfit request. The constructor sets it to now, so the first request can
     * come only after 10 seconds.
     */
    long lastPingTime;
    /**
     * Mount frame widths: rows by direction 0..3, columns by animStep 0..2. Together with
     * frameSrcX and frameHeight they cut one region out of the mount sheet.
     */
    private byte frameWidths[][] = {
        {
            18, 18, 18
        }, {
            17, 17, 17
        }, {
            31, 34, 33
        }, {
            31, 34, 33
        }
    };
    private byte frameHeight;
    private short frameSrcX[][] = {
        {
            60, 79, 96
        }, {
            212, 229, 246
        }, {
            182, 148, 115
        }, {
            264, 295, 329
        }
    };
    /**
     * Mount animation step 0..2. A mounted walk advances it every third tick, and idle resets it
     * to 0.
     */
    private int animStep;
    /**
     * Per-direction pixel nudges for the mount and the rider layers placed on it; the two-level
     * tables are also indexed by animStep.
     */
    private byte mountOffsetX[] = {
        0, 0, -4, 4
    };
    private byte mountOffsetY[] = {
        0, 0, 0, 0
    };
    private byte bodyOffsetY[] = {
        -12, -7, -10, -10
    };
    private byte animOffsetY[][] = {
        {
            0, -2, 0
        }, {
            0, -2, 0
        }, {
            0, -2, 2
        }, {
            0, -2, 2
        }
    };
    private byte animOffsetX[][] = {
        {
            0, 0, 0
        }, {
            0, 0, 0
        }, {
            0, -2, 0
        }, {
            0, 2, 0
        }
    };
    private byte shadowOffsetX[] = {
        0, 0, -2, 2
    };
    public boolean mounted;
    /**
     * Width in pixels of the revive bar's fill, 0..32.
     */
    private int reviveProgress;
    /**
     * Ping-pong order of glow frames; update advances animPhase through it on every second game
     * tick.
     */
    private int animSequence[] = {
        0, 1, 2, 3, 2, 1
    };
    private int animPhase;
    /**
     * Rows are indexed by classId, columns by attackSlot.
     */
    private byte weaponFrames[][] = {
        {
            0, 1, 2, 0, 0, 2, 2
        }, {
            0, 1, 2, 0, 0, 2, 2
        }, {
            0, 1, 2, 0, 0, 0, 2, 2, 2
        }, {
            0, 1, 2, 0, 0, 2, 2
        }, {
            0, 1, 2, 0, 0, 2, 2
        }
    };
    /**
     * Text of the form count/goal, written by the quest advance methods.
     */
    public String progressText;
    /**
     * Effect id for each buff slot: slot i holds the buff shown by effect buffIdList[i].
     */
    public static final int buffIdList[] = {
        19, 20, 22, 23, 24, 25, 27
    };

    /**
     * Starts with hp and pendingHp at 1, so the down check in update does not fire at once, and
     * with a random facing 0..3.
     */
    public GameCharacter()
    {
        arrived = false;
        frame = 0;
        regenRate = 0;
        drawFrame = -1;
        torsoId = -1;
        hairId = -1;
        handId = -1;
        footId = -1;
        weaponId = -1;
        weaponType = -1;
        slotLevels = new int[SLOT_COUNT];
        slotTimes = new long[SLOT_COUNT];
        inventory = new Vector();
        party = new Vector();
        summons = new Vector();
        // All seven slots empty.
        buffIds = new byte[] {
            -1, -1, -1, -1, -1, -1, -1
        };
        buffLevels = new byte[7];
        buffValues = new short[7];
        questActive = false;
        tradeOpen = false;
        menuState = 0;
        // Mode 3 matches neither advance method (they need 0 or 2), so no quest progress counts
        // until a mode is set.
        questMode = 3;
        isMarked = false;
        tradeOffers = new Vector();
        mails = new Vector();
        activeBuffs = new Vector();
        pendingEnemies = new Vector();
        nearbyEnemies = new Vector();
        remainingMinutes = -1;
        reviving = false;
        baseMinutes = 0;
        lastPingTime = 0L;
        frameHeight = 28;
        animStep = 0;
        mounted = false;
        reviveProgress = 0;
        animPhase = 0;
        progressText = "";
        kind = 0;
        baseSpeed = defaultSpeed;
        pendingState = 0;
        height = 32;
        hp = 1;
        pendingHp = 1;
        direction = (short)Actor.random.nextInt(4);
        lastPingTime = System.currentTimeMillis();
    }

    /**
     * Drops menu and quest data. questMode -1 makes both advance methods return false.
     */
    public final void resetBattleState()
    {
        menuState = 0;
        questActive = false;
        tradeOpen = false;
        menuLabels = null;
        optionLabels = null;
        questMode = -1;
        questProgress = null;
        questRewards = null;
        questFlags = null;
    }

    /**
     * The bag counts inventory, pending enemies, active slots and active buffs together. Example:
     * 40+1+1+1 = 43 is full, while a total of exactly 42 is not.
     */
    public final boolean isBagFull()
    {
        if(inventory.size() + pendingEnemies.size() + countActiveSlots() + activeBuffs.size() > 42)
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Throws if classId is outside 0..4.
     */
    public final byte getClassRange()
    {
        return classRange[classId];
    }

    public final String getDisplayName()
    {
        if(displayName == null)
        {
            return "";
        } else
        {
            return displayName;
        }
    }

    /**
     * Shows hours and minutes left in the 24-hour window from cooldownStart. Example: 5,400,000 ms
     * left gives 1 hour and 30 minutes, so "1 : 30". Returns an empty string once the window has
     * passed or when less than a minute remains.
     */
    public final String getCooldownText()
    {
        String text = "";
        long remaining;
        if((remaining = 86400000L - (System.currentTimeMillis() - cooldownStart)) > 0L)
        {
            long hours = remaining / 3600000L;
            long minutes = remaining % 3600000L / 1000L / 60L;
            text = new StringBuffer().append(hours).append(" : ").append(minutes).toString();
            if(hours == 0L && minutes == 0L)
            {
                text = "";
            }
        }
        return text;
    }

    /**
     * Rank above 7 counts as strong and below 5 as weak; ranks 5 to 7 are counted by neither
     * method.
     */
    public final int countStrongEnemies()
    {
        int count = 0;
        for(int index = 0; index < nearbyEnemies.size(); index++)
        {
            if(((EnemyEntry)nearbyEnemies.elementAt(index)).rank > 7)
            {
                count++;
            }
        }

        return count;
    }

    public final int countWeakEnemies()
    {
        int count = 0;
        for(int index = 0; index < nearbyEnemies.size(); index++)
        {
            if(((EnemyEntry)nearbyEnemies.elementAt(index)).rank < 5)
            {
                count++;
            }
        }

        return count;
    }

    /**
     * Same test as hasStrongEnemy, run over pendingEnemies instead of nearbyEnemies.
     */
    public final boolean hasStrongPending()
    {
        for(int index = 0; index < pendingEnemies.size(); index++)
        {
            if(((EnemyEntry)pendingEnemies.elementAt(index)).rank > 7)
            {
                return true;
            }
        }

        return false;
    }

    public final boolean hasStrongEnemy()
    {
        for(int index = 0; index < nearbyEnemies.size(); index++)
        {
            if(((EnemyEntry)nearbyEnemies.elementAt(index)).rank > 7)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Matches on uid, not object identity, and returns -1 when nothing matches.
     */
    public static int indexOfItem(Vector vector, ItemSlot itemSlot)
    {
        for(int index = 0; index < vector.size(); index++)
        {
            if(((ItemSlot)vector.elementAt(index)).uid == itemSlot.uid)
            {
                return index;
            }
        }

        return -1;
    }

    public static int indexOfEnemy(Vector vector, EnemyEntry enemyEntry)
    {
        for(int index = 0; index < vector.size(); index++)
        {
            if(((EnemyEntry)vector.elementAt(index)).uid == enemyEntry.uid)
            {
                return index;
            }
        }

        return -1;
    }

    /**
     * Sets state 3, which update handles as down and paint draws as a tomb.
     */
    public final void setIdle()
    {
        state = 3;
    }

    /**
     * The translation places the character's own x,y at (offsetX, 20) and is still in effect when
     * this returns. Only the foot and hand layers are drawn.
     */
    public final void paintSprites(Graphics graphics, int offsetX, int offsetY)
    {
        graphics.translate(-x + offsetX, -y + 20);
        if(footId != -1)
        {
            SpriteRegistry.footSprites[footId].paint(graphics, x, y, direction, frame);
        }
        if(handId != -1)
        {
            SpriteRegistry.handSprites[handId].paint(graphics, x, y, direction, frame);
        }
    }

    /**
     * Moves live effects along with the character and drops finished ones.
     */
    public final void updateEffects()
    {
        for(int index = 0; index < effects.size(); index++)
        {
            SkillEffect skillEffect;
            (skillEffect = (SkillEffect)effects.elementAt(index)).update();
            if(skillEffect.finished)
            {
                // A finished effect frees the buff slot whose buffIdList entry matches its id.
                for(int slot = 0; slot < buffIdList.length; slot++)
                {
                    if(buffIdList[slot] == skillEffect.effectId)
                    {
                        buffIds[slot] = -1;
                        buffLevels[slot] = -1;
                    }
                }
                // The index steps back so the element that shifts into this position is not
                // skipped.
                effects.removeElementAt(index--);
            } else
            {
                int effectY;
                if(skillEffect.isRaised())
                {
                    effectY = y - 12;
                } else
                {
                    effectY = y;
                }
                skillEffect.setPosition(x, effectY);
            }
        }

    }

    /**
     * Removes only the first effect with this id.
     */
    public final void removeEffect(int effectId)
    {
        for(int index = 0; index < effects.size(); index++)
        {
            if(((SkillEffect)effects.elementAt(index)).effectId == effectId)
            {
                effects.removeElementAt(index);
                return;
            }
        }

    }

    public final boolean hasEffect(int effectId)
    {
        for(int index = 0; index < effects.size(); index++)
        {
            if(((SkillEffect)effects.elementAt(index)).effectId == effectId)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns {remainingMinutes, seconds left in the current minute}. Example: 75,000 ms elapsed
     * gives 75 % 60 = 15, so 44.
     */
    public final int[] getDurationLeft()
    {
        long elapsed = System.currentTimeMillis() - durationStart;
        return new int[] {
            remainingMinutes, 59 - (int)elapsed / 1000 % 60
        };
    }

    /**
     * Puts the character down with hp 0 and stops damage over time; dotInterval 0 makes
     * tickDamageOverTime return at once.
     */
    public final void resetRecovery()
    {
        hp = 0;
        dotLastTick = 0L;
        dotInterval = 0;
        dotTimeLeft = 36;
        state = 3;
        dotDamage = 0;
    }

    /**
     * Does nothing until dotInterval seconds have passed since the last tick, and does nothing
     * while dotInterval is 0 or less.
     */
    public final void tickDamageOverTime()
    {
        if(System.currentTimeMillis() - dotLastTick < dotInterval * 1000 || dotInterval <= 0)
        {
            return;
        }
        hp -= dotDamage;
        // dotTimeLeft counts seconds down from 36. Example: an interval of 4 reaches 0 after nine
        // ticks, and that ends the effect.
        dotTimeLeft -= dotInterval;
        dotLastTick = System.currentTimeMillis();
        if(dotTimeLeft == 0)
        {
            dotInterval = 0;
            dotTimeLeft = 36;
        }
        // Damage over time cannot knock a character down: hp is set back to 1 and the effect is
        // cleared, unless the character is already in state 3.
        if(hp <= 0 && state != 3)
        {
            hp = 1;
            dotDamage = 0;
            dotInterval = 0;
            dotTimeLeft = 36;
        }
    }

    /**
     * Order each tick: status expiry, outfit request, damage over time, countdown, stun early
     * exit, super.update, animation phase, delayed hp, down check, the state switch, effects, and
     * a second super.update.
     */
    public final void update()
    {
        if(statusActive && System.currentTimeMillis() > statusEndTime)
        {
            statusActive = false;
        }
        // every 10 seconds, characters missing part of their outfit ask the server again
        if(System.currentTimeMillis() - lastPingTime > 10000L)
        {
            // 1 means hair, torso and feet are all known; 0 or 2 means part of the outfit is
            // missing, and only then is a request sent.
            int outfitState;
            if(hairId != -1 && torsoId != -1)
            {
                if(footId == -1)
                {
                    outfitState = 2;
                } else
                {
                    outfitState = 1;
                }
            } else
            {
                outfitState = 0;
            }
            if(outfitState != 1)
            {
                if(id != GameCanvas.world.player.id)
                {
                    // Other characters ask for their info by id; the local player sends a bare
                    // packet of type 88 instead, ignores any send error and closes the packet
                    // either way.
                    NetworkClient.getInstance().requestCharInfo(id);
                } else
                {
                    NetworkClient networkClient = NetworkClient.getInstance();
                    Packet packet = new Packet((byte)88);
                    try
                    {
                        networkClient.connection.send(packet);
                    }
                    catch(Exception exception) { }
                    packet.close();
                }
                // The timer restarts only after a request goes out, so a complete outfit is
                // checked again on every following tick.
                lastPingTime = System.currentTimeMillis();
            }
        }
        tickDamageOverTime();
        if(remainingMinutes >= 0)
        {
            // Example: baseMinutes 30 and 125,000 ms elapsed give 2 elapsed minutes, so
            // remainingMinutes is 28.
            int elapsedMinutes = (int)(System.currentTimeMillis() - durationStart) / 60000;
            remainingMinutes = baseMinutes - elapsedMinutes;
        }
        if(stunFrames > 0)
        {
            stunFrames--;
            return;
        }
        super.update();
        if(GameCanvas.tick % 2 == 0)
        {
            animPhase = (animPhase + 1) % animSequence.length;
        }
        // Received damage is held in pendingHp and copied into hp only once hpDelay counts down to
        // 0, clamped so it does not go below 0.
        if(hpDelay > 0)
        {
            hpDelay--;
            if(hpDelay == 0)
            {
                if(pendingHp < 0)
                {
                    pendingHp = 0;
                }
                hp = pendingHp;
            }
        }
        // The down check reads pendingHp, so the tomb appears as soon as fatal damage is known,
        // before the delay runs out.
        if(state != 3 && pendingHp <= 0 && attack != 0)
        {
            state = 3;
            stateTick = 0;
            GameCanvas.world.markDeath(x, y);
        }
        switch(state)
        {
        case 0:
            if(kind == 0)
            {
                long now;
                // After 5 minutes idle, a kind 0 character other than the player is flagged away;
                // after 10 minutes with idleSince set, notifyDestroyed ends the application.
                if((now = System.currentTimeMillis()) - idleSince > 300000L && GameCanvas.world.player != null && id != GameCanvas.world.player.id)
                {
                    away = true;
                }
                if(now - idleSince > 600000L && idleSince > 0L)
                {
                    GameMidlet.instance.notifyDestroyed();
                }
            }
            stateTick++;
            if(stateTick >= idleFrames.length)
            {
                stateTick = 0;
            }
            frame = idleFrames[stateTick];
            drawFrame = frame;
            animStep = 0;
            break;

        case 1:
            stateTick++;
            if(stateTick >= walkFrames.length)
            {
                stateTick = 0;
            }
            if(!mounted)
            {
                frame = walkFrames[stateTick];
            } else
            if(stateTick % 3 == 0)
            {
                animStep = (animStep + 1) % 3;
            }
            boolean reachedX = false;
            boolean reachedY = false;
            int distanceX = GameCanvas.abs(x - targetX);
            int distanceY = GameCanvas.abs(y - targetY);
            // the farther the target, the faster the step
            int step = baseSpeed;
            if(distanceX <= 100 && distanceY <= 100)
            {
                if(distanceX <= 70 && distanceY <= 70)
                {
                    if(distanceX <= 50 && distanceY <= 50)
                    {
                        if(distanceX > 30 || distanceY > 30)
                        {
                            step = baseSpeed + 1;
                        }
                    } else
                    {
                        step = baseSpeed + 2;
                    }
                } else
                {
                    step = baseSpeed + 3;
                }
            } else
            {
                step = baseSpeed + 4;
            }
            // X snaps when within the step, but Y only when strictly closer than the step.
            if(distanceX <= step)
            {
                x = targetX;
                reachedX = true;
            }
            if(distanceY < step)
            {
                y = targetY;
                reachedY = true;
            }
            if(reachedX && reachedY)
            {
                stateTick = 0;
                state = 0;
                arrived = true;
                idleSince = System.currentTimeMillis();
                break;
            }
            // X is closed first and Y after it, so each path is a horizontal leg followed by a
            // vertical one. Directions: 3 right, 2 left, 1 up, 0 down.
            if(x < targetX)
            {
                x += step;
                direction = 3;
            } else
            if(x > targetX)
            {
                x -= step;
                direction = 2;
            } else
            if(y > targetY)
            {
                y -= step;
                direction = 1;
            } else
            if(y < targetY)
            {
                y += step;
                direction = 0;
            }
            drawFrame = frame;
            break;

        case 2:
            attackPattern.update(this);
            break;

        case 3:
            // Once both hp values are positive again, the character returns to idle.
            if(hp > 0 && pendingHp > 0)
            {
                state = 0;
            }
            stateTick++;
            // Forty ticks after going down, the local player gets a dialog that cannot be closed,
            // with one button for ReturnAction and one for WaitAction, and the countdown is
            // switched off.
            if(stateTick == 40 && id == GameCanvas.world.player.id)
            {
                GameCanvas.dialog.closable = false;
                remainingMinutes = -1;
                GameCanvas.dialog.show("B\u1EA1n \u0111\u00E3 b\u1ECB th\u01B0\u01A1ng.", null, new DialogButton("V\u1EC1", new ReturnAction(this)), new DialogButton("Ch\u1EDD", new WaitAction(this)));
                GameCanvas.currentScreen = GameCanvas.dialog;
            }
            break;

        case 4:
            if(reviving)
            {
                long elapsed;
                // After 10 seconds of reviving, the effects are cleared and a respawn is requested
                // from the server.
                if((elapsed = System.currentTimeMillis() - reviveStart) > 10000L)
                {
                    GameCanvas.showMessage("Xin ch\u1EDD..", true);
                    clearEffects();
                    NetworkClient.getInstance().requestRespawn();
                    reviving = false;
                }
                // Bar width is seconds*32/10, capped at 32. Example: 5 seconds gives 160/10 = 16,
                // half the bar.
                reviveProgress = (int)(elapsed / 1000L);
                reviveProgress = (reviveProgress << 5) / 10;
                if(reviveProgress > 32)
                {
                    reviveProgress = 32;
                }
            }
            break;

        default:
            break;
        }
        updateEffects();
        super.update();
    }

    /**
     * Unlike updateEffects, this resets levels and values to 0 and clears every slot at once.
     */
    public final void clearEffects()
    {
        effects.removeAllElements();
        for(int index = 0; index < buffIds.length; index++)
        {
            buffIds[index] = -1;
            buffLevels[index] = 0;
            buffValues[index] = 0;
        }

    }

    public final void paint(Graphics graphics)
    {
        if(state == 3)
        {
            graphics.drawImage(SpriteRegistry.tombImage, x - 10, y - 27, 0);
            // The glow is skipped when the tick mod 20 is 13 or 17, so it blinks twice per 20
            // ticks.
            if(GameCanvas.tick % 20 != 17 && GameCanvas.tick % 20 != 13)
            {
                graphics.drawImage(SpriteRegistry.tombGlow, x - 4, y - 19, 0);
            }
            return;
        }
        // the weapon goes behind the body when facing down, left or right
        int weaponBehind;
        // Facing down or sideways, the weapon is drawn first and so appears behind the body;
        // facing up, it is drawn last.
        if((direction == 0 || direction == 2 || direction == 3) && frame < 4)
        {
            weaponBehind = 1;
        } else
        {
            weaponBehind = 0;
        }
        if(mounted)
        {
            bobOffset = 0;
        }
        if(weaponBehind != 0)
        {
            paintWeapon(graphics);
        }
        if(hairId != -1 && !mounted)
        {
            SpriteRegistry.hairSprites[hairId].paint(graphics, x, y + bobOffset, direction, frame);
        }
        if(torsoId != -1)
        {
            if(mounted)
            {
                // Mounted layering: facing up or down, the torso is drawn before the mount; facing
                // sideways, the mount side image goes down first and the torso on top.
                if(direction < 2)
                {
                    SpriteRegistry.torsoSprites[torsoId].paint(graphics, x, y + bobOffset + (bodyOffsetY[direction] + animOffsetY[direction][animStep]), direction, frame);
                }
                if(mounted)
                {
                    graphics.drawImage(SpriteRegistry.mountShadow, x + shadowOffsetX[direction], y - 3, 3);
                    // Anchor 33 is HCENTER|BOTTOM in the LCDUI Graphics constants; anchor 3 above
                    // is HCENTER|VCENTER.
                    graphics.drawRegion(SpriteRegistry.mountSheet, frameSrcX[direction][animStep], 0, frameWidths[direction][animStep], frameHeight, 0, x + mountOffsetX[direction], y + mountOffsetY[direction], 33);
                }
                if(direction > 1 && mounted)
                {
                    // The side image shifts +2 px when facing left (direction 2) and -1 px when
                    // facing right, plus the per-step nudge.
                    graphics.drawImage(SpriteRegistry.mountSideImages[direction - 2], x - (direction != 2 ? 1 : -2) + animOffsetX[direction][animStep], y - 10 + animOffsetY[direction][animStep], 3);
                }
                if(direction > 1)
                {
                    SpriteRegistry.torsoSprites[torsoId].paint(graphics, x + animOffsetX[direction][animStep], y + bobOffset + (bodyOffsetY[direction] + animOffsetY[direction][animStep]), direction, frame);
                }
            } else
            {
                SpriteRegistry.torsoSprites[torsoId].paint(graphics, x, y + bobOffset, direction, frame);
            }
        }
        if(footId != -1)
        {
            SpriteRegistry.footSprites[footId].paint(graphics, x + (mounted ? animOffsetX[direction][animStep] : 0), y + bobOffset + (mounted ? bodyOffsetY[direction] + animOffsetY[direction][animStep] : 0), direction, frame);
        }
        if(handId != -1)
        {
            SpriteRegistry.handSprites[handId].paint(graphics, x + (mounted ? animOffsetX[direction][animStep] : 0), y + bobOffset + (mounted ? bodyOffsetY[direction] + animOffsetY[direction][animStep] : 0), direction, frame);
        }
        if(weaponBehind == 0)
        {
            paintWeapon(graphics);
        }
        // A 32x4 bar above the head, filled to reviveProgress pixels.
        if(reviving)
        {
            graphics.setColor(0);
            graphics.fillRect(x - 16, y - 46, 32, 4);
            graphics.setColor(0x11c7b4);
            graphics.fillRect(x - 16, y - 46, reviveProgress, 4);
            graphics.setColor(0x33510d);
            graphics.drawRect(x - 16, y - 46, 32, 4);
        }
        // Effects are drawn after the body so they appear on top.
        for(int index = 0; index < effects.size(); index++)
        {
            ((SkillEffect)effects.elementAt(index)).paint(graphics);
        }
    }

    public final void paintOverlay(Graphics graphics)
    {
        // Hidden when the world is in view mode 2.
        if(displayName != null && GameCanvas.world.viewMode != 2)
        {
            TextRenderer.regular.drawString(graphics, displayName, x, y - 40, 2);
            if(iconIndex > 0)
            {
                // The icon row is (iconIndex-14)*10. Example: iconIndex 15 reads row 10. With no
                // icon, an alert shows the cell at row 50.
                graphics.drawRegion(iconSheet, 0, (iconIndex - 14) * 10, 11, 10, 0, x, y - 41, 33);
            } else
            if(alertLevel > 0 || hasAlert)
            {
                graphics.drawRegion(iconSheet, 0, 50, 11, 10, 0, x, y - 41, 33);
            }
        }
        super.paintOverlay(graphics);
    }

    /**
     * Weapon types 3..7 map to weaponSprites rows 0..4; other types draw nothing.
     */
    private void paintWeapon(Graphics graphics)
    {
        int weaponIndex = weaponType - 3;
        if(weaponIndex >= 0 && weaponIndex < 5)
        {
            // The attack animation column is used only in state 2; every other state uses
            // animation 0.
            byte animIndex = weaponFrames[classId][attackSlot];
            if(state != 2)
            {
                animIndex = 0;
            }
            try
            {
                if(drawFrame == -1)
                {
                    return;
                }
                FrameSet frameSet = SpriteRegistry.weaponSprites[weaponIndex][animIndex];
                findWeaponSpriteId();
                int srcX = frameSet.srcX[direction][drawFrame];
                int srcY = frameSet.srcY[direction][drawFrame];
                int width = frameSet.width[direction][drawFrame];
                int regionHeight = frameSet.height[direction][drawFrame];
                // Mounted riders shift by the mount nudge; the vertical body offset applies only
                // while mounted.
                int drawX = x + frameSet.offsetX[direction][drawFrame] + (mounted ? animOffsetX[direction][animStep] : 0);
                int drawY = y + frameSet.offsetY[direction][drawFrame] + bobOffset + (mounted ? bodyOffsetY[direction] : 0);
                graphics.drawRegion(frameSet.image, srcX, srcY, width, regionHeight, 0, drawX, drawY, 0);
                // The glow shows only while idle, walking or reviving, not while attacking or
                // down.
                if(state == 0 || state == 1 || state == 4)
                {
                    int weaponLevel;
                    // A weapon spriteId above 1 shows a glow. The tier is that value minus 1,
                    // capped at 3.
                    if((weaponLevel = findWeaponSpriteId()) > 1)
                    {
                        // glow tier shown next to upgraded weapons
                        int tier = weaponLevel - 1;
                        // Example: spriteId 6 gives tier 5, capped to 3.
                        if(tier > 3)
                        {
                            tier = 3;
                        }
                        int glowX;
                        int glowY;
                        switch(classId)
                        {
                        default:
                            break;

                        case 0:
                            glowX = x - 12 + (mounted ? animOffsetX[direction][animStep] : 0);
                            glowY = y - 10 + (mounted ? bodyOffsetY[direction] : 0);
                            switch(direction)
                            {
                            default:
                                break;

                            case 2:
                                glowX = x + 5;
                                break;

                            case 1:
                                glowX = x + 6;
                                glowY = y - 5;
                                break;
                            }
                            // Source y is tier*28 plus the ping-pong frame times 7. Example: tier
                            // 2 at sequence value 3 gives 56+21 = 77.
                            graphics.drawRegion(weaponSheet, 0, tier * 28 + animSequence[animPhase] * 7, 7, 7, 0, glowX, glowY, 0);
                            break;

                        case 1:
                            glowX = x + 8;
                            switch(direction)
                            {
                            default:
                                break;

                            case 1:
                                glowX = x - 17;
                                break;

                            case 2:
                                glowX = x + 10;
                                break;

                            case 3:
                                glowX = x + 2;
                                break;
                            }
                            // This class places the glow from the weapon frame's own vertical
                            // offset and ignores mount offsets.
                            graphics.drawRegion(weaponSheet, 0, tier * 28 + animSequence[animPhase] * 7, 7, 7, 0, glowX, 5 + y + frameSet.offsetY[direction][drawFrame], 0);
                            break;

                        case 2:
                            glowX = x - 12 + (mounted ? animOffsetX[direction][animStep] : 0);
                            glowY = y - 10 + (mounted ? bodyOffsetY[direction] : 0);
                            switch(direction)
                            {
                            default:
                                break;

                            case 2:
                                glowX = x + 5;
                                break;

                            case 1:
                                glowX = x + 6;
                                glowY = y - 5;
                                break;
                            }
                            graphics.drawRegion(weaponSheet, 0, tier * 28 + animSequence[animPhase] * 7, 7, 7, 0, glowX, glowY, 0);
                            break;

                        case 3:
                            glowX = x - 12 + (mounted ? animOffsetX[direction][animStep] : 0);
                            glowY = y - 10 + (mounted ? bodyOffsetY[direction] : 0);
                            switch(direction)
                            {
                            default:
                                break;

                            case 2:
                                glowX = x + 5;
                                break;

                            case 1:
                                glowX = x + 6;
                                glowY = y - 5;
                                break;
                            }
                            graphics.drawRegion(weaponSheet, 0, tier * 28 + animSequence[animPhase] * 7, 7, 7, 0, glowX, glowY, 0);
                            break;

                        case 4:
                            glowX = x - 12 + (mounted ? animOffsetX[direction][animStep] : 0);
                            glowY = y - 10 + (mounted ? bodyOffsetY[direction] : 0);
                            switch(direction)
                            {
                            default:
                                break;

                            case 2:
                                glowX = x + 5;
                                break;

                            case 1:
                                glowX = x + 2;
                                glowY = y - 10;
                                break;
                            }
                            graphics.drawRegion(weaponSheet, 0, tier * 28 + animSequence[animPhase] * 7, 7, 7, 0, glowX, glowY, 0);
                            break;
                        }
                    }
                }
            }
            catch(Exception exception)
            {
                System.out.println("LOI TRONG HAM PAINT WEAPONE CHAR");
            }
        }
    }

    /**
     * Draws a static preview at (px, py) using each layer's paintPreview; the weapon icon drops 1
     * px on frame 1.
     */
    public final void paintLayers(Graphics graphics, short px, short py)
    {
        if(hairId != -1)
        {
            SpriteRegistry.hairSprites[hairId].paintPreview(graphics, px, py, frame);
        }
        if(torsoId != -1)
        {
            SpriteRegistry.torsoSprites[torsoId].paintPreview(graphics, px, py, frame);
        }
        if(footId != -1)
        {
            SpriteRegistry.footSprites[footId].paintPreview(graphics, px, py, frame);
        }
        if(handId != -1)
        {
            SpriteRegistry.handSprites[handId].paintPreview(graphics, px, py, frame);
        }
        if(weaponType != -1 && weaponId != -1 && SpriteRegistry.weaponIcons[weaponType][weaponId] != null)
        {
            LayerImage layerImage = SpriteRegistry.weaponIcons[weaponType][weaponId];
            int bob = frame != 1 ? 0 : 1;
            graphics.drawImage(layerImage.image, px + layerImage.offsetX, py + layerImage.offsetY + bob, 0);
        }
    }

    public final void moveTo(short newX, short newY)
    {
        setTarget(newX, newY);
    }

    /**
     * If the target is the current position, only idleSince is refreshed: an attack keeps running,
     * a down state stays down, and anything else goes idle.
     */
    public final void setTarget(short newX, short newY)
    {
        targetX = newX;
        targetY = newY;
        if(x == newX && y == newY)
        {
            idleSince = System.currentTimeMillis();
            if(state == 2)
            {
                return;
            }
            if(state != 3)
            {
                state = 0;
            }
        } else
        {
            // Hides the weapon until update copies a walk frame into drawFrame.
            drawFrame = -1;
            state = 1;
        }
    }

    /**
     * Packs slot and bonus as slot*10 + bonus; startAttack and prepareAttack split it with /10 and
     * %10. Example: slot 2 with bonus 3 gives 23. A bonus of 10 or more would spill into the slot
     * digit.
     */
    public final byte computeSkillCode(byte skillIndex)
    {
        return (byte)(skillIndex * 10 + skillBonus[skillIndex]);
    }

    /**
     * Only class 2 with buff slot 3 active absorbs anything. The percentage comes from the skill
     * table at that buff's level, and the result is capped at maxMp. Example: 200 damage at 25 is
     * 50, cut to 30 if maxMp is 30. Any lookup error returns 0.
     */
    public final int computeAbsorbedDamage(int damage)
    {
        int absorbed = 0;
        try
        {
            if(classId == 2 && buffIds[3] != -1 && (absorbed = damage * AttackTable.skillValues[classId][7][buffLevels[3]] / 100) > maxMp)
            {
                absorbed = maxMp;
            }
        }
        catch(Exception exception) { }
        return absorbed;
    }

    public final void startAttack(Actor enemy, AttackResult attackResult, byte skill)
    {
        // The tens digit selects the slot and pattern; the units digit becomes the pattern level
        // below.
        attackSlot = (byte)(skill / 10);
        attackPattern = AttackTable.getPattern(attackSlot, classId);
        try
        {
            cooldowns[attackSlot] = AttackTable.getCooldown(attackSlot, classId, skillBonus[skill / 10]);
        }
        catch(Exception exception) { }
        attackPattern.setLevel(skill % 10);
        target = enemy;
        try
        {
            lastHitTimes[attackSlot] = System.currentTimeMillis();
        }
        catch(Exception exception1) { }
        state = 2;
        // Example: 100 damage with multiplier 2 gives 200. A negative result is flipped positive.
        attackResult.damage *= attackPattern.getMultiplier();
        if(attackResult.damage < 0)
        {
            attackResult.damage = (short)(-attackResult.damage);
        }
        lastDamage = attackResult.damage;
        if(enemy != null && enemy.kind == 0)
        {
            // Against kind 0 targets, the stored damage is reduced by whatever the target absorbs.
            lastDamage -= enemy.computeAbsorbedDamage(lastDamage);
        }
        missFlag = attackResult.missFlag;
        // stateTick restarts so the attack pattern begins from its first tick.
        stateTick = 0;
    }

    private int rollProc()
    {
        // Builds a fresh Random seeded with the current time on every call.
        Random random = new Random(System.currentTimeMillis());
        switch(classId)
        {
        case 0:
            // Only class 0 with a slot-4 bonus can proc, with a chance in percent taken from the
            // skill table at that bonus. Returns 0 on a proc, otherwise -1.
            if(skillBonus[4] > 0 && random.nextInt(100) < AttackTable.skillValues[0][4][skillBonus[4]])
            {
                return 0;
            }
            break;

        default:
            break;
        }
        return -1;
    }

    public final void setEquipment(Vector vector)
    {
        equipment = vector;
        // Type 0 sets the torso, 1 the hair, 2 the hand, and 3..7 the weapon; a later item of the
        // same type overwrites an earlier one. Feet are set by loadFrom, not here.
        for(int index = 0; index < vector.size(); index++)
        {
            ItemSlot itemSlot;
            if((itemSlot = (ItemSlot)vector.elementAt(index)).template.type == 0)
            {
                torsoId = itemSlot.template.spriteId;
            }
            if(itemSlot.template.type == 1)
            {
                hairId = itemSlot.template.spriteId;
            }
            if(itemSlot.template.type == 2)
            {
                handId = itemSlot.template.spriteId;
            }
            if(itemSlot.template.type == 3 || itemSlot.template.type == 4 || itemSlot.template.type == 5 || itemSlot.template.type == 6 || itemSlot.template.type == 7)
            {
                weaponType = itemSlot.template.type;
                weaponId = itemSlot.template.spriteId;
            }
        }

        if(hp <= 0)
        {
            state = 3;
        }
    }

    /**
     * Returns the spriteId of the first weapon-type item, or -1 if there is none.
     */
    private int findWeaponSpriteId()
    {
        for(int index = 0; index < equipment.size(); index++)
        {
            ItemSlot itemSlot;
            if((itemSlot = (ItemSlot)equipment.elementAt(index)).template.type == 3 || itemSlot.template.type == 4 || itemSlot.template.type == 5 || itemSlot.template.type == 6 || itemSlot.template.type == 7)
            {
                return itemSlot.template.spriteId;
            }
        }

        return -1;
    }

    public final void setSlots(int levels[], Vector items)
    {
        slotLevels = levels;
        // The old vector is emptied before being replaced, so any other holder of it sees it
        // empty.
        inventory.removeAllElements();
        inventory = items;
    }

    public final int countActiveSlots()
    {
        int count = 0;
        // Index 0 is not counted.
        for(int index = 1; index < slotLevels.length; index++)
        {
            if(slotLevels[index] > 0)
            {
                count++;
            }
        }

        return count;
    }

    public final int getBaseAttack()
    {
        return attack;
    }

    /**
     * Elements form a cycle of five: element e is strong against (e+2)%5 and weak against (e+3)%5.
     * Example: attack 100 against a kind 0 enemy with defense 60 and the strong element gives
     * defense 60-20-2 = 38 and power 125, so difference 87 and damage (95 + Actor.roll(5)) / 2.
     */
    public final int calculateDamage(Actor enemy)
    {
        int enemyDefense = enemy.defense;
        if(enemy.kind == 0)
        {
            // Kind 0 targets lose a third of their defense.
            enemyDefense -= enemyDefense / 3;
        }
        if((element + 2) % 5 == enemy.element)
        {
            enemyDefense -= enemyDefense * 5 / 100;
        } else
        if((element + 3) % 5 == enemy.element && enemy.kind == 0)
        {
            enemyDefense += enemyDefense * 5 / 100;
        }
        int power = getBaseAttack();
        if((element + 2) % 5 == enemy.element)
        {
            power += power * 25 / 100;
        } else
        if((element + 3) % 5 == enemy.element)
        {
            power -= power * (enemy.kind == 1 ? 5 : 25) / 100;
        }
        int difference = power - enemyDefense;
        int damage = difference * 110 / 100 + Actor.roll(5);
        // A class 0 proc replaces the result with full power, ignoring defense.
        if(rollProc() >= 0 && classId == 0)
        {
            damage = power;
        }
        if(enemy.kind == 1)
        {
            try
            {
                // bonus when the party has four members of different classes
                boolean fullParty;
                // The player's class is counted first, then each non-null member's class; any
                // repeat cancels the bonus. With five class ids, five or more non-null members
                // always produce a repeat.
                if(party.size() >= 4)
                {
                    int classCounts[] = new int[5];
                    classCounts[GameCanvas.world.player.classId]++;
                    fullParty = true;
                    for(int index = 0; index < party.size(); index++)
                    {
                        PartyMember member;
                        if((member = (PartyMember)party.elementAt(index)) != null)
                        {
                            classCounts[member.classId]++;
                            if(classCounts[member.classId] > 1)
                            {
                                fullParty = false;
                                break;
                            }
                        }
                    }
                } else
                {
                    fullParty = false;
                }
                if(fullParty)
                {
                    System.out.println("FULL PARTY");
                    // A full party adds 20% against kind 1 enemies.
                    damage += damage * 20 / 100;
                }
            }
            catch(Exception exception) { }
        }
        if(enemy.kind == 0)
        {
            damage /= 2;
        }
        // Whatever the inputs, the result is at least 5.
        if(damage < 5)
        {
            damage = 5;
        }
        return damage;
    }

    public final AttackResult prepareAttack(Actor enemy, byte skill)
    {
        byte slot = (byte)(skill / 10);
        // The slot percentage scales the base damage. Example: base 80 at 150% gives 120; anything
        // at or below 0 becomes 1.
        int percent = AttackTable.getDamagePercent(slot, skill % 10, classId);
        AttackResult attackResult = new AttackResult();
        int damage;
        if((damage = calculateDamage(enemy) * percent / 100) <= 0)
        {
            damage = 1;
        }
        // The result is discarded; the call only advances the shared generator.
        Actor.random.nextInt();
        refreshStats();
        boolean missed = checkMiss(enemy);
        // Only slot 0, the basic attack, can miss.
        if(slot != 0)
        {
            missed = false;
        }
        if(missed)
        {
            attackResult.missFlag = 1;
            attackResult.damage = 0;
        } else
        {
            attackResult.missFlag = 0;
            attackResult.damage = (short)damage;
        }
        attackResult.proc = rollProc();
        return attackResult;
    }

    /**
     * buffIds and buffValues are taken over as the same arrays held by characterData, not copies.
     * bodyType is looked up from the class, so classId must be 0..4.
     */
    public final void loadFrom(CharacterData characterData)
    {
        footId = characterData.footId;
        // Target equals position, so the character loads standing still.
        x = targetX = characterData.posX;
        y = targetY = characterData.posY;
        displayName = characterData.name;
        pendingHp = hp = characterData.hp;
        maxHp = characterData.maxHp;
        classId = characterData.classId;
        bodyType = bodyTypes[classId];
        maxMp = characterData.mp;
        maxEnergy = characterData.energy;
        buffIds = characterData.buffIds;
        buffValues = characterData.buffValues;
        // Creates effects for the incoming buffs before the rest of the state is set.
        syncBuffs(buffIds, buffValues);
        alertLevel = characterData.alertLevel;
        if(alertLevel > 0)
        {
            hasAlert = true;
        }
        iconIndex = characterData.iconIndex;
        defense = characterData.defense;
        level = characterData.level;
        element = (byte)characterData.element;
        // A character loaded with no hp starts in the down state.
        if(hp <= 0)
        {
            state = 3;
        }
        mounted = characterData.mounted;
        baseSpeed = characterData.speed;
    }

    public final void applyStat(StatUpdate statUpdate)
    {
        if(statUpdate.key.equals("hp"))
        {
            // An hp update sets pendingHp too, so it takes effect without the hpDelay wait.
            pendingHp = hp = statUpdate.value;
        }
        if(statUpdate.key.equals("mp"))
        {
            maxMp = statUpdate.value;
        }
        if(statUpdate.key.equals("bp"))
        {
            bpStat = (short)statUpdate.value;
        }
        if(statUpdate.key.equals("sp"))
        {
            spStat = (short)statUpdate.value;
        }
    }

    /**
     * For each slot, an id of 0 or less removes the effect named by buffIdList for that slot. A
     * positive id adds an effect with the slot's duration value if none with that id exists;
     * effects already present keep their timing.
     */
    public final void syncBuffs(byte ids[], short values[])
    {
        for(int index = 0; index < ids.length; index++)
        {
            if(ids[index] <= 0)
            {
                if(hasEffect(buffIdList[index]))
                {
                    removeEffect(buffIdList[index]);
                }
                continue;
            }
            if(!hasEffect(ids[index]))
            {
                SkillEffect skillEffect;
                (skillEffect = new SkillEffect(x, y, ids[index])).setDuration(values[index]);
                effects.addElement(skillEffect);
            }
        }

    }

    /**
     * Used only in questMode 0. The first row whose id matches is advanced by one up to its goal.
     * Example: goal 5 with count 2 becomes 3 and shows "3/5". Returns false once the goal is
     * reached or no row matches.
     */
    public final boolean advanceQuestById(int questId)
    {
        if(questProgress == null || !questActive || questMode != 0)
        {
            return false;
        }
        for(int index = 0; index < questProgress.length; index++)
        {
            if(questId == questProgress[index][0])
            {
                if(questProgress[index][2] < questProgress[index][1])
                {
                    questProgress[index][2]++;
                    progressText = new StringBuffer().append(questProgress[index][2]).append("/").append(questProgress[index][1]).toString();
                    return true;
                } else
                {
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Same as advanceQuestById but for questMode 2, matching the target id in column 2 and
     * counting in column 3.
     */
    public final boolean advanceQuestByTarget(int targetId)
    {
        if(questProgress == null || !questActive || questMode != 2)
        {
            return false;
        }
        for(int index = 0; index < questProgress.length; index++)
        {
            if(targetId == questProgress[index][2])
            {
                if(questProgress[index][3] < questProgress[index][1])
                {
                    questProgress[index][3]++;
                    progressText = new StringBuffer().append(questProgress[index][3]).append("/").append(questProgress[index][1]).toString();
                    return true;
                } else
                {
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Returns the durability of the first weapon-type item, or 0 if none is equipped.
     */
    public final int getWeaponCharge()
    {
        for(int index = 0; index < equipment.size(); index++)
        {
            ItemSlot itemSlot;
            if((itemSlot = (ItemSlot)equipment.elementAt(index)).template.type == 3 || itemSlot.template.type == 4 || itemSlot.template.type == 5 || itemSlot.template.type == 6 || itemSlot.template.type == 7)
            {
                return itemSlot.durability;
            }
        }

        return 0;
    }

    /**
     * Each item adds power/10, rounded down per item. Example: armor powers 95 and 40 give 9+4 =
     * 13. Mode 0 returns armor, 1 weapon, anything else the sum.
     */
    public final int getPower(int mode)
    {
        int armorPower = 0;
        int weaponPower = 0;
        for(int index = 0; index < equipment.size(); index++)
        {
            ItemSlot itemSlot;
            if((itemSlot = (ItemSlot)equipment.elementAt(index)).template.type == 3 || itemSlot.template.type == 4 || itemSlot.template.type == 5 || itemSlot.template.type == 6 || itemSlot.template.type == 7)
            {
                weaponPower += itemSlot.template.power / 10;
            } else
            {
                armorPower += itemSlot.template.power / 10;
            }
        }

        int result;
        if(mode == 0)
        {
            result = armorPower;
        } else
        if(mode == 1)
        {
            result = weaponPower;
        } else
        {
            result = armorPower + weaponPower;
        }
        return result;
    }

    /**
     * Each call takes one wear from every weapon item that still has wear, and durability drops
     * each time wear lands on a multiple of 10. Example: wear 30 worn to 0 over 30 calls costs 3
     * durability, at 20, 10 and 0.
     */
    public final void decayWeapon()
    {
        for(int index = 0; index < equipment.size(); index++)
        {
            ItemSlot itemSlot;
            if(((itemSlot = (ItemSlot)equipment.elementAt(index)).template.type == 3 || itemSlot.template.type == 4 || itemSlot.template.type == 5 || itemSlot.template.type == 6 || itemSlot.template.type == 7) && itemSlot.wear > 0)
            {
                itemSlot.wear--;
                if(itemSlot.wear % 10 == 0)
                {
                    itemSlot.durability--;
                }
            }
        }

    }

    /**
     * Same wear rule as decayWeapon, applied to item types 0, 1 and 2.
     */
    public final void decayArmor()
    {
        for(int index = 0; index < equipment.size(); index++)
        {
            ItemSlot itemSlot;
            if(((itemSlot = (ItemSlot)equipment.elementAt(index)).template.type == 0 || itemSlot.template.type == 1 || itemSlot.template.type == 2) && itemSlot.wear > 0)
            {
                itemSlot.wear--;
                if(itemSlot.wear % 10 == 0)
                {
                    itemSlot.durability--;
                }
            }
        }

    }

}
