/*
 * Rectangle kept as four corner points in order around the outline, always treated as closed, with
 * the same query set as the other geometries. Indices 0 and 2 are opposite corners, and
 * getP1/getP2, copyTo and updateShape all work from that pair. save stores the eight coordinates
 * as strings and readData parses them back into exactly four points.
 */
package tellelin.presentation.primitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.vecmath.Point2d;

import jp.kitec.lib.kwt.KArea;
import jp.kitec.lib.kwt.KColor;
import jp.kitec.lib.util.RefList;
import jp.kitec.lib.util.tree.ObjectFolder;
import jp.kitec.lib.util.tree.ObjectNode;
import jp.kitec.vecmath.KPoint2d;

import tellelin.presentation.GeomName;
import tellelin.presentation.GeomParser;
import tellelin.util.ToolMath;
import tellelin.util.ToolPolygon;

@GeomName(name = "RECT")
public class GRect extends GCurve {

	/**
	 * Holds four entries once constructed or read; setRect and updateShape index 0..3 directly.
	 */
	protected List<KPoint2d> mPoints;

	public GRect() {
		this(0, 0, 0, 0, false);
	}

	public GRect(double x1, double y1, double x2, double y2, boolean fill) {
		// Two opposite corners expand to (x1,y1),(x2,y1),(x2,y2),(x1,y2); e.g. (0,0)-(4,3) gives
		// (0,0),(4,0),(4,3),(0,3).
		this(x1, y1, x2, y1, x2, y2, x1, y2, fill);
	}

	public GRect(double x1, double y1, double x2, double y2,
			double x3, double y3, double x4, double y4, boolean fill) {
		mGeomColor = KColor.BLACK;
		mFillColor = KColor.BLACK;
		mFill = fill;
		mPoints = new ArrayList<KPoint2d>();
		mPoints.add(new KPoint2d(x1, y1));
		mPoints.add(new KPoint2d(x2, y2));
		mPoints.add(new KPoint2d(x3, y3));
		mPoints.add(new KPoint2d(x4, y4));
	}

	public Point2d getP1() {
		return mPoints.get(0);
	}

	public Point2d getP2() {
		return mPoints.get(2);
	}

	@Override
	public boolean isClosed() {
		return true;
	}

	public List<KPoint2d> getPoints() {
	    return Collections.unmodifiableList(mPoints);
	}
	
	public void setRect(double x1, double y1, double x2, double y2) {
        // Normalizes to min/max so corner 0 holds the smallest x and y: setRect(5,1,2,4) gives
        // (2,1),(5,1),(5,4),(2,4). The existing point objects are moved, not replaced.
        double xa = (x1 < x2) ? x1 : x2;
        double ya = (y1 < y2) ? y1 : y2;
        double xb = (x1 > x2) ? x1 : x2;
        double yb = (y1 > y2) ? y1 : y2;
        for (int i = 0; i < 4; i++) {
        	Point2d p = mPoints.get(i);
            p.x = (i == 0 || i == 3) ? xa : xb;
            p.y = (i == 0 || i == 1) ? ya : yb;
        }
    }

	@Override
	public void updateMinMax(KArea area) {
        for (int i = 0; i < mPoints.size(); i++) {
        	Point2d p = mPoints.get(i);
            area.updateMinMax(p.x, p.y);
        }
	}

	@Override
    public GRect copy() {
        return copyTo(new GRect());
    }

	@Override
	protected GRect copyTo(Geometry g) {
		GRect pl;
		double x1, y1;
		double x3, y3;

		if (g == null || !(g instanceof GRect)) return null;
		pl = (GRect)g;
		super.copyTo(pl);
		x1 = mPoints.get(0).x;
		y1 = mPoints.get(0).y;
		x3 = mPoints.get(2).x;
		y3 = mPoints.get(2).y;
		// Only corners 0 and 2 are passed on, so the copy is rebuilt axis-aligned and normalized
		// even when this rectangle was made from four arbitrary points.
		pl.setRect(x1, y1, x3, y3);

		pl.setFillMode(mFill);
		pl.setFillColor(mFillColor);
        return pl;
	}

	@Override
	public double getDistanceToPoint(double x, double y) {
		double min = Double.MAX_VALUE;

		// Each edge wraps with modulo, index 3 pairing with 0; vertex distances are not taken
		// separately, and edges with a negative result are skipped.
		for (int i = 0; i < mPoints.size(); i++) {
		    Point2d p1 = mPoints.get(i);
		    Point2d p2 = mPoints.get((i + 1) % mPoints.size());

	        double len = ToolMath.getLengthLimitLineToPoint2D(x, y, p1.x, p1.y, p2.x, p2.y);
	        if(len < 0) {
	            continue;
	        }
	        if (len < min) {
                min = len;
            }
		}
		return min;
	}

	@Override
    public boolean isInner(double minx, double miny, double maxx, double maxy) {
        for (int i = 0; i < mPoints.size(); i++) {
            Point2d p1 = mPoints.get(i);
            // Only the four corners are tested, each strictly inside the box.
            if (p1.x > minx && p1.x < maxx && p1.y > miny && p1.y < maxy) continue;
            return false;
        }
        return true;
    }

    @Override
    public boolean isInner(RefList<Point2d> v) {
        for (int i = 0; i < mPoints.size(); i++) {
            Point2d p1 = mPoints.get(i);
            Point2d p2 = mPoints.get((i + 1) % mPoints.size());
            boolean b1 = ToolPolygon.isInnerPolygon(v, p1.x, p1.y);
            boolean b2 = ToolPolygon.isInnerPolygon(v, p2.x, p2.y);

            if (b1 && b2) continue;
            else return false;
        }
        return true;
    }

	@Override
	public void save(ObjectFolder savenode) {
		if (savenode == null) return;

		super.save(savenode);
		for (int i = 0; i < mPoints.size(); i++) {
			Point2d p = mPoints.get(i);
			// Values go in as strings via Double.toString, which is why readData casts getObject
			// to String and parses it.
			savenode.addChild(new ObjectNode("x" + (i + 1), Double.toString(p.x)));
			savenode.addChild(new ObjectNode("y" + (i + 1), Double.toString(p.y)));
		}
	}

	public static void readData(ObjectFolder of,
						 Geometry g, GeomParser ps)
						 throws Exception {
		GRect gp = null; /* ローカル変数定義 */
		double x;
		double y;
		int i;
		ObjectNode on;

		if (!(g instanceof GRect)) return; /* GRectでなければ何もしない */
		GCurve.readData(of, g, ps);
		gp = (GRect)g;
		gp.mPoints = new ArrayList<KPoint2d>();

		// Exactly four corners are read; missing keys become 0.
		for (i = 0; i < 4; i++) {
			x = 0;
			y = 0;
			if ((on = of.getNode("x" + (i + 1))) != null) {x = Double.valueOf((String)on.getObject());}
			if ((on = of.getNode("y" + (i + 1))) != null) {y = Double.valueOf((String)on.getObject());}
			gp.mPoints.add(new KPoint2d(x, y));
		}
	}

    /**
     * Rebuilds corners 1 and 3 from the diagonal 0-2: with p1 (0,0) and p3 (4,3), p2 becomes (4,0)
     * and p4 (0,3).
     */
    protected void updateShape() {
        Point2d p1 = mPoints.get(0);
        Point2d p2 = mPoints.get(1);
        Point2d p3 = mPoints.get(2);
        Point2d p4 = mPoints.get(3);

        p2.x = p3.x;
        p2.y = p1.y;
        p4.x = p1.x;
        p4.y = p3.y;
    }
}
