package lv.ym.gagraphics;

/** 
 * Class GAAction is a base class that performs some action with an object.
 */
public class GAAction {
  public static final int REMOVE = 1;  
  
  public Object object;
  
  public GAAction(Object object) {
    super();
    this.object = object;
  }
  
  /**
   * Method perform performs some action with object.
   * @return how object should be processed after action.
   */
  public int perform() {
    // The base action does nothing and always asks for its object to be removed.
    return REMOVE;
  }
  
}
