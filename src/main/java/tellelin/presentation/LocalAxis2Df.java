/*
 * Local 2D frame made of an origin, a rotation in radians, a flip for each axis and an optional
 * scale for each axis. A point becomes global by flipping it, rotating it by mRot and then
 * translating it. getLocalX and getLocalY undo the translation and rotation and then flip. The
 * scaled overloads first scale about a base point (bx, by). The enable flags gate the scale
 * setters, so setScaleEnable should come first. The frame saves to and reads from an ObjectFolder.
 */
package tellelin.presentation;

import java.io.Serializable;

import jp.kitec.lib.geom.KLocalAxis;
import jp.kitec.lib.util.tree.ObjectFolder;
import jp.kitec.lib.util.tree.ObjectNode;

import tellelin.util.ToolMath;

public class LocalAxis2Df implements KLocalAxis , Serializable
{
	//===========================================
	//座標変換
	public double mX, mY,mRot;
	private boolean mFlipX = false; //外部へ伝達される座標のフリップ
	private boolean mFlipY =  false;
	
    private boolean scaleEnableX =false;
    private boolean scaleEnableY =false;

    private double mScaleX =1;
    private double mScaleY = 1;

	
	public double getScaleX() { return mScaleX;	}
	public  double getScaleY() {return mScaleY;}
	public void setScaleX(double x, boolean aspect){
	
		// With both axes disabled, both scales become 1. With only Y enabled, X is forced to 1.
		// Otherwise x is stored, and with aspect it is also copied into Y, even when Y is
		// disabled.
		if((scaleEnableX==false)&&(scaleEnableY==false)){
			mScaleX = 1;
			mScaleY = 1;			
		}
		else if(scaleEnableX == false) {
			mScaleX = 1;
		}
		else{
			mScaleX = x;
			if(aspect) mScaleY = x;
		}
	}
	public void setScaleY(double y, boolean aspect){
		// When both axes are disabled, both scales reset to 1. A disabled Y forces Y to 1.
		// Otherwise y is stored, and with aspect it is also copied into X, even when X is
		// disabled.
		if((scaleEnableX==false)&&(scaleEnableY==false)){ //スケールなしの時は強制的にOK
			mScaleX = 1;
			mScaleY = 1;			
		}
		if(scaleEnableY == false) {
			mScaleY = 1;
		}
		else{
			mScaleY = y;
			if(aspect) mScaleX = y;
		}
	}
	public void setScale(double x, double y){
		// Once either axis is enabled, both values are stored as given, including the value for a
		// disabled axis.
		if((scaleEnableX==false)&&(scaleEnableY==false)){
			mScaleX = 1;
			mScaleY = 1;			
		}
		else{
			mScaleX = x;
			mScaleY = y;
		}
	}
	public void setScaleEnable(boolean x, boolean y){
		scaleEnableX = x;
		scaleEnableY = y;
	}	
	public boolean isScaleEnableX(){return scaleEnableX;}
	public boolean isScaleEnableY() {return scaleEnableY;}
	
	
	
	
	/**
	 * Origin at 0, no rotation and no flips; the field initializers leave scale 1 with scaling
	 * disabled.
	 */
	public LocalAxis2Df(){
		mX = mY = mRot =0;
		mFlipY = mFlipX = false;
	}
	
	/**
	 * The origin is the first point, and the rotation is ToolMath.getAngle2D from the first point
	 * to the second.
	 */
	public LocalAxis2Df(double x1, double y1, double x2, double y2){
		mFlipY = mFlipX = false;
	    scaleEnableX=false;
	    scaleEnableY=false;
		setLocalCoordinates(x1,y1,x2,y2,mFlipX,mFlipY);
	}
	
	public LocalAxis2Df(LocalAxis2Df lc){
		setLocalCoordinates(lc.mX,lc.mY,lc.mRot,lc.mFlipX,lc.mFlipY);
		// The enable flags are copied before setScale; otherwise setScale would see scaling
		// disabled and reset both scales to 1.
		setScaleEnable(lc.scaleEnableX,lc.scaleEnableY);
		setScale(lc.mScaleX,lc.mScaleY);
	}
	
	/**
	 * Keys that are missing keep their defaults. The scale-enable flags are not read and stay
	 * false.
	 */
	public static LocalAxis2Df  readData(ObjectFolder of) throws Exception{
		// Values are parsed from strings. A number that does not parse throws out of this method,
		// and any boolean text other than "true" in any case reads as false.
		double cx = 0, cy = 0, angl=0,scalex=1,scaley=1;
		boolean fx=false,fy=false;
		
		ObjectNode on =null;
		if((on =of.getNode("cx"))!=null) cx = Double.valueOf((String) on.getObject()).doubleValue();
		if((on =of.getNode("cy"))!=null) cy = Double.valueOf((String) on.getObject()).doubleValue();
		if((on =of.getNode("angl"))!=null) angl = Double.valueOf((String) on.getObject()).doubleValue();
		if((on =of.getNode("fx"))!=null) fx = Boolean.valueOf((String) on.getObject()).booleanValue();
		if((on =of.getNode("fy"))!=null) fy = Boolean.valueOf((String) on.getObject()).booleanValue();
		if((on =of.getNode("scalex"))!=null) scalex = Double.valueOf((String) on.getObject()).doubleValue();
		if((on =of.getNode("scaley"))!=null) scaley = Double.valueOf((String) on.getObject()).doubleValue();
		
		// Fields are assigned directly rather than through setScale, so the saved scales survive
		// even though scaling stays disabled.
		LocalAxis2Df la = new LocalAxis2Df();
		la.mX = cx;
		la.mY= cy;
		la.mRot = angl;
		la.mFlipX = fx;
		la.mFlipY = fy;
		la.mScaleX=scalex;
		la.mScaleY=scaley;
		
		return la;
	}
	
	public void  save(ObjectFolder parent){
		if(parent ==null) return;
		// Renames the given folder to AXIS and appends seven nodes with the keys that readData
		// looks for; the enable flags are not written.
		parent.setName("AXIS");
		parent.addChild(new ObjectNode("cx", Double.toString(mX)));
		parent.addChild(new ObjectNode("cy", Double.toString(mY)));
		parent.addChild(new ObjectNode("angl", Double.toString(mRot)));		
		parent.addChild(new ObjectNode("fx", Boolean.toString(mFlipX)));
		parent.addChild(new ObjectNode("fy", Boolean.toString(mFlipY)));		
		parent.addChild(new ObjectNode("scalex", Double.toString(mScaleX)));
		parent.addChild(new ObjectNode("scaley", Double.toString(mScaleY)));		
	}
		
	public void setLocalCoordinates( double x1, double y1, double x2, double y2,boolean fx,boolean fy){
		setLocalCoordinates(x1, y1, ToolMath.getAngle2D(x1, y1, x2, y2),fx,fy); 
	}
	
	public void setLocalCoordinates( double x, double y, double rot,boolean fx,boolean fy){
		mX = x;
		mY = y;
		mRot = rot;
		mFlipX = fx;
		mFlipY = fy;
	}
	
	public void setLocalCoordinates(LocalAxis2Df lc){
		mX = lc.mX;
		mY = lc.mY;
		mRot = lc.mRot;
		mFlipX = lc.mFlipX;
		mFlipY = lc.mFlipY;
		mScaleX = lc.mScaleX;
		mScaleY = lc.mScaleY;
		scaleEnableX = lc.scaleEnableX;
		scaleEnableY = lc.scaleEnableY;	
	}
	
	public boolean getFlipX(){ return mFlipX; }
	public void setFlipX(boolean f){ mFlipX = f; }	
	public boolean getFlipY(){ return mFlipY; }
	public void setFlipY(boolean f){ mFlipY = f; } 
	
	public double getGlobalX(double x, double y){
		// The flip is applied in local coordinates before rotating. Example: mRot π/2, origin
		// (10,0) and flipX turn local (1,0) into (-1,0), which lands at (10,-1).
		if(mFlipX) x = -x;
		if(mFlipY) y = -y;
		return x*Math.cos(mRot) - y*Math.sin(mRot) + mX;
	}

	public double getGlobalY(double x, double y){
		if(mFlipX) x = -x;
		if(mFlipY) y = -y;
		return x*Math.sin(mRot) + y*Math.cos(mRot) + mY;
	}
	
	public double getScaledX(double x, double y,boolean keepaspect, boolean sx, boolean sy, double bx, double by){
		double scalex;
		// Scales x about bx without rotating or flipping. With keepaspect, the factor comes from
		// the enabled axes (the larger one when both are enabled) and sx is ignored. Otherwise
		// mScaleX applies whenever sx is true, whatever the flags say. Example: bx 10, x 15 and
		// factor 2 give 20.
		if(keepaspect){
			if((!scaleEnableX)&&(!scaleEnableY)) scalex = 1; //整合性がないときは動きなしとみなす
			else if((scaleEnableX)&&(scaleEnableY)) scalex = Math.max(mScaleX, mScaleY);
			else if( scaleEnableX) 	scalex = mScaleX;
			else 	scalex = mScaleY;
		}			
		else{
			scalex = (sx ? mScaleX : 1);
		}
		double xx=(x-bx)*scalex;
		return xx+bx;
	}
	
	public double getScaledY(double x, double y,boolean keepaspect, boolean sx, boolean sy,double bx, double by){
		double scaley;
		// Same factor choice as getScaledX, applied to y about by.
		if(keepaspect){
			if((!scaleEnableX)&&(!scaleEnableY)) scaley = 1; //整合性がないときは動きなしとみなす
			else if((scaleEnableX)&&(scaleEnableY)) scaley = Math.max(mScaleX, mScaleY);
			else if( scaleEnableX) 	scaley = mScaleX;
			else 	scaley = mScaleY;
		}			
		else{
			scaley = (sy ? mScaleY : 1);
		}
		double yy=(y-by)*scaley;
		return yy+by;
	}

	public double getGlobalX(double x, double y,boolean keepaspect, boolean sx, boolean sy, double bx, double by){
		double scalex;
		double scaley;
		// The scaled offset and the base point are flipped together, which is the same as flipping
		// the scaled point; then the point is rotated and translated as in the two-argument form.
		// Example: no flips, mRot 0, origin (0,0), sx with scale 2, bx 10 and x 15 give 20.
		if(keepaspect){
			if((!scaleEnableX)&&(!scaleEnableY)) scaley = scalex = 1; //整合性がないときは動きなしとみなす
			else if((scaleEnableX)&&(scaleEnableY)) scalex = scaley = Math.max(mScaleX, mScaleY);
			else if( scaleEnableX) 	scalex = scaley = mScaleX;
			else 	scalex = scaley = mScaleY;
		}			
		else{
			scalex = (sx ? mScaleX : 1);
			scaley = (sy ? mScaleY : 1);
		}
		double xx=(x-bx)*scalex;
		double yy=(y-by)*scaley;
		if(mFlipX){
			xx = -xx;
			bx = -bx;
		}
		if(mFlipY) {
			yy = -yy;
			by = -by;
		}
		return (xx + bx)*Math.cos(mRot) - (yy + by)*Math.sin(mRot) + mX;
	}

	public double getGlobalY(double x, double y,boolean keepaspect, boolean sx, boolean sy, double bx, double by){
		double scalex;
		double scaley;
		if(keepaspect){
			// Same scaling and flipping as the X overload, returning the Y component.
			if((!scaleEnableX)&&(!scaleEnableY)) scaley = scalex = 1; //整合性がないときは動きなしとみなす
			else if((scaleEnableX)&&(scaleEnableY)) scalex = scaley = Math.max(mScaleX, mScaleY);
			else if( scaleEnableX) 	scalex = scaley = mScaleX;
			else 	scalex = scaley = mScaleY;
		}			
		else{
			scalex = (sx ? mScaleX : 1);
			scaley = (sy ? mScaleY : 1);
		}
		double xx=(x-bx)*scalex;
		double yy=(y-by)*scaley;
		if(mFlipX){
			xx = -xx;
			bx = -bx;
		}
		if(mFlipY) {
			yy = -yy;
			by = -by;
		}
		return (xx + bx)*Math.sin(mRot) + (yy + by)*Math.cos(mRot) + mY;
	}

	
	public double getGlobalLength(double len){
		// Uses only the X scale, whatever the flags; mScaleX 2 turns length 5 into 10.
		return len * mScaleX;  
	}
	
	
	public double getLocalX(double x, double y){
		double val;
		// Undoes getGlobalX: subtracts the origin, rotates by -mRot, then flips.
		val = (x-mX)*Math.cos(-mRot)- (y-mY)*Math.sin(-mRot);
		if(mFlipX) val = -val;
		return val;
	}

	public double getLocalY( double x, double y){
		double val;
		val = (x-mX)*Math.sin(-mRot) + (y-mY)*Math.cos(-mRot);
		if(mFlipY) val =  -val;		
		return val;
	}
	
	public double getGlobalAngl(double rad ){
		rad += mRot;
		// The angle is flipped after the rotation is added: flipX reflects across the y axis and
		// flipY across the x axis. Example: rad 0, mRot π/4 and flipX give 3π/4 before
		// ToolMath.getAngl2PI.
		if(mFlipX) rad = Math.PI - rad;
		if(mFlipY) rad = - rad;
		rad=ToolMath.getAngl2PI(rad);
		return rad;
	}


	@Override
	public int hashCode()
	{
		// hashCode and equals both cover all nine fields, with doubles compared by bit pattern, so
		// 0.0 and -0.0 differ. Keep the two methods in step.
		final int prime = 31;
		int result = 1;
		result = prime * result + (mFlipX ? 1231 : 1237);
		result = prime * result + (mFlipY ? 1231 : 1237);
		long temp;
		temp = Double.doubleToLongBits(mRot);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(mScaleX);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(mScaleY);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(mX);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(mY);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + (scaleEnableX ? 1231 : 1237);
		result = prime * result + (scaleEnableY ? 1231 : 1237);
		return result;
	}
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		// Only the exact same class can be equal, so a subclass instance never equals this one.
		if (getClass() != obj.getClass())
		{
			return false;
		}
		LocalAxis2Df other = (LocalAxis2Df) obj;
		if (mFlipX != other.mFlipX)
		{
			return false;
		}
		if (mFlipY != other.mFlipY)
		{
			return false;
		}
		if (Double.doubleToLongBits(mRot) != Double.doubleToLongBits(other.mRot))
		{
			return false;
		}
		if (Double.doubleToLongBits(mScaleX) != Double
				.doubleToLongBits(other.mScaleX))
		{
			return false;
		}
		if (Double.doubleToLongBits(mScaleY) != Double
				.doubleToLongBits(other.mScaleY))
		{
			return false;
		}
		if (Double.doubleToLongBits(mX) != Double.doubleToLongBits(other.mX))
		{
			return false;
		}
		if (Double.doubleToLongBits(mY) != Double.doubleToLongBits(other.mY))
		{
			return false;
		}
		if (scaleEnableX != other.scaleEnableX)
		{
			return false;
		}
		if (scaleEnableY != other.scaleEnableY)
		{
			return false;
		}
		return true;
	}

	//===========================================
	
}
