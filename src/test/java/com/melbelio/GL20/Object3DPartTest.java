package com.melbelio.GL20;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Object3DPartTest {

	@Test
	public void quadGridHasSeparateFlatColouredCells() {
		Object3DPart part = new Object3DPart(null);
		part.createQuadGrid(3, 2, 100, 50);
		assertEquals(6 * 12, part.getVertexBuffer().capacity());
		assertEquals(6 * 6, part.getIndiceBuffer().capacity());
		// The last cell (row 1, column 2) spans x 66..99 and y 25..50, with whole-number cell sizes.
		int cell = 5;
		assertEquals(66f, part.getVertexBuffer().get(cell * 12), 0);
		assertEquals(25f, part.getVertexBuffer().get(cell * 12 + 1), 0);
		assertEquals(99f, part.getVertexBuffer().get(cell * 12 + 6), 0);
		assertEquals(50f, part.getVertexBuffer().get(cell * 12 + 7), 0);
		// Its indices start at 4 per earlier cell: 20, 21, 22, 20, 22, 23.
		assertEquals(20, part.getIndiceBuffer().get(cell * 6));
		assertEquals(23, part.getIndiceBuffer().get(cell * 6 + 5));
		// One opaque colour on all four corners.
		for (int corner = 1; corner < 4; corner++) {
			for (int c = 0; c < 4; c++) {
				assertEquals(part.getColorBuffer().get(cell * 16 + c), part.getColorBuffer().get(cell * 16 + corner * 4 + c), 0);
			}
		}
		assertEquals(1f, part.getColorBuffer().get(cell * 16 + 3), 0);
	}

	@Test
	public void tangentsFollowTheTextureU() {
		Object3DPart part = new Object3DPart(null);
		part.createZeroAlignQuad(); // u grows with x
		part.generateTBN();
		for (int v = 0; v < 4; v++) {
			assertEquals(1f, part.getTBN_TangentBuffer().get(v * 3), 1e-6f);
			assertEquals(0f, part.getTBN_TangentBuffer().get(v * 3 + 1), 1e-6f);
		}
		// generateTBN2 sums over triangles: corners 0 and 2 are in both.
		part.createNormalBuffer(new Vector<Float>(Collections.nCopies(12, 0f)));
		part.generateTBN2();
		assertEquals(2f, part.getTBN_TangentBuffer().get(0), 1e-6f);
		assertEquals(1f, part.getTBN_TangentBuffer().get(3), 1e-6f);
		assertEquals(2f, part.getTBN_TangentBuffer().get(6), 1e-6f);

		// Two quads sharing an edge: 6 vertices and 12 indices, with u = x/2 and normals along z.
		Object3DPart strip = new Object3DPart(null);
		strip.createVertexBuffer(floats(0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0, 0, 2, 1, 0, 2, 0, 0));
		strip.createTexCoordBuffer(floats(0, 1, 0, 0, 0.5f, 0, 0.5f, 1, 1, 0, 1, 1));
		Vector<Short> indices = new Vector<Short>();
		for (int i : new int[] { 0, 1, 2, 0, 2, 3, 3, 2, 4, 3, 4, 5 }) indices.add((short) i);
		strip.createIndiceBuffer(indices);
		strip.generateTBN();
		// Vertex 5 is only in the last triangle, past the vertex count.
		assertEquals(2f, strip.getTBN_TangentBuffer().get(5 * 3), 1e-6f);
		// generateTBN7 keeps each summed tangent at right angles to its normal.
		strip.createNormalBuffer(floats(0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1));
		strip.generateTBN7();
		for (int v = 0; v < 6; v++) {
			assertEquals(0f, strip.getTBN_TangentBuffer().get(v * 3 + 2), 1e-6f);
		}
		assertEquals(6f, strip.getTBN_TangentBuffer().get(3 * 3), 1e-6f);
	}

	private static Vector<Float> floats(float... values) {
		Vector<Float> vector = new Vector<Float>();
		for (float value : values) vector.add(value);
		return vector;
	}

	@Test
	public void clientMemoryDrawReadsTheSelectedProgramsLocations() {
		Object3DPart part = new Object3DPart(null);
		part.createZeroAlignQuad();
		part.matrix = new Object3DMatrix();
		for (int program = 0; program < 2; program++) {
			part.programHandles.add(program);
			part.loadLocationHandles(program, program);
		}
		part.programHandleSelect = 1;
		part.useDrawWithBuffers = false;
		part.draw(new float[16], 100, 100);
		assertEquals(40, part.index);
	}

	@Test
	public void objectBoundaryCoversAllParts() {
		Object3D object = new Object3D();
		object.addPart(part(-1, 2, 1, 4));
		object.addPart(part(0, 5, -3, 2));
		object.calcBoundary();
		assertEquals(-1f, object.xL, 0);
		assertEquals(5f, object.xH, 0);
		assertEquals(-3f, object.yL, 0);
		assertEquals(4f, object.yH, 0);
	}

	/** A part with two vertices: (x0, y0, 0) and (x1, y1, 1). */
	private static Object3DPart part(float x0, float x1, float y0, float y1) {
		Object3DPart part = new Object3DPart(null);
		part.createVertexBuffer(floats(x0, y0, 0f, x1, y1, 1f));
		return part;
	}
}
