/*
 * Renders an animated wallpaper. A background thread loads the meshes, and each GL frame draws one
 * of three things: a spinning loading sprite, a trial-over sprite, or the full scene. The full
 * scene draws a cube mesh into an offscreen texture at a scale set in preferences, and copies it
 * into a quarter-size texture. It runs a god-rays pass and then a horizontal and a vertical blur
 * on that copy, and finally composites the dome, the cube texture and the blurred glow onto the
 * screen. Camera, speed, colors, shine, glow, resolution and the frame-rate cap are read from
 * SharedPreferences on every frame, so a changed setting applies on the next frame. GL resources
 * are created lazily on the render thread behind the initOnce flags, and onSurfaceCreated rebuilds
 * them when a new GL instance arrives.
 */
package com.melbelio.GLES20MatrixCubes4.livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.melbelio.GL20.ColorShift;
import com.melbelio.GL20.GL20_DrawList;
import com.melbelio.GL20.GL20_Matrix;
import com.melbelio.GL20.GL20_Rotation3D;
import com.melbelio.GL20.GL20_Sprite;
import com.melbelio.GL20.GL20_Texture;
import com.melbelio.GL20.MeshFileHandler;
import com.melbelio.GL20.Object3D;
import com.melbelio.GL20.Object3DPart;
import com.melbelio.GL20.Object3DToTexture;
import com.melbelio.GL20.Rotation3D;
import com.melbelio.GL20.Vec3f;
import com.melbelio.glwallpaperservice.GLWallpaperService;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.locks.LockSupport;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.vecmath.Vector3f;

public class LiveWallpaperRenderer implements GLWallpaperService.Renderer{
	
	//***************************************** DEFINE
	double deg;
	/**
	 * deg2, deg3 and deg are orbit angles in degrees that only grow; onDrawFrame converts them to
	 * radians with Math.PI*deg/180 before taking sin and cos.
	 */
	double deg2;
	double deg3;
	int i;
	/**
	 * Scratch value reused in onDrawFrame for several unrelated per-frame quantities (brightness,
	 * shine, specular factor, alpha); each use assigns it before reading it.
	 */
	float tmp;
	//Log-Daten ein und ausschalten
	boolean showlog = false;
	//load mesh file
	MeshFileHandler meshfilehandler = new MeshFileHandler();
	long updateTimer = 0;
	long trialTime = 0;
	long time = 0;
	/**
	 * 86,400,000 ms is 24 hours, counted from the time stored in trial.txt.
	 */
	long trialPeriod = 86400000L;
	/**
	 * The trial-over screen in onDrawFrame is reached only while this is true.
	 */
	boolean trialActive = false;
	/**
	 * Last GL instance seen by onSurfaceCreated; a different instance triggers a full reload.
	 */
	GL10 old_gl = null;
	int screenwidth = 0;
	int screenheight = 0;
	boolean toggle = true;
	float speed = 1.0f;
	int[] shaderProgram = new int[10];
	float tmpFloat = 0.0f;
	String tmpString = "";
	boolean isTouched = false;
	float posX = 0.0f;
	float posY = 0.0f;
	float posXDiff = 0.0f;
	float posYDiff = 0.0f;
	float sensorX = 0.0f;
	float sensorY = 0.0f;
	float sensorZ = 0.0f;
	int thumbcnt = 0;
	/**
	 * Perspective matrix for the 3D meshes, rebuilt in onSurfaceChanged.
	 */
	private float[] mProjectionMatrix = new float[16];
	/**
	 * Orthographic matrix in pixel units, used by every full-target quad pass.
	 */
	private float[] mOrthoMatrix = new float[16];
	Vector3f PlanetEarthRotation = new Vector3f();
	Vector3f PlanetEarthCloudRotation = new Vector3f();
	Vec3f CameraEye = new Vec3f();
	Vec3f CameraCenter = new Vec3f();
	GL20_Sprite spriteEarth = null;
	GL20_Sprite spriteOver = null;
	GL20_Sprite spriteLoad = null;
	GL20_DrawList spritelist = new GL20_DrawList();
	Object3DPart object3DStar = null;
	/**
	 * Each flag guards one-time GL setup for one branch of onDrawFrame; the branch clears it on
	 * first use, and onSurfaceCreated sets it again when the GL instance changes.
	 */
	boolean initOnceTrialOver = true;
	boolean initOnceLoading = true;
	boolean initOnce = true;
	/**
	 * Null until the first onSurfaceCreated; onDrawFrame reads its flags on every frame.
	 */
	Loading loading = null;
	Integer tmpInt = 0;
	ColorShift colorShift = new ColorShift(1.0f, 1.0f, 1.0f);
	ColorShift colorShift1 = new ColorShift(0.0f, 1.0f, 0.0f);
	GL20_Matrix mymatrix = new GL20_Matrix();
	Rotation3D rot3DEarth = new Rotation3D();
	GL20_Rotation3D rot3DCircle = new GL20_Rotation3D();
	GL20_Rotation3D rot3DTest = new GL20_Rotation3D();
	float VarySpecColSpeed = 1.0f;
	float VaryCubeColSpeed = 1.0f;
	/**
	 * Last "Shader" preference applied to the cube mesh; it is compared on each frame so that
	 * useProgram runs only when the value changes.
	 */
	int shaderSelect = 0;
	Object3D spriteCubes = null;
	Object3D spriteDome = null;
	Object3D spriteQuadGodRays = null;
	Object3D spriteQuadBlur = null;
	Object3D spriteQuad = null;
	GL20_Texture textureCube = new GL20_Texture();
	GL20_Texture textureDome = new GL20_Texture();
	/**
	 * Offscreen targets chained by the post passes: cubes at the resolution scale, a quarter-size
	 * copy, god rays, then the horizontal and vertical blur, each reading the texture of the one
	 * before.
	 */
	Object3DToTexture toTextureCubes = new Object3DToTexture();
	Object3DToTexture toTextureCubes2 = new Object3DToTexture();
	Object3DToTexture toTextureGodRays = new Object3DToTexture();
	Object3DToTexture toTextureBlurH = new Object3DToTexture();
	Object3DToTexture toTextureBlurV = new Object3DToTexture();
	Object3DToTexture toTextureBlur2H = new Object3DToTexture();
	Object3DToTexture toTextureBlur2V = new Object3DToTexture();
	Vector3f calcLength = new Vector3f();
	float CameraDistanceX = 0.0f;
	float CameraDistanceY = 0.0f;
	float CameraDistanceZ = 0.0f;
	float CameraDistanceMax = 0.0f;
	/**
	 * Preference value in thousandths with a floor of 250; resolution is that value over 1000,
	 * e.g. 600 gives 0.6 and a 648×1152 target on a 1080×1920 screen.
	 */
	int resolutionInt = 0;
	float resolution = 0.0f;
	long measureTime1 = 0;
	long measureTime2 = 0;
	long diffTime = 0;
	long higestTime = 0;
	long frameTimeNew = 0;
	/**
	 * Starts in nanoseconds, but onSurfaceCreated resets it in microseconds, the unit onDrawFrame
	 * uses.
	 */
	long frameTimeOld = System.nanoTime();
	long frameTimeDiff = 0;
	/**
	 * Smoothed frame time as a multiple of one 60 fps frame (16,666.67 µs); animation steps are
	 * multiplied by it, so motion per second stays about the same at lower frame rates.
	 */
	double framePercent = 0.0;
	/**
	 * Target frame length in nanoseconds for the frame-rate cap.
	 */
	long setframerate = 16666666L;
	long framerate = 16666666L;
	long framerate2 = 16666666L;
	long framerate3 = 0;
	double framerate4 = 0.0;
	long measure1 = 16666666L;
	long measure2 = 16666666L;
	float measure3 = 0.0f;
	Context context;
	SharedPreferences prefs;
	

	
	/**
	 * Reads meshes and builds quads off the GL thread so the first frames can show a loading
	 * sprite. Each flag is volatile and is written after the fields it covers, so a render thread
	 * that reads a flag as true also sees those fields.
	 */
	class Loading extends Thread {
		public String name = "Loading";
		public long fileSize = 0;
		public long filePosition = 0;
		
		public int percent = 0;
		public volatile boolean finished = false;
		public long allFileSize = 0;
		public long allFilePosition = 0;
		public volatile boolean loadingSymbolReady = false;
		@Override
		public void run(){
			// The loading sprite is built first and gets its own flag, so it can spin while the
			// heavier meshes below are still loading.
			spriteLoad = meshfilehandler.object3DToSprite( context, meshfilehandler.readFromAssets(context, "plane.mesh") );
			loadingSymbolReady = true;
			

			
			//load a mesh file from onboard storage
			spriteCubes = meshfilehandler.readFromAssetsToObject3D( context, "cubes.mesh" );

			spriteQuadGodRays = new Object3D();
			spriteQuadGodRays.createZeroAlignQuad(context);
			spriteQuadBlur = new Object3D();
			spriteQuadBlur.createZeroAlignQuad(context);
			spriteQuad = new Object3D();
			spriteQuad.createZeroAlignQuad(context);
			
			spriteDome = meshfilehandler.readFromAssetsToObject3D( context, "sphere.mesh" );
			spriteOver = meshfilehandler.object3DToSprite( context, meshfilehandler.readFromAssets(context, "plane.mesh") );
			
			// Set last, so every field above is assigned before onDrawFrame leaves the loading
			// branch.
			finished = true;
		}
	}
	

	/**
	 * Takes the display size as a starting value until onSurfaceChanged, records the first-run
	 * time in trial.txt, reads it back into trialTime and opens the default SharedPreferences that
	 * every frame reads.
	 */
	public LiveWallpaperRenderer(Context context) {
		this.context = context;
		//Lade Trial und setze initial
		Log.d("MELBELIO", "Start Renderer");

		WindowManager windowService = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowService.getDefaultDisplay();
		screenwidth = display.getWidth();
		screenheight = display.getHeight();
		
		time = System.currentTimeMillis();
		
		// The file is written only when it is absent, so the stored time stays that of the first
		// run. On a failed write or read the stack trace is printed and trialTime keeps 0.
		File f1 = context.getFileStreamPath("trial.txt");
		if (f1.exists() == false) {
			FileOutputStream fos;
			try {
				fos = context.openFileOutput("trial.txt",
						Context.MODE_PRIVATE);
				DataOutputStream dos = new DataOutputStream(fos);
				try {
					// An eight-byte big-endian long, which readLong below reads back.
					dos.writeLong(time);

					dos.close();

				} catch (IOException e) {
					e.printStackTrace();
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		FileInputStream fis;
		try {
			fis = context.openFileInput("trial.txt");
			DataInputStream dis = new DataInputStream(fis);

			try {
				trialTime = dis.readLong();
				dis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public void release() {
	}

	/**
	 * Starts a fresh load only when the GL instance differs from the last one. Frame timing is
	 * reset on every call, so the first frame's time gap is measured from here.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Log.d("MELBELIO", "Surface Created");

		if (old_gl != gl) {
			
			// A new GL instance has none of the old textures and programs, so they load again.
			initOnceLoading = initOnceTrialOver = initOnce = true;
			textureCube = new GL20_Texture();
			textureDome = new GL20_Texture();
			// Reset so that the next frame's preference check applies any stored shader choice
			// other than 0 again.
			shaderSelect = 0;
			// init Default World
			loading = new Loading();
			loading.start();
			
			old_gl = gl;
		}
		
		
		// Microseconds, matching frameTimeNew in onDrawFrame; framePercent restarts at one normal
		// frame.
		frameTimeOld = System.nanoTime()/1000;
		framePercent = 1;
		
	}

	/**
	 * Sets the viewport, resizes the offscreen targets once they exist, and rebuilds both matrices
	 * for the new size.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.d("MELBELIO", "SurfaceChanged");
		screenwidth = width;
		screenheight = height;
		
		GLES20.glViewport(0, 0, screenwidth, screenheight);
		
		// Render targets made for an earlier size are made again at the new one, as in the setup.
		if (initOnce == false) {
			toTextureCubes.setupRenderToTexture((int)(screenwidth*resolution), (int)(screenheight*resolution));
			toTextureCubes2.setupRenderToTexture((int)((float)screenwidth*0.25f), (int)((float)screenheight*0.25f));
			toTextureGodRays.setupRenderToTexture(screenwidth/4, screenheight/4);
			toTextureBlurH.setupRenderToTexture(screenwidth/4, screenheight/4);
			toTextureBlurV.setupRenderToTexture(screenwidth/4, screenheight/4);
		}
		
		// Example: 1080×1920 gives a ratio of 0.5625, so at the near plane 1.1 the frustum spans x
		// from -0.5625 to 0.5625 and y from -1 to 1, with the far plane at 1000.
		float ratio = (float) screenwidth / screenheight;
		float left = -ratio;
		float right = ratio;
		
		//Projektion Matrix
		Matrix.setIdentityM(mProjectionMatrix, 0);
		Matrix.frustumM(mProjectionMatrix, 0, left, right, -1.0f, 1.0f, 1.1f, 1000.0f); //3D
		
		//Ortho Matrix
			mymatrix.setIdentityM( mOrthoMatrix, 0 );
			
			// One unit per pixel with the origin at the lower left, matching the pixel sizes
			// passed to setScale for the quads.
			Matrix.orthoM(mOrthoMatrix, 0, 0f, screenwidth, 0f, screenheight, 0f, 1f );

	}

	/**
	 * Updates frame timing, then draws exactly one branch: the loading screen until the loader
	 * finishes, the trial-over screen, or the full scene. Afterwards it handles a pending touch,
	 * applies the optional frame-rate cap and logs.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		
		measure1 = System.nanoTime();

		// Microseconds; frameTimeDiff averages the newest gap with its previous value, e.g. an old
		// value of 16,000 and a new gap of 20,000 give 18,000.
		frameTimeNew = System.nanoTime();
		frameTimeNew /= 1000;
		frameTimeDiff = (frameTimeDiff + (frameTimeNew - frameTimeOld))/2;
		frameTimeOld = frameTimeNew;
		
		
		// Both branches move framerate3 halfway toward frameTimeDiff and framePercent halfway
		// toward framerate3 / 16,666.67. At a steady 33,333 µs per frame, framePercent settles
		// near 2, which doubles each animation step.
		if (prefs.getBoolean("checkFrameRate", false) == false){
		    framerate3 += -(framerate3 - frameTimeDiff)*0.5;	
		    framePercent += -(framePercent - (framerate3 / (16666.666666666668)))*0.5;
		  }
		  else{
				framerate3 += -(framerate3 - frameTimeDiff)*0.5;
				framePercent += -(framePercent - (framerate3 / (16666.666666666668)))*0.5;
				// With the cap enabled, framePercent is then set directly to framerate3 /
				// 16,666.67, since (framerate - (framerate - framerate3)) equals framerate3.
				framePercent = (framerate - (framerate - framerate3)) / (16666.666666666668/* 60fps*/);	 
		  }
		
		
		// Until the loader finishes, only the cycling clear color is drawn, plus the spinning
		// loading sprite once it is ready.
		if (loading.finished == false) {
			GLES20.glClearColor(colorShift.red, colorShift.green, colorShift.blue, 1.0f);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT
					| GLES20.GL_DEPTH_BUFFER_BIT);
			
			if (loading.loadingSymbolReady == true){
			//Lade Textur & shader nur ein mal
			if (initOnceLoading == true) {
				initOnceLoading = false;
				
				// Texture and shader setup run here on the render thread rather than in the
				// loader, and only once per GL instance.
				spriteLoad.setTextureFile("loading.png");
				spriteLoad.setShaderProgram("default_texfullbrightness.fs","default_texfullbrightness.vs");
				spriteLoad.loadTextures();
				spriteLoad.setScale(2.0f, 2.0f, 2.0f);
				spriteLoad.useBlend( true );
				spriteLoad.setDrawElements(false);
				spriteLoad.setDrawWithBuffers(true);
				
				
			}

				//Hintergrund Rotation
				colorShift.shift(1.0f);
				
				
				spriteLoad.screenWidth = screenwidth;
				spriteLoad.screenHeight = screenheight;
				spriteLoad.setCameraEye(0.0f, 0.0f, 2.0f);
				// A rotation step of -2 scaled by framePercent, so the spin per second stays about
				// the same at any frame rate.
				spriteLoad.addRotation(0.0f, 0.0f, -2.0f*(float)framePercent);
				spriteLoad.MatrixCalc(mProjectionMatrix);
				spriteLoad.draw(mProjectionMatrix);
				
			}
		}
		
		//Trialerabfrage nur dann wahr, wenn zeit abgelaufen ist und die app kaufbar ist
		else if (System.currentTimeMillis() > (trialTime + trialPeriod) && trialActive == true) {
			
				GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT
						| GLES20.GL_DEPTH_BUFFER_BIT);
				
				// spriteOver was built by the loader, which has finished by the time this branch
				// runs; its texture and shader are set up once here.
				if (initOnceTrialOver == true) {
					initOnceTrialOver = false;
					
					 
					spriteOver.setTextureFile("trialover.png");
					spriteOver.loadTextures();
					spriteOver.useBlend(true);
					
					spriteOver.setCameraEye(0.0f, 0.0f, 5);
					spriteOver.setScale(5.0f, 5.0f, 5.0f);
					spriteOver.setDrawWithBuffers(true);
					spriteOver.setDrawElements(false);
					spriteOver.setShaderProgram("default_texfullbrightness.fs","default_texfullbrightness.vs");
					

					
				}
				GLES20.glEnable(GLES20.GL_DEPTH_TEST);
				GLES20.glDisable(GLES20.GL_CULL_FACE);
				spriteOver.screenWidth = screenwidth;
				spriteOver.screenHeight = screenheight;
				spriteOver.MatrixCalc(mProjectionMatrix);
				spriteOver.draw(mProjectionMatrix);
		}
		else{
	
				// -----------Default Szene-------------//
				
				GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1f);
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT
						| GLES20.GL_DEPTH_BUFFER_BIT);
			
			
			//Lade Textur & shader nur ein mal
			if (initOnce == true) {
				// First full-scene frame: loads textures and shaders, sets materials, sizes the
				// offscreen targets, and sets the starting camera and color-cycle states.
				initOnce = false;
				
				textureCube.LoadAdd(context, "waterdrops2.png", true);
				textureDome.LoadAdd(context, "spacestars2_2048.jpg", true);
			
				// Lade alle Shader für den Material Test auf einmal in den Cubes
				spriteCubes.loadShaderProgram(context, "specular_shine_twospecmix.vs", "specular_shine_twospecmix.fs");
				spriteCubes.loadShaderProgram(context, "specular_shine_twospecmixbox.vs", "specular_shine_twospecmixbox.fs");
				
				spriteCubes.loadShaderProgram(context, "specular_shine_onespec.vs", "specular_shine_onespec.fs");
				spriteCubes.loadShaderProgram(context, "specular_shine_onespecbox.vs", "specular_shine_onespecbox.fs");
				
				spriteCubes.loadShaderProgram(context, "specular_shine_twospec.vs", "specular_shine_twospec.fs");
				spriteCubes.loadShaderProgram(context, "specular_shine_twospecbox.vs", "specular_shine_twospecbox.fs");
				
				spriteCubes.loadShaderProgram(context, "specular_shine_deep.vs", "specular_shine_deep.fs");
				spriteCubes.loadShaderProgram(context, "specular_shine_deepbox.vs", "specular_shine_deepbox.fs");

				spriteCubes.loadShaderProgram(context, "specular_shine_twospecbox.vs", "specular_shine_twospecbox.fs");

				spriteCubes.setTextureAID(textureCube.getIdAnim());
				
				spriteCubes.useBlend( true );
				// 770 is GL_SRC_ALPHA and 1 is GL_ONE, so the cubes add their alpha-weighted color
				// to whatever lies behind them.
				spriteCubes.setBlendFunction(770, 1);
				spriteCubes.setDrawElements(false); 
				spriteCubes.setDrawWithBuffers(true);
				spriteCubes.setDiffuseColor(0.0f,1.0f,0.5f,1.0f);
				spriteCubes.setAmbientColor(1.0f,0.0f,0.0f,1.0f);
				spriteCubes.setSpecularColor(1.0f,1.0f,1.0f,1.0f);
				spriteCubes.setShine(20.0f);
				
				// The floor of 250 keeps the cube target at least a quarter of the screen in each
				// dimension.
				resolutionInt = prefs.getInt("resolution", Defs.defResolution);
				if (resolutionInt < 250){resolutionInt = 250;}
				
				resolution = (float)resolutionInt / 1000f;
				toTextureCubes.setupRenderToTexture((int)(screenwidth*resolution), (int)(screenheight*resolution));	
				
				toTextureCubes2.setupRenderToTexture((int)((float)screenwidth*0.25f), (int)((float)screenheight*0.25f));	
				
				spriteDome.loadShaderProgram(context, "textureNew.vs", "textureNew.fs");
				spriteDome.setTextureAID(textureDome.getIdAnim());
				spriteDome.useBlend( false );
				spriteDome.setBlendFunction(1, 1);
				spriteDome.setDrawElements(false); 
				spriteDome.setDrawWithBuffers(true);
				// The sphere is scaled up 80 times to act as a backdrop around the scene.
				spriteDome.setScale(80, 80, 80);
				
				spriteQuadGodRays.loadShaderProgram(context, "GodRaysNew.vs", "GodRaysNew.fs");
				spriteQuadGodRays.useBlend( false );
				spriteQuadGodRays.setBlendFunction(1, 1);
				spriteQuadGodRays.setDrawElements(true); 
				spriteQuadGodRays.setDrawWithBuffers(true);
				// God rays and both blur passes run at a quarter of the screen size, e.g. 270×480
				// on a 1080×1920 screen.
				toTextureGodRays.setupRenderToTexture(screenwidth/4, screenheight/4);
				
				toTextureBlurH.setupRenderToTexture(screenwidth/4, screenheight/4);
				toTextureBlurV.setupRenderToTexture(screenwidth/4, screenheight/4);
				spriteQuadBlur.loadShaderProgram(context, "BlurHNew.vs", "BlurHNew.fs");
				spriteQuadBlur.loadShaderProgram(context, "BlurVNew.vs", "BlurVNew.fs");
				spriteQuadBlur.loadShaderProgram(context, "BlurNew.vs", "BlurNew.fs");
				spriteQuadBlur.useBlend( false );
				spriteQuadBlur.setDrawElements(true); 
				spriteQuadBlur.setDrawWithBuffers(true);
				
				spriteQuad.loadShaderProgram(context, "textureNew.vs", "textureNew.fs");
				spriteQuad.useBlend( true );
				spriteQuad.setBlendFunction(1, 1);
				spriteQuad.setDrawElements(true); 
				spriteQuad.setDrawWithBuffers(true);
				
				GLES20.glBlendEquation ( GLES20.GL_FUNC_ADD );
				CameraEye.x = 0;
				CameraEye.y = 0;
				CameraEye.z = 100;
				CameraCenter.x = 0;
				CameraCenter.y = 0;
				CameraCenter.z = 0;
				
				// Fresh starting colors for the two cycling shifts that the color methods below
				// use.
				colorShift1 = new ColorShift(1,1,0);
				
				
				colorShift = new ColorShift(0,0,1);
				
			}
			
			//============ Animationen===============//
			//Wechsel ein mal das Shader im Cubes
			if (shaderSelect != prefs.getInt("Shader", 1))
			{
				// Applied only when the preference changes; shaderSelect remembers the value last
				// sent.
				spriteCubes.useProgram(prefs.getInt("Shader", 1));
				shaderSelect = prefs.getInt("Shader", 1);
			}
			
			//Dome je nach Einstellung die Helligkeit setzten
			tmp = ((float)prefs.getInt("DomeBrightness", Defs.defDomeBrightness)/1000f) ;
			spriteDome.setDiffuseColor(tmp, tmp, tmp,1.0f);
			
			//Je nach Einstellung den Shinewert 1 setzten
			tmp = 12f-((float)prefs.getInt("shine",1000)/1000f * 8.0f + 2.0f);
			// The shine preference maps inversely onto 2..10: 1000 gives 12 - (8 + 2) = 2, and 0
			// gives 12 - 2 = 10.
			spriteCubes.setShine( tmp );
			
			//Shinewert 2 wird berechnet, aber nicht gesetzt
			tmp = 12f-((float)prefs.getInt("shine2",1000)/1000f * 8.0f + 2.0f);
			
			
			// Each distance is (preference + 1) / 1000 of its maximum, except Y, which has no +1;
			// e.g. a cameraDistanceX of 499 gives half of CameraDistanceMax.
			CameraDistanceMax = 	(prefs.getInt("cameraDistanceMax", Defs.defCameraDistanceIntMax)+1f)/1000f * Defs.defCameraDistanceMax;
			CameraDistanceX = 	(prefs.getInt("cameraDistanceX", Defs.defCameraDistanceX)+1f)/1000f * CameraDistanceMax;
			CameraDistanceY = 	prefs.getInt("cameraDistanceY", Defs.defCameraDistanceY)/1000f * CameraDistanceMax;
			CameraDistanceZ = 	(prefs.getInt("cameraDistanceZ", Defs.defCameraDistanceZ)+1f)/1000f * CameraDistanceMax;
			calcLength.x = CameraDistanceX;
			calcLength.y = CameraDistanceY;
			calcLength.z = CameraDistanceZ;
			
			// Orbit speed is Speed in thousandths times 0.025, times (defCameraDistanceMax minus
			// the offset length divided by defCameraDistanceMax), so larger camera offsets slow
			// the orbit slightly.
			tmpFloat = prefs.getInt("Speed", Defs.defSpeed)/1000f * 0.025f * (Defs.defCameraDistanceMax - Math.abs(calcLength.length() + 0.00001f) / Defs.defCameraDistanceMax);
			
			// Both color-cycle speeds come from the same skVaryColSpeed key; the default of 500
			// gives 0.05 per frame step.
			VarySpecColSpeed = prefs.getInt("skVaryColSpeed", 500)/1000f * 0.1f;
			VaryCubeColSpeed = prefs.getInt("skVaryColSpeed", 500)/1000f * 0.1f;
			
			
			//----------Kamera positionieren---------//
			deg += 0.45f*tmpFloat*0.5f*framePercent;
			// The three angles advance at different rates (0.45, 0.75 and 0.37 of the step), so
			// the X, Y and Z motions drift out of phase.
			deg2 += 0.75f*tmpFloat*0.5f*framePercent;
			deg3 += 0.37f*tmpFloat*0.5f*framePercent;

			// Orbit around the origin: X and Z are a sine and a cosine of separate angles on radii
			// of distance + 1, and Y is a product of two unit-bounded terms on radius
			// CameraDistanceY, so it stays within ±CameraDistanceY.
			CameraEye.x =  (float)(Math.sin(Math.PI*deg/180) * (CameraDistanceX + 1.0f));
			CameraEye.y =  (float)(Math.sin(Math.PI*deg3/180) * Math.cos(Math.PI*deg2/180) * CameraDistanceY);
			CameraEye.z =  (float)(Math.cos(Math.PI*deg2/180) * (CameraDistanceZ + 1.0f));
			spriteDome.setCameraEye(CameraEye.x,CameraEye.y,CameraEye.z);
			spriteCubes.setCameraEye(CameraEye.x,CameraEye.y,CameraEye.z);
			
			if (prefs.getBoolean("TouchActive", true) == true){
			tmp = ((float)prefs.getInt("TouchSensivity", 500)/500f);
			}
			
			
			// specularAlpha in thousandths becomes 0..1.5 for a 0..1000 preference, e.g. 500 gives
			// 0.75; this factor scales the specular and ambient colors below.
			tmp = (float)prefs.getInt("specularAlpha", Defs.defSpecularAlpha)/1000f * 1.5f + 0;
			
			//Materialen aktualisieren-----------
			if (prefs.getInt("ColorMethod", Defs.defColorMethod)==0  )
			{
				// Method 0: diffuse from the cycling colorShift, specular from the stored RGB with
				// alpha 0, ambient from the cycling colorShift1. Each stored color channel is
				// 0..255 divided by 255.
				colorShift1.shift(VarySpecColSpeed*1f*(float)framePercent);
				colorShift.shift(VaryCubeColSpeed*(1f*(float)framePercent));
				spriteCubes.setDiffuseColor( colorShift.red,colorShift.green,colorShift.blue, prefs.getInt("CubeColorA",Defs.defCubeColorA)/255.0f );
				spriteCubes.setSpecularColor( (prefs.getInt("SpecColorR", Defs.defSpecColorR)/255f)*tmp,(prefs.getInt("SpecColorG", Defs.defSpecColorG)/255f)*tmp,(prefs.getInt("SpecColorB", Defs.defSpecColorB)/255f)*tmp, 0.0f );
				spriteCubes.setAmbientColor( colorShift1.red*tmp,colorShift1.green*tmp,colorShift1.blue*tmp,
						tmp );
			}
			else
			if (prefs.getInt("ColorMethod", Defs.defColorMethod)==1 )
			{
				// Method 1: cycling diffuse, stored specular including alpha, and ambient from the
				// second stored color.
				colorShift1.shift(VarySpecColSpeed*1f*(float)framePercent);
				colorShift.shift(VaryCubeColSpeed*(1f*(float)framePercent));
				spriteCubes.setSpecularColor( (prefs.getInt("SpecColorR", Defs.defSpecColorR)/255f)*tmp,(prefs.getInt("SpecColorG", Defs.defSpecColorG)/255f)*tmp,(prefs.getInt("SpecColorB", Defs.defSpecColorB)/255f)*tmp, (prefs.getInt("SpecColorA", Defs.defSpecColorA)/255f)*tmp);
				spriteCubes.setDiffuseColor( colorShift.red,colorShift.green,colorShift.blue, prefs.getInt("CubeColorA",Defs.defCubeColorA)/255.0f );
				spriteCubes.setAmbientColor((prefs.getInt("Spec2ColorR", Defs.defSpec2ColorR)/255f)*tmp,(prefs.getInt("Spec2ColorG", Defs.defSpec2ColorG)/ 255f)*tmp,(prefs.getInt("Spec2ColorB", Defs.defSpec2ColorB)/ 255f)*tmp, (prefs.getInt("Spec2ColorA", Defs.defSpec2ColorA)/ 255f)*tmp);				
			}
			else
			if (prefs.getInt("ColorMethod", Defs.defColorMethod)==2)
			{
				// Method 2: stored diffuse and specular, with the cycling colorShift1 as ambient.
				colorShift1.shift(VarySpecColSpeed*1f*(float)framePercent);
				colorShift.shift(VaryCubeColSpeed*(1f*(float)framePercent));
				spriteCubes.setDiffuseColor( (prefs.getInt("CubeColorR", Defs.defCubeColorR)/ 255.0f),(prefs.getInt("CubeColorG", Defs.defCubeColorG)/ 255.0f),(prefs.getInt("CubeColorB", Defs.defCubeColorB)/ 255.0f), prefs.getInt("CubeColorA", Defs.defCubeColorA)/ 255.0f );
				spriteCubes.setSpecularColor( (prefs.getInt("SpecColorR", Defs.defSpecColorR)/255f)*tmp,(prefs.getInt("SpecColorG", Defs.defSpecColorG)/255f)*tmp,(prefs.getInt("SpecColorB", Defs.defSpecColorB)/255f)*tmp,(prefs.getInt("SpecColorA", Defs.defSpecColorA)/255f)*tmp );
				spriteCubes.setAmbientColor( colorShift1.red*tmp ,colorShift1.green*tmp ,colorShift1.blue*tmp,  tmp*1.0f );
			}
			else
			if (prefs.getInt("ColorMethod", Defs.defColorMethod)==3)
			{
				// Method 3: all three colors come from preferences and neither shift advances, so
				// the cycle pauses. Any other value leaves the previous material colors in place.
				spriteCubes.setDiffuseColor( (prefs.getInt("CubeColorR", Defs.defCubeColorR)/ 255.0f),(prefs.getInt("CubeColorG", Defs.defCubeColorG)/ 255.0f),(prefs.getInt("CubeColorB", Defs.defCubeColorB)/ 255.0f), prefs.getInt("CubeColorA", Defs.defCubeColorA)/ 255.0f );
				spriteCubes.setSpecularColor( (prefs.getInt("SpecColorR", Defs.defSpecColorR)/255f)*tmp,(prefs.getInt("SpecColorG", Defs.defSpecColorG)/255f)*tmp,(prefs.getInt("SpecColorB", Defs.defSpecColorB)/255f)*tmp,(prefs.getInt("SpecColorA", Defs.defSpecColorA)/255f)*tmp );
				spriteCubes.setAmbientColor( (prefs.getInt("Spec2ColorR", Defs.defSpec2ColorR)/255f)*tmp,(prefs.getInt("Spec2ColorG", Defs.defSpec2ColorG)/ 255f)*tmp,(prefs.getInt("Spec2ColorB", Defs.defSpec2ColorB)/ 255f)*tmp, (prefs.getInt("Spec2ColorA", Defs.defSpec2ColorA)/ 255f)*tmp );				
			}
			
			// Rebuilds only the cube target when the preference changes, with the same floor of
			// 250 as the first setup.
			if (resolutionInt != prefs.getInt("resolution", Defs.defResolution))
			{
			resolutionInt = prefs.getInt("resolution", Defs.defResolution);
			if (resolutionInt < 250){resolutionInt = 250;}
			resolution = (float)resolutionInt / 1000f;
			toTextureCubes.setupRenderToTexture((int)(screenwidth*resolution), (int)(screenheight*resolution));	
			}
			
			toTextureCubes.initFirstFrame();
			toTextureBlurH.initFirstFrame();
			toTextureBlurV.initFirstFrame();
			toTextureGodRays.initFirstFrame();
			
			
			//----------Rendern der 3D Szene-----------//
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			GLES20.glDisable(GLES20.GL_CULL_FACE);

			spriteCubes.screenWidth = (int)(screenwidth*resolution);
			spriteCubes.screenHeight = (int)(screenheight*resolution);
			spriteCubes.setObject3DToTexture(toTextureCubes);
			spriteCubes.setCameraCenter(CameraCenter.x, CameraCenter.y, CameraCenter.z);
			spriteCubes.setCameraEye(CameraEye.x, CameraEye.y, CameraEye.z);
			spriteCubes.calcMatrix(mProjectionMatrix);
			spriteCubes.draw(mProjectionMatrix);
			
			
			//----------Rendern des Quads für glowing (Viertelgröße)-----------//
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			GLES20.glDisable(GLES20.GL_CULL_FACE);
			spriteQuad.screenWidth = (int)((float)screenwidth*0.25f);
			spriteQuad.screenHeight = (int)((float)screenheight*0.25f);
			spriteQuad.setObject3DToTexture(toTextureCubes2);
			// The cube texture is copied with diffuse 2 into the quarter-size target that feeds
			// the god-rays pass.
			spriteQuad.setDiffuseColor(2f,2f,2f,2f);
			spriteQuad.setTextureAID(toTextureCubes.getTextureID());
			spriteQuad.useBlend(false);
			spriteQuad.setScale(spriteQuad.screenWidth , spriteQuad.screenHeight, 0.0f);

			spriteQuad.mainMatrix.ortho = true;
			spriteQuad.calcMatrix(mOrthoMatrix);
			spriteQuad.draw(mOrthoMatrix);
		
			
			// Glow chain: god rays from the quarter-size cube copy, then a horizontal blur into
			// toTextureBlurH and a vertical blur of that into toTextureBlurV, all at quarter size.
			if (prefs.getBoolean("glowActive", true)== true){
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			GLES20.glDisable(GLES20.GL_CULL_FACE);
			spriteQuadGodRays.screenWidth = (int)(screenwidth/4f);
			spriteQuadGodRays.screenHeight = (int)(screenheight/4f);
			spriteQuadGodRays.setObject3DToTexture(toTextureGodRays);
			spriteQuadGodRays.setDensity(((float)prefs.getInt("glowDensity", Defs.defGlowDensity)/1000f));
			spriteQuadGodRays.setTextureAID(toTextureCubes2.getTextureID());
			spriteQuadGodRays.setLightPosition(0.5f, 0.5f, 0.0f, 1.0f);
			spriteQuadGodRays.setObject3DToTexture(toTextureGodRays);
			spriteQuadGodRays.setScale(spriteQuadGodRays.screenWidth, spriteQuadGodRays.screenHeight, 0.0f);

			spriteQuadGodRays.mainMatrix.ortho = true;
			spriteQuadGodRays.calcMatrix(mOrthoMatrix);
			spriteQuadGodRays.draw(mOrthoMatrix);
			
			//GaussianBlur						
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			GLES20.glDisable(GLES20.GL_CULL_FACE);

			spriteQuadBlur.screenWidth = (int)(screenwidth/4f);
			spriteQuadBlur.screenHeight = (int)(screenheight/4f);
			spriteQuadBlur.useProgram(0);
			spriteQuadBlur.setObject3DToTexture(toTextureBlurH);
			// glowBlur in thousandths maps to 6..34, e.g. 500 gives 20.
			spriteQuadBlur.setBlur(((float)prefs.getInt("glowBlur",Defs.defGlowBlur)/1000f) * 28f + 6f);	
			spriteQuadBlur.setTextureAID(toTextureGodRays.getTextureID());
			spriteQuadBlur.setXYZ(0.0f, 0.0f, 0.0f);
			spriteQuadBlur.setScale(spriteQuadBlur.screenWidth, spriteQuadBlur.screenHeight, 0.0f);
			spriteQuadBlur.mainMatrix.ortho = true;
			spriteQuadBlur.calcMatrix(mOrthoMatrix);
			spriteQuadBlur.draw(mOrthoMatrix);
			// The second pass reuses the quad and its matrix with the other program and reads the
			// horizontal result.
			spriteQuadBlur.useProgram(1);
			spriteQuadBlur.setObject3DToTexture(toTextureBlurV);
			spriteQuadBlur.setTextureAID(toTextureBlurH.getTextureID());
			spriteQuadBlur.draw(mOrthoMatrix);
			}
			
			// Switches back to the screen framebuffer for the composite passes.
			toTextureCubes.setToDeafaultFrameBuffer();	
			GLES20.glEnable(GLES20.GL_CULL_FACE);
			// Front faces are culled, so only the back-facing triangles of the dome are drawn.
			GLES20.glCullFace(GLES20.GL_FRONT);
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			
			//----------Rendern des Dome-----------//
			spriteDome.screenWidth = screenwidth;
			spriteDome.screenHeight = screenheight;
			spriteDome.setCameraEye(CameraEye.x, CameraEye.y, CameraEye.z);
			spriteDome.setCameraCenter(CameraCenter.x, CameraCenter.y, CameraCenter.x);
			
			if (prefs.getBoolean("DomeActive", true)== true){
			spriteDome.calcMatrix(mProjectionMatrix);
			spriteDome.draw(mProjectionMatrix);
			}
			
			
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			GLES20.glDisable(GLES20.GL_CULL_FACE);
			// Composite: the full cube texture is drawn over the dome with additive GL_SRC_ALPHA,
			// GL_ONE blending, and its strength is set by cubeAlpha in thousandths.
			spriteQuad.screenWidth = screenwidth;
			spriteQuad.screenHeight = screenheight;
			spriteQuad.setObject3DToTexture(null);
			
			tmp = (float)prefs.getInt("cubeAlpha", Defs.defCubeAlpha)/1000f;
			spriteQuad.setDiffuseColor(tmp,tmp,tmp,tmp);
			spriteQuad.setTextureAID(toTextureCubes.getTextureID());
			
			spriteQuad.useBlend(true);
			spriteQuad.setBlendFunction(770, 1);

			spriteQuad.setScale(spriteQuad.screenWidth, spriteQuad.screenHeight, 0.0f);
			spriteQuad.mainMatrix.ortho = true;
			spriteQuad.calcMatrix(mOrthoMatrix);
			spriteQuad.draw(mOrthoMatrix);
			
			
			if (prefs.getBoolean("glowActive", true)== true){
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			GLES20.glDisable(GLES20.GL_CULL_FACE);

			spriteQuad.setObject3DToTexture(null);
			
			tmp = (float)prefs.getInt("glowAlpha", Defs.defGlowAlpha)/1000f;
			// moreGlow doubles the glow strength, e.g. a glowAlpha of 400 becomes 0.8.
			if (prefs.getBoolean("moreGlow", Defs.defGlow2x)){tmp *= 2f;}
			spriteQuad.setDiffuseColor(tmp,tmp,tmp,tmp);
			spriteQuad.setTextureAID(toTextureBlurV.getTextureID());
			spriteQuad.useBlend(true);
			spriteQuad.setBlendFunction(770, 1);
			spriteQuad.setScale(spriteQuad.screenWidth, spriteQuad.screenHeight, 0.0f);
			spriteQuad.mainMatrix.ortho = true;
			spriteQuad.calcMatrix(mOrthoMatrix);
			spriteQuad.draw(mOrthoMatrix);
			}
			GLES20.glDisable( GLES20.GL_CULL_FACE);
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			// Touch movement deltas are cleared after each scene frame.
			posXDiff = 0f;
			posYDiff = 0f;
			

		}
	
		
		
		//Touch Interface berechnen
		if (isTouched==true)
		{
			// A pending touch is consumed once per frame; only touches with posY under 400
			// increment thumbcnt.
			isTouched = false;
			if (posY < 400)
			{
				thumbcnt++;
			}
		}
		
		
		
	 measure2 = System.nanoTime(); 
	 // Draw time in nanoseconds from the start of this call, taken before any sleep from the cap.
	 measure3 = measure2-measure1;
	 
	 measureTime2 = System.nanoTime();
	 // Time between the starts of successive measurements, which includes any sleep from the cap
	 // below; the +1 keeps it above zero.
	 diffTime = measureTime2 - measureTime1 + 1;
	 measureTime1 = System.nanoTime();
	 
	 //------Framerate-Begrenzung------
		setframerate = (long)(1.0f/(prefs.getInt("seekFrameRate", 30)+1) * 1E09f);
		framerate = diffTime;

		if (prefs.getBoolean("checkFrameRate", false) == true){
			framerate = setframerate;
		    // Sleeps for the rest of the frame budget; e.g. a 10 ms draw under a 32.26 ms budget
		    // parks for about 22.26 ms. A draw longer than the budget does not sleep.
		    if (measure2 - measure1 < setframerate)
			{LockSupport.parkNanos(setframerate - (measure2 - measure1));}
		}
		
		
		if (showlog == true){
			// Logs once every 121 frames: the counter resets after passing 120 and then counts up
			// again.
			if (updateTimer >120){
				updateTimer = 0;
			Log.d("MELBELIO", "framerate: " + Long.toString(framerate));
		Log.d("MELBELIO", "DrawTime="+Float.toString(measure3) );
		Log.d("MELBELIO", "FrameTimeDiff="+Float.toString(diffTime/1000000f ) );
		Log.d("MELBELIO", Integer.toString(screenwidth) + " " +Integer.toString(screenheight) );
			}
			updateTimer++;
		}
	}
	
	
	/**
	 * Same formula as the cap in onDrawFrame: nanoseconds per frame for seekFrameRate + 1 frames
	 * per second.
	 */
	public long getFrameRate(){
		return (long)(1.0f/(prefs.getInt("seekFrameRate", 30)+1) * 1E09f);
	}
	/**
	 * Returns value when it lies in the inclusive range min..max and defaultvalue otherwise,
	 * without clamping; e.g. (5, 0, 3, 1) gives 1 and (3, 0, 3, 1) gives 3.
	 */
	public int minmax(int value, int min, int max, int defaultvalue) {
		if ((value>=min)&&(value<=max)){
			return value;
		} else{
			return defaultvalue;
		}
	}
	
	public void Point3DTo2D(Vec3f CameraEye, Vec3f CameraCenter, Vec3f Point3D)
	{
		float ViewDistance = 1;
		Vec3f Camera = new Vec3f();
		
		Camera.sub(CameraEye, CameraCenter);
	
	
		Vec3f Point2D = new Vec3f();
	
		Point2D.x = (Point3D.x - Camera.x) * (ViewDistance / Point3D.z);
		Point2D.y = (Point3D.y - Camera.y) * (ViewDistance / Point3D.z);
	}
	

}
