/*
 * Holds a list of 2D vertices, open or closed, and answers the queries Geometry defines:
 * bounding-box growth, distance to a point, containment in a box or polygon, and the nearest edge.
 * The constructor and getPoints share the point objects themselves, while copyTo clones every
 * vertex. save writes smooth, the point count and one-based x/y keys, and readData rebuilds the
 * list from those same keys, so the two must stay in step.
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

@GeomName(name = "POLYGON")
public class GPolygon extends GCurve {
	
	/**
	 * Vertex list; the constructor copies the incoming list but not the points, so later edits to
	 * a caller's KPoint2d show up here.
	 */
	protected List<KPoint2d> mPoints;	//ポリゴン座標配列
	
	/**
	 * Stored, copied, saved and read as given; nothing in this class branches on it.
	 */
	public int mSmooth;	//=0:直線ポリゴン,=1:曲線ポリゴン//
	/**
	 * Only getDistanceToPoint and getNearAsLine read this flag; both isInner overloads always test
	 * the edge from the last vertex back to the first.
	 */
	protected boolean mClosed;		//閉区間ならtrue

	/***************************************************************************
	 * コンストラクタ
     **************************************************************************/
	public GPolygon() {
		this(new ArrayList<KPoint2d>(), 0);
	}

	/***************************************************************************
	 * コンストラクタ
	 * @param points    ポリゴン座標
	 * @param smooth    =0:直線ポリゴン,=1:曲線ポリゴン　
     **************************************************************************/
	public GPolygon(List<? extends KPoint2d> points, int smooth) {
		mPoints = new ArrayList<KPoint2d>(points);
		mSmooth = smooth;
		mGeomColor = KColor.BLACK;
	}

	public void setClosed(boolean closed) {
		mClosed = closed;
	}

	@Override
	public boolean isClosed() {
		return mClosed;
	}

	public void addPoint(KPoint2d p) {
		mPoints.add(p);
	}
	
	/**
	 * Overwrites the existing vertex object in place rather than storing p, so anyone holding that
	 * KPoint2d sees the change; index must already exist in the list.
	 */
	public void setPoint(int index, Point2d p) {
		mPoints.get(index).set(p);
	}
	
	@Override
    public void updateMinMax(KArea area) {
        for (int i = 0; i < mPoints.size(); i++) {
        	Point2d p = mPoints.get(i);
            area.updateMinMax(p.x, p.y);
        }
    }

	@Override
    public GPolygon copy() {
        return copyTo(new GPolygon());
    }

	@Override
	protected GPolygon copyTo(Geometry g) {
		GPolygon np;

		// Returns null when the target is not a GPolygon, which copy never hits since it passes a
		// fresh instance.
		if (g == null || !(g instanceof GPolygon)) return null;
		np = (GPolygon)g;
		super.copyTo(np);
		ArrayList<KPoint2d> v = new ArrayList<KPoint2d>();
		// Each vertex is cloned, so moving a point of the copy leaves this polygon untouched.
		for (int i = 0; i < mPoints.size(); i++) v.add((KPoint2d)mPoints.get(i).clone());
		np.mPoints = v;
		np.mClosed = mClosed;
		np.mFill = mFill;
		np.setFillColor(mFillColor);
        np.setGeomColor(mGeomColor);
		np.mSmooth = mSmooth;

		return np;
	}
	//ポリゴンへの距離を求める
	@Override
	public double getDistanceToPoint(double x, double y) {
		// Stays Double.MAX_VALUE for a polygon with no vertices.
		double min = Double.MAX_VALUE;

		for (int i = 0; i < mPoints.size(); i++) {
			Point2d p1 = mPoints.get(i), p2;
			double l = ToolMath.getLength2D(x, y, p1.x, p1.y);
			if (l < min) min = l;

			// For the last vertex the edge back to the first is measured only when the polygon is
			// closed, so an open polygon of n points gives n-1 edges.
			if (i == mPoints.size() - 1) 
				if (isClosed()) p2 = mPoints.get(0);
				else continue;
			else
				p2 = mPoints.get(i + 1);

			double len = ToolMath.getLengthLimitLineToPoint2D(x, y, p1.x, p1.y, p2.x, p2.y);

			// A negative result is skipped; the distance to the vertex itself was already taken
			// above, so the endpoint still counts.
			if (len < 0) continue;
			if (len < min) min = len;
		}
		return min;
	}
	
	@Override
	public boolean isInner(double minx, double miny, double maxx, double maxy) {
        // Every vertex must lie strictly inside the box, so a point exactly on the border fails;
        // an empty polygon returns true.
        for (int i = 0; i < mPoints.size(); i++) {
        	Point2d p1 = mPoints.get(i);
        	Point2d p2;
            if (i == mPoints.size() - 1) {
                // last line
                p2 = mPoints.get(0);

            } else {
            	p2 = mPoints.get(i + 1);
            }
            boolean b1 = false;
            boolean b2 = false;

            //線端点が領域内かどうか
            if (p1.x > minx && p1.x < maxx && p1.y > miny && p1.y < maxy) b1 = true;
            if (p2.x > minx && p2.x < maxx && p2.y > miny && p2.y < maxy) b2 = true;

            if (b1 && b2) continue;	//両方とも領域内にある場合は次の線分へ
            else return false;
        }
		
		return true;
	}
	
    @Override
    public boolean isInner(RefList<Point2d> v) {
        // Same pairing as the box test, but each endpoint is checked against polygon v with
        // ToolPolygon.isInnerPolygon.
        for (int i = 0; i < mPoints.size(); i++) {
        	Point2d p1 = mPoints.get(i);
        	Point2d p2;
            if (i == mPoints.size() - 1) {
                // last line
                p2 = mPoints.get(0);
            } else {
            	p2 = mPoints.get(i + 1);
            }
            boolean b1 = ToolPolygon.isInnerPolygon(v, p1.x, p1.y);	//線端点が全て多角形内にあるかどうかを調べる
            boolean b2 = ToolPolygon.isInnerPolygon(v, p2.x, p2.y);

            if (b1 && b2) continue;
            else return false;
        }
		return true;
	}

	//ポリゴン座標配列を取得する
	public List<KPoint2d> getPoints() {
	    // Read-only view: the list cannot be resized through it, yet the points it hands out are
	    // the live vertex objects.
	    return Collections.unmodifiableList(mPoints);
	}

    @Override
    public void save(ObjectFolder savenode) {
        if (savenode == null) return;

        super.save(savenode);
        // These keys are the ones readData looks up; for example three points give pointsize 3 and
        // x1..x3, y1..y3.
        savenode.addNode("smooth", mSmooth);
        savenode.addNode("pointsize", mPoints.size());
        for (int i = 0; i < mPoints.size(); i++) {
        	Point2d p = mPoints.get(i);
            savenode.addNode("x" + (i + 1), p.x);
            savenode.addNode("y" + (i + 1), p.y);
        }
    }

    /***************************************************************************
     * 				ポリゴンデータ読み込みのスタテック関数
     * 説明 ：指定ノードを元に、GPolygonのデータを生成する
     * 引数 ：of     ポリゴンデータノード
     * 		g      読み込むジオメトリ
     * 		ps     ジオメトリパーサ
     * 返値 ：無し
     **************************************************************************/
    public static void readData(ObjectFolder of,
            Geometry g, GeomParser ps)
            throws Exception {
        GPolygon gp;                  /* ローカル変数定義 */
        ObjectNode on;
        double x;
        double y;
        int i;
        int num = 0;

        if (!(g instanceof GPolygon)) return;              /* GPolygonでなければ何もしない */
        GCurve.readData(of, g, ps);
        gp = (GPolygon) g;
        // The list is replaced, not appended to, so reading into an existing polygon drops its old
        // points.
        gp.mPoints = new ArrayList<KPoint2d>();

        if ((on = of.getNode("smooth")) != null) {
            gp.mSmooth = on.getInt();
        }
        if ((on = of.getNode("pointsize")) != null) {
            // Without a pointsize node num stays 0 and the polygon ends up empty.
            num = on.getInt();
        }
        for (i = 0; i < num; i++) {
            // A missing coordinate node reads as 0 rather than failing.
            x = 0;
            y = 0;
            if ((on = of.getNode("x" + (i + 1))) != null) {
                x = on.getDouble();
            }
            if ((on = of.getNode("y" + (i + 1))) != null) {
                y = on.getDouble();
            }
            gp.mPoints.add(new KPoint2d(x, y));
        }
    }
    
    //引数の座標に最も近い線分を取得する
	public GLine getNearAsLine(double x, double y) {
		double min = Double.MAX_VALUE;
		Point2d pa = null;
		Point2d pb = null;

		// Consecutive pairs are tried, and the closing edge too when the polygon is closed.
		for (int i = 0; i < mPoints.size() - (isClosed() ? 0 : 1); i++) {
			Point2d p1 = mPoints.get(i);
			// The modulo only wraps on the closing edge: with 4 points closed, i = 3 pairs with
			// index 0.
			Point2d p2 = mPoints.get((i + 1) % mPoints.size());
			//本当に近いのかは解らないが(垂直に降りてくる線分があるかも知れないから)
			//線分標準の関数を使うだけだったら、取りえず近そうな奴を持って来てくれる
			double len = ToolMath.getLengthLimitLineToPoint2D(
				x, y, p1.x, p1.y, p2.x, p2.y);

			// Edges giving a negative result are ignored, so if every edge does, the method
			// returns null.
			if(len < 0) continue;
			if (len < min) {
				min = len;
				pa = p1;
				pb = p2;
			}
		}
		// The GLine is built from the polygon's own vertex objects pa and pb.
		if(pa != null && pb != null) return new GLine(pa, pb);
		return null;
	}
}
