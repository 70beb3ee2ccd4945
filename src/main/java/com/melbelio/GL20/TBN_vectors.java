/*
 * Carries the tangent and binormal that TBN_Util computes, as public fields.
 */
package com.melbelio.GL20;

import javax.vecmath.Vector3f;

public class TBN_vectors {
	public Vector3f InvTangent;
	public Vector3f InvBinormal;
}
