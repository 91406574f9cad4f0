/*
 * Reports overlaps between one object and a list through the callback, comparing only objects on
 * the same whole-number z level. Each object is an axis-aligned box; TOP_LEFT shifts x and y to
 * the centre, and other alignments treat x and y as the centre.
 */
package lv.ym.gagraphics;

import java.util.ArrayList;

public class GAPhysics {
  
  public boolean sameZLevel(float z1, float z2) {
    // Casting truncates toward zero: 1.1 and 1.9 match, and so do -0.5 and 0.5.
    return (int)z1 == (int)z2;
  }

  public void checkCollision(GAObject object, ArrayList<GAObject> objects, GARenderer.Callback callback) {
    for(GAObject o : objects) {
      if (object == o) {
        continue;
      }
      
      if (!sameZLevel(object.z, o.z)) {
        continue;
      }
      
      float axc = object.x;
      float ayc = object.y;
      float aw = object.width / 2;
      float ah = object.height / 2;
      
      float bxc = o.x;
      float byc = o.y;
      float bw = o.width / 2;
      float bh = o.height / 2;
      
      switch(object.aligment) {
        case GAObject.ALIGMENT_TOP_LEFT:
          axc += aw;
          ayc -= ah;
          break;
      }

      switch(o.aligment) {
        case GAObject.ALIGMENT_TOP_LEFT:
          bxc += bw;
          byc -= bh;
          break;
      }
      
      // The test is strict, so boxes that only touch do not collide. Example: centres 0 and 10
      // with half-widths 5 and 5 give 10 < 10, which is false.
      if ((Math.abs(axc-bxc) < aw + bw)&&(Math.abs(ayc-byc) < ah + bh)) {
        if (callback != null) {
          callback.objectCollision(object, o);
        }
      }
    }

  }

}
