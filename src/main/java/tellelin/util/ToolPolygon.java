/*
 * Static 2D polygon geometry over closed rings of Point2d: signed area and centroid,
 * point-in-polygon by angle sum, orientation, edge and crossing tests, hatching intersections,
 * vertex cleanup, and containment between two polygons. Most methods read a polygon as a ring,
 * pairing each point with the next and closing from the last back to the first, either by index or
 * by walking Item.nextItem until it returns to the starting item. The containment checks build on
 * one another: check2PolygonRelation first compares bounding boxes, then checkInclude splits both
 * outlines with intersect and tests edge midpoints with isInnerPolygon. The cleanup methods edit
 * the given list in place, as do intersect and so isHasCommonEdge, and triaList is shared state
 * that getTriaRotation rewrites on every call.
 */
package tellelin.util;

import java.util.List;

import javax.vecmath.Point2d;

import jp.kitec.lib.util.Item;
import jp.kitec.lib.util.RefList;

//***********************************************************************************
public class ToolPolygon {
  
  /**
   * Result codes of check2PolygonRelation, which can also return -1, a value with no constant
   * here.
   */
  public static final int POLY_NO_RELATION = 0;
  public static final int POLY_A_INCLUDE_B = 1;
  public static final int POLY_B_INCLUDE_A = 2;
  
  //-------------------------------------------------------------------------
  // 点の並び順に従って面積を求める(向きにより負値になる)
  //-------------------------------------------------------------------------
  public static double getArea(RefList<? extends Point2d> polygon, Point2d cgp){
    int i;
    double xold, yold, x, y;
    double cgx, cgy;
    double areatria, area;
    double xbase, ybase;
    
    //******************
    // 形状の重心を計算
    //******************
    cgx = 0.0;
    cgy = 0.0;
    area = 0.0;
    // The last point is the fan apex, and each loop step forms the triangle (apex, previous point,
    // current point). Its signed area adds to area, and that area times the sum of its two
    // non-apex coordinates adds to cgx and cgy, so the centroid comes out as (cgx/area + apex)/3.
    xbase = polygon.lastElement().x;
    ybase = polygon.lastElement().y;
    xold = polygon.elementAt(0).x;
    yold = polygon.elementAt(0).y;
    for( i = 1; i < polygon.size(); i++ ){
      x = polygon.elementAt(i).x;
      y = polygon.elementAt(i).y;
      
      // 部分三角形の面積を計算
      areatria = ((xbase - x)*(yold - ybase) + (xold - xbase)*(y - ybase))/2.0;
      // Example, the unit square (0,0),(1,0),(1,1),(0,1): the apex is (0,1) and the triangles give
      // 0.5, 0.5 and 0, so area is 1, cgx is 1.5 and cgy is 0.5, and cgp becomes (0.5, 0.5); the
      // same points listed clockwise give -1.
      cgx += areatria*(x + xold);
      cgy += areatria*(y + yold);
      area += areatria;
      
      xold = x;
      yold = y;
    }
    // cgp is an optional output; with null only the area is worked out.
    if( cgp != null ){
      cgp.x = (cgx/area + xbase)/3.0;
      cgp.y = (cgy/area + ybase)/3.0;
    }
    // An area under 1e-3 either way round is returned as 0; a reversed point order gives a
    // negative area.
    if( Math.abs(area) < 1e-3f ) return 0;
    return area;
  }
  
  //-------------------------------------------------------------------------
  // 指定した点が一筆書きポリゴンの内部になければFALSEを返す
  // tox,toyが周上上もTRUE
  //-------------------------------------------------------------------------
  public static boolean isInnerPolygon(
    RefList<? extends Point2d> polygon,
    double tox, double toy
    ){
    int i;
    double pa_x, pa_y, pb_x, pb_y, k, sum;
    
    //*****************************************
    // 一筆書きポリゴン上の点を一周するごとに
    // 点をきる角度を加算していく、周上ならTRUE
    //*****************************************
    sum = 0.0;
    // Each edge adds the signed angle it sweeps as seen from (tox, toy). Around a point inside a
    // simple ring the sweeps total about ±2π, and around a point outside they cancel to about 0.
    for( i = 0; i < polygon.size(); i++ ){
      pa_x = polygon.elementAt(i).x;
      pa_y = polygon.elementAt(i).y;
      pb_x = polygon.elementAt(i + 1).x;
      pb_y = polygon.elementAt(i + 1).y;
      
      // A point on an edge returns true at once, so boundary points count as inside without
      // relying on the angle sum.
      if( ToolMath.isOnLimitLinePoint2D(tox, toy, pa_x, pa_y, pb_x, pb_y) )
        return true;
      k = ToolMath.getAngle2D(tox, toy, pb_x, pb_y) - 
      ToolMath.getAngle2D(tox, toy, pa_x, pa_y);
      
      // Folding k into [-π, π] takes each edge's sweep the short way round, so a jump of the
      // reported angle across its seam is not counted as a near-full turn.
      if ( k < -Math.PI )
        k += Math.PI * 2.0;
      else if( k > Math.PI )
        k -= Math.PI * 2.0;
      sum += k;
    }
    // The absolute value makes either point order work; a ring wound twice about the point sums to
    // about 4π and misses the 0.001 tolerance.
    sum = Math.abs(sum);
    if( Math.abs(sum - 2.0 * Math.PI) < 0.001 )
      return true;
    return false;
  }

  //-------------------------------------------------------------------------
  // 指定した点が一筆書きポリゴンの内部になければFALSEを返す
  // tox,toyが周上上もTRUE
  //-------------------------------------------------------------------------
  public static boolean isInnerPolygon(
    List<? extends Point2d> polygon,
    double tox, double toy
    ){
    int i;
    double pa_x, pa_y, pb_x, pb_y, k, sum;
    
    //*****************************************
    // 一筆書きポリゴン上の点を一周するごとに
    // 点をきる角度を加算していく、周上ならTRUE
    //*****************************************
    sum = 0.0;
    // Same test as above, but the closing edge is reached with % size; an empty list skips the
    // loop and returns false.
    int size = polygon.size();
    for( i = 0; i < size; i++ ){
      pa_x = polygon.get(i).x;
      pa_y = polygon.get(i).y;
      pb_x = polygon.get((i + 1) % size).x;
      pb_y = polygon.get((i + 1) % size).y;
      
      if( ToolMath.isOnLimitLinePoint2D(tox, toy, pa_x, pa_y, pb_x, pb_y) )
        return true;
      k = ToolMath.getAngle2D(tox, toy, pb_x, pb_y) - 
      ToolMath.getAngle2D(tox, toy, pa_x, pa_y);
      
      if ( k < -Math.PI )
        k += Math.PI * 2.0;
      else if( k > Math.PI )
        k -= Math.PI * 2.0;
      sum += k;
    }
    sum = Math.abs(sum);
    if( Math.abs(sum - 2.0 * Math.PI) < 0.001 )
      return true;
    return false;
  }

  //-------------------------------------------------------------------------------------
  // 直線の分岐が含まれていても、指定された2点がポリゴン周上にある時のみTRUEになる
  //-------------------------------------------------------------------------------------
  public static <T extends Point2d> boolean isOnLinePolygon(
    RefList<T> polygon,
    double x1, double y1, 
    double x2, double y2
    ){
    
    Item<T> n;
    Item<T> nstart;
    Point2d p1, p2;
    Point2d pa, pb;
    
    //***********************************
    // ポリゴンを構成する点の始点を決める
    // ２点以上の分離点とする
    //***********************************
    n = null;
    // Starts at the first vertex whose incoming and outgoing edges are not parallel, a corner, so
    // no straight side is split across the start of the walk, where two points on it could land in
    // different runs.
    for ( int i=0; i<polygon.size(); i++ ){
      p1 = polygon.elementAt( i-1 );	// 前の点
      p2 = polygon.elementAt( i );		// 現在の点
      Point2d p3 = polygon.elementAt( i+1 );	// 次の点
      if ( !ToolMathEx.isParallel2D( p1, p2, p2, p3 ) ){
        n = polygon.itemAt( i );
        break;
      }
    }  
    // 座標点の最後まで並行だっとしたら、特異点とする
    if ( n == null ){
      return false;
    }
    
    //***********************************
    // 始点から終点に向かって、並行な線の集合単位の
    // 判定を行う。
    //***********************************
    nstart = n;
    // Each pass covers one maximal straight side: pa stays at the run's first corner and pb is
    // pushed over each following parallel edge. n ends on pb's item, which starts the next run,
    // and the walk stops on coming back to nstart.
    do {
      // 動き出し点
      pa = n.getObject();
      pb = n.nextItem.getObject();
      // パラレルな線のつながりの延長
      do{
        n = n.nextItem;
        if ( n == nstart ) break;
        Point2d pc = n.nextItem.getObject();
        if ( !ToolMathEx.isParallel2D( pa, pb, pb, pc ) ) break;
        pb = pc;
      } while ( true );
      
      // パラレルな線の集合が引渡し線上かを判定
      if ( ToolMath.isOnLimitLinePoint2D( x1, y1, pa.x, pa.y, pb.x, pb.y ) &&
        ToolMath.isOnLimitLinePoint2D( x2, y2, pa.x, pa.y, pb.x, pb.y ) ){
        return true;
      }
    } while ( n != nstart );
    
    return false;
  }
  
  //-------------------------------------------------------------------------------------
  // ポリゴンが正しい回転（左回し）でセットされていればTRUEを返す
  //-------------------------------------------------------------------------------------
  public static boolean isCorrectRotation( RefList<Point2d> polygon ){
    Item<Point2d> n, n1st, n3rd, n2nd;
    Point2d p3;
    
    // ***************************************
    // 移動中点の選択
    // 一番座標位置が左にあるものを選択し、
    // それを角度の出発点とする
    // ***************************************
    n2nd = polygon.itemAt( 0 );
    double x = n2nd.getObject().x;
    n = polygon.itemAt( 0 ).nextItem;
    do {
      if ( n.getObject().x < x ){
        x = n.getObject().x;
        n2nd = n;
      }
      n = n.nextItem;
    } while ( n != polygon.itemAt( 0 ) );
    
    //**************************
    // 最初の角度を求める
    //**************************
    n1st = n2nd.prevItem;
    n3rd = null;
    n = n2nd.nextItem;
    Point2d p1 = n1st.getObject();
    Point2d p2 = n2nd.getObject();
    // Skips vertices collinear with n1st and n2nd, so n3rd is the first point that makes a real
    // turn; when every point is on one line none is found and false is returned.
    do {
      p3 = n.getObject();
      
      if ( ToolMath.isParallel2D( p2.x, p2.y, p1.x, p1.y, 
        p2.x, p2.y, p3.x, p3.y ) == false ){
        n3rd = n;
        break;
      }
      
      n = n.nextItem;
    } while ( n != n2nd );
    if ( n3rd == null ){
      return false;
    }
    
    double angle = ToolMath.getAngle2D( n1st.getObject().x, n1st.getObject().y, 
      n2nd.getObject().x, n2nd.getObject().y );
    
    //*****************************
    // 基準点の座標を回転移動して、
    // 判定点との大小関係をみる
    //*****************************
    double chkcoord[] = new double[2];
    // Rotating n3rd's point by minus the heading of edge n1st→n2nd, with n1st's point as the first
    // pair, lays that edge along x. A rotated y above n1st's means a left turn, reported as true.
    ToolMath.rotation2D( n1st.getObject().x, n1st.getObject().y, -angle,
      n3rd.getObject().x, n3rd.getObject().y,
      chkcoord );
    if ( chkcoord[1] > n1st.getObject().y ){
      return true;
    }
    
    return false;
  }
  
  //-------------------------------------------------------------------------------------
  // 指定したポリゴン内で２点を結ぶ線分の交差点リストを取得する（ポリゴンと平行な線でもOK）
  //-------------------------------------------------------------------------------------
  public static RefList<Point2d> getHatchingLine(
    RefList<? extends Point2d> polygon,
    double x1, double y1, double x2, double y2 ){
    
    RefList<Point2d> r = new RefList<Point2d>();
    Point2d p1, p2;
    double res[] = new double[2];
    
    // The inside tests on the two end points run once per edge, so an inside end point is added
    // several times; removeOverlapNode then reduces those copies, and a crossing found on two
    // edges at a shared vertex, to single points.
    for ( int j=0; j<polygon.size(); j++ ){
      p1 = polygon.elementAt(j);
      p2 = polygon.elementAt(j+1);
      if ( ToolPolygon.isInnerPolygon( polygon, x1, y1 ) ){
        r.addElement( new Point2d( x1, y1 ) );
      }
      if ( ToolPolygon.isInnerPolygon( polygon, x2, y2 ) ){
        r.addElement( new Point2d( x2, y2 ) );
      }
      // Edges parallel to the segment give no single crossing and are skipped. The end-point tests
      // still cover a segment lying along an edge, since isInnerPolygon counts the boundary as
      // inside.
      if ( ToolMath.isParallel2D( x1, y1, x2, y2, p1.x, p1.y, p2.x, p2.y ) == false ){
        if ( ToolMath.isCrossSegment( x1, y1, x2, y2, p1.x, p1.y, p2.x, p2.y, res ) ){
          r.addElement( new Point2d( res[0], res[1] ) );
        }
      }
    }
    
    // Returns null rather than an empty list; points come in edge order, not sorted along the
    // segment.
    if ( r.size() == 0 ) return null;
    removeOverlapNode( r );
    if ( r.size() == 0 ) return null;
    
    return r;
  }

  //-------------------------------------------------------------------------------------
  // ポリゴンの重なっている点を削除
  // 点座標以外の情報は不要
  //-------------------------------------------------------------------------------------
  public static <T extends Point2d> void removeOverlapNode(RefList<T> r){
    Item<T> it1, it2, it2next;
    int i, j, count;
    it1 = r.itemAt(0);
    // For each kept item it1, the later items are compared and those at the same position are
    // unlinked. The outer bound rereads r.size(), which shrinks as items go.
    for ( i=0; i<r.size()-1; i++ ){
      it2 = it1.nextItem;
      count = r.size();
      for ( j=i+1; j<count; j++ ){
        // Read before removeItemAt so the walk carries on from the item that followed a removed
        // one.
        it2next = it2.nextItem;
        if ( ToolMath.isSame2D( it1.getObject().x, it1.getObject().y, it2.getObject().x, it2.getObject().y ) ){
          r.removeItemAt(it2);
        }
        it2 = it2next;
      }
      it1 = it1.nextItem;
    }
  }

  //-------------------------------------------------------------------------------------
  // ポリゴンの重なっている点を削除(単純化版)
  // 点座標以外の情報は不要
  //-------------------------------------------------------------------------------------
  public static void removeOverlapNode2(RefList<? extends Point2d> r){
    Point2d p1, p2;
    int i;
    // Compares only neighbours. After a removal i steps back so the same point meets its new
    // neighbour, so A, A, A, B shrinks to A, B before i moves on.
    for ( i=0; i<r.size(); i++ ){
      p1 = r.elementAt(i);
      p2 = r.elementAt(i+1);
      if ( ToolMath.isSame2D( p1.x, p1.y, p2.x, p2.y ) ){
        r.removeElement( p2 );
        i--;
      }
    }
  }
  
  //-------------------------------------------------------------------------------------
  // ポリゴンのパラレルな点を削除
  // 点座標以外の情報は不要
  //-------------------------------------------------------------------------------------
  public static <T extends Point2d> void removeParaNodes(RefList<T> r){
    Item<T> it1;
    Item<T> itnext;
    Point2d p1, p2, p3;
    
    // count is fixed at the start so each original item is visited once while items are removed;
    // itnext is read first because it1 may be unlinked.
    int count = r.size();
    it1 = r.itemAt(0);
    for ( int i=0; i<count; i++ ){
      itnext = it1.nextItem;
      p1 = it1.prevItem.getObject();
      p2 = it1.getObject();
      p3 = it1.nextItem.getObject();
      // prevItem is read live, so a vertex is tested against its remaining neighbours. In
      // (0,0),(1,0),(2,0),(2,2), (1,0) is removed, then (2,0) is tested between (0,0) and (2,2)
      // and stays.
      if ( ToolMath.isOnLine( p1.x, p1.y, p2.x, p2.y, p2.x, p2.y, p3.x, p3.y ) ){
        r.removeItemAt(it1);
      }
      it1 = itnext;
    }
  }
  
  //-------------------------------------------------------------------------------------
  // ポリゴンの辺上にあるかかどうか。
  //-------------------------------------------------------------------------------------
  public static boolean isOnEdge( RefList<? extends Point2d> polygon, double x, double y ){
    int i;
    Point2d p1, p2;
    // Any edge reporting the point on it ends the search; a vertex counts as well.
    for ( i=0; i<polygon.size(); i++ ){
      p1 = polygon.elementAt( i );
      p2 = polygon.elementAt( i+1 );
      if ( ToolMath.isOnLimitLinePoint2D( x, y, p1.x, p1.y, p2.x, p2.y ) ){
        return true;
      }
    }
    return false;
  }

  //-------------------------------------------------------------------------------------
  // 2つの独立したポリゴンが重なっているかを見る
  //-------------------------------------------------------------------------------------
  public static boolean isOverlap( RefList<? extends Point2d> pa, RefList<? extends Point2d> pb ){
    int i;
    Point2d p;
    
    // Only vertices are tested, each against the other ring. Because the boundary counts as
    // inside, polygons that only touch at a vertex also give true.
    for ( i=0; i<pa.size(); i++ ){
      p = pa.elementAt( i );
      if ( isInnerPolygon( pb, p.x, p.y ) ){
        return true;
      }
    }
    for ( i=0; i<pb.size(); i++ ){
      p = pb.elementAt( i );
      if ( isInnerPolygon( pa, p.x, p.y ) ){
        return true;
      }
    }
    return false;
  }

  //-------------------------------------------------------------------------------------
  // ２つのポリゴン間に線の交差状態があったら、TRUE
  //-------------------------------------------------------------------------------------
  public static boolean isHasCross( RefList<? extends Point2d> pa, RefList<? extends Point2d> pb ){
    int i, j;
    Point2d p1, p2, p3, p4;
    
    for ( i=0; i<pa.size(); i++ ){
      p1 = pa.elementAt( i );
      p2 = pa.elementAt( i+1 );
      for ( j=0; j<pb.size(); j++ ){
        p3 = pb.elementAt( j );
        p4 = pb.elementAt( j+1 );
        if ( ToolMathEx.isLimitLineCross2D( p1, p2, p3, p4, null ) ){
          return true;
        }
        // Only the start points p1 and p3 are tested against the other edge; each end point starts
        // the next edge of its ring, so every vertex is covered.
        if ( ToolMathEx.isOnLimitLinePoint2D( p1, p3, p4 ) ||
          ToolMathEx.isOnLimitLinePoint2D( p3, p1, p2 ) ){
          return true;
        }
        
      }
    }
    return false;
  }

  //-------------------------------------------------------------------------------------
  // ２線分が端点以外の点で交差しているかどうかを見る
  //-------------------------------------------------------------------------------------
  public static boolean isCompleteCrossLine( Point2d p1, Point2d p2, Point2d p3, Point2d p4 ){
    double tmpf[] = new double[2];
    // Needs a crossing point off all four end points and segments not on one line, so touching at
    // an end, shared vertices and collinear overlaps all give false.
    if ( ToolMath.isCrossSegment( p3.x, p3.y, p4.x, p4.y, p1.x, p1.y, p2.x, p2.y, tmpf ) ){
      if ( !ToolMath.isOnLine( p3.x, p3.y, p4.x, p4.y, p1.x, p1.y, p2.x, p2.y ) ){
        if ( !ToolMath.isSame2D( tmpf[0], tmpf[1], p3.x, p3.y ) ){
          if ( !ToolMath.isSame2D( tmpf[0], tmpf[1], p4.x, p4.y ) ){
            if ( !ToolMath.isSame2D( tmpf[0], tmpf[1], p1.x, p1.y ) ){
              if ( !ToolMath.isSame2D( tmpf[0], tmpf[1], p2.x, p2.y ) ){
                return true;
              }
            }
          }
        }
      }
    }
    return false;
  }

  //-------------------------------------------------------------------------------------
  // Aの線がBに含まれているかどうかを見る
  // 線の交差や分岐があっても見る
  //-------------------------------------------------------------------------------------
  public static boolean checkInclude( RefList<Point2d> A, RefList<Point2d> B ){
    double x, y;
    Point2d p1, p2;
    // Works on copies because intersect inserts points into both lists.
    RefList<Point2d> a = A.getCopy();
    RefList<Point2d> b = B.getCopy();
    // After intersect, every point where A's outline touches or crosses B's is a vertex of a, so
    // each edge of a lies wholly inside or outside b and its midpoint decides. An edge (0,0)–(4,0)
    // crossing b at (2,0) is tested at (1,0) and (3,0).
    intersect( a, b );
    for ( int i=0; i<a.size(); i++ ){
      p1 = a.elementAt(i);
      p2 = a.elementAt(i+1);
      x = (p1.x + p2.x)/2.0;
      y = (p1.y + p2.y)/2.0;
      // A midpoint on B's boundary counts as inside, so stretches of A that run along B's edge
      // still count as included.
      if ( !isInnerPolygon( b, x, y ) ) return false;
    }
    return true;
  }
  
  //-------------------------------------------------------------------------------------
  // 自分の線と自分の線の交差を見る、OnLineは許さない、
  //-------------------------------------------------------------------------------------
  public static boolean isHasSelfCross( RefList<? extends Point2d> r ){
    Point2d p1, p2, pa, pb;
    int i, j;
    double tmpf[] = new double[2];
    
    // Every pair of edges with i < j is tested, the closing edge included. A crossing at an end of
    // edge i, as where neighbours share a vertex, is ignored; any other crossing, even one at an
    // end of edge j, returns true.
    for ( i=0; i<r.size()-1; i++ ){
      for ( j=i+1; j<r.size(); j++ ){
        p1 = r.elementAt(i);
        p2 = r.elementAt(i+1);
        pa = r.elementAt(j);
        pb = r.elementAt(j+1);
        if ( ToolMathEx.isLimitLineCross2D( p1, p2, pa, pb, tmpf ) ){
          if ( !ToolMath.isSame2D( p1.x, p1.y, tmpf[0], tmpf[1] ) ){
            if ( !ToolMath.isSame2D( p2.x, p2.y, tmpf[0], tmpf[1] ) ){
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  //-------------------------------------------------------------------------------------
  // ２つの線が重なる点を作り、その線上に点を追加していく、
  // 新しく出来る線上点は新しく生成したものであり、含まっている情報も異なる
  //-------------------------------------------------------------------------------------
  private static void intersect( RefList<Point2d> a, RefList<Point2d> b ){
    Point2d pa1, pb1, pb2, pa2;
    
    // ***************************************************
    // 線or頂点が接している点上には、点を追加しておく
    // ***************************************************
    for ( int i=0; i<a.size(); i++ ){
      pa1 = a.elementAt(i);
      for ( int j=0; j<b.size(); j++ ){
        pb1 = b.elementAt(j);
        pb2 = b.elementAt(j+1);
        if ( ToolMath.isOnLimitLinePoint2D( pa1.x, pa1.y, pb1.x, pb1.y, pb2.x, pb2.y ) ){
          if ( !ToolMath.isSame2D( pa1.x, pa1.y, pb1.x, pb1.y) ){
            if ( !ToolMath.isSame2D( pa1.x, pa1.y, pb2.x, pb2.y) ){
              b.insertElementAt( new Point2d( pa1.x, pa1.y ), j );
              break;
            }
          }
        }
      }
    }
    for ( int i=0; i<b.size(); i++ ){
      pb1 = b.elementAt(i);
      for ( int j=0; j<a.size(); j++ ){
        pa1 = a.elementAt(j);
        pa2 = a.elementAt(j+1);
        if ( ToolMath.isOnLimitLinePoint2D( pb1.x, pb1.y, pa1.x, pa1.y, pa2.x, pa2.y ) ){
          if ( !ToolMath.isSame2D( pb1.x, pb1.y, pa1.x, pa1.y) ){
            if ( !ToolMath.isSame2D( pb1.x, pb1.y, pa2.x, pa2.y) ){
              a.insertElementAt(  new Point2d( pb1.x, pb1.y ), j );
              break;
            }
          }
        }
      }
    }
    
    //***************************************************
    // 線分同士の交差点上には、点を追加しておく
    //***************************************************
    double res[] = new double[2];
    // Walks both lists as item rings and, for each crossing of edges not on one line, inserts the
    // point into each ring whose edge does not already end there.
    Item<Point2d> ita = a.itemAt(0);
    do {
      Item<Point2d> itb = b.itemAt(0);
      do {
        Point2d atmp = ita.getObject();
        Point2d atmpn = ita.nextItem.getObject();
        Point2d btmp = itb.getObject();
        Point2d btmpn = itb.nextItem.getObject();
        
        // Collinear overlapping edges are skipped here; their shared points come from the first
        // two passes.
        if ( !ToolMath.isOnLine( atmp.x, atmp.y, atmpn.x, atmpn.y,
          btmp.x, btmp.y, btmpn.x, btmpn.y ) ){
          if ( ToolMath.isCrossSegment( atmp.x, atmp.y, atmpn.x, atmpn.y,
            btmp.x, btmp.y, btmpn.x, btmpn.y, res ) ){
            if ( !ToolMath.isSame2D( atmp.x, atmp.y, res[0], res[1] ) ){
              if ( !ToolMath.isSame2D( atmpn.x, atmpn.y, res[0], res[1] ) ){
                a.insertElementAt( new Point2d( res[0], res[1] ), ita );
              }
            }
            if ( !ToolMath.isSame2D( btmp.x, btmp.y, res[0], res[1] ) ){
              if ( !ToolMath.isSame2D( btmpn.x, btmpn.y, res[0], res[1] ) ){
                b.insertElementAt( new Point2d( res[0], res[1] ), itb );
              }
            }
          }
        }
        itb = itb.nextItem;
      } while ( itb != b.itemAt(0) );
      ita = ita.nextItem;
    } while ( ita != a.itemAt(0) );
  }

  //-------------------------------------------------------------------------------------
  // ２つのポリゴンのバウンダリーチェックを行う、
  // 接しているものはヒットとする
  //-------------------------------------------------------------------------------------
  public boolean crossCheckArea( RefList<? extends Point2d> a, RefList<? extends Point2d> b){
    // Unlike the rest, this is an instance method. Each box starts from the list's first point.
    double xa1 = Double.MAX_VALUE;
    double ya1 = Double.MAX_VALUE;
    double xa2 = -Double.MAX_VALUE;
    double ya2 = -Double.MAX_VALUE;
    double xb1 = Double.MAX_VALUE;
    double yb1 = Double.MAX_VALUE;
    double xb2 = -Double.MAX_VALUE;
    double yb2 = -Double.MAX_VALUE;
    
    for( int i = 0; i < a.size(); i++ ){
      Point2d p = a.elementAt(i);
      if( i == 0 ){
        xa1 = xa2 = p.x;
        ya1 = ya2 = p.y;
      } else {
        xa1 = (p.x < xa1) ? p.x : xa1;
        ya1 = (p.y < ya1) ? p.y : ya1;
        xa2 = (p.x > xa2) ? p.x : xa2;
        ya2 = (p.y > ya2) ? p.y : ya2;
      }
    }
    
    for( int i = 0; i < b.size(); i++ ){
      Point2d p = b.elementAt(i);
      if( i == 0 ){
        xb1 = xb2 = p.x;
        yb1 = yb2 = p.y;
      } else {
        xb1 = (p.x < xb1) ? p.x : xb1;
        yb1 = (p.y < yb1) ? p.y : yb1;
        xb2 = (p.x > xb2) ? p.x : xb2;
        yb2 = (p.y > yb2) ? p.y : yb2;
      }
    }
    
    // Strict comparisons mean boxes that only meet still hit: a spanning x 0..2 and b spanning x
    // 2..5 is not rejected.
    if( xb1 > xa2 ) return false;
    if( yb1 > ya2 ) return false;
    if( xa1 > xb2 ) return false;
    if( ya1 > yb2 ) return false;
    
    return true;
  }
  
  //-------------------------------------------------------------------------------------
  // 構成したポリゴン同士で、共有線がある場合、TRUE、どちら側かの共有面はブランク
  //-------------------------------------------------------------------------------------
  public static boolean isHasCommonEdge( RefList<Point2d> a, RefList<Point2d> b ){
    Point2d p1, p2, pa, pb;
    
    // Splits each outline at the other's points in both orders, so a shared stretch becomes
    // matching edges in both lists; these inserts change the caller's a and b.
    intersect( a, b );
    intersect( b, a );
    
    for ( int i=0; i<a.size(); i++ ){
      p1 = a.elementAt(i);
      p2 = a.elementAt(i+1);
      for ( int j=0; j<b.size(); j ++ ){
        pa = b.elementAt(j);
        pb = b.elementAt(j+1);
        // One edge of a that isSameLine matches with an edge of b is enough.
        if ( ToolMath.isSameLine( p1.x, p1.y, p2.x, p2.y, pa.x, pa.y, pb.x, pb.y ) ){
          return true;
        }
      }
    }
    
    return false;
  }
  
  
  //-------------------------------------------------------------------------------------
  // 同一直線上の点を取り除く、pol内の対象点オブジェクトのコピーが生成されず、オリジナルのpol内の点が削除される。
  //-------------------------------------------------------------------------------------
  public static void removeOnLinePoint( RefList<? extends Point2d> pol ){
    Point2d p1, p2, p3;
    for ( int i=0; i<pol.size(); i++ ){
      p1 = pol.elementAt( i );
      p2 = pol.elementAt( i+1 );
      p3 = pol.elementAt( i+2 );
      // p2 is removed when it repeats p1, when it lies on p1–p3, or when p1 lies on p3–p2, where
      // the outline runs out to p2 and back past p1. After each removal i steps back so the new
      // triple is checked.
      if ( ToolMathEx.isSame2D( p1, p2 ) ){
        pol.removeElement( p2 );
        i--;
      } else if ( ToolMathEx.isOnLimitLinePoint2D( p2, p1, p3 ) ){
        pol.removeElement( p2 );
        i--;
      } else if ( ToolMathEx.isOnLimitLinePoint2D( p1, p3, p2 ) ){
        pol.removeElement( p2 );
        i--;
      }
    }
  }
  
  //-------------------------------------------------------------------------
  // リストの中のX座標の最小値を返す
  //-------------------------------------------------------------------------
  public static double getMinX( RefList<? extends Point2d> r ){
    Point2d p;
    double min;
    
    // An empty list returns Double.MAX_VALUE, here and in getMinY.
    min = Double.MAX_VALUE;
    for ( int i=0; i<r.size(); i++ ){
      p = r.elementAt(i);
      min = (p.x > min ) ? min : p.x;
    }
    return min;
  }
  
  //-------------------------------------------------------------------------
  // リストの中のX座標の最大値を返す
  //-------------------------------------------------------------------------
  public static double getMaxX( RefList<? extends Point2d> r ){
    Point2d p;
    double max;
    
    // An empty list returns -Double.MAX_VALUE, here and in getMaxY.
    max = -Double.MAX_VALUE;
    for ( int i=0; i<r.size(); i++ ){
      p = r.elementAt(i);
      max = (p.x < max ) ? max : p.x;
    }
    return max;
  }
  
  //-------------------------------------------------------------------------
  // リストの中のY座標の最小値を返す
  //-------------------------------------------------------------------------
  public static double getMinY( RefList<? extends Point2d> r ){
    Point2d p;
    double min;
    
    min = Double.MAX_VALUE;
    for ( int i=0; i<r.size(); i++ ){
      p = r.elementAt(i);
      min = (p.y > min ) ? min : p.y;
    }
    return min;
  }
  
  //-------------------------------------------------------------------------
  // リストの中のY座標の最大値を返す
  //-------------------------------------------------------------------------
  public static double getMaxY( RefList<? extends Point2d> r ){
    Point2d p;
    double max;
    
    max = -Double.MAX_VALUE;
    for ( int i=0; i<r.size(); i++ ){
      p = r.elementAt(i);
      max = (p.y < max ) ? max : p.y;
    }
    return max;
  }

  //-------------------------------------------------------------------------
  // リストの中の最大、最小を配列で返す
  //-------------------------------------------------------------------------
  public static void getMinMax( RefList<? extends Point2d> r, double[] min, double[] max ){
    // min and max need at least two slots and are filled as [x, y]; an empty list leaves them at
    // positive and negative infinity.
    min[0] = Double.POSITIVE_INFINITY;
    min[1] = Double.POSITIVE_INFINITY;    
    max[0] = Double.NEGATIVE_INFINITY;
    max[1] = Double.NEGATIVE_INFINITY;
    
    for ( int i=0; i<r.size(); i++ ){
      Point2d p;
      p = r.elementAt(i);
      min[0] = Math.min( p.x, min[0] );
      min[1] = Math.min( p.y, min[1] );
      max[0] = Math.max( p.x, max[0] );
      max[1] = Math.max( p.y, max[1] );
    }
  }

  //-------------------------------------------------------------------------
  // ２つの閉じた独立エリアの包含関係を調べる、
  // 関係がなければPOLY_NO_RELATION、重なりのみなら-1を返す
  //-------------------------------------------------------------------------
  public static int check2PolygonRelation( RefList<Point2d> pa, RefList<Point2d> pb, boolean protectOrg ){
    double minx1, miny1, maxx1, maxy1;
    double minx2, miny2, maxx2, maxy2;
    Point2d p;
    
    RefList<Point2d> a, b;
    
    // With protectOrg, a and b are new lists holding the same point objects, so changes to the
    // lists themselves do not reach pa and pb.
    if ( protectOrg ){
      a = new RefList<Point2d>();
      for ( int i=0; i<pa.size(); i++ ){
        a.addElement( pa.elementAt( i ) );
      }
      b = new RefList<Point2d>();
      for ( int i=0; i<pb.size(); i++ ){
        b.addElement( pb.elementAt( i ) );
      }
    } else {
      a = pa;
      b = pb;
    }
    
    //***********************************************
    // ２つのポリゴンの座標広がりでの判断
    //***********************************************
    minx1 = Double.MAX_VALUE;
    miny1 = Double.MAX_VALUE;
    maxx1 = -Double.MAX_VALUE;
    maxy1 = -Double.MAX_VALUE;
    minx2 = Double.MAX_VALUE;
    miny2 = Double.MAX_VALUE;
    maxx2 = -Double.MAX_VALUE;
    maxy2 = -Double.MAX_VALUE;
    
    for ( int i=0; i<a.size(); i++ ){
      p = a.elementAt( i );
      minx1 = (minx1 < p.x) ? minx1 : p.x;
      miny1 = (miny1 < p.y) ? miny1 : p.y;
      maxx1 = (maxx1 > p.x) ? maxx1 : p.x;
      maxy1 = (maxy1 > p.y) ? maxy1 : p.y;
    }
    for ( int i=0; i<b.size(); i++ ){
      p = b.elementAt( i );
      minx2 = (minx2 < p.x) ? minx2 : p.x;
      miny2 = (miny2 < p.y) ? miny2 : p.y;
      maxx2 = (maxx2 > p.x) ? maxx2 : p.x;
      maxy2 = (maxy2 > p.y) ? maxy2 : p.y;
    }
    
    // Strict comparisons let touching boxes go on to the finer test. Once the boxes overlap, 0 is
    // no longer returned, and a pair with neither inside the other gets -1.
    if ( maxx1 < minx2 ) return ToolPolygon.POLY_NO_RELATION;
    if ( maxx2 < minx1 ) return ToolPolygon.POLY_NO_RELATION;
    if ( maxy1 < miny2 ) return ToolPolygon.POLY_NO_RELATION;
    if ( maxy2 < miny1 ) return ToolPolygon.POLY_NO_RELATION;
    
    //*******************************************
    // ２つのポリゴン内の点同士の関係で判断
    //*******************************************
    if ( ToolPolygon.checkInclude( a, b ) ) return POLY_B_INCLUDE_A;
    if ( ToolPolygon.checkInclude( b, a ) ) return POLY_A_INCLUDE_B;
    return -1;
  }

  //-------------------------------------------------------------------------
  // ポリラインにポイントを追加可能かを判断
  // ポイント同士の重なり点があっても不可
  // 線の交差点があっても不可
  // その他、基本ルールに違反したら不可
  //-------------------------------------------------------------------------
  public static boolean isAddPolylineToPoint( RefList<? extends Point2d> r, double x, double y ){
    Point2d p, p1, p2;
    int i;
    double tmpf[] = new double[2];
    // Refuses a repeat of the last point.
    if ( r.size() > 0 ){
      p = r.lastElement();
      if ( ToolMath.isSame2D( x, y, p.x, p.y ) ){
        return false;
      }
    }
    // The scan starts at index 1, so going back to the first point, which closes the line, is not
    // refused here.
    for ( i=1; i<r.size(); i++ ){
      p = r.elementAt(i);
      if ( ToolMath.isSame2D( x, y, p.x, p.y ) ){
        return false;
      }
    }
    
    // With fewer than three points no crossing check is made.
    if ( r.size() < 3 ) return true;
    
    Point2d ps = r.elementAt( 0 );
    Point2d pe = r.lastElement();
    
    // The new segment from pe to (x, y) is tested against each existing segment, and crossings at
    // pe or ps are allowed. For (0,0),(2,0),(2,2), adding (0,-1) crosses (0,0)–(2,0) at (2/3, 0)
    // and is refused, while adding (0,0) only meets at pe and ps.
    for ( i=0; i<r.size()-1; i++ ){
      p1 = r.elementAt( i );
      p2 = r.elementAt( i+1 );
      if ( ToolMath.isSame2D( pe.x, pe.y, x, y ) ) return false;
      if ( ToolMath.isCrossSegment( p1.x, p1.y, p2.x, p2.y,
        pe.x, pe.y, x, y, tmpf ) ){
        if ( !ToolMath.isSame2D( pe.x, pe.y, tmpf[0], tmpf[1] ) ){
          if ( !ToolMath.isSame2D( ps.x, ps.y, tmpf[0], tmpf[1] ) ){
            return false;
          }
        }
      }
    }
    
    return true;
  }

  //-------------------------------------------------------------------------
  // ３座標で回転方向を判断
  //-------------------------------------------------------------------------
  private static RefList<Point2d> triaList = new RefList<Point2d>();
  static {
    // One three-point list serves every getTriaRotation call; its points are overwritten each
    // time.
    triaList.addElement(new Point2d());
    triaList.addElement(new Point2d());
    triaList.addElement(new Point2d());
  }
  /**
   * True for a left-hand (counter-clockwise) turn through the three points as judged by
   * isCorrectRotation; three points on one line give false.
   */
  public static boolean getTriaRotation( double x1, double y1, double x2, double y2, double x3, double y3 ){
    triaList.elementAt(0).set( x1, y1 );
    triaList.elementAt(1).set( x2, y2 );
    triaList.elementAt(2).set( x3, y3 );
    return isCorrectRotation( triaList );
  }
  
}
//***********************************************************************************
