/*
 * Stand-in for javax.vecmath.Vector2f: only the members this project uses. The served
 * javax.vecmath:vecmath lacks Vector3f.mult, which Object3DPart calls.
 */
package javax.vecmath;

public class Vector2f {
	public float x, y;
}
