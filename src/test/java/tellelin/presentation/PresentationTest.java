/*
 * Drives DrawableGeometryPresentation through its MAIN and SHEET layers. Drawing adapts each of
 * its geometries to IDrawable, so update can take drawables from the model. register installs the
 * drawer factory on the default adapter manager before any test runs, which gives the AdapterUtils
 * lookups something to find. One test fills MAIN from a model, and the other builds SHEET from a
 * WorkSheet and a view size.
 */
package tellelin.presentation;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.kitec.lib.kwt.IRichGraphics;
import jp.kitec.lib.kwt.KArcType;
import jp.kitec.lib.kwt.KColor;
import jp.kitec.lib.kwt.KDimension;
import jp.kitec.lib.util.AdapterUtils;
import jp.kitec.vecmath.KPoint2d;

import org.eclipse.core.internal.runtime.AdapterManager;
import org.junit.BeforeClass;
import org.junit.Test;

import tellelin.doc.IDrawable;
import tellelin.doc.Model;
import tellelin.presentation.primitive.GCircle;
import tellelin.presentation.primitive.GLine;
import tellelin.presentation.primitive.GPolygon;
import tellelin.presentation.primitive.Geometry;
import tellelin.presentation.primitive.draw.PrimitiveDrawerFactory;

/**
 * Job 5: DrawableGeometryPresentation puts a model's drawables on MAIN and the grid on SHEET.
 */
public class PresentationTest {

    /** A model that provides the drawers of its own geometries. */
    static class Drawing extends Model implements IDrawablesProvider {
        List<Geometry> mGeoms = new ArrayList<Geometry>();

        /**
         * Builds a new list on each call, with one adapter per geometry in mGeoms order.
         */
        public List<IDrawable> get() {
            List<IDrawable> list = new ArrayList<IDrawable>();
            for (Geometry g : mGeoms) {
                list.add((IDrawable) AdapterUtils.getAdapter(g, IDrawable.class));
            }
            return list;
        }
    }

    @BeforeClass
    public static void register() {
        new PrimitiveDrawerFactory().registerAll(AdapterManager.getDefault());
    }

    @Test
    public void updatePutsTheModelsLinesOnMain() {
        Drawing model = new Drawing();
        model.mGeoms.add(new GLine(0, 0, 10, 0));
        model.mGeoms.add(new GPolygon(Arrays.asList(new KPoint2d(0, 0), new KPoint2d(4, 0), new KPoint2d(0, 4)), 0));
        model.mGeoms.add(new GCircle(0, 0, 5, 5, 0, 0, Math.PI, KArcType.OPEN));
        DrawableGeometryPresentation p = new DrawableGeometryPresentation();
        p.update(model);
        // Three geometries give four primitives on MAIN, and a second update with the same model
        // does not double them.
        p.update(model);
        PresentationLayer main = p.getLayer(GeometryPresentation.MAIN_LAYER);
        assertEquals(4, main.getPrims().size());
        assertEquals(10, ((GLine) main.getPrims().get(0)).getX2(), 0);

        // A plain Model is not an IDrawablesProvider, and the count stays at 4, so such a model
        // leaves MAIN as it was.
        p.update(new Model());
        assertEquals(4, main.getPrims().size());
    }

    @Test
    public void refreshDrawsGridExtraLinesAndBorderForTheSize() {
        WorkSheet ws = new WorkSheet();
        ws.setArea(0, 0, 100, 100);
        ws.setModule(10);
        ws.setGridDivide(2);
        ws.addExtraGridX(33);
        ws.addExtraGridY(102);
        DrawableGeometryPresentation p = new DrawableGeometryPresentation();
        p.setWorkSheet(ws);
        p.setSize(new KDimension(200, 200));
        p.refreshPresentation();
        // A second refresh still gives 47 lines, so each refresh rebuilds SHEET rather than adding
        // to it.
        p.refreshPresentation();

        // Lines are told apart by colour: light grey, a lighter grey, and black LINE_2 for the
        // border. Since 23 + 20 + 4 = 47, every primitive on SHEET falls into one of these groups.
        int main = 0, sub = 0, border = 0;
        for (Geometry g : p.getLayer(GeometryPresentation.SHEET_LAYER).getPrims()) {
            GLine l = (GLine) g;
            if (l.getGeomColor() == KColor.LIGHT_GRAY) main++;
            if (l.getGeomColor() == KColor.MORELIGHT_GRAY) sub++;
            if (l.getGeomColor() == KColor.BLACK && l.getLineType() == IRichGraphics.LINE_2) border++;
        }
        assertEquals(Arrays.asList(23, 20, 4), Arrays.asList(main, sub, border));
        assertEquals(47, p.getLayer(GeometryPresentation.SHEET_LAYER).getPrims().size());
    }
}
