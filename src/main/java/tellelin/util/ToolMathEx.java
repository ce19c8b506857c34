package tellelin.util;

import javax.vecmath.Point2d;

//***********************************************************************************
// Point2d forms of the ToolMath functions
//***********************************************************************************
public class ToolMathEx extends ToolMath {
  
  //-------------------------------------------------------------------------
  // Segment p1-p2 is parallel to segment p3-p4
  //-------------------------------------------------------------------------
  public static boolean isParallel2D( Point2d p1, Point2d p2, Point2d p3, Point2d p4 ){
    // Calls the inherited double form; ToolMathEx offers every ToolMath function as well.
    return isParallel2D( p1.x, p1.y, p2.x, p2.y, p3.x, p3.y, p4.x, p4.y );
  }
  
  //-------------------------------------------------------------------------
  // Segments p1-p2 and p3-p4 meet; the point goes to res when res is not null
  //-------------------------------------------------------------------------
  public static boolean isLimitLineCross2D( Point2d p1, Point2d p2, Point2d p3, Point2d p4,
    double[] res ){
    // A scratch array lets isCrossSegment always write. A given res must hold at least two values.
    double[] r = (res != null) ? res : new double[2];
    return isCrossSegment( p1.x, p1.y, p2.x, p2.y, p3.x, p3.y, p4.x, p4.y, r );
  }
  
  //-------------------------------------------------------------------------
  // p lies on segment a-b
  //-------------------------------------------------------------------------
  public static boolean isOnLimitLinePoint2D( Point2d p, Point2d a, Point2d b ){
    // Same tolerance and end rules as the double form.
    return isOnLimitLinePoint2D( p.x, p.y, a.x, a.y, b.x, b.y );
  }
  
  //-------------------------------------------------------------------------
  // The points coincide within the tolerance
  //-------------------------------------------------------------------------
  public static boolean isSame2D( Point2d a, Point2d b ){
    // Strict tolerance, as in the double form.
    return isSame2D( a.x, a.y, b.x, b.y );
  }
  
}
//***********************************************************************************
