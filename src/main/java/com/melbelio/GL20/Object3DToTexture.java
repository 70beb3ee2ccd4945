package com.melbelio.GL20;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class Object3DToTexture {
	int[] buf; //We are not reading or writing from this
	IntBuffer texBuffer;
	int[] fb = new int[1];
	int[] depthRb = new int[1];
	int[] renderTex = new int[1];
	int texW = 0;
	int texH = 0;
	
	private float clearColorR = 0.0f;
	private float clearColorG = 0.0f;
	private float clearColorB = 0.0f;
	private float clearColorA = 1.0f;
	
	private boolean bFirstClear = true;
	
	/**
	 * Returns 0 until setupRenderToTexture has run.
	 */
	public int getTextureID() {
		return renderTex[0];
	}
	public void initFirstFrame() {
		//Set to re-clear framebuffer
		bFirstClear = true;
	}
	
	public void setClearColor(float r, float g, float b, float a) {
		clearColorR = r;
		clearColorG = g;
		clearColorB = b;
		clearColorA = a;
	}
	
	public void setupRenderToTexture(int aWidth, int aHeight) {
		
		// A zero id means nothing was generated yet. A repeated setup deletes the old objects
		// before making new ones, and a current GL context is needed.
		if (fb[0] != 0) {
			//Delete old frame buffer
			Log.d("MELBELIO", "Deleting framebuffer " + fb[0]);
			GLES20.glDeleteFramebuffers(1, fb, 0);
		}
		if (depthRb[0] != 0) {
			// Delete old render buffer
			Log.d("MELBELIO", "Deleting renderbuffer " + depthRb[0]);
			GLES20.glDeleteRenderbuffers(1, depthRb, 0);
		}
		if (renderTex[0] != 0) {
			// Delete old texture
			Log.d("MELBELIO", "Deleting texture " + renderTex[0]);
			GLES20.glDeleteTextures(1, renderTex, 0);
		}
		
		
		this.texW = aWidth;
		this.texH = aHeight;
		
		// Generate one frame buffer and store it in the first slot
		GLES20.glGenFramebuffers(1, fb, 0);

		// Generate one render buffer and store it in the first slot
		GLES20.glGenRenderbuffers(1, depthRb, 0);
		
		// Generate one texture and store it in the first slot
		GLES20.glGenTextures(1, renderTex, 0);
	
		// Create texture storage
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderTex[0]);

		// With GL_REPEAT, OpenGL ES 2.0 requires power-of-two width and height for the texture to
		// be usable.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,     GLES20.GL_TEXTURE_WRAP_S,     GLES20.GL_REPEAT);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,     GLES20.GL_TEXTURE_WRAP_T,     GLES20.GL_REPEAT);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,     GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		// Create the image that should be creted, precreate a big array
		buf = new int[texW * texH];
		// Convert into OpenGL binary format
		texBuffer = ByteBuffer.allocateDirect(buf.length * Integer.SIZE / Byte.SIZE).order(ByteOrder.nativeOrder()).asIntBuffer();
		// The direct buffer starts zeroed, so the texture begins as transparent black. It takes 4
		// bytes per pixel, so 512×512 needs 1 MiB.
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, texW, texH, 0,
				GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, texBuffer);
	
		// Bind render buffer and define buffer dimension
		GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, depthRb[0]);
		// The depth buffer matches the texture size, as the framebuffer attachments require.
		GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, texW, texH);

	}
	
	public void bind() {
		// ---------            RENDER TO TEXTURE             ---------------
		// Bind Frame buffer
		GLES20.glViewport(0, 0, texW, texH);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fb[0]);

		// Set Texture as render texture
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
				GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
				renderTex[0], 0);

		 //Set Renderbuffer as depth buffer
		GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER,
				GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER,
				depthRb[0]);

		// Check if ok
		int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
		// Clears only once per initFirstFrame, and later binds draw over what is already there. If
		// the framebuffer is incomplete, the clear waits for the next bind.
		if (status == GLES20.GL_FRAMEBUFFER_COMPLETE && bFirstClear) {
			// Clear only on the first frame
			GLES20.glClearColor(clearColorR, clearColorG, clearColorB, clearColorA);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
			bFirstClear = false;
		}
	}
	
	public void setToDeafaultFrameBuffer() {
		// The viewport stays at the texture size, so the caller must reset it for the screen.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
	}
	
	
}
