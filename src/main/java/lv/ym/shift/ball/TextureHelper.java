/*
 * Clears the text and texture caches, then notifies every registered callback, at most once until
 * reloadTextures resets the flag.
 */
package lv.ym.shift.ball;

import java.util.ArrayList;

import lv.ym.gagraphics.GATextHelper;
import lv.ym.gagraphics.GATextureHelper;

public class TextureHelper {
	static int reloadTag = 0;
	static boolean loaded = false;
	public static ArrayList<Callback> callbacks = new ArrayList<TextureHelper.Callback>();
	
	public static void loadTextures() {
		if (loaded)
			return;
		GATextHelper.clear();
		GATextureHelper.clear();
		for (Callback c : callbacks)
					c.texturesReloaded();
		// Counts completed loads, starting from zero.
		reloadTag++;
		loaded = true;
	}
	
	/**
	 * Only marks textures stale; clearing and callbacks happen on the next loadTextures call.
	 */
	public static void reloadTextures() {
		loaded = false;
	}
	
	public interface Callback
	{
		void texturesReloaded();
	}
}
