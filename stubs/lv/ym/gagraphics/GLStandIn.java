package lv.ym.gagraphics;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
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
	/**
	 * The calls of the last frame drawn, each its name and arguments.
	 */
	public final List<String> calls = new ArrayList<String>();
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] {GL10.class, GL11.class, GL11Ext.class}, this);

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		calls.add(method.getName() + Arrays.toString(args));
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
			calls.clear();
			view.renderer.onDrawFrame(gl);
		}
	}

	/**
	 * What the renderer draws, in draw order: its objects shown, and those to be removed after
	 * their transformations while they have some.
	 */
	public static List<GAObject> shown(GASurfaceView view) {
		List<GAObject> shown = new ArrayList<GAObject>();
		for (GAObject o : view.renderer.objects) {
			if (o.status == GAObject.SHOW || o.status == GAObject.REMOVE_AFTER_TRANSFORMATIONS && o.getTransformationCount() > 0) shown.add(o);
		}
		return shown;
	}

	/**
	 * The object's drawable name, or "text " and a GATileText's characters.
	 */
	public static String name(GASurfaceView view, GAObject o) {
		if (o instanceof GATileObject) {
			return view.getResources().getResourceEntryName(((GATileObject) o).resourceId);
		}
		String name = "text ";
		for (GATileObject tile : ((GATileText) o).tiles) {
			String entry = name(view, tile);
			name += entry.charAt(entry.length() - 1);
		}
		return name;
	}

	/**
	 * The background, then one line per object shown: its name, position and size.
	 */
	public static String screen(GASurfaceView view) {
		StringBuilder sb = new StringBuilder();
		if (view.renderer.bgTexture != null) {
			sb.append("  background " + view.getResources().getResourceEntryName(view.renderer.bgTexture.resourceId) + "\n");
		}
		for (GAObject o : shown(view)) {
			sb.append(String.format("  %s at (%.0f, %.0f) size %.0fx%.0f%n", name(view, o), o.x, o.y, o.width, o.height));
		}
		return sb.toString();
	}
}
