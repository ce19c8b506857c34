/*
 * Base class for presentations that keep named layers in a map, together with a work sheet and a
 * display size. A layer is created the first time it is requested, and subclasses can change the
 * layer type by overriding createLayer.
 */
package tellelin.presentation;

import java.util.HashMap;

import jp.kitec.lib.kwt.KDimension;

import tellelin.doc.AbstractPresentation;

public abstract class GeometryPresentation extends AbstractPresentation
{
	public static final String MAIN_LAYER="MAIN";
	public static final String SHEET_LAYER="SHEET";
	public static final String TRANSIENT_LAYER="TR";
	public static final String SELECTION_LAYER="SELECT";
	
	protected HashMap<Object ,PresentationLayer> mLayers = new HashMap<Object , PresentationLayer>();
    protected WorkSheet mWorkSheet = new WorkSheet();
    protected KDimension mSize = new KDimension();
    
    // ========================================================
    //(layer関連)
    public void addLayer(Object key, PresentationLayer l){
    	mLayers.put(key, l);
    }
    
    public PresentationLayer getLayer(Object key){
    	// An unknown key gets a new layer, which is stored, so every later call with that key
    	// returns the same instance and never null.
    	PresentationLayer l = mLayers.get(key);
    	if(l!=null) return l;
    	l=createLayer();
    	addLayer(key,l);
    	return l;
    }
    
    public PresentationLayer createLayer(){
    	return new PresentationLayer();
    }
    // ========================================================

	public void setWorkSheet(WorkSheet ws){
	   	mWorkSheet = ws;
	}
	
	public WorkSheet getWorkSheet(){
		return mWorkSheet;
	}
	
	public KDimension getSize(){
		return mSize;
	}
	
	public void setSize(KDimension size){
		mSize.set(size);
	}
}
