/*
 * Holds package-wide default settings as static fields: the main menu text, RGBA channel values
 * from 0 to 255 for the cube and two specular colours, a glow flag, and integer and float settings
 * for shine, alpha, glow, camera distance, resolution, speed and dome brightness. The fields are
 * not final, so any class in the package can reassign them.
 */
package com.melbelio.GLES20MatrixCubes4.livewallpaper;

public class Defs
{
	static String defMainMenuText = "Matrix 3D Cubes 4 Version: 1.8, to set this as a live background please press Set Wallpaper!\n\nNow with glow!";
	static int defCubeColorR=152;
	static int defCubeColorG=145;
	static int defCubeColorB=143;
	static int defCubeColorA=255;
	static int defSpecColorR=255;
	static int defSpecColorG=255;
	static int defSpecColorB=255;
	static int defSpecColorA=255;
	static int defSpec2ColorR=211;
	static int defSpec2ColorG=116;
	static int defSpec2ColorB=77;
	static int defSpec2ColorA=255;
	static int defShine=1000;
	static int defShine2=500;
	static int defCubeAlpha=1000;
	static int defGlowAlpha=1000;
	static int defGlowBlur=900;
	static int defGlowDensity=500;
	static boolean defGlow2x = false;
	static int defCameraDistanceX=1000;
	static int defCameraDistanceY=1000;
	static int defCameraDistanceZ=1000;
	static float defCameraDistanceMin=6.0f;
	static float defCameraDistanceMax=40.0f;
	static int defCameraDistanceIntMax=500;
	static int defResolution=750;
	static int defSpeed=400;
	static int defDomeBrightness=500;
	static int defSpecularAlpha=800;
	static float defSpecularAlphaMax = 2.5f;
	static int defColorMethod=0;
}
