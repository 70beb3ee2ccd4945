/*
 * Holds one part's face-corner indices as input and its computed geometry as output. The three
 * private lists grow in step, one entry per _addIndices call, so entry i of each list belongs to
 * the same corner; the getters expose them by position. The _set methods keep the vectors they are
 * given rather than copies. The bounds are public fields that are set together.
 */
package com.melbelio.objLoader;

import java.util.Vector;

/**
 * One part of an _OBJTDModel. The caller gives it each face corner's 0-based position, texture
 * coordinate and normal index with _addIndices; _OBJTDModel then fills in the results below.
 */
public class OBJTDModelPart {
	private Vector<Integer> inIndices = new Vector<Integer>();
	private Vector<Integer> vtPointers = new Vector<Integer>();
	private Vector<Integer> vnPointers = new Vector<Integer>();

	/**
	 * Bounding-box limits, low and high on each axis; all are zero until _setLowHighValues runs.
	 */
	public float lowX, lowY, lowZ, hiX, hiY, hiZ;
	public Vector<Coordinate> coordinates = new Vector<Coordinate>();
	public Vector<Float> vertices;
	public Vector<Float> texCoords;
	public Vector<Float> normals;
	public Vector<Short> indices;

	public void _addIndices(int v, int vt, int vn) {
		inIndices.add(v);
		vtPointers.add(vt);
		vnPointers.add(vn);
	}

	public int _getInIndicesCount() {
		return inIndices.size();
	}

	public int _getInIndice(int i) {
		return inIndices.get(i);
	}

	public int _getVtPointersCount() {
		return vtPointers.size();
	}

	public int _getVtPointer(int i) {
		return vtPointers.get(i);
	}

	public int _getVnPointersCount() {
		return vnPointers.size();
	}

	public int _getVnPointer(int i) {
		return vnPointers.get(i);
	}

	public void _setLowHighValues(float lowX, float lowY, float lowZ, float hiX, float hiY, float hiZ) {
		this.lowX = lowX;
		this.lowY = lowY;
		this.lowZ = lowZ;
		this.hiX = hiX;
		this.hiY = hiY;
		this.hiZ = hiZ;
	}

	public void _addCoordinate(Coordinate coordinate) {
		coordinates.add(coordinate);
	}

	public void _setVertices(Vector<Float> vertices) {
		this.vertices = vertices;
	}

	public void _setTexCoords(Vector<Float> texCoords) {
		this.texCoords = texCoords;
	}

	public void _setNormals(Vector<Float> normals) {
		this.normals = normals;
	}

	public void _setIndices(Vector<Short> indices) {
		this.indices = indices;
	}
}
