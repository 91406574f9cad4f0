package lv.ym.gagraphics;

/** 
 * Class GABackend is a base class for a backend attached to an engine,
 * its parent view and its renderer.
 */
public class GABackend {
  /**
   * No constructor sets these references, so each stays null until its setter is called.
   */
  protected GAEngine engine;
  protected GASurfaceView parent;
  protected GARenderer renderer;
  
  /**
   * Set engine
   * @param engine engine resides in this backend
   */
  public void setEngine(GAEngine engine) {
    this.engine = engine;
  }

  /**
   * Set parent view container
   * @param parent this backend parent
   */
  public void setParent(GASurfaceView parent) {
    this.parent = parent;
  }

  /**
   * Set renderer
   * @param renderer engine renderer
   */
  public void setRenderer(GARenderer renderer) {
    this.renderer = renderer;
  }

  /**
   * Initializes the backend.
   */
  public void init() {
    
  }
  
  /**
   * This method is called when backend must process click on some object from engine.
   * @param object object that has been clicked.
   */
  public void clickOnObject(GAObject object) {
    
  }

  /**
   * This method is called when backend must process screen touch event.
   */
  public void onTouchEvent(int touchId, int x, int y, int action) {
    
  }
  
  /**
   * @return resource ids used by backend
   */
  public int[] getResourcedIds() {
    // Null means the backend declares no resource ids, so callers must allow for it.
    return null;
  }

}
