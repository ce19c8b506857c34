/*
 * Fills two layers of the presentation with geometry. update gets the model's drawables through an
 * adapter and records them into the main layer. refreshPresentation rebuilds the sheet layer with
 * a grid, extra grid lines and an area border. Both paths draw into a new GeometryRichGraphics,
 * which collects Geometry objects, and then copy those objects into a layer after calling refresh
 * on it. The grid reads the work sheet and the size held by the parent class, so both should be
 * set before refreshPresentation runs.
 */
package tellelin.presentation;

import jp.kitec.lib.kwt.IRichGraphics;
import jp.kitec.lib.kwt.KArea;
import jp.kitec.lib.kwt.KColor;
import jp.kitec.lib.kwt.KViewPort;
import jp.kitec.lib.util.AdapterUtils;
import jp.kitec.lib.util.Vector2;

import tellelin.doc.IDrawable;
import tellelin.doc.Model;
import tellelin.presentation.primitive.Geometry;
import tellelin.presentation.primitive.GeometryRichGraphics;
import tellelin.ui.CanvasDrawer;

public class DrawableGeometryPresentation extends GeometryPresentation
{
	//=============================================
	//Data members & set/get functions
	protected CanvasDrawer<Model> mDrawer;
	
	public void setDrawer(CanvasDrawer<Model> drawer){
		mDrawer =drawer;
	}
	//=============================================

	//=============================================
	@SuppressWarnings("unchecked")
	public void update(Model m){
		// If the model has no IDrawablesProvider adapter, the method returns before it touches the
		// main layer.
		IDrawablesProvider p =(IDrawablesProvider) AdapterUtils.getAdapter(m,IDrawablesProvider.class);
		if(p==null) return;
		PresentationLayer main = getLayer(MAIN_LAYER);
		main.refresh();
		GeometryRichGraphics rg = new GeometryRichGraphics();
		// Every drawable draws into the same recorder; the collected geometries are moved into the
		// layer only after all drawables are done, in the order they were recorded.
		for(IDrawable d : p.get()){
			d.draw(rg);
		}
		for(Geometry g : rg.getGeoms()){
			main.addPrimitive(g);
		}
	}
	
	public void refreshPresentation() {
		// Module lines are light gray, the other grid lines are a lighter gray, and all lines are
		// solid.
		drawGrid(KColor.LIGHT_GRAY,KColor.MORELIGHT_GRAY,false); //grid
	}	
	
	//=============================================

	//=============================================
	//Grid
	protected void drawGrid(KColor mc, KColor sc, boolean dash)
	{
		// The sheet layer is refreshed and then filled with vertical lines, horizontal lines,
		// extra lines and the area border, in that order.
		PresentationLayer sheet = getLayer(SHEET_LAYER); //sheetLayer
		sheet.refresh();

		GeometryRichGraphics  g = new GeometryRichGraphics ();

		WorkSheet ws = mWorkSheet;
		// The viewport is fitted to the work sheet area and module, and then it maps the corners
		// of the device rectangle mSize to world coordinates.
		KViewPort vp = new KViewPort();  //Model座標と画面との対応を設定
		double module = mWorkSheet.getModule();
		KArea area = mWorkSheet.getArea();
		vp.resetViewPort(area, module); //fit in the area

		//画面の端を座標へ
		double minx = vp.devToRealX(mSize,0);
		double miny = vp.devToRealY(mSize,0);
		double maxx = vp.devToRealX(mSize,mSize.width);
		double maxy = vp.devToRealY(mSize,mSize.height);

		//画面端実座標　を「extraを除いたグリッド間隔の倍数の座標」の指数へ格納
		double xx = ws.getGridCenterX();
		double yy = ws.getGridCenterY();
		// Each screen edge becomes a grid index relative to the grid center, widened by one step
		// outward. The y indices are taken crosswise: maxy gives minyc and miny gives maxyc.
		// Example: if the call for minx returns 2, minxc is 1.
		int minxc = ws.getNearNotExtraGrid(minx, xx, ws.getCurrentGrid())-1;
		int minyc = ws.getNearNotExtraGrid(maxy, yy, ws.getCurrentGrid())-1;
		int maxxc = ws.getNearNotExtraGrid(maxx, xx, ws.getCurrentGrid())+1;
		int maxyc = ws.getNearNotExtraGrid(miny, yy, ws.getCurrentGrid())+1;

		//画面端の実座標へ（region_areaと比較して、画面 range_areaのほうが小さいときは、画面実座標の値をそのまま使う）
		minx = Math.max(xx + minxc*ws.getCurrentGrid(),area.minX);
		miny = Math.max(yy + minyc*ws.getCurrentGrid(),area.minY);
		maxx = Math.min(xx + maxxc*ws.getCurrentGrid(),area.maxX);
		maxy = Math.min(yy + maxyc*ws.getCurrentGrid(),area.maxY);

		//<X>軸
		for(int i=minxc; i<=maxxc; i++)
		{
			double x = xx + i*ws.getCurrentGrid(); //working sheet 座標
			// A line is drawn only when its x lies inside the area, tested at area.minY.
			if(area.isInner(x,area.minY))
			{
				// A line is a module line (color mc) when its distance from the grid center is a
				// multiple of the module. The tolerance near 0 and near the module absorbs
				// rounding: with module 100, an offset of 299.9999 leaves a remainder of about
				// 99.9999, which is within 0.001 of 100, so it counts as a module line.
				double remainder = Math.abs((x-ws.getGridCenterX())%ws.getModule());
				if((remainder < 0.001f)||(Math.abs(remainder-ws.getModule())<0.001f))
				{
					g.setColor(mc);
					// The dash flag chooses LINE_DASH_1 instead of LINE_1, here and for every grid
					// line below.
					if(dash == false)g.drawLine(x, miny, x, maxy, IRichGraphics.LINE_1);							
					else g.drawLine(x, miny, x, maxy, IRichGraphics.LINE_DASH_1);
				}
				else
				{
					g.setColor(sc);
					if(dash == false)g.drawLine(x, miny, x, maxy, IRichGraphics.LINE_1);										
					else g.drawLine(x, miny, x, maxy, IRichGraphics.LINE_DASH_1);
				}
			}
		}

		//<Y>軸
		for(int i=minyc; i<=maxyc; i++)
		{
			// Horizontal lines mirror the vertical ones, using the grid center y and the area test
			// at area.minX.
			double y = yy + i*ws.getCurrentGrid();
			if(area.isInner(area.minX,y))
			{
				double remainder = Math.abs((y-ws.getGridCenterY())%ws.getModule()); //モジュール用
				if((remainder < 0.001f)||(Math.abs(remainder-ws.getModule())<0.001f))
				{
					g.setColor(mc);
					if(dash == false) g.drawLine(minx,y ,maxx, y, IRichGraphics.LINE_1);													
					else g.drawLine(minx,y , maxx, y, IRichGraphics.LINE_DASH_1);			
				}
				else
				{
					g.setColor(sc);
					if(dash == false) g.drawLine(minx,y ,maxx, y, IRichGraphics.LINE_1);					
					else g.drawLine(minx,y , maxx, y, IRichGraphics.LINE_DASH_1);
				}
			}
		}

		// <X extra>
		Vector2<Double> exX= ws.getExtraGridX();
		// Extra lines are absolute world coordinates, not indices. They always use mc and are
		// drawn only strictly inside the clamped range, so a line exactly at minx or maxx is
		// skipped.
		if(exX != null)
		{
			g.setColor(mc);
			for(int i=0; i<exX.size(); i++)
			{
				double x = exX.elementAt(i);
				if((x > minx)&&(x < maxx))
				{
					if(dash == false)g.drawLine(x, miny, x, maxy, IRichGraphics.LINE_1);					
					else g.drawLine(x, miny, x, maxy, IRichGraphics.LINE_DASH_1);
				}
			}
		}

		// <Y extra>	
		Vector2<Double> exY= ws.getExtraGridY();
		if(exY != null)
		{
			g.setColor(mc);
			for(int i=0; i<exY.size(); i++)
			{
				double y = exY.elementAt(i);  //world coord
				if((y > miny)&&(y < maxy))
				{
					if(dash == false) g.drawLine(minx,y ,maxx, y, IRichGraphics.LINE_1);
					else g.drawLine(minx,y , maxx, y, IRichGraphics.LINE_DASH_1);
				}
			}
		}

		//Area
		g.setColor(KColor.BLACK); //(border)
		// The thicker border goes on the area edges whatever the screen extent is, and it is
		// recorded last.
		g.drawLine(area.minX, area.minY,area.maxX, area.minY,IRichGraphics.LINE_2);
		g.drawLine(area.minX, area.maxY,area.maxX, area.maxY,IRichGraphics.LINE_2);
		g.drawLine(area.minX, area.minY,area.minX, area.maxY,IRichGraphics.LINE_2);
		g.drawLine(area.maxX, area.minY,area.maxX, area.maxY,IRichGraphics.LINE_2);

		for(Geometry p : g.getGeoms()){
			sheet.addPrimitive(p);
		}
		
	}
	//=============================================

}
