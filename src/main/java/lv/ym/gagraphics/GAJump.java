/*
 * Moves an object back and forth between (fromX, fromY) and that point plus (dx, dy), taking
 * duration milliseconds for each leg. At the end of a leg it snaps to the endpoint, reverses
 * velocity and carries the overshoot into the next leg. With lastJump set, it ends on getting back
 * to the start.
 */
package lv.ym.gagraphics;

public class GAJump extends GATransformation {

  float dx;
  float dy;
  boolean goBack;
  float fromX;
  float fromY;
  int duration;
  int timeLeft;
  boolean lastJump;
  int changeTime;
  
  public GAJump(float fromX, float fromY, float dx, float dy, int duration) {
    super();
    this.fromX = fromX;
    this.fromY = fromY;
    // Stored as distance per millisecond.
    this.dx = dx / duration;
    this.dy = dy / duration;
    this.duration = duration;
    this.goBack = false;
    this.timeLeft = duration;
    
    // Milliseconds per unit on the faster axis. Example: dx 100, dy 50 over 1000 ms give 10 and
    // 20, so 10.
    float tx = duration / dx;
    float ty = duration / dy;
    this.changeTime = (int) Math.min(Math.abs(tx), Math.abs(ty));
    
    this.lastJump = false;
  }

  @Override
  public int getChangeTime() {
    return changeTime;
  }

  public void setLastJump(boolean lastJump) {
    this.lastJump = lastJump;
  }

  @Override
  public GATransformation perform(GAObject object, int interval, long currentTime) {
    GAJump result = this;
    // A status of 3 ends the jump by returning null, with no further movement.
    if (status == 3) {
      result = null;
    } else {
      timeLeft -= interval;
      
      if (timeLeft <= 0) {
        if (goBack) {
          object.x = fromX;
          object.y = fromY;
          if (lastJump){
            return null;
          }
        } else {
          object.x = fromX + dx * duration;
          object.y = fromY + dy * duration;
        }
        goBack = !goBack;
        // Overshoot carries over. Example: timeLeft -5 moves the object 5 ms along the reversed
        // direction and leaves duration minus 5.
        interval = -timeLeft;
        timeLeft = duration - interval;
        dx = -dx;
        dy = -dy;
      } 
      
      object.x += dx * interval;
      object.y += dy * interval;
    }
    return result;
  }

}
