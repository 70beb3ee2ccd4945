package com.melbelio.GL20;

import android.content.Context;

/**
 * An Object3D that names its own texture and shader files, as the loading and trial-over screens
 * use it.
 */
public class GL20_Sprite extends Object3D {
	private Context context;

	public GL20_Sprite(Context context) {
		this.context = context;
	}

	public void setTextureFile(String fileName) {
		for (Object3DPart part : parts) {
			part.setTextureAFileName(fileName);
		}
	}

	/**
	 * Takes the fragment shader first, and adds the program to each part as loadShaderProgram does.
	 */
	public void setShaderProgram(String fragmentShader, String vertexShader) {
		loadShaderProgram(context, vertexShader, fragmentShader);
	}

	public void loadTextures() {
		for (Object3DPart part : parts) {
			part.loadTextures();
		}
	}

	public void MatrixCalc(float[] projectionMatrix) {
		calcMatrix(projectionMatrix);
	}
}
