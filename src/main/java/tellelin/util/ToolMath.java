package tellelin.util;

//***********************************************************************************
public class ToolMath {
  
  // Two coordinates closer than this count as the same point, as in WorkSheet.
  private static final double TOLERANCE = 0.001;
  
  //-------------------------------------------------------------------------
  // Direction from point 1 to point 2 in radians, in (-PI, PI]
  //-------------------------------------------------------------------------
  public static double getAngle2D( double x1, double y1, double x2, double y2 ){
    // From (0,0) to (0,1) gives PI/2. Two equal points give 0.
    return Math.atan2( y2 - y1, x2 - x1 );
  }
  
  //-------------------------------------------------------------------------
  // The angle brought into [0, 2PI)
  //-------------------------------------------------------------------------
  public static double getAngl2PI( double rad ){
    // Java's % keeps the sign of rad: -PI/2 stays -PI/2 and then becomes 3PI/2.
    double r = rad % (Math.PI * 2.0);
    if ( r < 0 ) r += Math.PI * 2.0;
    // A tiny negative remainder can round up to exactly 2PI.
    if ( r >= Math.PI * 2.0 ) r = 0.0;
    return r;
  }
  
  //-------------------------------------------------------------------------
  // Distance between two points
  //-------------------------------------------------------------------------
  public static double getLength2D( double x1, double y1, double x2, double y2 ){
    // hypot avoids overflow in squaring large differences.
    return Math.hypot( x2 - x1, y2 - y1 );
  }
  
  //-------------------------------------------------------------------------
  // Distance from (x,y) to segment 1-2 when the foot of the perpendicular
  // falls on the segment (ends included, within the tolerance), else -1.
  // A zero-length segment gives the distance to its point.
  //-------------------------------------------------------------------------
  public static double getLengthLimitLineToPoint2D(
    double x, double y,
    double x1, double y1, double x2, double y2
    ){
    double dx = x2 - x1;
    double dy = y2 - y1;
    double len = Math.hypot( dx, dy );
    if ( len == 0.0 ) return getLength2D( x, y, x1, y1 );
    // Position of the foot along the segment, measured from point 1.
    double s = ((x - x1)*dx + (y - y1)*dy)/len;
    // The tolerance is a length along the segment. For (0,0)-(10,0), the point (10.0005, 3) still
    // counts and gives 3.
    if ( s < -TOLERANCE || s > len + TOLERANCE ) return -1;
    // The cross product over the length is the perpendicular distance: (5,1) to (0,0)-(10,0) gives
    // |0 - 10|/10 = 1.
    return Math.abs( (x - x1)*dy - (y - y1)*dx )/len;
  }
  
  //-------------------------------------------------------------------------
  // Turns (x,y) about (xc,yc) by angl radians counter-clockwise,
  // result in out[0], out[1]
  //-------------------------------------------------------------------------
  public static void rotation2D( double xc, double yc, double angl,
    double x, double y, double[] out ){
    // out needs room for two values. Turning (1,0) about the origin by PI/2 gives (0,1).
    double c = Math.cos( angl );
    double s = Math.sin( angl );
    double dx = x - xc;
    double dy = y - yc;
    out[0] = xc + dx*c - dy*s;
    out[1] = yc + dx*s + dy*c;
  }
  
  //-------------------------------------------------------------------------
  // The point lies on segment 1-2, ends included, within the tolerance
  //-------------------------------------------------------------------------
  public static boolean isOnLimitLinePoint2D(
    double x, double y,
    double x1, double y1, double x2, double y2
    ){
    double dx = x2 - x1;
    double dy = y2 - y1;
    double len2 = dx*dx + dy*dy;
    // t is clamped to [0, 1], so the nearest point lies on the segment, not on its line. A
    // zero-length segment keeps t 0 and measures to point 1.
    double t = 0.0;
    if ( len2 > 0.0 ){
      t = ((x - x1)*dx + (y - y1)*dy)/len2;
      if ( t < 0.0 ) t = 0.0;
      else if ( t > 1.0 ) t = 1.0;
    }
    // Distance to the nearest point of the segment.
    return getLength2D( x, y, x1 + t*dx, y1 + t*dy ) < TOLERANCE;
  }
  
  //-------------------------------------------------------------------------
  // Segment 1-2 is parallel to segment 3-4. The cross product is divided by
  // the longer length, which gives how far the shorter segment leans off the
  // longer one's direction. A zero-length segment counts as parallel.
  //-------------------------------------------------------------------------
  public static boolean isParallel2D(
    double x1, double y1, double x2, double y2,
    double x3, double y3, double x4, double y4
    ){
    double dx1 = x2 - x1, dy1 = y2 - y1;
    double dx2 = x4 - x3, dy2 = y4 - y3;
    // The cross product over the longer length is the shorter segment's lean. (0,0)-(10,0) against
    // (0,0)-(1,0.0001) gives 0.001/10 = 0.0001, which counts as parallel.
    double max = Math.max( Math.hypot( dx1, dy1 ), Math.hypot( dx2, dy2 ) );
    // Only both segments being points reaches this, since max is the longer length.
    if ( max == 0.0 ) return true;
    return Math.abs( dx1*dy2 - dy1*dx2 )/max < TOLERANCE;
  }
  
  //-------------------------------------------------------------------------
  // Segments 1-2 and 3-4 meet (ends included, within the tolerance).
  // res[0], res[1] get the meeting point. Parallel segments that overlap
  // give an end point lying on the other segment.
  //-------------------------------------------------------------------------
  public static boolean isCrossSegment(
    double x1, double y1, double x2, double y2,
    double x3, double y3, double x4, double y4,
    double[] res
    ){
    // Parallel segments that do not overlap give false. The ends of 3-4 are tried first, so res
    // gets point 3 when both of its ends lie on 1-2.
    if ( isParallel2D( x1, y1, x2, y2, x3, y3, x4, y4 ) ){
      if ( isOnLimitLinePoint2D( x3, y3, x1, y1, x2, y2 ) ){
        res[0] = x3; res[1] = y3;
        return true;
      }
      if ( isOnLimitLinePoint2D( x4, y4, x1, y1, x2, y2 ) ){
        res[0] = x4; res[1] = y4;
        return true;
      }
      if ( isOnLimitLinePoint2D( x1, y1, x3, y3, x4, y4 ) ){
        res[0] = x1; res[1] = y1;
        return true;
      }
      if ( isOnLimitLinePoint2D( x2, y2, x3, y3, x4, y4 ) ){
        res[0] = x2; res[1] = y2;
        return true;
      }
      return false;
    }
    
    double dx1 = x2 - x1, dy1 = y2 - y1;
    double dx2 = x4 - x3, dy2 = y4 - y3;
    // Not zero here: the parallel test failed, so both lengths are non-zero and the cross product
    // is at least 0.001 times the longer one.
    double denom = dx1*dy2 - dy1*dx2;
    // Parameters of the crossing point along each segment (0 to 1 inside).
    double t = ((x3 - x1)*dy2 - (y3 - y1)*dx2)/denom;
    double u = ((x3 - x1)*dy1 - (y3 - y1)*dx1)/denom;
    // The ends may be overshot by the tolerance, measured as a distance.
    double tolt = TOLERANCE/Math.hypot( dx1, dy1 );
    double tolu = TOLERANCE/Math.hypot( dx2, dy2 );
    // The slack is scaled to each segment's length: a segment of length 10 gets 0.0001, which is
    // 0.001 along it.
    if ( t < -tolt || t > 1.0 + tolt ) return false;
    if ( u < -tolu || u > 1.0 + tolu ) return false;
    // The point comes from segment 1-2's parameter alone.
    res[0] = x1 + t*dx1;
    res[1] = y1 + t*dy1;
    return true;
  }
  
  //-------------------------------------------------------------------------
  // The points coincide within the tolerance
  //-------------------------------------------------------------------------
  public static boolean isSame2D( double x1, double y1, double x2, double y2 ){
    // The comparison is strict: points exactly 0.001 apart count as different.
    return getLength2D( x1, y1, x2, y2 ) < TOLERANCE;
  }
  
  //-------------------------------------------------------------------------
  // Both segments lie on one straight line: they are parallel and the
  // shorter one's points lie on the longer one's infinite line
  //-------------------------------------------------------------------------
  public static boolean isOnLine(
    double x1, double y1, double x2, double y2,
    double x3, double y3, double x4, double y4
    ){
    if ( !isParallel2D( x1, y1, x2, y2, x3, y3, x4, y4 ) ) return false;
    double len1 = getLength2D( x1, y1, x2, y2 );
    double len2 = getLength2D( x3, y3, x4, y4 );
    // Swaps so that the longer segment comes first. The second call cannot swap again.
    if ( len1 < len2 ){
      return isOnLine( x3, y3, x4, y4, x1, y1, x2, y2 );
    }
    // Both are points: they must coincide.
    if ( len1 == 0.0 ) return isSame2D( x1, y1, x3, y3 );
    // The points need not overlap: (0,0)-(10,0) and (20,0)-(21,0) count as on one line.
    double dx = x2 - x1, dy = y2 - y1;
    double d3 = Math.abs( (x3 - x1)*dy - (y3 - y1)*dx )/len1;
    double d4 = Math.abs( (x4 - x1)*dy - (y4 - y1)*dx )/len1;
    return d3 < TOLERANCE && d4 < TOLERANCE;
  }
  
  //-------------------------------------------------------------------------
  // The same segment either way round (ends coincide)
  //-------------------------------------------------------------------------
  public static boolean isSameLine(
    double x1, double y1, double x2, double y2,
    double x3, double y3, double x4, double y4
    ){
    // Ends are matched in either order, each within the tolerance.
    if ( isSame2D( x1, y1, x3, y3 ) && isSame2D( x2, y2, x4, y4 ) ) return true;
    if ( isSame2D( x1, y1, x4, y4 ) && isSame2D( x2, y2, x3, y3 ) ) return true;
    return false;
  }
  
}
//***********************************************************************************
