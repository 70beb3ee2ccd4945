package com.melbelio.GL20;

import javax.vecmath.Vector2f;
import javax.vecmath.Vector3f;

/**
 * A triangle's tangent (direction of increasing u) and binormal (direction of increasing v),
 * from its three positions and texture coordinates.
 */
public class TBN_Util {

	public static TBN_vectors GenerateTBN11(Vector3f v0, Vector3f v1, Vector3f v2, Vector2f t0, Vector2f t1, Vector2f t2) {
		float x1 = v1.x - v0.x, y1 = v1.y - v0.y, z1 = v1.z - v0.z;
		float x2 = v2.x - v0.x, y2 = v2.y - v0.y, z2 = v2.z - v0.z;
		float s1 = t1.x - t0.x, t1v = t1.y - t0.y;
		float s2 = t2.x - t0.x, t2v = t2.y - t0.y;
		float r = 1.0f / (s1 * t2v - s2 * t1v);
		TBN_vectors tbn = new TBN_vectors();
		tbn.InvTangent = new Vector3f((t2v * x1 - t1v * x2) * r, (t2v * y1 - t1v * y2) * r, (t2v * z1 - t1v * z2) * r);
		tbn.InvBinormal = new Vector3f((s1 * x2 - s2 * x1) * r, (s1 * y2 - s2 * y1) * r, (s1 * z2 - s2 * z1) * r);
		return tbn;
	}

	public static TBN_vectors GenerateTBN5(Vector3f v0, Vector3f v1, Vector3f v2, Vector2f t0, Vector2f t1, Vector2f t2) {
		return GenerateTBN11(v0, v1, v2, t0, t1, t2);
	}
}
