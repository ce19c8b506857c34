package tellelin.presentation.primitive.draw;

import jp.kitec.lib.kwt.IRichGraphics;

import tellelin.doc.IDrawable;
import tellelin.presentation.primitive.DrawParameters;

/**
 * A drawable object that draws itself using draw parameters.
 *
 */
public interface ICustomDrawable extends IDrawable{
	
	/**
	 * 
	 * @param d IRichGraphics
	 * @param params DrawParameters draw parameter
	 */
	public void draw(IRichGraphics d,DrawParameters params);

	/**
	 * @param d IRichGraphics
	 * @param params DrawParameters draw parameter
	 * @param outline 
	 */
	public void drawHighLight(IRichGraphics d,DrawParameters params,boolean outline);
	
	
}
