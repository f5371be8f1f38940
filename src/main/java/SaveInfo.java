/*
 * Holds one save slot: the player's name, training and mission progress, captured hostages, the
 * upgradable stats and the play statistics. Game.SaveSettings and Game.LoadSettings write and read
 * these fields in one fixed order, so every type here matches the width used there. A new object
 * is a blank slot: an empty name, level 0 and the starting stats.
 */
import java.util.Vector;

public class SaveInfo {
	/**
	 * An empty name marks a free slot; LoadSettings appends the saved characters to it.
	 */
	public String name = "";

	/**
	 * One flag per training agent (puppy, kitty, chicken) and one per mission bar 1 to 7.
	 */
	public boolean training[] = new boolean[3];
	public boolean missionComplete[] = new boolean[7];

	/**
	 * Hostages waiting in the torture room.
	 */
	public Vector<Hostage> vecHostage = new Vector<Hostage>();

	public short numPowerUps = 0;		// up to Game.LIMIT_POWERUP
	public short numBullets = 0;		// up to Game.LIMIT_AMMO
	public long score = 0;

	/**
	 * Stats raised by the torture room bonuses, starting well inside their limits.
	 */
	public short destructionMaxTime = 100;	// up to Game.LIMIT_DESTRUCTIONTIME
	public short stealthMaxTime = 80;		// down to Game.LIMIT_STEALTH
	public short maxHealth = 100;			// up to Game.LIMIT_HEALTH
	public short shotgunDamage = 40;		// up to Game.LIMIT_SHOTGUNDAMAGE
	public short taserDamage = 30;			// up to Game.LIMIT_TASERDAMAGE

	/**
	 * Level 0 is the first training map.
	 */
	public short currlevel = World.LEVEL_TRAINING_CHECKPOINT;

	// statistics
	public short totalHostages = 0;
	public short numDeaths = 0;
	public short hostagesBroken = 0;
	public short hostagesKilled = 0;
	public short numGuardsKilled = 0;
	public long numObjectsDestroyed = 0;
	public short stealthKills = 0;
	public short explosionKills = 0;
	public short taserKills = 0;
	public long minsPlayed = 0;

	public SaveInfo() {
	}
}
