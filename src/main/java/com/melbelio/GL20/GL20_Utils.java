/*
 * Static OpenGL ES 2.0 helpers that read a text stream into a string, compile and link a shader
 * program, and upload an asset image as a 2D texture. LoadProgram calls loadShader once for each
 * stage. A failed compile or link is only written to the log under GL20LOG, and the ids are still
 * returned, so callers get a handle either way. The GL calls need a GL context that is current on
 * the calling thread.
 */
package com.melbelio.GL20;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GL20_Utils {

	/**
	 * Copies the stream in 4096-byte chunks until read returns -1, closes it, then decodes all the
	 * bytes as UTF-8 in one step, so a multi-byte character split across two chunks still decodes
	 * correctly.
	 */
	public static String readTextFile(InputStream inputStream) throws IOException {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = inputStream.read(buffer)) != -1;) {
			text.write(buffer, 0, n);
		}
		inputStream.close();
		return text.toString("UTF-8");
	}

	private static int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		// A status of 0 means the compile failed; the shader id is still returned and attached.
		if (status[0] == 0) {
			Log.e("GL20LOG", "Shader compile failed: " + GLES20.glGetShaderInfoLog(shader));
		}
		return shader;
	}

	/**
	 * Compiles both shaders, links them and returns the program id.
	 */
	public static int LoadProgram(String vertexSource, String fragmentSource) {
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, vertexSource));
		GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
		GLES20.glLinkProgram(program);
		int[] status = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
		// A status of 0 means the link failed; the program id is returned anyway.
		if (status[0] == 0) {
			Log.e("GL20LOG", "Program link failed: " + GLES20.glGetProgramInfoLog(program));
		}
		return program;
	}

	/**
	 * Decodes the asset into a new texture and returns its id, with mipmaps when asked.
	 */
	public static int GLES20_LoadTextureFromAssets(Context context, String fileName, boolean mipmap) {
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(context.getAssets().open(fileName));
		} catch (IOException e) {
			Log.e("GL20LOG", "Texture not found: " + fileName);
			// Returns -1 so that callers can tell a missing asset from a generated texture id.
			return -1;
		}
		int[] texture = new int[1];
		GLES20.glGenTextures(1, texture, 0);
		// Binding makes the new texture the target of the parameter and upload calls that follow.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
		// The mipmap minifying filter only has complete levels once glGenerateMipmap runs after
		// the upload below.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
				mipmap ? GLES20.GL_LINEAR_MIPMAP_LINEAR : GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
		// Uploads level 0, with the format taken from the bitmap itself.
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		if (mipmap) {
			GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
		}
		// The pixels now live in the GL texture, so the bitmap's native memory can be freed at
		// once.
		bitmap.recycle();
		return texture[0];
	}
}
