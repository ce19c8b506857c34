/*
 * Holds a named, visibility-flagged, ordered list of Geometry primitives and answers hit tests
 * over them. Point queries hand each top-level primitive to a GeometryPicker, which is
 * distance-based with eps by default, and the picker fills a fresh result list. Area queries
 * descend into GGroup children when the group asks for traversal, and otherwise test each
 * primitive for containment. save writes a LAYER folder with a TYPE node, then one child folder
 * per primitive in list order, and renumberID assigns IDs in that same order.
 */
package tellelin.presentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.kitec.lib.kwt.KArea;
import jp.kitec.lib.util.tree.ObjectFolder;
import jp.kitec.lib.util.tree.ObjectNode;

import tellelin.doc.Document;
import tellelin.presentation.pick.DistanceGeometryPicker;
import tellelin.presentation.pick.GeometryPicker;
import tellelin.presentation.primitive.Element;
import tellelin.presentation.primitive.GGroup;
import tellelin.presentation.primitive.Geometry;

public class PresentationLayer implements Serializable {

  private String mName;
  private boolean mVisible;

  /**
   * List order sets the IDs, the save order and the order of query results. getPrims hands out
   * this list itself, so changes made through it change the layer.
   */
  protected List<Geometry> mPrims;

  public PresentationLayer() {
    this(null, new WorkSheet());
  }

  public PresentationLayer(WorkSheet ws) {
    this(null, ws);
  }

  public PresentationLayer(String name, WorkSheet ws) {
    mName = name;
    mPrims = new ArrayList<Geometry>();
    mVisible = true;
  }

  public void setName(String name) {
    mName = name;
  }

  public String getName() {
    return mName;
  }

  /**
   * IDs are 1-based: the first primitive gets 1 and the third gets 3. After a removal the IDs keep
   * their gaps until this runs again.
   */
  public void renumberID() {
    for (int i = 0; i < mPrims.size(); i++) {
      Element g = mPrims.get(i);
      g.setID(i + 1);
    }
  }

  public void save(ObjectFolder savenode) {
    savenode.setName("LAYER");
    savenode.addChild(new ObjectNode("TYPE", "LAYER"));

    for (int i = 0; i < mPrims.size(); i++) {
      Element g = mPrims.get(i);
      ObjectFolder of = new ObjectFolder("");
      g.save(of);
      savenode.addChild(of, true);
    }
  }
  
  public List<Geometry> getGeometries (double x, double y, double eps) {
    ArrayList<Geometry> list = new ArrayList<>();
    
    DistanceGeometryPicker defaultPicker = new DistanceGeometryPicker (eps);
    
    for (Geometry g : mPrims) {
      defaultPicker.pick (x, y, g, list);
    }
    return list;
  }
  
  public List<Geometry> getGeometries (double x, double y, GeometryPicker picker) {
    ArrayList<Geometry> list = new ArrayList<>();
    
    for (Geometry g : mPrims) {
      picker.pick (x, y, g, list);      
    }
    return list;
  }

  public List<Geometry> getGeometriesIn (KArea area) {
    ArrayList<Geometry> list = new ArrayList<Geometry>();
    for (Geometry g : mPrims) {
      getGeometriesIn (area, g, list);
    }
    return list;
  }

  /**
   * A group with traversal enabled adds only its qualifying descendants, never itself. A group
   * without traversal is tested as a single piece against the area's bounds.
   */
  protected void getGeometriesIn (KArea area, Geometry g, List<Geometry> list) {
    if (g instanceof GGroup) {
      GGroup group = (GGroup)g;
      if (group.isTraverseChildren()) {
        int n = group.getChildCount();
        for (int i = 0; i < n; i++) {
          getGeometriesIn (area, group.getChild(i), list);
        }
        return;
      }
    }

    if (g.isInner(area.minX, area.minY, area.maxX, area.maxY)) {
      list.add(g);
    }
  }

  /**
   * Unlike deleteAll, this also makes the layer visible again.
   */
  public void refresh() {
    mPrims.clear();
    mVisible = true;
  }

  public boolean isHasData() {
    return !mPrims.isEmpty();
  }

  public static Object readData(ObjectFolder of, Document doc, float version) throws Exception {
    return null;
  }

  public boolean isVisible() {
    return mVisible;
  }

  public void setVisible(boolean b) {
    mVisible = b;
  }

  public List<Geometry> getPrims() {
    return mPrims;
  }

  /**
   * Clears and refills the existing list rather than replacing it, so a list obtained earlier from
   * getPrims sees the new contents.
   */
  public void setPrims(List<? extends Geometry> v) {
    mPrims.clear();
    mPrims.addAll(v);
  }

  public void addPrimitive(Geometry p) {
    mPrims.add(p);
  }

  public void removePrimitive(Geometry p) {
    mPrims.remove(p);
  }

  public void deleteAll() {
    mPrims.clear();
  }
}
