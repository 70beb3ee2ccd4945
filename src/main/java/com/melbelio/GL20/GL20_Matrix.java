package com.melbelio.GL20;

import android.opengl.Matrix;

/**
 * Matrix wrapper called through an instance. android.opengl.Matrix does the work.
 */
public class GL20_Matrix extends Matrix {
}
