/*
 * Abstract base for drawable shapes, holding an id, optional clip paths and a lazily created map
 * of user properties. Its query methods give neutral answers (null copy, infinite distance, not
 * inside) that subclasses replace. Subclasses extend copyTo and save by calling the base first and
 * then adding their own fields. The folder name written by save comes from the runtime class's
 * GeomName annotation.
 */
package tellelin.presentation.primitive;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.vecmath.Point2d;

import jp.kitec.lib.geom.KPath2d;
import jp.kitec.lib.kwt.KArea;
import jp.kitec.lib.util.RefList;
import jp.kitec.lib.util.tree.ObjectFolder;
import jp.kitec.lib.util.tree.ObjectNode;

import tellelin.presentation.GeomName;
import tellelin.presentation.GeomParser;

import org.eclipse.core.runtime.PlatformObject;

@GeomName(name = "GEOMETRY")
public abstract class Geometry extends PlatformObject
		implements Serializable, Element {

    protected int mGid;
    protected Map<Object, Object> mUserProps = null;
    protected List<KPath2d> mClipShape;

	/***************************************************************************
	 * 説明 ： ジオメトリ名を取得する
	 * 返値 ： ジオメトリ名、なければnull
	 **************************************************************************/
	public String getGeomName() {
		// Looks up the annotation on the runtime class, so each subclass reports its own name;
		// returns null if none is found.
		GeomName annotation = getClass().getAnnotation(GeomName.class);
		if (annotation == null) {
		    return null;
		} else {
		    return annotation.name();
		}
	}
	
	public void setID(int id){
		mGid = id;
    }

	public int getID() {
		return mGid;
	}

    public List<KPath2d> getClipShape() {
        return mClipShape;
    }

    public void setClipShape(List<KPath2d> clipShape) {
        mClipShape = clipShape;
    }
	
	public void updateMinMax(KArea area) { }

	public Geometry copy() {
		return null;
	}

	/**
	 * Copies only the id; callers pass the new instance and add their own fields after this
	 * returns.
	 */
	protected Geometry copyTo(Geometry g) {
		if (g == null) return null;
		g.mGid = mGid;
		return g;
	}
	
	protected Point2d getNearNode(double x, double y){
		return null;
	}
	
	public double getDistanceToPoint(double x, double y){
		return Double.POSITIVE_INFINITY;
	}
	
	/**
	 * Static so a parser can fill an instance it already created; a missing id node leaves mGid
	 * unchanged.
	 */
	public static void readData(ObjectFolder datanode,
                    Geometry geom, GeomParser ps)
                    throws Exception {
		ObjectNode on;

		if ((on = datanode.getNode("id")) != null) {
			geom.mGid = on.getInt();
		}
	}

	public void save(ObjectFolder savenode) {
		if (savenode == null) return;

		// The folder is named after the geometry type before any child nodes are added.
		savenode.setName(getGeomName());
		savenode.addNode("id", getID());
	}

    public boolean isInner(double minx, double miny, double maxx, double maxy) {
        return false;
    }

    public boolean isInner(RefList<Point2d> v) {
        return false;
    }

    /*********************************************************************************************
     *              ユーザプロパティを設定します。
     * @param key    任意のキー
     * @param value  キーに対応する任意の値
     *********************************************************************************************/
    public void putUserProperty(Object key, Object value) {
        // The map is created on the first put, so geometries without user properties carry none.
        if (mUserProps == null) {
            mUserProps = new HashMap<Object, Object>();
        }
        mUserProps.put(key, value);
    }
    /*********************************************************************************************
     *            ユーザプロパティを取得します。
     * @param key  任意のキー
     * @return     キーに対応する値またはnull
     *********************************************************************************************/
    public Object getUserProperty(Object key) {
        if (mUserProps == null) return null;
        return mUserProps.get(key);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public Object getAdapter(Class adapter) {
        return super.getAdapter(adapter);
    }
}
