/*
 * Object3D groups a list of Object3DPart objects and one shared Object3DMatrix, passing most
 * settings on to every part while transform and camera setters change only the shared matrix. Each
 * frame, calcMatrix should run before draw so that every part holds a computed matrix. Setters
 * loop over the parts present at call time, so parts added later keep their defaults; create or
 * add parts before configuring them. calcBoundary first has each part compute its own bounds and
 * then merges them into the xL to zH fields. All loops use the field i as their counter, so a part
 * calling back into this object mid-loop would move that counter.
 */
package com.melbelio.GL20;

import android.content.Context;
import android.util.Log;

import java.util.Vector;

public class Object3D {
	// Object3D is just a class that contains N amount of Object3DPart
	public Vector<Object3DPart> parts = new Vector<Object3DPart>(); 
	public Object3DMatrix mainMatrix = new Object3DMatrix();
	public float xL = 0.0f;
	public float xH = 0.0f;
	public float yL = 0.0f;
	public float yH = 0.0f;
	public float zL = 0.0f;
	public float zH = 0.0f;
	
	/**
	 * Never set here; the caller must assign the screen size before calcMatrix or draw, otherwise
	 * 0 is passed on to the matrices and parts.
	 */
	public int screenWidth;
	public int screenHeight;
	private int i, c = 0;
	
	//Ok, lets do like this, for every Object3DPart we have an Object3DMatrix that overrides the MainMatrix
	//if Object3DPart(i).Object3DMatrix == null then it will use main matrix
	
	
	public void calcMatrix(float projectionMatrix[]) {
		
		
		// With an empty part list nothing is computed at all.
		if (parts.size()>0) {
			mainMatrix.calcMatrix(projectionMatrix, screenWidth, screenHeight);
		}
		
		for (i = 0;i<parts.size();i++) {
			// A part without its own matrix receives a reference to the shared mainMatrix rather
			// than a copy, so later setXYZ, setScale or setRotation calls reach it at the next
			// calcMatrix. A part with its own matrix computes it from the same projection and
			// screen size and ignores mainMatrix changes.
			if (parts.get(i).matrix==null) {
				parts.get(i).mainMatrix = mainMatrix;
			} else {
				parts.get(i).matrix.calcMatrix(projectionMatrix, screenWidth, screenHeight);
			}
		}
	}
	
	
	public void useBlend(boolean buseBlend) {
		for (i = 0;i<parts.size();i++) {
			parts.get(i).useBlend(buseBlend);
		}
	}
	public void setBlendFunction(int asrc, int adst){
		for (i = 0;i<parts.size();i++) {
			parts.get(i).setBlendFunction(asrc, adst);
		}
	}
	
	public void setDrawWithBuffers(boolean aboo){
		for (i = 0;i<parts.size();i++) {
			parts.get(i).useDrawWithBuffers = aboo;
		}
	}
	public void setDrawElements(boolean aboo) {
		for (i = 0;i<parts.size();i++) {
			parts.get(i).useDrawElements = aboo;
		}
	}
	/**
	 * Writes the same part field as setFogDensity, so the two setters overwrite each other.
	 */
	public void setDensity(float adensity) {
		for (i = 0;i<parts.size();i++) {
			parts.get(i).density = adensity;
		}
	}
	
	public void createZeroAlignQuad(Context context) {
		Object3DPart part = new Object3DPart(context);
		part.createZeroAlignQuad();
		parts.add(part);
		
	}
	
	public void createQuadGrid(Context context, int nx, int ny, int awidth, int aheight) {
		Object3DPart part = new Object3DPart(context);
		part.createQuadGrid(nx, ny, awidth, aheight);
		parts.add(part);

		
	}
	public void loadShaderProgram(android.content.Context acontext, java.lang.String avertexshaderfilename, java.lang.String afragmentshaderfilename){
		for (i = 0;i<parts.size();i++) {
			parts.get(i).loadShaderProgram(acontext, avertexshaderfilename, afragmentshaderfilename);
		}
	}
	public void useProgram(int programid) {
		for (i = 0;i<parts.size();i++) {
			parts.get(i).programHandleSelect = programid;
		}
	}
	
	/**
	 * Only x, y and z are stored on each part; w is accepted but not kept.
	 */
	public void setLightPosition(float x, float y, float z, float w) {
		for (i = 0;i<parts.size();i++) {
			parts.get(i).lightPosX = x;
			parts.get(i).lightPosY = y;
			parts.get(i).lightPosZ = z;
		}
	}
	
	/**
	 * Changes only the shared matrix, so it has no effect on parts that carry their own matrix,
	 * and applies only after the next calcMatrix.
	 */
	public void setScale(float asx, float asy, float asz) {		
		mainMatrix.sx = asx;
		mainMatrix.sy = asy;
		mainMatrix.sz = asz;
	}
	
	public void draw(float[] projectionMatrix) {
		for (i = 0;i<parts.size();i++) {
			parts.get(i).draw(projectionMatrix, screenWidth, screenHeight);
		}
	}
	public void setObject3DToTexture(Object3DToTexture obj) {
		for (i = 0;i<parts.size();i++) {
			parts.get(i).object3DToTexture = obj;
		}
	}
	
	public void setDiffuseColor(float ared, float agreen, float ablue, float aalpha) {
		for (i = 0;i<parts.size();i++) {
			parts.get(i).setDiffuseColor(ared, agreen, ablue, aalpha);
		}
	}
	public void setAmbientColor(float ared, float agreen, float ablue, float aalpha) {
		for (i = 0;i<parts.size();i++) {
			parts.get(i).setAmbientColor(ared, agreen, ablue, aalpha);
		}
	}
	public void setSpecularColor(float ared, float agreen, float ablue, float aalpha) {
		for (i = 0;i<parts.size();i++) {
			parts.get(i).setSpecularColor(ared, agreen, ablue, aalpha);
		}
	}
	public void setShine(float ashine) {
		for (i = 0;i<parts.size();i++) {
			parts.get(i).materialShine = ashine;
		}		
	}
	
	/**
	 * Same target field as setDensity.
	 */
	public void setFogDensity(float adensity){
		for (i = 0;i<parts.size();i++) {
			parts.get(i).density = adensity;
		}		
	}
	public void setFogFar(float afar){
		for (i = 0;i<parts.size();i++) {
			parts.get(i).fogFar = afar;
		}				
	}
	public void setFogColor(float r, float g, float b, float a){
		for (i = 0;i<parts.size();i++) {
			parts.get(i).fogColorR = r;
			parts.get(i).fogColorG = g;
			parts.get(i).fogColorB = b;
			parts.get(i).fogColorA = a;
		}						
	}
	
	public void setBlur(float ablur){
		for (i = 0;i<parts.size();i++) {
			parts.get(i).blur = ablur;
		}							
	}
	public void setTextureAID(int atexturehandleid){
		for (i = 0;i<parts.size();i++) {
				parts.get(i).setTextureAID(atexturehandleid);
		}		
	}
	public void setTextureBID(int atexturehandleid){
		for (i = 0;i<parts.size();i++) {
			parts.get(i).setTextureBID(atexturehandleid);
		}					
	}
	public void setTime(float atime){
		for (i = 0;i<parts.size();i++) {
			parts.get(i).time = atime;
		}						
	}
	/**
	 * Adds to each part's current time, so calling it every frame advances the time of every part
	 * by the same step.
	 */
	public void addTime(float atime){
		for (i = 0;i<parts.size();i++) {
			parts.get(i).time+=atime;
		}						
	}
	
	//Move to matrix?
	public void setRotation(float rx, float ry, float rz) {
		mainMatrix.rx = rx;
		mainMatrix.ry = ry;
		mainMatrix.rz = rz;
	}
	/**
	 * Accumulates onto the current angles, unlike setRotation, which replaces them.
	 */
	public void addRotation(float rx, float ry, float rz) {
		mainMatrix.rx += rx;
		mainMatrix.ry += ry;
		mainMatrix.rz += rz;
	}
	
	public void setCameraEye(float ax, float ay, float az) {
		mainMatrix.eyeX = ax;
		mainMatrix.eyeY = ay;
		mainMatrix.eyeZ = az;
	}
	public void setCameraCenter(float ax, float ay, float az) {
		mainMatrix.centerX = ax;
		mainMatrix.centerY = ay;
		mainMatrix.centerZ = az;
	}
	
	public void setXYZ(float ax, float ay, float az) {		
		mainMatrix.x = ax;
		mainMatrix.y = ay;
		mainMatrix.z = az;
	}
	
	public void setMipmap(boolean b) {
		for (i=0;i<parts.size();i++) {
			parts.get(i).mipmap = b;
		}
	}

	/**
	 * n must be a valid index; Vector.get throws ArrayIndexOutOfBoundsException otherwise.
	 */
	public void setMipmapN(int n, boolean b) {
			parts.get(n).mipmap = b;
	}
	
	public void addPart(Object3DPart part) {
		parts.add(part);
	}
	
	public Object3DPart getPartN(int n) {
		return parts.get(n);
	}
	
	/**
	 * With no parts both loops are skipped and the previous bounds, initially all 0, stay
	 * unchanged.
	 */
	public void calcBoundary() {
		//Calc boundary for all parts:
		for (i=0;i<parts.size();i++) {
			parts.get(i).calcBoundary();
		}
		//Then calculate overall boundary for all parts
		for (i=0;i<parts.size();i++) {
			// The first part seeds all six extremes so that the 0 defaults never take part in the
			// comparison; e.g. parts with x ranges -1 to 2 and -3 to 1 give xL -3 and xH 2.
			if (i == 0) {
				xL = parts.get(i).xL;
				xH = parts.get(i).xH;
				yL = parts.get(i).yL;
				yH = parts.get(i).yH;
				zL = parts.get(i).zL;
				zH = parts.get(i).zH;
			}
			if (xL >parts.get(i).xL) xL = parts.get(i).xL;
			if (xH <parts.get(i).xH) xH = parts.get(i).xH;

			if (yL >parts.get(i).yL) yL = parts.get(i).yL;
			if (yH <parts.get(i).yH) yH = parts.get(i).yH;

			if (zL >parts.get(i).zL) zL = parts.get(i).zL;
			if (zH <parts.get(i).zH) zH = parts.get(i).zH;
				
		}
		Log.d("MELBELIO", "xL:"+xL+" xH:"+xH);
		Log.d("MELBELIO", "zL:"+zL+" zH:"+zH);
	}
	
}
