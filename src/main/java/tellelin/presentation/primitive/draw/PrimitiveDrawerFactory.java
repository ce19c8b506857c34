/*
 * Supplies drawers for nine primitive geometry types through the Eclipse adapter mechanism.
 * registerAll must first register this factory with an IAdapterManager for those classes. After
 * that, adapting a geometry to IDrawable or ICustomDrawable reaches getAdapter, which creates a
 * new drawer for the geometry's runtime type and binds it with setGeom.
 */
package tellelin.presentation.primitive.draw;

import tellelin.doc.IDrawable;
import tellelin.presentation.primitive.GCircle;
import tellelin.presentation.primitive.GGroup;
import tellelin.presentation.primitive.GImage;
import tellelin.presentation.primitive.GLine;
import tellelin.presentation.primitive.GPathShape;
import tellelin.presentation.primitive.GPoint2Df;
import tellelin.presentation.primitive.GPolygon;
import tellelin.presentation.primitive.GRect;
import tellelin.presentation.primitive.GText;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.IAdapterManager;

/**
 * Adapts primitive geometries to their drawers.
 * 
 *
 */
public class PrimitiveDrawerFactory implements IAdapterFactory {

	
	/**
	 * Each call creates a new drawer, so drawers are not shared between geometries or calls. Null
	 * is returned for any other adapter type, or for an object matching none of the listed
	 * classes.
	 */
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		ICustomDrawable drawer = null;
		if(adapterType == IDrawable.class || adapterType == ICustomDrawable.class){
			// The first matching instanceof test wins, so a subtype must be checked before its
			// supertype for it to get its own drawer.
			if(adaptableObject instanceof GCircle) {
				GCircleDrawer d = new GCircleDrawer();
				d.setGeom((GCircle) adaptableObject);
				drawer = d;
			} else if(adaptableObject instanceof GLine) {
				GLineDrawer d = new GLineDrawer();
				d.setGeom((GLine) adaptableObject);
				drawer = d;
			} else if(adaptableObject instanceof GPathShape) {
				GPathShapeDrawer d = new GPathShapeDrawer();
				d.setGeom((GPathShape) adaptableObject);
				drawer = d;
			} else if(adaptableObject instanceof GPoint2Df) {
				GPoint2DfDrawer d = new GPoint2DfDrawer();
				d.setGeom((GPoint2Df) adaptableObject);
				drawer = d;
			} else if(adaptableObject instanceof GPolygon) {
				GPolygonDrawer d = new GPolygonDrawer();
				d.setGeom((GPolygon) adaptableObject);
				drawer = d;
			}else if(adaptableObject instanceof GRect) {
				GRectDrawer d = new GRectDrawer();
				d.setGeom((GRect) adaptableObject);
				drawer = d;
			} else if(adaptableObject instanceof GText) {
				GTextDrawer d = new GTextDrawer();
				d.setGeom((GText) adaptableObject);
				drawer = d;
			} else if(adaptableObject instanceof GGroup) {
				GGroupDrawer d = new GGroupDrawer();
				d.setGeom((GGroup) adaptableObject);
				drawer = d;
			} else if(adaptableObject instanceof GImage) {
				GImageDrawer d = new GImageDrawer();
				d.setGeom((GImage) adaptableObject);
				drawer = d;
			} 
		
		}
		return drawer;
	}

	/**
	 * These two types tell the adapter manager which adapters this factory can produce. They match
	 * the types accepted in getAdapter.
	 */
	public Class[] getAdapterList() {
		return new Class[] { IDrawable.class, ICustomDrawable.class};
	}
	
	public void registerAll(IAdapterManager manager){
        Class [] cs = { GCircle.class,
        				GLine.class,
        				GPathShape.class,
        				GPoint2Df.class,
        				GPolygon.class,
        				GRect.class,
        				GText.class,
        				GImage.class,
        				GGroup.class};
        // The same factory instance is registered for every class, so all nine types are routed to
        // the single getAdapter method.
        for (Class c : cs) {
					manager.registerAdapters(this, c);
		}
	}
	

}
