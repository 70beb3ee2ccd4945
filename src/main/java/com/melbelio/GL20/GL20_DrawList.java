/*
 * An empty class in this package, declaring no fields or methods.
 */
package com.melbelio.GL20;

public class GL20_DrawList {
}
