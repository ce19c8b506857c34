/*
 * Supplies the drawables that DrawableGeometryPresentation records into its main layer.
 */
package tellelin.presentation;

import java.util.List;

import tellelin.doc.IDrawable;

public interface IDrawablesProvider
{
	List<IDrawable> get();
}
