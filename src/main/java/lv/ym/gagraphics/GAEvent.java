package lv.ym.gagraphics;

/** 
 * Class GAEvent is a list of events for various classes.
 */
public class GAEvent {
  /**
   * Sent by GAMovement.setSpeed with the new angle wrapped in a Float.
   */
  public final static int MOVEMENT_ANGLE_CHANGED = 1;
}
