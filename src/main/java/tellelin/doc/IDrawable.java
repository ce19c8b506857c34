package tellelin.doc;

import jp.kitec.lib.kwt.IRichGraphics;

/**
 * An item that draws itself onto a graphics device.
 */
public interface IDrawable
{
	/**
	 * Draws onto d; Drawing in Example collects these through adapters.
	 */
	void draw(IRichGraphics d);
}
