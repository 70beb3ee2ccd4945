/*
 * Stand-in for javax.vecmath.Vector3f: only the members this project uses. The served
 * javax.vecmath:vecmath lacks mult, which Object3DPart calls.
 */
package javax.vecmath;

public class Vector3f {
	public float x, y, z;

	public Vector3f() {
	}

	public Vector3f(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float length() {
		return (float)Math.sqrt(dot(this));
	}

	public float dot(Vector3f v) {
		return x * v.x + y * v.y + z * v.z;
	}

	/** Component-wise product, in place. */
	public void mult(Vector3f v) {
		x *= v.x;
		y *= v.y;
		z *= v.z;
	}

	/** this = this - v. */
	public void sub(Vector3f v) {
		x -= v.x;
		y -= v.y;
		z -= v.z;
	}
}
