/*
 * Base for drawable items, holding position, z, size, status, alignment and option bits, plus a
 * list of transformations that GAEngine advances on each redraw. makeTransformation gives each
 * transformation the milliseconds elapsed since the previous call; the transformation may keep
 * itself, hand back a replacement, or return null to be removed. Every method that touches the
 * list is synchronized, so adding from another thread does not interleave with a redraw pass. The
 * draw methods are empty here.
 */
package lv.ym.gagraphics;

import android.graphics.Canvas;
import android.graphics.Point;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class GAObject {
  
  /**
   * Read by GAEngine.redraw: SHOW draws, HIDE skips, REMOVE drops on the next pass, and
   * REMOVE_AFTER_TRANSFORMATIONS drops once the list is empty.
   */
  public final static int HIDE = 2;
  public final static int SHOW = 1;
  public final static int REMOVE = 3;
  public final static int REMOVE_AFTER_TRANSFORMATIONS = 4;

  /**
   * Bit flags that can be combined; hasOption with a combined mask is true only if every bit is
   * set.
   */
  public final static int IGNORE_ANGLE = 1;
  public final static int STICKY_COORDINATES = 2;
  public final static int CHECK_PHYSIC = 4;

  /**
   * Selects which point of the box x and y refer to, as used by hitTest and GAPhysics.
   */
  public final static int ALIGMENT_CENTER = 1;
  public final static int ALIGMENT_TOP_LEFT = 2;
  public final static int ALIGMENT_BOTTOM_RIGHT = 3;
  public final static int ALIGMENT_BOTTOM_CENTER = 4;

  public float x;
  public float y;
  public float z;
  public float width;
  public float height;
  public float dx;
  public float dy;
  public Object tag;
  
  public int status = GAObject.SHOW;
  protected int aligment = ALIGMENT_CENTER;
  public GAEngine engine;
  public GARenderer renderer;

  protected int options;
  ArrayList<GATransformation> transformations = new ArrayList<GATransformation>();
  /**
   * Time of the last makeTransformation, from which the next interval is measured.
   */
  long lastRedrawTime;

  public GAObject(float x, float y) {
    super();
    this.x = x;
    this.y = y;
    this.lastRedrawTime = GAUtils.gameTimeGet();
  }

  public GAObject(float x, float y, float width, float height) {
    super();
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.lastRedrawTime = GAUtils.gameTimeGet();
  }

  public void setAligment(int aligment) {
    this.aligment = aligment;
  }

  public int getAligment() {
    return aligment;
  }

  public void setOption(int option) {
    options |= option;
  }

  public void clearOption(int option) {
    options &= ~option;
  }

  public boolean hasOption(int option) {
    return ((options & option) == option);
  }

  public void setEngine(GAEngine engine) {
    this.engine = engine;
  }
  
  public void receiveEvent(int eventId, Object eventObject) {
  }

  public void setPoint(Point p) {
    setPoint(p.x, p.y);
  }

  public void setPoint(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public void setSize(float width, float height) {
    this.width = width;
    this.height = height;
  }

  public void draw(Canvas c) {
  }

  public synchronized void addTransformation(GATransformation object) {
    // Brings existing transformations up to now first, so the new one's first interval starts now
    // rather than at the last redraw.
    makeTransformation(GAUtils.gameTimeGet());
    object.setObject(this);
    transformations.add(object);
  }

  // Make all transformations
  public synchronized void makeTransformation(long currentTime) {
    // Example: last time 1000, current 1016, so every transformation gets 16 ms.
    int interval = (int) (currentTime - lastRedrawTime);
    lastRedrawTime = currentTime;
    for (int i = 0; i < transformations.size(); i++) {
      GATransformation t = transformations.get(i);
      
      // perform runs only when isStopped hands back the same transformation; any other result
      // replaces it or, if null, removes it.
      GATransformation r = t.isStopped(this, currentTime);
      
      if (t == r) {
        r = t.perform(this, interval, currentTime);
      }
      if (r == null) {
        // remove(Object) takes the first equal entry; i-- keeps the next one from being skipped.
        transformations.remove(t);
        i--;
      } else {
        transformations.set(i, r);
      }
    }
  }

  public synchronized void clearTransformations() {
    transformations.clear();
  }

  public synchronized int getTransformationCount() {
    return transformations.size();
  }
  
  public synchronized GATransformation getTransformation(int index) {
    return (index < transformations.size())?transformations.get(index):null;    
  }

  /**
   * Needs an exact class match, so subclasses are not found.
   */
  public synchronized GATransformation getTransformation(Class transformationClass) {
    for (int i = 0; i < transformations.size(); i++) {
      GATransformation t = transformations.get(i);      
      if (t.getClass() == transformationClass) {
        return t;
      }
    }
    return null;
  }
  

  /**
   * Example: centre alignment, x 100, width 40 give bx 80, a hit for 80 <= tx < 120. An unknown
   * alignment leaves the box at 0,0.
   */
  public boolean hitTest(float tx, float ty) {
    float bx = 0;
    float by = 0;
    
    // TOP_LEFT uses y as the bottom edge. BOTTOM_RIGHT and BOTTOM_CENTER start the box at y, with
    // x at its right edge or centre. Right and bottom edges are excluded.
    switch (aligment) {
      case ALIGMENT_CENTER:
        bx = x - width / 2;
        by = y - height / 2;
        break;
      case ALIGMENT_TOP_LEFT:
        bx = x;
        by = y - height;
        break;
      case ALIGMENT_BOTTOM_RIGHT:
        bx = x - width;
        by = y;
        break;
      case ALIGMENT_BOTTOM_CENTER:
        bx = x - width / 2;
        by = y;
        break;
    }
    
    return (tx >= bx && tx < bx + width && ty >= by && ty < by + height);
  }

  public void setRenderer(GARenderer renderer) {
    this.renderer = renderer;
  }

  public void draw(GL10 gl) {
    
  }

}
