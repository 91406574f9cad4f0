/*
 * Draws an axis-aligned rectangle with OpenGL ES 1.0 using a per-vertex colour and, when a
 * resource id is set, a texture. The corner vertices are relative to the origin, and draw applies
 * the position and alignment with a matrix translate. Moving the object therefore only changes x
 * and y, while size and colour changes rebuild the direct float buffers that draw passes to GL.
 * The texture is created lazily on the first draw after a resource id is set, and recreated
 * whenever that id changes or the current texture is not loaded.
 */
package lv.ym.gagraphics;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GAVectorRectangle extends GAVectorObject {
	
	/**
	 * Texture resource to draw; -1, which the constructor sets, means no texture.
	 */
	int resourceId;
	/**
	 * Four corners as x,y pairs in triangle-strip order (0,0), (0,h), (w,0), (w,h), relative to
	 * the translated origin.
	 */
	float[] bgVertices = new float[2*4]; 
	/**
	 * One RGBA quadruple per corner, all four set to the same colour.
	 */
	float[] bgColors = new float[4*4]; 

	FloatBuffer bgVertexBuffer;
	FloatBuffer bgColorsBuffer;

	float[] strokeVertices = new float[2*4];
	FloatBuffer strokeVertexBuffer;
	FloatBuffer strokeColorsBuffer;

	float[] strokeColors = new float[4*4];

		
	short[] drawOrder = { 0, 1, 2, 0, 2, 3 };
	ShortBuffer drawOrderBuffer;
	
	/**
	 * One u,v pair per corner, in the same order as bgVertices: the corner at y 0 gets v 1 and the
	 * corner at y height gets v 0, so v runs opposite to y.
	 */
	private float[] texture = { 
		0.0f, 1.0f, 
        0.0f, 0.0f,
        1.0f, 1.0f, 
        1.0f, 0.0f
	} ;
	private FloatBuffer textureBuffer;
	
	/**
	 * Created from resourceId inside draw, and replaced when the resource changes or the texture
	 * is not loaded.
	 */
	GATexture tex;
	Bitmap bitmap;
	
	public GAVectorRectangle(float x, float y, float width, float height, GAColor bgColor, GAColor strokeColor, int strokeSize) {
		super(x, y, width, height, bgColor, strokeColor, strokeSize);
		resourceId = -1;
		// The vertices embed width and height, which the super constructor has already stored.
		recalculateBgPoints();
		recalculateStrokePoints();
		
		// initialize byte buffer for the draw list
        ByteBuffer dlb = ByteBuffer.allocateDirect(// (# of coordinate values * 2 bytes per short)
                                         drawOrder.length * 2);
        // A direct buffer in native order is required for GL pointer calls; position(0) rewinds
        // after put so GL reads from the first element.
        dlb.order(ByteOrder.nativeOrder());
        drawOrderBuffer = dlb.asShortBuffer();
        drawOrderBuffer.put(drawOrder);
        drawOrderBuffer.position(0);
				
		recalculateBgColor();
		recalculateStrokeColor();
		
        // The texture buffer
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(texture.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        textureBuffer = byteBuffer.asFloatBuffer();
        textureBuffer.put(texture);
        textureBuffer.position(0);				
		
	}

	@Override
	public void setAligment(int aligment) {
		super.setAligment(aligment);
		recalculateBgPoints();
	}
	
	@Override
	public void setBackgroundColor(GAColor bgColor) {
		this.bgColor=bgColor;
		// The GL colour buffer is a copy of bgColors, so it must be rebuilt or draw keeps using
		// the old colour.
		recalculateBgColor();
	}
	
	@Override
	public void setPoint(Point p) {
		// No vertex rebuild is needed, because draw applies the position with glTranslatef.
		this.x=p.x;
		this.y=p.y;
	}

	@Override
	public void setPoint(float x, float y) {
		this.x=x;
		this.y=y;
	}
	
	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		// Both vertex arrays embed width and height, so both are rebuilt.
		recalculateBgPoints();
		recalculateStrokePoints();
	}
	
	public void setResource(int resourceId) {
		// Only stores the id; draw sees that it differs from tex.resourceId and loads the new
		// texture on the next frame.
		this.resourceId=resourceId;
	}
	
	void recalculateBgColor() {
		for (int i = 0; i < bgColors.length; i += 4) {
			bgColors[i] = bgColor.red; 
			bgColors[i+1] = bgColor.green;
			bgColors[i+2] = bgColor.blue;		
			bgColors[i+3] = bgColor.alpha;
		}
		// A new direct buffer is allocated on every call rather than the old one being refilled.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(bgColors.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		bgColorsBuffer = byteBuffer.asFloatBuffer();
		bgColorsBuffer.put(bgColors);
		bgColorsBuffer.position(0);
	}
	
	void recalculateStrokeColor() {
		for (int i = 0; i < strokeColors.length; i += 4) {
			strokeColors[i] = strokeColor.red; 
			strokeColors[i+1] = strokeColor.green;
			strokeColors[i+2] = strokeColor.blue;
			strokeColors[i+3] = strokeColor.alpha;
		}
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(strokeColors.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		strokeColorsBuffer = byteBuffer.asFloatBuffer();
		strokeColorsBuffer.put(strokeColors);
		strokeColorsBuffer.position(0);		
	}

	
	void recalculateBgPoints() {
		bgVertices[0]=0;
		bgVertices[1]=0;

		bgVertices[2]=0;
		bgVertices[3]=height;		
		
		bgVertices[4]=width;
		bgVertices[5]=0;		
		
		bgVertices[6]=width;
		bgVertices[7]=height;		
		
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(
                bgVertices.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        bgVertexBuffer = byteBuffer.asFloatBuffer();
        bgVertexBuffer.put(bgVertices);
        bgVertexBuffer.position(0);
			
	}
	
	/**
	 * Uses the same four corners as the background; the stroke colour is kept separately in
	 * strokeColorsBuffer.
	 */
	void recalculateStrokePoints() {
		strokeVertices[0]=0;
		strokeVertices[1]=0;

		strokeVertices[2]=0;
		strokeVertices[3]=height;		
		
		strokeVertices[4]=width;
		strokeVertices[5]=0;		
		
		strokeVertices[6]=width;
		strokeVertices[7]=height;		
		
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(
        		strokeVertices.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        strokeVertexBuffer = byteBuffer.asFloatBuffer();
        strokeVertexBuffer.put(strokeVertices);
        strokeVertexBuffer.position(0);

	}
	
	@Override
	public void draw(GL10 gl) {
		// ALIGMENT_CENTER centres the rectangle on x, y; ALIGMENT_TOP_LEFT puts its top edge on y;
		// any other value uses x, y as the corner. For example, x 100, width 40 and centre give bx 80.
		float bx = x, by = y;
		// shift the origin according to the alignment
		switch (aligment) {
			case ALIGMENT_CENTER:
				bx -=width / 2;
				by -=height / 2;
				break;
			case ALIGMENT_TOP_LEFT:
				by -=height;
				break;
		}		
		
		gl.glPushMatrix();
		gl.glTranslatef(bx, by, 0);
		
		// Without a resource, 2D texturing is switched off for this draw and switched back on at
		// the end, so it is left enabled for objects drawn afterwards.
		if (resourceId != -1) {
			// Reload when there is no texture yet, the resource changed, or the last one is not
			// loaded; the size is the rectangle rounded, e.g. 40.6 by 20.2 gives 41 by 20.
			if ((tex == null) || (resourceId != tex.resourceId) || (!tex.loaded)) {
				int w = Math.round(width);
				int h = Math.round(height);
				
				if (tex != null)
					GATextureHelper.deleteTexture(tex.id);
				tex = new GATexture(resourceId, w, h);
				tex.load();
			}
			
			gl.glBindTexture(GL10.GL_TEXTURE_2D, tex.id);
		} else
			gl.glDisable(GL10.GL_TEXTURE_2D);
		
		// Enable the vertex, color and texture coordinate state
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		// Colour supplies four floats per vertex and position two, both read from the start of
		// their buffers.
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, bgColorsBuffer);
        // Point to our vertex buffer
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, bgVertexBuffer);
        
        // Texture coordinates are supplied only when a texture is bound.
        if (resourceId != -1)
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);		
        
        
		// A strip of four vertices forms the triangles (0,0)-(0,h)-(w,0) and (0,h)-(w,0)-(w,h),
		// covering the rectangle.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, bgVertices.length / 2); //4-rectangle vertex count
		
        // Disable the vertices buffer.
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		// Undoes this object's translate so later objects start from the untranslated frame.
		gl.glPopMatrix();

		if (resourceId == -1)
			gl.glEnable(GL10.GL_TEXTURE_2D);		
		
	}

}
