package com.melbelio.GL20;

public class Object3DMatrix {
	public float x, y, z = 0.0f;
	public float rx, ry, rz, sx = 1.0f, sy = 1.0f, sz = 1.0f;
	
	public boolean ortho = false;
	//Camera:
	public float eyeX, eyeY, eyeZ = 0;
	/**
	 * Eye and center both default to the origin. Set them before a 3D calcMatrix, since a look-at
	 * with eye equal to center has no view direction.
	 */
	public float centerX, centerY, centerZ = 0;
	public float upX, upY = 1.0f, upZ = 0;
	//OpenGL T R S
	public float[] mRotationMatrix=new float[16];
	public float[] mModelMatrix=new float[16]; //The model matrix with all T R S
	//OpenGL View
	public float[] mViewMatrix=new float[16]; //The view matrix
	
	//OpenGL Stuff
	public float[] mMVPMatrix=new float[16]; //The final MVPMatrix matrix that is set to program
	public float[] mMVMatrix=new float[16]; //ModelView matrix
	public float[] mNormalMatrix =new float[16]; //MVP->MV->MN 
	private float[] mTemporaryMatrix =new float[16]; //Temporary Matrix
	private float[] mAccumulatedRotationMatrix =new float[16]; //Accumulated Rotation Matrix
	private float[] mCurrentRotationMatrix =new float[16]; //Current Rotation Matrix
	
	//OpenGL Matrix Wrapper
	private GL20_Matrix mymatrix = new GL20_Matrix(); //OpenGL Matrix Wrapper
	public boolean bAddWithMainModelMatrix = false; //Should add this Objects modelmatrix with mainmodelmatrix	(will make scale and translations be based on an fixed axis)
	
	public void calcMatrix(float projectionMatrix[], int screenWidth, int screenHeight){
		// Ortho mode overwrites the caller's projectionMatrix with a pixel-space projection: x
		// 0..screenWidth, y 0..screenHeight, depth 0..1. rz is not applied, and the view, MV and
		// normal matrices keep their last values.
		if (ortho) {
			//OpenGL Ortho and Projection doesnt do Camera or lights... its mainly used for 2D GUI
			//Reset Matrix:
			mymatrix.setIdentityM(projectionMatrix, 0); //reset PROJECTIONVIEWMODELMATRIX
			mymatrix.orthoM(projectionMatrix, 0, 0.0f, screenWidth, 0.0f, screenHeight, 0.0f,1.0f);
			//Set Rotation
			mymatrix.setIdentityM(mRotationMatrix, 0);
			mymatrix.rotateM(mRotationMatrix, 0, rx, 1.0f, 0.0f, 0.0f);
			mymatrix.rotateM(mRotationMatrix, 0, ry, 0.0f, 1.0f, 0.0f);
			//Transform to T R S
			mymatrix.setIdentityM(mModelMatrix, 0);
			mymatrix.translateM(mModelMatrix, 0, x, y, z);
			mymatrix.scaleM(mModelMatrix, 0, sx, sy, sz);
			//Add Rotation
			mymatrix.setIdentityM(mTemporaryMatrix, 0);
			// Model = T·S·R, so vertices are rotated, then scaled, then translated. The product
			// goes through mTemporaryMatrix so the output never aliases an input.
			mymatrix.multiplyMM(mTemporaryMatrix, 0, mModelMatrix, 0, mRotationMatrix, 0);
			System.arraycopy(mTemporaryMatrix, 0, mModelMatrix, 0, 16);
			//Multiply the three matrices
			mymatrix.setIdentityM(mMVPMatrix, 0); //reset PROJECTIONVIEWMODELMATRIX
			mymatrix.multiplyMM(mMVPMatrix, 0, projectionMatrix, 0, mModelMatrix, 0); //This should be back to front MxVxP 
		} else {
			//3D Environment
			//Clear Rotation matrix
			mymatrix.setIdentityM(mRotationMatrix, 0);
			mymatrix.rotateM(mRotationMatrix, 0, rx, 1.0f, 0.0f, 0.0f);
			mymatrix.rotateM(mRotationMatrix, 0, ry, 0.0f, 1.0f, 0.0f);
			mymatrix.rotateM(mRotationMatrix, 0, rz, 0.0f, 0.0f, 1.0f);
			//Transform to T R S
			mymatrix.setIdentityM(mModelMatrix, 0);
			mymatrix.translateM(mModelMatrix, 0, x, y, z);
			mymatrix.scaleM(mModelMatrix, 0, sx, sy, sz);
			//Add Rotation
			mymatrix.setIdentityM(mTemporaryMatrix, 0);
			mymatrix.multiplyMM(mTemporaryMatrix, 0, mModelMatrix, 0, mRotationMatrix, 0);
			System.arraycopy(mTemporaryMatrix, 0, mModelMatrix, 0, 16);
			//Calculate first view then projection
			mymatrix.setIdentityM(mViewMatrix, 0); //reset VIEWMATRIX
			mymatrix.setLookAtM(mViewMatrix, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ); //Calculate Camera/View Matrix and put in mViewMatrix
			mymatrix.multiplyMM(mMVMatrix, 0, mViewMatrix, 0, mModelMatrix, 0); //This should be back to front MxV - and pur in MVMatrix
			// MV = V·M, then MVP = P·MV.
			mymatrix.multiplyMM(mMVPMatrix, 0, projectionMatrix, 0, mMVMatrix, 0); //This should be back to front MxVxP 
			
			//Calc NormalMatrix
			mymatrix.setIdentityM(mNormalMatrix, 0); //reset INVERSETRANSPOSE
			// The normal matrix is the inverse-transpose of MV, without the projection.
			mymatrix.invertM(mTemporaryMatrix, 0, mMVMatrix, 0); //Matrix has to be inverseted 
			mymatrix.transposeM(mNormalMatrix, 0, mTemporaryMatrix, 0); //then transpose to get normal matrix (transposeM cannot work in place)
			
		}
	}
	
	public void calcMatrixOrtho(float[] projectionMatrix, float screenWidth,
			float screenHeight) {
	}
}
