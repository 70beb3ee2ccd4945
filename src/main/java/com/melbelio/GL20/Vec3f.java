/*
 * A mutable three-float vector: normalize scales it in place to length 1, and sub stores a minus b
 * in it.
 */
package com.melbelio.GL20;

public class Vec3f {
	public float x, y, z;

	public void normalize() {
		float length = (float)Math.sqrt(x*x + y*y + z*z);
		x /= length;
		y /= length;
		z /= length;
	}

	public void sub(Vec3f a, Vec3f b) {
		x = a.x - b.x;
		y = a.y - b.y;
		z = a.z - b.z;
	}
}
