/*
 * Renders strings to OpenGL textures and caches them by text and size, so repeated labels such as
 * the debug overlay reuse one texture. init must supply the current GL before getTextTexture
 * creates anything, and creation uses that context. clear deletes every cached texture and empties
 * the cache, and textures are rebuilt on demand afterwards.
 */
package lv.ym.gagraphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLUtils;
import android.util.FloatMath;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class GATextHelper {
	static GL10 gl;
	static HashMap<String, GATexture> textToTexture = new HashMap<String, GATexture>();

	public static void init(GL10 gl) {
		GATextHelper.gl = gl;
	}
	public static GATexture getTextTexture(String text, int textSize) {
		// Joins text and size, so "Object count: " at 20 becomes "Object count: _20".
		String key = text+"_"+Integer.toString(textSize);
		GATexture value;
		if (textToTexture.containsKey(key)) {
			value = textToTexture.get(key);
		} else {
			int[] tex = new int[1];
			gl.glGenTextures(1, tex, 0);
	        assert(gl.glGetError() == GL10.GL_NO_ERROR);
	        gl.glBindTexture(GL10.GL_TEXTURE_2D, tex[0]);
	        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
	        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
	        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
	        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
	        Bitmap bitmap = getTextBitmap(text, textSize);
		    GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		    // The id-taking constructor marks the texture loaded, so it is never sent through
		    // load().
		    value = new GATexture(0, tex[0], bitmap.getWidth(), bitmap.getHeight());
	        textToTexture.put(key, value);
		}
		return value;
	}
	public static Bitmap getTextBitmap(String text, int textSize) {
        Paint textPaint = new Paint();
        Typeface tf = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(tf);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        // top is negative above the baseline, so negating it gives the height above the baseline;
        // the text is drawn with its baseline on the bitmap's bottom row.
        int th = -textPaint.getFontMetricsInt().top;
        // Rounded up so the last glyph column fits.
        int tw = (int) FloatMath.ceil(textPaint.measureText(text));
		Bitmap bitmap = Bitmap.createBitmap(tw, th, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFF00);
        canvas.drawText(text, 0, th, textPaint);
        return bitmap;
	}
	public static void clear() {
		// Ids are gathered into one array so deleteTextures removes them in a single call before
		// the map is cleared.
		int[] textureIds = new int[textToTexture.size()];
        int len = 0;
        for (Map.Entry<String, GATexture> e : textToTexture.entrySet()) {
        	GATexture value = e.getValue();
        	textureIds[len++] = value.id;
        }
        GATextureHelper.deleteTextures(textureIds, len);
		textToTexture.clear();
	}
}
