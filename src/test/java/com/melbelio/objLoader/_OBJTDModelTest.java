/*
 * Builds a model from shared position, normal and texture lists and checks what construction does
 * to each part. Corners that repeat the same indices merge into one vertex. Texture V is flipped,
 * and each part gets its own bounds and centre.
 */
package com.melbelio.objLoader;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class _OBJTDModelTest {

	private static Vector<Float> floats(Float... values) {
		Vector<Float> vector = new Vector<Float>();
		Collections.addAll(vector, values);
		return vector;
	}

	@Test
	public void partsMergeEqualEntriesAndGetBoundsCentreAndFlippedV() {
		Vector<Float> positions = floats(1f, 1f, 0f, 3f, 1f, 0f, 3f, 2f, 0f, 1f, 2f, -4f);
		Vector<Float> normals = floats(0f, 0f, 1f, 0f, 1f, 0f);
		Vector<Float> texCoords = floats(0f, 0.25f, 1f, 0.25f, 1f, 1f, 0f, 1f);

		// A quad as two triangles: corners 0 and 2 repeat with the same texture and normal.
		OBJTDModelPart quad = new OBJTDModelPart();
		// The third index is the normal; corners 0 and 2 come twice, giving 6 indices over 4
		// vertices.
		for (int corner : new int[] { 0, 1, 2, 0, 2, 3 }) quad._addIndices(corner, corner, 0);
		// A triangle whose repeated corner has another normal, so it stays apart.
		OBJTDModelPart triangle = new OBJTDModelPart();
		triangle._addIndices(0, 0, 0);
		triangle._addIndices(1, 1, 0);
		triangle._addIndices(0, 0, 1);

		_OBJTDModel model = new _OBJTDModel(null, positions, normals, texCoords, new Vector<OBJTDModelPart>(Arrays.asList(quad, triangle)));

		assertEquals(Arrays.asList((short) 0, (short) 1, (short) 2, (short) 0, (short) 2, (short) 3), quad.indices);
		// 4 merged vertices times 3 floats gives 12.
		assertEquals(12, quad.vertices.size());
		// V is flipped as 1 - v: 0.25 becomes 0.75 and 1 becomes 0.
		assertEquals(floats(0f, 0.75f, 1f, 0.75f, 1f, 0f, 0f, 0f), quad.texCoords);
		assertEquals(1f, quad.lowX, 0);
		assertEquals(3f, quad.hiX, 0);
		assertEquals(-4f, quad.lowZ, 0);
		// The centre is the midpoint of the bounds: x (1+3)/2 = 2, y (1+2)/2 = 1.5, z (0-4)/2 =
		// -2.
		assertEquals(2f, quad.coordinates.get(0).x, 0);
		assertEquals(1.5f, quad.coordinates.get(0).y, 0);
		assertEquals(-2f, quad.coordinates.get(0).z, 0);

		// The second part's indices restart at 0, so numbering is per part.
		assertEquals(Arrays.asList((short) 0, (short) 1, (short) 2), model.getParts().get(1).indices);
		assertEquals(floats(0f, 0f, 1f, 0f, 0f, 1f, 0f, 1f, 0f), triangle.normals);
	}
}
