/*
 * Holds one hostage's type, state, health and will, with the type constants used as sprite indices
 * and as indices into names.
 */
import com.dvidearts.dvjava.dvUtil;

public class Hostage {
	public static final byte SPRITE_CHAIR = 0;
	public static final byte SPRITE_BABY=SPRITE_CHAIR+1;
	public static final byte SPRITE_GIRL=SPRITE_BABY+1;
	public static final byte SPRITE_PANDA=SPRITE_GIRL+1;
	public static final byte SPRITE_MONKEY=SPRITE_PANDA+1;
	public static final byte SPRITE_BEAR=SPRITE_MONKEY+1;
	public static final byte SPRITE_COW=SPRITE_BEAR+1;
	public static final byte SPRITE_PENGUIN=SPRITE_COW+1;
	public static final byte SPRITE_KANGAROO=SPRITE_PENGUIN+1;
	public static final byte SPRITE_BOY=SPRITE_KANGAROO+1;
	public static final byte SPRITE_LADY=SPRITE_BOY+1;
	public static final byte SPRITE_NUN=SPRITE_LADY+1;	
	public static final byte SPRITE_DEAD=SPRITE_NUN+1;
	/**
	 * Equals SPRITE_DEAD, 12, so only the twelve living types from the chair to the nun are
	 * counted; SPRITE_CAMEL follows at 13.
	 */
	public static final byte NUM_HOSTAGE_TYPES=SPRITE_NUN+1;
	public static final byte SPRITE_CAMEL=SPRITE_DEAD+1;
		
	public static final byte STATE_NORMAL = 0;
	public static final byte STATE_BROKEN = 1;
	public static final byte STATE_DEAD = 2;
	
	/**
	 * Index 0, the chair, has an empty name, so each of the 12 entries lines up with a type id.
	 */
	static String names[] = { "", "Baby", "Little Girl",  "China Panda Soldier", "African Monkey Soldier", "Russian Bear Soldier", "Indian Cow Soldier", "Artic Penguin Soldier", "Austalian Kangaroo Soldier",
		"Little Boy", "Sweet Old Lady", "Nun" };
	
	public byte id;
	public byte state;
	public short maxHealth = 100;
	public short maxWill;
	/**
	 * Field initializers run in declaration order, so health starts at the maxHealth of 100.
	 */
	public short health=maxHealth,will;
	public short info;
	
	public Hostage(byte sId) {
		maxWill=(short)dvUtil.RandNum(90,180);
		will=maxWill;
		id = sId;
		info = 0;
		state = STATE_NORMAL;
	}
}
