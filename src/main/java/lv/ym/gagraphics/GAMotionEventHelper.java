/*
 * Tracks active touch pointers by id in a shared static list, holding each one's last position and
 * the object it went down on. Pointers are added on demand and stay in the list until
 * endPointerProcessing removes them.
 */
package lv.ym.gagraphics;

import android.view.MotionEvent;

import java.util.ArrayList;

public class GAMotionEventHelper {
  
  public static class Pointer {
    public int id;
    public Object downObject;
    public float x;
    public float y;
    
    public boolean updatePositionFrom(MotionEvent event) {
      // The id must be present in the event, since findPointerIndex gives -1 for an unknown id.
      // Returns whether the position changed.
      int index = event.findPointerIndex(id);
      float nx = event.getX(index);
      float ny = event.getY(index);
      boolean movement = ((nx != x) || (ny != y));
      x = nx;
      y = ny;
      return movement;
    }
  }

  /**
   * createPointer does not check for an existing id, so after duplicates getPointerById returns
   * the first match.
   */
  static ArrayList<Pointer> pointers = new ArrayList<GAMotionEventHelper.Pointer>();

  static public Pointer getPointerById(int id) {
    for(Pointer p : pointers) {
      if (p.id == id) {
        return p;
      }
    }
    return null;
  }

  static public Pointer createPointer(int id) {
    Pointer p = new Pointer();
    p.id = id;
    pointers.add(p);
    return p;
  }
  
  static public void endPointerProcessing(Pointer pointer) {
    pointers.remove(pointer);
  }


}
