/*
 * Loads drawable resources as bitmaps and caches them in static maps, keyed by the resource id
 * string for originals and by id_width_height for resized copies. A separate map caches each
 * resource's natural size. init must run first, with an Activity; it recycles and drops the cached
 * bitmaps and takes that activity's resources. getBitmapSize keeps the aspect ratio when one
 * requested side is zero, and resized copies are built from the original through a scaling matrix.
 */
package lv.ym.gagraphics;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.util.HashMap;

public class GAImageHelper {

  
  /**
   * Null until init, and every getter dereferences it. resourcesSizes is not cleared by init.
   */
  static HashMap<String, Bitmap> bitmaps;
  static Resources resources;
  static HashMap<Integer, Size> resourcesSizes = new HashMap<Integer, Size>();

  public static class Size {
    public int width;
    public int height;
    
    public Size(int width, int height) {
      super();
      this.width = width;
      this.height = height;
    }
    
    
  }
  
  static public void init(Activity activity) {
    if (bitmaps != null) {
      for (Bitmap b : bitmaps.values()) {
        b.recycle();
      }
      bitmaps.clear();
    }
    
    resources = activity.getResources();
    bitmaps = new HashMap<String, Bitmap>();
  }
  
  static public Bitmap getBitmapFromResource(int resourceId) {
    return getBitmapFromResource(resourceId, true);
  }

  /**
   * A cache hit is returned whatever casheIt says; a miss with casheIt false gives an uncached
   * bitmap that no later call will recycle.
   */
  static public Bitmap getBitmapFromResource(int resourceId, boolean casheIt) {
    Bitmap b;
    String key = Integer.toString(resourceId);
    if (bitmaps.containsKey(key)) {
      b = bitmaps.get(key);
    } else {
      b = BitmapFactory.decodeResource(resources, resourceId);
      if ((b != null)&&(casheIt)) {
        bitmaps.put(key, b);
      }
    }
    return b;
  }
  
  static public Bitmap getBitmapFromResource(int resourceId, int width, int height) {
    return getBitmapFromResource(resourceId, width, height, true);
  }
  
  /**
   * A failed decode is cached as 0 by 0 and always comes back unscaled as 0 by 0.
   */
  static public Size getBitmapSize(int resourceId, int width, int height) {
    Integer key = resourceId;
    Size size;
    if (resourcesSizes.containsKey(key)) {
      size = resourcesSizes.get(key);
    } else {
      // A cached bitmap is still in use and must not be recycled
      boolean cached = bitmaps.containsKey(Integer.toString(resourceId));
      Bitmap b = getBitmapFromResource(resourceId, false);
      size = new Size(0, 0);
      if (b != null) {
        size.width = b.getWidth();
        size.height = b.getHeight();
        if (!cached) {
          b.recycle();
        }
      }
      resourcesSizes.put(key, size);
    }

    // A copy, so the caller can change the result without touching the cached entry.
    Size result = new Size(size.width, size.height);
    if ((result.width != 0) || (result.height != 0)) {
      int w = result.width;
      int h = result.height;
      if ((width == 0)&&(height == 0)){
        result.width = w;
        result.height = h;
      } else if (width == 0) {
        double d = (double)height / (double)h;
        result.width = (int)(w * d);
        result.height = height;
      } else if (height == 0) {
        double d = (double)width / (double)w;
        result.width = width;
        result.height = (int)(h * d);
      } else {
        result.width = width;
        result.height = height;
      }
    }
    return result;
  }
  
  static public Bitmap getBitmapFromResource(int resourceId, int width, int height, boolean casheIt) {
    Bitmap b = null;
    String key = Integer.toString(resourceId)+"_"+Integer.toString(width)+"_"+Integer.toString(height);
    
    if (bitmaps.containsKey(key)) {
      b = bitmaps.get(key);
    } else {
      // Both sides zero returns null without decoding; the plain-id overload serves the natural
      // size.
      if ((width == 0)&&(height == 0)) {
        b = null;
      } else {
        boolean cached = bitmaps.containsKey(Integer.toString(resourceId));
        Bitmap ob = getBitmapFromResource(resourceId, casheIt);
        if (ob != null) {
          Size size = getBitmapSize(resourceId, width, height);
          b = getResizedBitmap(ob, size.width, size.height);
          // With caching, the nested call has already stored the original under the plain id as
          // well.
          if (casheIt) {
            bitmaps.put(key, b);
          } else if (!cached && ob != b) {
            ob.recycle();
          }
        }      
      }
    }
    return b;
  }


  /**
   * Scales each axis on its own. Example: 200 by 100 into 100 by 50 gives 0.5 and 0.5; filtering
   * is off.
   */
  static public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
    int width = bm.getWidth();
    int height = bm.getHeight();
    float scaleWidth = ((float) newWidth) / width;
    float scaleHeight = ((float) newHeight) / height;
    Matrix matrix = new Matrix();
    matrix.postScale(scaleWidth, scaleHeight);
    Bitmap resizedBitmap = Bitmap.createBitmap(
                              bm, 0, 0, width, height, matrix, false);
    return resizedBitmap;
  }}
