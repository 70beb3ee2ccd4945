/*
 * Three public float coordinates, with no behaviour of their own.
 */
package com.melbelio.objLoader;

public class Coordinate {
	public float x, y, z;
}
