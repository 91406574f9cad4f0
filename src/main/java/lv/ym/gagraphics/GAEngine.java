/*
 * Keeps a list of drawable objects sorted by z and paints them on a SurfaceView. Each redraw
 * advances every object's transformations, scrolls the horizontal view point to follow a chosen
 * object, paints the background colour and bitmap, then draws or drops each object according to
 * its status. A GAThread built in the constructor is driven through status values and a wait time.
 * When no object has transformations left, the wait time is set to Integer.MAX_VALUE; adding a
 * transformation with a shorter change time lowers it again and calls breakWait. Redraws are
 * serialised on the surface holder, and a flag makes an overlapping call return false.
 */
package lv.ym.gagraphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

public class GAEngine {
  
  /**
   * Modes for setBackgroundBitmap; drawBackground paints a bitmap only for ALIGN_RIGHT and LOOP,
   * so NONE or any other value paints the colour alone.
   */
  public static final int BACKGROUND_BITMAP_NONE = 0;
  public static final int BACKGROUND_BITMAP_ALIGN_RIGHT = 1;
  public static final int BACKGROUND_BITMAP_LOOP = 2;
  
  /**
   * Called at the end of each successful redraw with the view point that was used for that frame.
   */
  public interface Callback {
    public void viewPoint(int x, int y);
  }
  
  public boolean debug = false;

  /**
   * add keeps this sorted by ascending z, so later entries are painted over earlier ones; entries
   * are taken out only inside redraw.
   */
  ArrayList<GAObject> objects;
  SurfaceView panel;
  GAThread thread;
  /**
   * Set for the length of a frame; since synchronized is reentrant, this flag is what stops a
   * nested redraw on the same thread, for example one started from within a frame.
   */
  boolean redrawing = false;
  public boolean started = false;
  Callback callback; 
  
  int bgColor = Color.TRANSPARENT;
  PorterDuff.Mode bgColorMode = PorterDuff.Mode.CLEAR;
  
  Bitmap bgBitmap;
  int bgMode;
  
  /**
   * World x shown at the left screen edge; objects subtract it through toScreenX unless they are
   * sticky.
   */
  int viewPointX = 0;
  int viewPointY = 0;
  GAObject viewPortObject = null;
  /**
   * Screen-x band inside which viewPortObject may move before the view point scrolls.
   */
  int viewPointMinX = 0;
  int viewPointMaxX = 0;

  public GAEngine(SurfaceView panel) {
    super();
    this.panel = panel;    
    objects = new ArrayList<GAObject>();
    thread = new GAThread(this);
  }
  
  public void setCallback(Callback callback) {
    this.callback = callback;
  }
  
  /**
   * Passing a null object resets the view point to 0,0 on the next redraw.
   */
  public void setViewPortObject(GAObject object, int minX, int maxX) {
    viewPortObject = object;
    viewPointMinX = minX;
    viewPointMaxX = maxX;
  }

  /**
   * Binds the transformation to this engine before any redraw, so a redraw with needRedraw already
   * runs it with the engine set.
   */
  public void addObjectTransformation(GAObject object, GATransformation transformation, boolean needRedraw) {
    object.addTransformation(transformation);
    transformation.setEngine(this);
    if (needRedraw) {
      redraw(System.currentTimeMillis());
    }
    updateChangeTime(transformation.getChangeTime());
  }

  /**
   * Only ever shortens the thread's wait. Example: wait 50, change time 16, so the wait becomes 16
   * and breakWait is called; a change time of 80 leaves 50.
   */
  public void updateChangeTime(int changeTime) {
    if (changeTime < thread.waitTime) {
      thread.setWaitTime(changeTime);
      thread.breakWait();
    }   
  }
  
  public void addObjectTransformation(GAObject object, GATransformation transformation) {
    addObjectTransformation(object, transformation, false);
  }

  public void start() {
    started = true;
    thread.start();
  }

  public void stop() {
    thread.setStatus(3);        
  }
  
  public void resume() {
    thread.setStatus(2);
    thread.breakWait();
  }

  /**
   * Blocks the caller in a yielding loop until the thread itself sets status 3.
   */
  public void release() {
    thread.setStatus(1);
    thread.breakWait();
    // Wait until the thread reports status 3
    while(thread.status != 3){
      try {
        Thread.sleep(0);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * The wait goes to the maximum first, so the thread idles while the list is emptied.
   */
  public void clear() {
    thread.setWaitTime(Integer.MAX_VALUE);
    thread.breakWait();
    objects.clear();
  }

  public void add(GAObject object) {
    add(object, false);
  }
  
  /**
   * The new object goes after every object with an equal or lower z. Example: z values 0,1,1,2 and
   * a new z of 1 give index 3, so it is painted above the older z 1 objects.
   */
  public void add(GAObject object, boolean needRedraw) {
    int i = 0;
    // Keep objects sorted by z
    while (i < objects.size()) {
      if (objects.get(i).z > object.z) {
        break;
      }
      i++;
    }
    objects.add(i, object);
    object.setEngine(this);
    if (needRedraw) {
      redraw(System.currentTimeMillis());
      thread.breakWait();
    }
  }
  
  public void remove(GAObject object) {
    // Only marks the object; it stays in the list, and can still be hit-tested, until the next
    // redraw drops it.
    object.status = GAObject.REMOVE;
  }
  
  public void redraw() {
    redraw(System.currentTimeMillis());
  }
  
  public void setBackgroundColor(int color, PorterDuff.Mode mode) {
    bgColor = color;
    bgColorMode = mode;
  }
  
  public void setBackgroundBitmap(Bitmap bitmap, int mode) {
    bgBitmap = bitmap;
    bgMode = mode;
  }
  
  /**
   * Returns true only when a canvas was locked and posted; returns false when another frame is in
   * progress or lockCanvas gave null.
   */
  public boolean redraw(long currentTime) {
    SurfaceHolder sh = panel.getHolder();

    synchronized (sh) {
      if (redrawing) {
        return false;
      }
      redrawing = true;
      Canvas c = sh.lockCanvas(null);

      if (c != null) {
        
        long begin = System.currentTimeMillis();
        
        // Transformations
        int tc = 0;
        // Transformations run before the view point moves, so the camera follows this frame's
        // positions; tc totals the transformations still pending.
        for(int i = 0; i < objects.size(); i++) {
          GAObject o = objects.get(i);
          o.makeTransformation(currentTime);
          tc += o.getTransformationCount();
        }
  
        long end = System.currentTimeMillis();
        long transformationTime = end - begin; 
        begin = end;
        
        // Switch view port
        switchViewPort();   

        // Draw
        c.drawColor(bgColor, bgColorMode);
        // Painted after the colour fill and before any object, so objects always sit on top of it.
        drawBackground(c);
        
        // Used only for the debug text below.
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(20);   
        
        for(int i = 0; i < objects.size(); i++) {
          GAObject o = objects.get(i);
          // HIDE objects are neither drawn nor removed; REMOVE_AFTER_TRANSFORMATIONS objects keep
          // being drawn until their transformation list is empty. i-- keeps the index on the
          // element that shifted into the removed slot.
          switch(o.status){
            case GAObject.SHOW:
              o.draw(c);
              break;
            case GAObject.REMOVE:
              objects.remove(i);
              i--;
              break;
            case GAObject.REMOVE_AFTER_TRANSFORMATIONS:
              if (o.getTransformationCount() == 0) {
                objects.remove(i);
                i--;
              } else {
                o.draw(c);
              }
          }
        }
  
        long drawTime = System.currentTimeMillis() - begin;
        
        // With nothing left to animate, the thread waits indefinitely until updateChangeTime or
        // breakWait wakes it.
        if (tc == 0) {
          thread.setWaitTime(Integer.MAX_VALUE);
        }
        
        // Additional draw
        if (debug) {
          c.drawText("Object count: " + Integer.toString(objects.size()), 10, 15, paint);
          c.drawText(String.format("TT: %d DT:%d WT: %d", transformationTime, drawTime, thread.getWaitTime()), 10, 35, paint);
        }
        
        if (callback != null) {
          callback.viewPoint(viewPointX, viewPointY);
        }
        sh.unlockCanvasAndPost(c);
        redrawing = false;
        return true;
      }
      // lockCanvas gave null, so nothing was drawn and the flag is cleared for the next attempt.
      redrawing = false;
      return false;
    }
  }
  
  /**
   * Modes 1 and 2 read bgBitmap, so a bitmap must be set first; ALIGN_RIGHT ignores the view
   * point.
   */
  void drawBackground(Canvas c) {
    int canvasWidth = c.getWidth();
    int bgWidth;
    switch(bgMode) {
      case BACKGROUND_BITMAP_ALIGN_RIGHT:
        bgWidth = bgBitmap.getWidth();
        int x = canvasWidth - bgWidth;
        c.drawBitmap(bgBitmap, x, 0, null);
        break;
      case BACKGROUND_BITMAP_LOOP:
        bgWidth = bgBitmap.getWidth();
        int bgHeight = bgBitmap.getHeight();
        
        // floorDiv rounds toward negative infinity, so x is the left edge of the tile that
        // contains viewPointX, also for negative view points. Example: tile 100, viewPointX 250,
        // canvas 300 gives x 200. The first draw copies source 50..100 to screen 0..50. Full tiles
        // land at 50 and 150. The last draw copies source 0..50 to screen 250..300.
        int s = Math.floorDiv(viewPointX, bgWidth);
        x = s * bgWidth;
        
        int px;
        
        // First picture
        if (x < viewPointX) {
          px = viewPointX - x;
          Rect src = new Rect(px, 0, bgWidth, bgHeight);
          Rect dst = new Rect(0, 0, bgWidth - px, bgHeight);
          c.drawBitmap(bgBitmap, src, dst, null);
          
          x += bgWidth;
        }
        
        // Draws a tile only when it fits wholly before the right edge; the remainder is cut by the
        // last step.
        while(x + bgWidth < viewPointX + canvasWidth) {
          px = toScreenX(x);
          c.drawBitmap(bgBitmap, px, 0, null);
          x += bgWidth;
        }
        
        if (x < viewPointX + canvasWidth) {
          px = viewPointX + canvasWidth - x; 
          int tx = toScreenX(x);
          Rect src = new Rect(0, 0, px, bgHeight);
          Rect dst = new Rect(tx, 0, tx + px, bgHeight); 
          c.drawBitmap(bgBitmap, src, dst, null);
        }
        
        break;
    }
  }
  
  /**
   * Sticky objects are already in screen space, so the view point is not subtracted for them.
   */
  int toScreenX(GAObject o, int x) {
    return o.hasOption(GAObject.STICKY_COORDINATES) ? x : x - viewPointX; 
  }

  int toScreenX(int x) {
    return x - viewPointX; 
  }

  /**
   * Scrolls only as far as needed to keep the object's screen x (x minus viewPointX) inside
   * min..max. Example: min 100, max 300, viewPointX 0 and object x 350 give viewPointX 50, which
   * puts it at screen x 300. viewPointY is only reset, never moved.
   */
  void switchViewPort() {
    if (viewPortObject == null) {
      viewPointX = 0;
      viewPointY = 0;
    }else {
      int px = (int)viewPortObject.x;
      if ((viewPointX + viewPointMinX) > px) {
        viewPointX = px - viewPointMinX;
      }
      if ((viewPointX + viewPointMaxX) < px) {
        viewPointX = px - viewPointMaxX;
      }
    }
  }

  /**
   * Scans in list order, so among overlapping objects the one with the lowest z wins; x and y are
   * compared directly against object coordinates.
   */
  public GAObject getObjectAtPoint(float x, float y){
    GAObject object;
    for (int i = 0; i < objects.size(); i++) {
      object = objects.get(i);
      if (object.hitTest(x, y)) {
        return object;
      }
    }
    return null;
  }

}
