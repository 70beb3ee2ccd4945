package com.melbelio.GL20;

import static org.junit.Assert.assertArrayEquals;

import android.opengl.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Object3DMatrixTest {

	private static float[] apply(float[] m, float x, float y, float z) {
		float[] out = new float[4];
		for (int row = 0; row < 4; row++) {
			out[row] = m[row] * x + m[4 + row] * y + m[8 + row] * z + m[12 + row];
		}
		return out;
	}

	@Test
	public void perspectiveModeRotatesThenScalesThenTranslatesThenViews() {
		Object3DMatrix m = new Object3DMatrix();
		m.x = 1;
		m.sx = 2;
		m.rz = 90;
		m.eyeZ = 5;
		float[] projection = new float[16];
		Matrix.setIdentityM(projection, 0);
		m.calcMatrix(projection, 100, 50);
		// (1,0,0) turns to (0,1,0), keeps y under sx, moves to (1,1,0), and the eye at z=5 sees it at z=-5.
		assertArrayEquals(new float[] { 1, 1, -5, 1 }, apply(m.mMVPMatrix, 1, 0, 0), 1e-5f);
		// (0,1,0) turns to (-1,0,0), is scaled to (-2,0,0) and moves to (-1,0,0).
		assertArrayEquals(new float[] { -1, 0, -5, 1 }, apply(m.mMVPMatrix, 0, 1, 0), 1e-5f);
		// Under a perspective projection the normal matrix is still the inverse-transpose of MV.
		Matrix.frustumM(projection, 0, -1, 1, -1, 1, 1.1f, 1000);
		m.calcMatrix(projection, 100, 50);
		float[] product = new float[16], identity = new float[16];
		Matrix.transposeM(identity, 0, m.mNormalMatrix, 0);
		Matrix.multiplyMM(product, 0, identity, 0, m.mMVMatrix, 0);
		Matrix.setIdentityM(identity, 0);
		assertArrayEquals(identity, product, 1e-5f);
	}

	@Test
	public void orthoModeMapsPixelsAndIgnoresRz() {
		Object3DMatrix m = new Object3DMatrix();
		m.ortho = true;
		m.x = 10;
		m.y = 20;
		m.sx = 100;
		m.sy = 50;
		m.rz = 90;
		float[] projection = new float[16];
		m.calcMatrix(projection, 100, 50);
		assertArrayEquals(new float[] { 0.02f, 0, 0, 0, 0, 0.04f, 0, 0, 0, 0, -2, 0, -1, -1, -1, 1 }, projection, 1e-6f);
		// Pixel (10,20) and (110,70) in normalized device coordinates.
		assertArrayEquals(new float[] { -0.8f, -0.2f, -1, 1 }, apply(m.mMVPMatrix, 0, 0, 0), 1e-5f);
		assertArrayEquals(new float[] { 1.2f, 1.8f, -1, 1 }, apply(m.mMVPMatrix, 1, 1, 0), 1e-5f);
	}
}
