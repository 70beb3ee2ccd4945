package com.melbelio.GL20;

import android.content.Context;

import java.util.Vector;

/**
 * Textures loaded from the assets. The first one added is the one drawn.
 */
public class GL20_Texture {
	private Vector<Integer> textureIds = new Vector<Integer>();

	public void LoadAdd(Context context, String fileName, boolean mipmap) {
		textureIds.add(GL20_Utils.GLES20_LoadTextureFromAssets(context, fileName, mipmap));
	}

	public int getIdAnim() {
		return textureIds.get(0);
	}
}
