/*
 * Text label placed by a rotated rectangle whose center and angle are set directly and whose size
 * update() derives from the named scale font, the text and the target height. Distance,
 * bounding-box and containment queries all go through that area and its corner points. update()
 * must run after text, size, font or direction change, as setText, readData and the full
 * constructor do, while copyTo fills a new area from the source instead. save and readData share
 * the keys x, y, scalefontname, string, angle, textsize, dir and style.
 */
package tellelin.presentation.primitive;

import javax.vecmath.Point2d;
import javax.vecmath.Vector2d;

import jp.kitec.lib.kwt.KArea;
import jp.kitec.lib.kwt.KColor;
import jp.kitec.lib.kwt.KFont;
import jp.kitec.lib.kwt.KFontMetrics;
import jp.kitec.lib.kwt.KRotatedArea;
import jp.kitec.lib.util.RefList;
import jp.kitec.lib.util.tree.ObjectFolder;
import jp.kitec.lib.util.tree.ObjectNode;

import tellelin.NethomeCoreResource;
import tellelin.presentation.GeomName;
import tellelin.presentation.GeomParser;
import tellelin.util.ToolPolygon;

@GeomName(name = "TEXT")
public class GText extends GCurve {
	
	/**
	 * Carries center, rotation and the width and height that update() fills in.
	 */
	protected KRotatedArea mArea;
	/**
	 * Target text height in drawing units; divided by the scale font's own size to get the scale
	 * factor.
	 */
	protected float mSize;
	protected String mText;
	protected String mScaleFontName;
	/**
	 * true sizes the area as one run of text, false as a column of single characters; see
	 * update().
	 */
	protected boolean mDir = true;
	/**
	 * Bit 1 marks bold and bit 2 italic, as tested by isBold and isItalic.
	 */
	protected int mStyle;

    public GText() {
        mArea = new KRotatedArea();
    }

	/***************************************************************************
	 * 説明 ： コンストラクタ
	 * 引数 ： center  文字列中心座標
	 *        text     文字列
	 *        angl     文字列角度
	 *        size     高さ
	 * 返値 ： 無し
	 **************************************************************************/
    public GText(Point2d center, String scaleFontLabel, String text, double angl, float size, int style) {
        this();
        mArea = new KRotatedArea();
        mArea.setCenter(center);
        mArea.setRotation(angl);
        mText = text;
        mSize = size;
        mScaleFontName = scaleFontLabel;
        mStyle = style;
        mGeomColor = KColor.BLACK;

        // Needs mScaleFontName to resolve to a font and text to be non-null, since update reads
        // both.
        update();
    }

    public GText(double x, double y, String scaleFontLabel, String text, double angl, float size, int style) {
        this(new Point2d(x, y), scaleFontLabel, text, angl, size, style);
    }

    @Override
	public boolean isClosed() { return true; }

	/***************************************************************************
	 * 説明 ： スケールフォント文字列を取得する
	 **************************************************************************/
	public String getScaleFontName() {
		return mScaleFontName;
	}
	
	public Point2d getCenter() {
		return mArea.getCenter();
	}
	
	public void setCenter(Point2d cp) {
		mArea.setCenter(cp);
	}
	
	/***************************************************************************
	 * 説明 ： 文字列の角度を取得する
	 **************************************************************************/
	public double getAngle() {
		return mArea.getRotation();
	}
	
	/***************************************************************************
	 * 説明 ： 文字列角度をセットする
	 * 引数 ： angl
	 **************************************************************************/
	public void setAngle(double angl) {
		mArea.setRotation(angl);
	}
	
	/***************************************************************************
	 * 説明 ： スタイル(太字、斜字を得る)
	 **************************************************************************/
	public int getStyle() {
		return mStyle;
	}
	
	/***************************************************************************
	 * 説明 ： 太字かどうか
	 **************************************************************************/
	public boolean isBold() {
		if((mStyle & 1) != 0) return true;	// 太字ビット
		return false;
	}
	
	/***************************************************************************
	 * 説明 ： 斜字かどうか
	 **************************************************************************/
	public boolean isItalic() {
		if((mStyle & 2) != 0) return true;	// 斜字ビット
		return false;
	}
	
	@Override
    public void updateMinMax(KArea area) {
        mArea.updateMinMax(area);
    }

    @Override
    public GText copy() {
        return copyTo(new GText());
    }

	@Override
    protected GText copyTo(Geometry g) {
		GText gt;

		if (g == null || !(g instanceof GText)) return null;
		gt = (GText)g;
		super.copyTo(gt);
		// A fresh KRotatedArea is filled through set instead of sharing mArea, and update is not
		// called here.
		gt.mArea = new KRotatedArea();
		gt.mArea.set(mArea);
		gt.mText = mText;
		gt.mSize = mSize;
		gt.mScaleFontName = mScaleFontName;
		gt.mStyle = mStyle;
		gt.mDir = mDir;

		return gt;
	}
	
	/***************************************************************************
	 * 説明 ： 文字列への距離を求める
	 **************************************************************************/
	@Override
	public double getDistanceToPoint(double x , double y) {
		return mArea.distanceTo(x, y);
	}

	@Override
	public boolean isInner(double minx, double miny, double maxx, double maxy) {
		// Inclusive bounds: a corner exactly on the box edge still counts as inside, unlike the
		// strict tests in GPolygon and GRect.
		for(Point2d p: mArea.getPoints()){
			if(p.x < minx || p.x > maxx || p.y < miny || p.y > maxy)
				return false;
		}
		return true;
	}

    @Override
    public boolean isInner(RefList<Point2d> v) {
        // All corners of the rotated area must fall inside polygon v.
        for (Point2d p : mArea.getPoints()) {
            if (!ToolPolygon.isInnerPolygon(v, p.x, p.y)) {
                return false;
            }
        }
        return true;
    }

    public void setDir(boolean dir) {
		mDir = dir;
	}
	
	public boolean isDir() {
		return mDir;
	}

	@Override
	public void save(ObjectFolder savenode) {
		Point2d p;
		if (savenode == null) return;

		super.save(savenode);
		// Only the area's center and angle are saved; its size is recomputed by update on reading.
		p = getCenter();
		savenode.addNode("x", p.x);
		savenode.addNode("y", p.y);
		savenode.addNode("scalefontname", mScaleFontName);
		savenode.addNode("string", mText);
		savenode.addNode("angle", getAngle());
		savenode.addNode("textsize", mSize);
		savenode.addNode("dir", mDir);
		savenode.addNode("style", mStyle);
	}

	public static void readData(ObjectFolder of,
			Geometry g, GeomParser ps)
			throws Exception {
    	double x = 0;
		double y = 0;
		GText gp;
		ObjectNode on;

		if (!(g instanceof GText)) {
			return;
		}
		GCurve.readData(of, g, ps);
		gp = (GText)g;

		if ((on = of.getNode("x")) != null) {
			x = on.getDouble();
		}
		if ((on = of.getNode("y")) != null) {
			y = on.getDouble();
		}
		if ((on = of.getNode("scalefontname")) != null) {
			gp.mScaleFontName = on.getString();
		}
		if ((on = of.getNode("string")) != null) {
			gp.mText = on.getString();
		}
		if ((on = of.getNode("angle")) != null) {
			gp.setAngle(on.getDouble());
		}
		if ((on = of.getNode("textsize")) != null) {
			gp.mSize = on.getFloat();
		}
		if ((on = of.getNode("dir")) != null) {
			gp.mDir = on.getBool();
		}
		if ((on = of.getNode("style")) != null) {
			gp.mStyle = on.getInt();
		}
		// The center is applied after all fields are read, and update runs last, once text, font,
		// size and dir are in place.
		gp.setCenter(new Point2d(x, y));
		gp.update();
	}

	public void update() {
		// Metrics come from the named scale font at its own size; scale maps them to mSize.
		KFont scaleFont = NethomeCoreResource.getScaleFont(mScaleFontName);
		KFontMetrics fm = scaleFont.getFontMetrics(null);
		// スケールフォントの縮尺を計算
		double scale = mSize / (double)scaleFont.getSize();

		double size = 0;
		// Column layout: width is the widest single character and height is one line per
		// character. E.g. scale 0.5, widest char 8, ascent+descent 12 and 3 characters give a 4 x
		// 18 area.
		if (!mDir) {
			double w = 0;
			for (int i = 0; i < mText.length(); i++) {
				String ch = mText.substring(i, i + 1);
				double tw = fm.stringWidth(ch) / 2.0;
				w = Math.max(w, tw);
			}
			size = fm.getDescent() + fm.getAscent();
			double h = mText.length() * size * scale / 2.0;
			mArea.setSize(new Vector2d(w * 2.0 * scale, h * 2.0));
		} else {
			// Single line: width is the whole string's width and height one line, both scaled.
			// E.g. string width 100, ascent+descent 12 and scale 0.5 give a 50 x 6 area.
			size = fm.getDescent() + fm.getAscent();
			double width = fm.stringWidth(mText);
			double w = width * scale / 2.0;
            mArea.setSize(new Vector2d(w * 2.0, size * scale));
		}
	}

	public String getText() {
		return mText;
	}

	public void setText(String s) {
		mText = s;
		update();
	}

	public float getSize() {
		return mSize;
	}

	/**
	 * Unlike setText, this does not call update, so the area keeps its old size until update runs.
	 */
	public void setSize(float mSize) {
		this.mSize = mSize;
	}
}
