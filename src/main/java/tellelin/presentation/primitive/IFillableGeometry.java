/*
 * Exposes whether a geometry is filled, whether its outline is drawn, and which fill it uses.
 */
package tellelin.presentation.primitive;

import jp.kitec.lib.kwt.KFill;

/**
 * 塗りつぶし可能なジオメトリ
 * 
 */
public interface IFillableGeometry {

    public void setFillMode(boolean b);

    public boolean isFillMode();

    public void setDrawLine(boolean b);

    public boolean isDrawLine();

    public void setFillColor(KFill f);

    public KFill getFillColor();
}
