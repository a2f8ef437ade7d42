/*
 * Finds four corner points of a dark region in a BitMatrix, starting from a small seed box.
 * detectCorners widens the box edge by edge (right, bottom, left, then top), repeating passes
 * until every edge rests on an all-white line. It then sweeps 45-degree segments in from each
 * corner of the box and takes the first black pixel on each. If any edge reaches the image border,
 * or any corner sweep finds nothing, the call ends in NotFoundException.
 */
package detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

/**
 * 二维码或者条码的边框探测器
 * 
 */
public final class CornerDetector {
  
  /**
   * Pixels are read with image.get(x, y), and a set bit counts as black.
   */
  private final BitMatrix image;
  private final int width;
  private final int height;
  private final int left; // 左边的底线
  private final int right; // 右边的底线
  private final int top; // 上面的底线
  private final int bottom; // 下面的底线
  
  /**
   * Default seed is a 10-pixel box centred on image.getWidth()/2 and image.getHeight()/2, which the other
   * constructor stores as width and height.
   */
  public CornerDetector(BitMatrix image) throws NotFoundException {
    this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
  }
  
  /**
   * x and y are the centre of the seed box and blackSize is its side. On a 100 by 80 image the
   * defaults give halfSize 5, so left is 45, right 55, top 35 and bottom 45.
   */
  public CornerDetector(BitMatrix image, int blackSize, int x, int y) throws NotFoundException {
    this.image = image;
    height = image.getHeight();
    width = image.getWidth();
    int halfSize = blackSize / 2;
    left = x - halfSize;
    right = x + halfSize;
    top = y - halfSize;
    bottom = y + halfSize;
    // The seed box must lie fully inside the image, or construction fails with NotFoundException.getNotFoundInstance().
    if (top < 0 || left < 0 || bottom >= height || right >= width) {
      throw NotFoundException.getNotFoundInstance();
    }
  }
  
  public ResultPoint[] detectCorners() throws NotFoundException {    
    int left = this.left;
    int right = this.right;
    int top = this.top;
    int bottom = this.bottom;
    boolean sizeExceeded = false;
    boolean hasMoved = true; // 本轮是否有边线向外移动
    boolean foundOnRight = false;
    boolean foundOnBottom = false;
    boolean foundOnLeft = false;
    boolean foundOnTop = false;
    // Passes repeat because widening one edge lengthens the lines the other edges scan, which can
    // expose black those scans missed. Only steps over black set hasMoved.
    while (hasMoved) {
      hasMoved = false;
      
      // 右边线向右扩展，直到整条边线全白
      boolean rightHasBlack = true;
      // Before the first black column is seen, the edge also steps over white columns. After that,
      // it moves only while the column has black, so it stops on the first all-white one. The
      // found flags persist across passes, so later passes stop at once on a white line.
      while ((rightHasBlack || !foundOnRight) && right < width) {
        rightHasBlack = scanLine(top, bottom, right, false);
        if (rightHasBlack) {
          right++;
          foundOnRight = true;
          hasMoved = true;
        } else if (!foundOnRight) {
          right++;
        }
      }
      // An edge reaching the image border aborts all passes, and detection then fails with NotFoundException.getNotFoundInstance().
      if (right >= width) {
        sizeExceeded = true;
        break;
      }
      
      // 下边线向下扩展
      boolean bottomHasBlack = true;
      while ((bottomHasBlack || !foundOnBottom) && bottom < height) {
        bottomHasBlack = scanLine(left, right, bottom, true);
        if (bottomHasBlack) {
          bottom++;
          foundOnBottom = true;
          hasMoved = true;
        } else if (!foundOnBottom) {
          bottom++;
        }
      }
      if (bottom >= height) {
        sizeExceeded = true;
        break;
      }
      
      // 左边线向左扩展
      boolean leftHasBlack = true;
      while ((leftHasBlack || !foundOnLeft) && left >= 0) {
        leftHasBlack = scanLine(top, bottom, left, false);
        if (leftHasBlack) {
          left--;
          foundOnLeft = true;
          hasMoved = true;
        } else if (!foundOnLeft) {
          left--;
        }
      }
      if (left < 0) {
        sizeExceeded = true;
        break;
      }
      
      // 上边线向上扩展
      boolean topHasBlack = true;
      while ((topHasBlack || !foundOnTop) && top >= 0) {
        topHasBlack = scanLine(left, right, top, true);
        if (topHasBlack) {
          top--;
          hasMoved = true;
          foundOnTop = true;
        } else if (!foundOnTop) {
          top--;
        }
      }
      if (top < 0) {
        sizeExceeded = true;
        break;
      }
    }
    
    if(sizeExceeded) {
      throw NotFoundException.getNotFoundInstance();
    }
    
    // The box width bounds the sweep at all four corners.
    int maxSize = right - left;
    
    ResultPoint firstD = null;
    // For D, step i cuts the bottom-left corner with the segment from (left, bottom-i) to (left+i,
    // bottom), and the smallest i holding a black pixel wins. A, B and C repeat this at the
    // top-left, top-right and bottom-right corners.
    for(int i = 1; i < maxSize; i++){
    		firstD = findPointOnSegment(left, bottom - i, left + i, bottom);
    	if(firstD != null)
    		break;
    }
    if(firstD == null){
    	throw NotFoundException.getNotFoundInstance();
    }
    
    ResultPoint firstA = null;
    for(int i = 1; i < maxSize; i++){
    		firstA = findPointOnSegment(left, top + i, left + i, top);
    	if(firstA != null)
    		break;
    }
    if(firstA == null){
    	throw NotFoundException.getNotFoundInstance();
    }
    
    ResultPoint firstB = null;
    for(int i = 1; i < maxSize; i++){
    	firstB = findPointOnSegment(right, top + i, right - i, top);
    	if(firstB != null)
    	   break;
    }
    if (firstB == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    
    ResultPoint firstC = null;
    for(int i = 1; i < maxSize; i++){
    		firstC = findPointOnSegment(right, bottom - i, right - i, bottom);
    	if(firstC != null)
    		break;
    }
    if(firstC == null){
    	throw NotFoundException.getNotFoundInstance();
    }
    
    float Cx = firstC.getX();
    float Cy = firstC.getY();
    float Dx = firstD.getX();
    float Dy = firstD.getY();
    float Bx = firstB.getX();
    float By = firstB.getY();
    float Ax = firstA.getX();
    float Ay = firstA.getY();
    
    // The two branches differ only in the signs of the one-pixel nudges, chosen by whether C lies
    // left of the image's horizontal midpoint. In both, the array order is A, D, B, C.
    if (Cx < width / 2.0f) {
      return new ResultPoint[]{
          new ResultPoint(Ax - 1, Ay + 1), //左上
          new ResultPoint(Dx + 1, Dy + 1), //左下
          new ResultPoint(Bx - 1, By - 1), //右上
          new ResultPoint(Cx + 1, Cy - 1), //右下
          };
    } else {
      return new ResultPoint[]{
          new ResultPoint(Ax + 1, Ay + 1), //左上
          new ResultPoint(Dx + 1, Dy - 1), //左下
          new ResultPoint(Bx - 1, By + 1), //右上
          new ResultPoint(Cx - 1, Cy - 1), //右下
          };
    }
  }
  
  /**
   * With horizontal true, x runs from startRow to endRow along row y = fixedColumn; otherwise y
   * runs over that range down column x = fixedColumn. Bounds are inclusive, and the scan stops at
   * the first set pixel.
   */
  private boolean scanLine(int startRow, int endRow, int fixedColumn, boolean horizontal) {
    if (horizontal) {
      for (int row = startRow; row <= endRow; row++) {
        if (image.get(row, fixedColumn)) {
          return true;
        }
      }
    } else {
      for (int column = startRow; column <= endRow; column++) {
        if (image.get(fixedColumn, column)) {
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Samples dist points from a toward b, where dist is the rounded length, so b itself is never
   * read. For a = (0,2) and b = (2,0), the length 2.83 rounds to 3 and the samples round to (0,2),
   * (1,1), (1,1).
   */
  private ResultPoint findPointOnSegment(float aX, float aY, float bX, float bY){
    double dx = aX - bX;
    double dy = aY - bY;
    int dist = MathUtils.round((float) Math.sqrt(dy * dy + dx * dx));
    float xStep = (bX - aX) / dist;
    float yStep = (bY - aY) / dist;
    for (int i = 0; i < dist; i++) {
      int x = MathUtils.round(aX + i * xStep);
      int y = MathUtils.round(aY + i * yStep);
      if (image.get(x, y)) {
        return new ResultPoint(x, y);
      }
    }
    return null;
  }
}
