/*
 * Keeps a fixed pool of blood drops that are handed out round-robin, so once every slot has been
 * used each new drop reuses the oldest one.
 */
import com.dvidearts.dvjava.dvPoint;
import com.dvidearts.dvjava.dvUtil;

public class Blood {
	
	public class Drop {
		short x,y;
		boolean active;
		byte showcounter;
	}
	
	public Drop[] drop;
	public short currdrop;
	public short numDrops;
	
	public Blood(int numdrops) {
		numDrops = (short)numdrops;
		drop = new Drop[numDrops];
		for(int i=0;i<numDrops;i++) drop[i] = new Drop();
		currdrop = 0;
	}
	
	public void startDrop(dvPoint p, int splatRange) {
		startDrop(p.x, p.y, splatRange);
	}
	
	/**
	 * Each axis gets a random offset within splatRange of the point; with 3 drops, currdrop runs
	 * 0, 1, 2, then wraps back to 0.
	 */
	public void startDrop(int ix,int iy, int splatRange) {
		drop[currdrop].active = true;
		drop[currdrop].x = (short)dvUtil.RandNum(ix-splatRange,ix+splatRange);
		drop[currdrop].y = (short)dvUtil.RandNum(iy-splatRange,iy+splatRange);
		drop[currdrop].showcounter = 0;
		currdrop++;
		if(currdrop >= numDrops)
			currdrop = 0;
	}

	public void free() {
		for(int i=0;i<numDrops;i++) drop[i] = null;
		drop = null;
	}
	
	public void reset() {
		for(int i=0;i<numDrops;i++) drop[i].active = false;
		currdrop = 0;
	}
}
