/*
 * Runs the library end to end: it registers the primitive drawers with the default adapter
 * manager, lays a 100 by 100 worksheet grid into a 200 by 200 presentation and prints how many
 * lines its sheet layer holds, then shows a model of six geometries and prints the main layer
 * count. The same geometries then go into a standalone layer, which picks near a point and selects
 * inside a box, and finally saves into a folder whose subfolders are parsed back into geometries.
 */
package tellelin.example;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.vecmath.Point2d;

import jp.kitec.lib.kwt.KArcType;
import jp.kitec.lib.kwt.KArea;
import jp.kitec.lib.kwt.KDimension;
import jp.kitec.lib.util.AdapterUtils;
import jp.kitec.lib.util.tree.ObjectFolder;
import jp.kitec.vecmath.KPoint2d;

import org.eclipse.core.internal.runtime.AdapterManager;

import tellelin.doc.IDrawable;
import tellelin.doc.Model;
import tellelin.presentation.DrawableGeometryPresentation;
import tellelin.presentation.GeomParser;
import tellelin.presentation.GeometryPresentation;
import tellelin.presentation.IDrawablesProvider;
import tellelin.presentation.PresentationLayer;
import tellelin.presentation.WorkSheet;
import tellelin.presentation.primitive.Element;
import tellelin.presentation.primitive.GCircle;
import tellelin.presentation.primitive.GGroup;
import tellelin.presentation.primitive.GImage;
import tellelin.presentation.primitive.GLine;
import tellelin.presentation.primitive.GPoint2Df;
import tellelin.presentation.primitive.GPolygon;
import tellelin.presentation.primitive.GRect;
import tellelin.presentation.primitive.GText;
import tellelin.presentation.primitive.Geometry;
import tellelin.presentation.primitive.draw.PrimitiveDrawerFactory;

/**
 * A caller's part: registers the drawers, shows a model over a worksheet grid, picks and selects
 * on a layer, and saves the geometries and reads them back.
 */
public class Example
{
	/** A model that is its own IDrawablesProvider: it hands out the drawers of its geometries. */
	static class Drawing extends Model implements IDrawablesProvider
	{
		/**
		 * The geometries the model shows; main fills this list and also passes it to the
		 * standalone layer.
		 */
		final List<Geometry> mGeoms = new ArrayList<Geometry>();

		/**
		 * Adapts each geometry to IDrawable through the adapter registry, in list order, which is
		 * why main registers the drawer factory as its very first step.
		 */
		public List<IDrawable> get() {
			List<IDrawable> list = new ArrayList<IDrawable>();
			for (Geometry g : mGeoms) list.add((IDrawable) AdapterUtils.getAdapter(g, IDrawable.class));
			return list;
		}
	}

	/** The caller's parser: the geometry classes that a saved folder may name. */
	static class Parser extends GeomParser
	{
		/**
		 * GCircle is not among the listed classes; main prints "no class listed" for any folder
		 * the parser returns null for.
		 */
		public Element getGeometry(ObjectFolder f) {
			return getGeometry(f, new Class[] { GLine.class, GPolygon.class, GRect.class, GText.class,
					GImage.class, GPoint2Df.class, GGroup.class });
		}
	}

	/**
	 * Reads the bounding box by letting the geometry widen a fresh KArea; for the circle of main,
	 * centre (80, 20) with both radii 5, the axis points (85, 20), (80, 25), (75, 20), (80, 15)
	 * give "GCircle (75.0, 15.0)-(85.0, 25.0)".
	 */
	static String describe(Geometry g) {
		KArea a = new KArea();
		g.updateMinMax(a);
		return String.format("%s (%.1f, %.1f)-(%.1f, %.1f)", g.getClass().getSimpleName(), a.minX, a.minY, a.maxX, a.maxY);
	}

	public static void main(String[] args) {
		new PrimitiveDrawerFactory().registerAll(AdapterManager.getDefault());

		WorkSheet ws = new WorkSheet();
		ws.setArea(0, 0, 100, 100);
		ws.setModule(10);
		ws.setGridDivide(2);
		DrawableGeometryPresentation p = new DrawableGeometryPresentation();
		p.setWorkSheet(ws);
		p.setSize(new KDimension(200, 200));
		p.refreshPresentation();
		System.out.println("SHEET layer: " + p.getLayer(GeometryPresentation.SHEET_LAYER).getPrims().size() + " lines");

		Drawing model = new Drawing();
		GGroup group = new GGroup();
		group.addChild(new GLine(60, 60, 70, 60));
		group.addChild(new GLine(70, 60, 70, 70));
		model.mGeoms.addAll(Arrays.asList(new GLine(0, 0, 10, 0),
				new GPolygon(Arrays.asList(new KPoint2d(20, 0), new KPoint2d(30, 0), new KPoint2d(20, 10)), 0),
				new GRect(40, 0, 50, 10, false),
				new GCircle(80, 20, 5, 5, 0, 0, 2 * Math.PI, KArcType.OPEN),
				new GText(new Point2d(20, 40), null, "Tellelin", 0, 5f, 0), group));
		p.update(model);
		System.out.println("MAIN layer: " + p.getLayer(GeometryPresentation.MAIN_LAYER).getPrims().size() + " lines");

		PresentationLayer layer = new PresentationLayer();
		layer.setPrims(model.mGeoms);
		// Numbers the geometries in list order starting from 1, as LayerTest shows.
		layer.renumberID();
		// The third argument is the pick distance: the line from (0, 0) to (10, 0) lies 1 from (5,
		// 1), within 1.5.
		for (Geometry g : layer.getGeometries(5, 1, 1.5)) System.out.println("near (5, 1): " + describe(g));
		// A box from (-1, -1) to (55, 55), built by widening an area with two corners; the circle
		// and the group both lie beyond 55 in x, so they stay outside it.
		KArea box = new KArea();
		box.updateMinMax(-1, -1);
		box.updateMinMax(55, 55);
		for (Geometry g : layer.getGeometriesIn(box)) System.out.println("inside box: " + describe(g));

		ObjectFolder saved = new ObjectFolder("");
		layer.save(saved);
		for (ObjectFolder f : saved.getFolders()) {
			Element e = new Parser().getGeometry(f);
			System.out.println("read back " + f.getName() + ": " + (e == null ? "no class listed" : describe((Geometry) e)));
		}
	}
}
