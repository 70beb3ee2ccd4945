/*
 * An empty class declaring no fields or methods.
 */
package com.melbelio.GL20;

public class Rotation3D {
}
