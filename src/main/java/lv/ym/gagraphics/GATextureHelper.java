package lv.ym.gagraphics;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Makes and deletes GL textures, and keeps the names it made so that clear() can drop them all.
 * init must supply gl first, and calls must run on the GL thread.
 */
public class GATextureHelper {
	static GL10 gl;
	static ArrayList<Integer> textures = new ArrayList<Integer>();

	public static void init(GL10 gl) {
		GATextureHelper.gl = gl;
	}

	public static int getTextureFromBitmap(Bitmap bitmap) {
		int[] tex = new int[1];
		gl.glGenTextures(1, tex, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, tex[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		textures.add(tex[0]);
		return tex[0];
	}

	public static void deleteTexture(int id) {
		deleteTextures(new int[] {id}, 1);
	}

	public static void deleteTextures(int[] ids, int count) {
		gl.glDeleteTextures(count, ids, 0);
		for (int i = 0; i < count; i++) {
			textures.remove(Integer.valueOf(ids[i]));
		}
	}

	/**
	 * Deletes every texture made here; objects then make theirs anew.
	 */
	public static void clear() {
		int[] ids = new int[textures.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = textures.get(i);
		}
		deleteTextures(ids, ids.length);
	}
}
