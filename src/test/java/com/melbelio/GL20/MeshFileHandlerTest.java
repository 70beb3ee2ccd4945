/*
 * Loads the shipped mesh assets through MeshFileHandler under Robolectric, then checks the part
 * count, the buffer sizes and some bounds and values.
 */
package com.melbelio.GL20;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeshFileHandlerTest {

	/** Checks the mesh has one part of the given triangle count, with all buffers agreeing. */
	private Object3DPart load(String name, int triangles) {
		Object3D mesh = new MeshFileHandler().readFromAssetsToObject3D(RuntimeEnvironment.getApplication(), name);
		assertEquals(1, mesh.parts.size());
		Object3DPart part = mesh.parts.get(0);
		// Triangles are unindexed: 3 corners of 3 floats give 9 floats per triangle, and 3 corners
		// of 2 texture floats give 6.
		assertEquals(triangles * 9, part.getVertexBuffer().capacity());
		assertEquals(triangles * 9, part.getNormalBuffer().capacity());
		assertEquals(triangles * 6, part.getTexCoordBuffer().capacity());
		return part;
	}

	@Test
	public void shippedMeshesLoadAsTriangleLists() {
		Object3DPart plane = load("plane.mesh", 2);
		plane.calcBoundary();
		assertEquals(-0.5f, plane.xL, 0);
		assertEquals(0.5f, plane.yH, 0);
		// The second corner of the first triangle: (0.5, -0.5, 0), facing +z.
		assertEquals(0.5f, plane.getVertexBuffer().get(3), 0);
		// Index 5 is the z component of that corner's normal.
		assertEquals(1f, plane.getNormalBuffer().get(5), 0);

		// 27 times 12 gives 324 triangles.
		Object3DPart cubes = load("cubes.mesh", 27 * 12);
		cubes.calcBoundary();
		assertEquals(-5f, cubes.zL, 0);
		assertEquals(5f, cubes.xH, 0);

		// Expects 16*8*2 - 2*16 = 224 triangles.
		load("sphere.mesh", 16 * 8 * 2 - 2 * 16);
	}
}
