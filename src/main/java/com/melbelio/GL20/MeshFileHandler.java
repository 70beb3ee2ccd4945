/*
 * Builds an Object3D from a mesh asset in one pass over its lines. Position, normal and
 * texture-coordinate lines fill lists shared by the whole file. Each face line copies the values
 * it references into the current part's own lists, so every part ends up as unindexed triangle
 * data. A part is flushed through addPart when an o line or the file's first face arrives, and
 * once more at the end. object3DToSprite wraps parts that are already loaded in a GL20_Sprite.
 */
package com.melbelio.GL20;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Reads .mesh assets: plain text in the OBJ subset v, vt, vn and triangle faces f v/vt/vn, with
 * 1-based indices counted over the whole file. Each o line starts a new part. Faces are expanded
 * into plain triangle lists, drawn with glDrawArrays.
 */
public class MeshFileHandler {

	public Object3D readFromAssets(Context context, String name) {
		Object3D object3D = new Object3D();
		Vector<Float> positions = new Vector<Float>();
		Vector<Float> texCoords = new Vector<Float>();
		Vector<Float> normals = new Vector<Float>();
		Vector<Float> partVertices = null, partTexCoords = null, partNormals = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name)));
			for (String line; (line = reader.readLine()) != null;) {
				// Splitting the trimmed line on runs of whitespace puts the keyword in f[0]; a
				// blank line yields one empty field, which matches no keyword.
				String[] f = line.trim().split("\\s+");
				if (f[0].equals("v") || f[0].equals("vn")) {
					Vector<Float> to = f[0].equals("v") ? positions : normals;
					// Three floats are kept per entry, so entry i starts at index 3*i; any further
					// fields on the line are ignored.
					for (int k = 1; k <= 3; k++) to.add(Float.parseFloat(f[k]));
				} else if (f[0].equals("vt")) {
					texCoords.add(Float.parseFloat(f[1]));
					texCoords.add(Float.parseFloat(f[2]));
				} else if (f[0].equals("o") || (f[0].equals("f") && partVertices == null)) {
					addPart(context, object3D, partVertices, partTexCoords, partNormals);
					partVertices = new Vector<Float>();
					partTexCoords = new Vector<Float>();
					partNormals = new Vector<Float>();
				}
				if (f[0].equals("f")) {
					// Only the first three corners are read, so each f line adds exactly one
					// triangle.
					for (int k = 1; k <= 3; k++) {
						String[] idx = f[k].split("/");
						// The file's indices are 1-based. For example, f 2/1/3 copies positions
						// 3..5, texture floats 0..1 and normals 6..8.
						int v = Integer.parseInt(idx[0]) - 1, vt = Integer.parseInt(idx[1]) - 1, vn = Integer.parseInt(idx[2]) - 1;
						// addAll copies the values into the part's lists, so every corner gets its
						// own copy even when faces share an index.
						partVertices.addAll(positions.subList(v * 3, v * 3 + 3));
						partTexCoords.addAll(texCoords.subList(vt * 2, vt * 2 + 2));
						partNormals.addAll(normals.subList(vn * 3, vn * 3 + 3));
					}
				}
			}
			reader.close();
		} catch (IOException e) {
			// After a read error, the parts already completed and the part in progress are still
			// added below and returned.
			Log.e("GL20LOG", "Cannot read mesh " + name, e);
		}
		// Flushes the last part, which no later o line closed.
		addPart(context, object3D, partVertices, partTexCoords, partNormals);
		return object3D;
	}

	private void addPart(Context context, Object3D object3D, Vector<Float> vertices, Vector<Float> texCoords, Vector<Float> normals) {
		// Skips the state before any part exists, and parts with no faces, so an o line followed
		// by no f lines adds nothing.
		if (vertices == null || vertices.isEmpty()) return;
		Object3DPart part = new Object3DPart(context);
		part.createVertexBuffer(vertices);
		part.createTexCoordBuffer(texCoords);
		part.createNormalBuffer(normals);
		object3D.addPart(part);
	}

	public GL20_Sprite object3DToSprite(Context context, Object3D object3D) {
		GL20_Sprite sprite = new GL20_Sprite(context);
		// The sprite holds the same Object3DPart instances, so a change to a part through either
		// object shows in both.
		sprite.parts.addAll(object3D.parts);
		return sprite;
	}

	public Object3D readFromAssetsToObject3D(Context context, String name) {
		return readFromAssets(context, name);
	}
}
