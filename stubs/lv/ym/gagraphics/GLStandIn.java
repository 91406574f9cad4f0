package lv.ym.gagraphics;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * GL stand-in, not a renderer: OpenGL has no device here. It plays the GL10/GL11/GL11Ext object
 * that Android hands the renderer, accepting every call and drawing nothing; glGenTextures hands
 * out fresh names and glGetString a short string. Under Robolectric the GLSurfaceView's own thread
 * never calls the renderer, so this also plays that thread's part on the calling thread.
 */
public class GLStandIn implements InvocationHandler {

	int nextTexture = 1;
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] {GL10.class, GL11.class, GL11Ext.class}, this);

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
		case "glGenTextures":
			int[] names = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) {
				names[(Integer) args[2] + i] = nextTexture++;
			}
			return null;
		case "glGetString":
			return "GL stand-in GL_OES_draw_texture";
		}
		Class<?> type = method.getReturnType();
		if (type == boolean.class) return false;
		if (type == int.class) return 0;
		return null;
	}

	/**
	 * The surface is created, then changed to the view's size.
	 */
	public void surfaceCreated(GASurfaceView view) {
		view.renderer.onSurfaceCreated(gl, null);
		view.renderer.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
	}

	public void drawFrames(GASurfaceView view, int count) {
		for (int i = 0; i < count; i++) {
			view.renderer.onDrawFrame(gl);
		}
	}

	/**
	 * What the renderer draws: its objects shown, in draw order.
	 */
	public static List<GAObject> shown(GASurfaceView view) {
		List<GAObject> shown = new ArrayList<GAObject>();
		for (GAObject o : view.renderer.objects) {
			if (o.status == GAObject.SHOW) shown.add(o);
		}
		return shown;
	}

	/**
	 * One line per object shown: its drawable's name (a GATileText's characters), position and
	 * size.
	 */
	public static String screen(GASurfaceView view) {
		StringBuilder sb = new StringBuilder();
		for (GAObject o : shown(view)) {
			String name = o.getClass().getSimpleName();
			if (o instanceof GATileObject) {
				name = view.getResources().getResourceEntryName(((GATileObject) o).resourceId);
			} else if (o instanceof GATileText) {
				name = "text ";
				for (GATileObject tile : ((GATileText) o).tiles) {
					String entry = view.getResources().getResourceEntryName(tile.resourceId);
					name += entry.charAt(entry.length() - 1);
				}
			}
			sb.append(String.format("  %s at (%.0f, %.0f) size %.0fx%.0f%n", name, o.x, o.y, o.width, o.height));
		}
		return sb.toString();
	}
}
