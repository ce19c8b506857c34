/*
 * Models a drawing sheet: a rectangular area, a module length split into a working grid anchored
 * at a grid center, and optional extra grid lines per axis, and it snaps coordinates to these
 * lines. The working spacing is module divided by the grid divide. getNearGrid returns the closest
 * line, the getNearGrid*2 methods snap only within a small threshold and otherwise return the
 * neighbouring line on the requested side, and isOnGrid tests within TOLERANCE. setArea keeps the
 * KArea bounds and a four-corner polygon in step, and updateArea rebuilds the bounds from that
 * polygon.
 */
package tellelin.presentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.vecmath.Point2d;

import jp.kitec.lib.kwt.KArea;
import jp.kitec.lib.util.Vector2;
import jp.kitec.vecmath.KPoint2d;

public  class WorkSheet implements Serializable {
    /**
     * getNearGrid*2 snaps within the current grid divided by this value; a grid of 300 gives a
     * snap distance of 10.
     */
    public static final int NEAR_GRID2_THRESHOLD_DIVIDE = 30;
    /**
     * getDefNearGrid uses module / 50 as its spacing and ignores both the grid center and the grid
     * divide.
     */
    public static final int DEF_NEAR_GRID_DIVIDE = 50;
    // 座標が一致しているとみなす許容誤差
    private static final float TOLERANCE = 0.001f;
    private String mName;
    /**
     * Starts at 0, which makes getCurrentGrid 0, so getNearGrid and getNearGrid*2 return their
     * input unchanged until a module is set.
     */
    private double mModule;
    private final KArea mArea;
    private int mGridDiv = 1; //基準線にグリッドを用意する分割数  
    private double mGridCenterX; //グリッドの中心座標
    private double mGridCenterY;
    private Vector2<Double> mExtraGridX;//基準線以外にあるグリッド（モジュールの分割以外）
    private Vector2<Double> mExtraGridY;
    private final List<KPoint2d> mAreaPolygon; //mArea の列挙頂点列

    public WorkSheet() {
        mArea = new KArea();
        mAreaPolygon = new ArrayList<>();
    }

    /**
     * Extra grid lines are not copied, so the copy starts with none.
     */
    public WorkSheet getCopy() {
        WorkSheet ws = new WorkSheet();
        ws.setName(getName());
        ws.setArea(mArea.minX, mArea.minY, mArea.maxX, mArea.maxY);

        ws.mGridDiv = mGridDiv;
        ws.mModule = mModule;
        ws.mGridCenterX = mGridCenterX;
        ws.mGridCenterY = mGridCenterY;
        return ws;
    }

    public void setName(String s) {
        mName = s;
    }

    public String getName() {
        return mName;
    }

    /**
     * The polygon is built from the arguments as given: min corner, then along x, then the max
     * corner, then back along y.
     */
    public void setArea(double minx, double miny, double maxx, double maxy) {
        mArea.maximize();
        mArea.updateMinMax(minx, miny);
        mArea.updateMinMax(maxx, maxy);

        mAreaPolygon.clear();
        mAreaPolygon.add (new KPoint2d (minx, miny));
        mAreaPolygon.add (new KPoint2d (maxx, miny));
        mAreaPolygon.add (new KPoint2d (maxx, maxy));
        mAreaPolygon.add (new KPoint2d (minx, maxy));
      }

    public KArea getArea() {
        return mArea;
    }

    /**
     * Recomputes the bounds from the polygon corners only, so it reflects whatever points the
     * polygon currently holds.
     */
    public void updateArea() {
        mArea.maximize();

        for (int i = 0; i < mAreaPolygon.size(); i++) {
            Point2d p = mAreaPolygon.get(i);
            mArea.updateMinMax(p.x, p.y);
        }
    }

    public List<KPoint2d> getAreaPolygon() {
        return Collections.unmodifiableList(mAreaPolygon);
    }
  

    public double getModule() {
        return mModule;
    }

    /**
     * Zero is accepted and turns grid snapping off through getCurrentGrid.
     */
    public void setModule(double f) {
        if (f < 0) {
            throw new IllegalArgumentException();
        }

        mModule = f;
    }

    public void setGridDivide(int i) {
        if (i <= 0) {
            throw new IllegalArgumentException();
        }

        mGridDiv = i;
    }

    public int getGridDivide() {
        return mGridDiv;
    }

    /**
     * For example, a module of 900 with a divide of 3 gives a spacing of 300.
     */
    public double getCurrentGrid() {
        return mModule / mGridDiv;
    }

    public void setGridCenter(double x, double y) {
        mGridCenterX = x;
        mGridCenterY = y;
    }

    public double getGridCenterX() {
        return mGridCenterX;
    }

    public double getGridCenterY() {
        return mGridCenterY;
    }

    public double getNearGridX(double x, boolean extra) {
        return getNearGrid(getCurrentGrid(), x, getGridCenterX(), mExtraGridX, extra);
    }

    public double getNearGridY(double y, boolean extra) {
        return getNearGrid(getCurrentGrid(), y, getGridCenterY(), mExtraGridY, extra);
    }

    /**
     * step points away from origin, and c starts at the floor of the distance measured in grid
     * units. c is then raised while the distance to the line keeps shrinking, so c - 1 is the best
     * line. Example with origin 0, grid 300, value 640: c=2 gives 600 at distance 40, c=3 gives
     * 900 at distance 260, so the loop stops and returns 600. For -640 the same steps give -600.
     * An extra line wins only when it is strictly closer, so on a tie the grid line is kept.
     */
    private double getNearGrid(double grid, double value, double origin, Vector2<Double> extra, boolean includespecial) {
        if (grid == 0) {
            return value;
        }

        //まず基本のグリッドから…
        double near = Double.MAX_VALUE;

        int step = (value <= origin) ? -1 : 1;
        int c = (int) Math.floor((value - origin) / grid * step);
        double gridcandidate;

        while (near > Math.abs(value - (origin + grid * c * step))) {
            near = Math.abs(value - (origin + grid * c * step));
            c++;
        }

        gridcandidate = origin + (c - 1) * step * grid;

        if (includespecial && (extra != null)) {
            for (int i = 0; i < extra.size(); i++) {
                double f = extra.elementAt(i);
                double len = Math.abs(value - f);

                if (len < near) {
                    gridcandidate = f;
                    near = len;
                }
            }
        }
        return gridcandidate;
    }

    /**
     * c is x divided by div, truncated toward zero. The three lines c-1, c and c+1 are checked,
     * and the first one strictly closest wins. With module 1000 (div 20) and x=47: 47%20=7, c=2,
     * and from 20, 40 and 60 it picks 40. For x=-47 the result is -40. Lines are counted from 0.
     */
    public double getDefNearGridX(double x) {
        double near = Double.MAX_VALUE;
        double div = getModule() / DEF_NEAR_GRID_DIVIDE;

        int c = (int) ((x - (x % div)) / div);

        int res = 0;
        for (int i = c - 1; i <= c + 1; i++) {
            if (Math.abs(div * i - x) < near) {
                near = Math.abs(div * i - x);
                res = i;
            }
        }

        return res * div;
    }

    /**
     * Same truncation and three-line search as getDefNearGridX, applied to y.
     */
    public double getDefNearGridY(double y) {
        double near = Double.MAX_VALUE;
        double div = getModule() / DEF_NEAR_GRID_DIVIDE;

        int c = (int) ((y - (y % div)) / div);

        int res = 0;
        for (int i = c - 1; i <= c + 1; i++) {
            if (Math.abs(div * i - y) < near) {
                near = Math.abs(div * i - y);
                res = i;
            }
        }

        return res * div;
    }

    /**
     * Extra lines count too, because getNearGridX is called with extra=true.
     */
    public boolean isOnGridX(double x) {
        double xx = getNearGridX(x, true);

        if (Math.abs(xx - x) < TOLERANCE) {
            return true;
        }
        return false;
    }

    public boolean isOnGridY(double y) {
        double yy = getNearGridY(y, true);

        if (Math.abs(yy - y) < TOLERANCE) {
            return true;
        }
        return false;
    }

    /**
     * Tests multiples of the module from 0 and ignores the grid center and the divide. The
     * absolute value handles negative x. The second test accepts remainders just under the module:
     * with module 900, x=899.9995 gives c=899.9995, which is within TOLERANCE of 900.
     */
    public boolean isOnBaseGridX(double x) {
        double c = Math.abs(x % mModule);
        if ((c < TOLERANCE) || (Math.abs(c - mModule) < TOLERANCE)) {
            return true;
        }
        return false;
    }

    public boolean isOnBaseGridY(double y) {
        double c = Math.abs(y % mModule);
        if ((c < TOLERANCE) || (Math.abs(c - mModule) < TOLERANCE)) {
            return true;
        }
        return false;
    }

    /**
     * Example with center 0, grid 300 and threshold 10. For x=605: candx1=600 and candx2=900, and
     * since |600-605|=5 it returns 600. For x=700 neither line is within 10. An extra line at 750
     * lies between x and candx2, so it narrows candx2 to 750, and the call returns 750 when dir is
     * set and 600 otherwise.
     */
    public double getNearGridX2(double x, boolean dir) {
        if (getCurrentGrid() == 0) {
            return x;
        }

        // index is the grid line at or below x, so candx is at most x; when x lies exactly on a line
        // the else branch keeps that line as candx2 and takes the one below as candx1.
        int index = (int) Math.floor((x - getGridCenterX()) / getCurrentGrid());

        double candx, candx1, candx2;
        candx = getGridCenterX() + index * getCurrentGrid();
        if (candx < x) {
            candx1 = candx;
            candx2 = getGridCenterX() + (index + 1) * getCurrentGrid();
        } else {
            candx1 = getGridCenterX() + (index - 1) * getCurrentGrid();
            candx2 = candx;
        }
        // The lower line is tested first, so it wins when both lie within the threshold.
        if (Math.abs(candx1 - x) < getCurrentGrid() / NEAR_GRID2_THRESHOLD_DIVIDE) {
            return candx1;
        }

        if (Math.abs(candx2 - x) < getCurrentGrid() / NEAR_GRID2_THRESHOLD_DIVIDE) {
            return candx2;
        }

        // Extras are checked in list order: the first one inside the threshold is returned at
        // once, and the others tighten the bracket on each side of x.
        if (mExtraGridX != null) {
            for (int i = 0; i < mExtraGridX.size(); i++) {
                double f = mExtraGridX.elementAt(i);
                if (Math.abs(f - x) < getCurrentGrid() / NEAR_GRID2_THRESHOLD_DIVIDE) {
                    return f;
                }

                if ((candx1 < f) && (x > f)) {
                    candx1 = f;
                }
                if ((x < f) && (candx2 > f)) {
                    candx2 = f;
                }

            }
        }
        if (dir) {
            return candx2;
        } else {
            return candx1;
        }

    }

    /**
     * Same bracketing and snapping as getNearGridX2, applied to y with mExtraGridY.
     */
    public double getNearGridY2(double y, boolean dir) {
        if (getCurrentGrid() == 0) {
            return y;
        }

        int index = (int) Math.floor((y - getGridCenterY()) / getCurrentGrid());

        double candy, candy1, candy2;
        candy = getGridCenterY() + index * getCurrentGrid();
        if (candy < y) {
            candy1 = candy;
            candy2 = getGridCenterY() + (index + 1) * getCurrentGrid();
        } else {
            candy1 = getGridCenterY() + (index - 1) * getCurrentGrid();
            candy2 = candy;
        }
        if (Math.abs(candy1 - y) < getCurrentGrid() / NEAR_GRID2_THRESHOLD_DIVIDE) {
            return candy1;
        }

        if (Math.abs(candy2 - y) < getCurrentGrid() / NEAR_GRID2_THRESHOLD_DIVIDE) {
            return candy2;
        }

        if (mExtraGridY != null) {
            for (int i = 0; i < mExtraGridY.size(); i++) {
                double f = mExtraGridY.elementAt(i);
                if (Math.abs(f - y) < getCurrentGrid() / NEAR_GRID2_THRESHOLD_DIVIDE) {
                    return f;
                }

                if ((candy1 < f) && (y > f)) {
                    candy1 = f;
                }
                if ((y < f) && (candy2 > f)) {
                    candy2 = f;
                }
            }
        }
        if (dir) {
            return candy2;
        } else {
            return candy1;
        }
    }
    //追加点を含まない、基本グリッドでのグリッド整数を返す

    public int getNearNotExtraGrid(double x, double bx, double module) {
        //まず基本のグリッドから…
        double near = Double.MAX_VALUE;

        // Returns the signed index of the nearest base line, counted in modules from bx, using the
        // same walk as getNearGrid. For x=-640, bx=0 and module 300: step is -1, c stops at 3, and
        // the result is -2.
        int step = (x <= bx) ? -1 : 1;
        int c = (int) Math.floor((x - bx) / module * step);

        while (near > Math.abs(x - (bx + module * c * step))) {
            near = Math.abs(x - (bx + module * c * step));
            c++;
        }

        return step * (c - 1);
    }

    public Vector2<Double> getExtraGridX() {
        return mExtraGridX;
    }

    public Vector2<Double> getExtraGridY() {
        return mExtraGridY;
    }

    /**
     * Because getNearGridX runs with extra=true, any x within TOLERANCE of a grid line or of an
     * existing extra line is rejected here. It returns true only when the value is appended.
     */
    public boolean addExtraGridX(double x) {
        if (Math.abs(getNearGridX(x, true) - x) < TOLERANCE) {//すでにあるならアレなので
            return false;
        }

        // The list is created lazily, so getExtraGridX returns null until the first successful
        // add.
        if (mExtraGridX == null) {
            mExtraGridX = new Vector2();
        }

        for (int i = 0; i < mExtraGridX.size(); i++) {
            Double f = mExtraGridX.elementAt(i);
            // Unlike the Y version, this compares exactly: f is unboxed for ==. The earlier
            // TOLERANCE check is what actually rejects near duplicates.
            if (f == x) {
                return false;
            }
        }
        mExtraGridX.addElement(new Double(x));

        return true;
    }

    /**
     * Rejects y within TOLERANCE of a grid or extra line. Its duplicate loop also uses TOLERANCE.
     */
    public boolean addExtraGridY(double y) {
        if (Math.abs(getNearGridY(y, true) - y) < TOLERANCE) {//すでにあるならアレなので
            return false;
        }

        if (mExtraGridY == null) {
            mExtraGridY = new Vector2();
        }

        for (int i = 0; i < mExtraGridY.size(); i++) {
            Double f = mExtraGridY.elementAt(i);
            if (Math.abs(f - y) < TOLERANCE) {
                return false;
            }
        }
        mExtraGridY.addElement(new Double(y));

        return true;
    }

}
