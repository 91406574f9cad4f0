/*
 * Moves an object at a constant per-millisecond velocity derived from a speed and an angle,
 * optionally turning at a fixed angular rate and clamping y into a range. After each step it
 * checks the base class stop bits: bit 2 is a stop time and bit 1 is a stop point. On a stop it
 * snaps to the stop point if bit 1 is set, then returns the callback's result, or null to end.
 */
package lv.ym.gagraphics;

public class GAMovement extends GATransformation {

  double angle;
  double aAngle = 0;
  boolean fixY = false;
  double speed;
  double dx;
  double dy;
  float minY;
  float maxY;
  int changeTime;

  public void setFixY(boolean fixY, float minY, float maxY) {
    this.fixY = fixY;
    this.minY = minY;
    this.maxY = maxY;
  }

  /**
   * Example: dx 3, dy 4 over 1000 ms give speed 5 per 1000 ms at atan2(4, 3).
   */
  public void setDxDySpeed(double dx, double dy, int miliseconds) {
    double speed = Math.sqrt(dx * dx + dy * dy);
    double angle = Math.atan2(dy, dx);
    setSpeed(speed, angle, miliseconds);

  }

  /**
   * changeTime is milliseconds per unit on the faster axis. Example: 0.005 per ms at angle 0 gives
   * tx 200 and an infinite ty, so 200. Every call also notifies the engine and the object of the
   * new angle.
   */
  public void setSpeed(double speed, double angle, int miliseconds) {
    this.speed = speed / miliseconds;
    this.angle = angle;
    this.dx = this.speed * Math.cos(angle);
    this.dy = this.speed * Math.sin(angle);

    double tx = 1 / dx;
    double ty = 1 / dy;
    this.changeTime = (int) Math.min(Math.abs(tx), Math.abs(ty));
    if (engine != null) {
      engine.updateChangeTime(changeTime);
    }
    
    if (object != null) {
      object.receiveEvent(GAEvent.MOVEMENT_ANGLE_CHANGED, new Float(angle));
    }
  }
  
  public void setAngleAcceleration(double angle, int miliseconds) {
    this.aAngle = angle / miliseconds;
  }
  
  public double getSpeedX() {
    return dx;
  }
  
  public double getSpeedY() {
    return dy;
  }
  
  @Override
  public int getChangeTime() {
    return changeTime;
  }
  
  void moveToStopPoint(GAObject object){
    // Stop condition bit 1: stop at point
    if ((stopCondition & 1) == 1) {
      object.setPoint(stopX, stopY);
    }
  }
  
  @Override
  public GATransformation perform(GAObject object, int interval, long currentTime) {
    GATransformation result = this;  
    
    if (aAngle != 0) {
      angle += aAngle * interval;
      // The speed is already per millisecond, so a divisor of 1 keeps it while refreshing dx and
      // dy for the new angle.
      setSpeed(speed, angle, 1);
    }
    
    float x = object.x + (float)(dx * interval);
    float y = object.y + (float)(dy * interval);
    if (fixY) {
      if (y < minY) {
        y = minY;
      } else if (y > maxY) {
        y = maxY;
      }      
    }
    object.setPoint(x, y);
    
    // Check stop condition (bit 2: stop time, bit 1: stop point)
    if ((stopCondition & 2) == 2 && currentTime >= stopTime) {
      moveToStopPoint(object);
      result = (callback != null)?callback.transformationStopped(object, this, 2):null;
    } else if ((stopCondition & 1) == 1) {
      x = stopX - object.x;
      y = stopY - object.y;
      // The stop point counts as reached within stopEpsilon, so a step that jumps past it by more
      // is not caught here.
      if (Math.sqrt(x * x + y * y) <= stopEpsilon) {
        moveToStopPoint(object);
        result = (callback != null)?callback.transformationStopped(object, this, 1):null;
      } 
    }
    
    return result;
  }

}
