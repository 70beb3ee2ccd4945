/*
 * Drives the engine of LiveWallpaperService under Robolectric through surface, visibility, touch
 * and preference changes, advancing the main looper one frame interval at a time and reading the
 * renderer's public fields. Setup creates the service, its engine and the engine's renderer, and
 * calls onCreate. showSurface must run before frame, because it creates and sizes the surface,
 * waits for the loading thread and makes the engine visible. Preferences are written to the
 * default shared preferences, and the tests expect a change there to take effect on later frames.
 */
package com.melbelio.GLES20MatrixCubes4.livewallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.melbelio.glwallpaperservice.GLWallpaperService;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {
	/**
	 * These are built fresh for each test by startService.
	 */
	private LiveWallpaperService.CubesEngine engine;
	private LiveWallpaperRenderer renderer;
	private SharedPreferences prefs;
	private SurfaceHolder holder;

	@Before
	public void startService() {
		LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
		engine = (LiveWallpaperService.CubesEngine) service.onCreateEngine();
		renderer = engine.renderer;
		prefs = PreferenceManager.getDefaultSharedPreferences(service);
		holder = engine.getSurfaceHolder();
		// onCreate is called directly because the engine was built by hand; it turns on touch
		// events before any test sends one.
		engine.onCreate(holder);
	}

	/** A new 480x800 surface, shown once its meshes have loaded. */
	private void showSurface() throws InterruptedException {
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 480, 800);
		// Waits for the loading thread to finish, so later frames see the meshes already loaded
		// unless a test clears the finished flag.
		renderer.loading.join();
		engine.onVisibilityChanged(true);
	}

	private void frame() {
		// Advances the main looper by one frame interval, which these tests treat as one drawn
		// frame.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(GLWallpaperService.GLEngine.FRAME_MS));
	}

	@Test
	public void visibleSurfaceDrawsTheLoadingScreenThenTheScene() throws InterruptedException {
		assertNotNull(renderer);
		showSurface();
		renderer.loading.finished = false; // as while the meshes still load
		frame();
		// The loading screen's one-time setup has run: its texture is loaded and its sprite has
		// the full 480-pixel width, while the scene's initOnce is still pending.
		assertFalse(renderer.initOnceLoading);
		assertNotEquals(-1, renderer.spriteLoad.parts.get(0).getTextureAID());
		assertEquals(480, renderer.spriteLoad.screenWidth);
		assertTrue(renderer.initOnce);

		renderer.loading.finished = true;
		frame();
		// With loading finished, the scene's setup runs: nine cube programs, program 1 selected by
		// default, and a cube target three quarters of 480, or 360 pixels wide.
		assertFalse(renderer.initOnce);
		assertEquals(9, renderer.spriteCubes.parts.get(0).programHandles.size());
		assertEquals(1, renderer.spriteCubes.parts.get(0).programHandleSelect);
		assertEquals((int) (480 * 0.75f), renderer.spriteCubes.screenWidth);

		double deg = renderer.deg;
		// Frames do not advance deg while the wallpaper is hidden; showing it again resumes the
		// motion.
		engine.onVisibilityChanged(false);
		frame();
		assertEquals(deg, renderer.deg, 0);
		engine.onVisibilityChanged(true);
		frame();
		assertNotEquals(deg, renderer.deg, 0);
	}

	@Test
	public void newSurfaceReloadsTheScene() throws InterruptedException {
		// Shader 5 is stored before the surface exists, and the selection must survive the surface
		// being recreated.
		prefs.edit().putInt("Shader", 5).commit();
		showSurface();
		frame();
		int texture = renderer.spriteCubes.parts.get(0).getTextureAID();
		// Recreating the surface reloads the textures, so the cube texture id changes, while the
		// nine programs and the stored selection stay.
		engine.onSurfaceDestroyed(holder);
		showSurface();
		frame();
		assertNotEquals(texture, renderer.spriteCubes.parts.get(0).getTextureAID());
		assertEquals(9, renderer.spriteCubes.parts.get(0).programHandles.size());
		assertEquals(5, renderer.spriteCubes.parts.get(0).programHandleSelect);
	}

	@Test
	public void touchesBelowY400AreCounted() throws InterruptedException {
		showSurface();
		// A touch at y 300, which is below 400, is counted once on the next frame, and that frame
		// also clears isTouched; a touch at y 500 is not counted.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120f, 300f, 0));
		assertTrue(renderer.isTouched);
		assertEquals(120f, renderer.posX, 0);
		frame();
		assertFalse(renderer.isTouched);
		assertEquals(1, renderer.thumbcnt);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120f, 500f, 0));
		frame();
		assertEquals(1, renderer.thumbcnt);
	}

	@Test
	public void shaderSettingPicksTheCubeProgram() throws InterruptedException {
		showSurface();
		frame();
		// Changing the setting while the wallpaper runs switches the selected program on the next
		// frame, without a new surface.
		prefs.edit().putInt("Shader", 6).commit();
		frame();
		assertEquals(6, renderer.spriteCubes.parts.get(0).programHandleSelect);
	}

	@Test
	public void newResolutionOrSurfaceSizeRebuildsTheTargets() throws InterruptedException {
		showSurface();
		frame();
		int texture = renderer.toTextureCubes.getTextureID();
		// A resolution of 500 gives 240, half of 480, and the target is rebuilt with a new texture
		// id.
		prefs.edit().putInt("resolution", 500).commit();
		frame();
		assertEquals(240, renderer.spriteCubes.screenWidth);
		assertNotEquals(texture, renderer.toTextureCubes.getTextureID());
		// Below 250 it is held at a quarter of the screen.
		prefs.edit().putInt("resolution", 100).commit();
		frame();
		assertEquals(120, renderer.spriteCubes.screenWidth);
		// A rotated surface gets targets of its own size.
		int glow = renderer.toTextureGodRays.getTextureID();
		// Turning to 800x480 rebuilds the glow target at once, without waiting for a frame.
		engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 800, 480);
		assertNotEquals(glow, renderer.toTextureGodRays.getTextureID());
	}

	@Test
	public void staticColorMethodTakesTheStoredColours() throws InterruptedException {
		// ColorMethod 3 uses the stored colours. Cube channels come back divided by 255 (51 gives
		// 0.2); with specularAlpha at 1000, both specular colours come back with 255 reading as
		// 1.5, and the second one is used as the ambient colour.
		prefs.edit().putInt("ColorMethod", 3).putInt("specularAlpha", 1000)
				.putInt("CubeColorR", 51).putInt("CubeColorG", 102).putInt("CubeColorB", 204).putInt("CubeColorA", 255)
				.putInt("SpecColorR", 255).putInt("SpecColorG", 0).putInt("SpecColorB", 0).putInt("SpecColorA", 255)
				.putInt("Spec2ColorR", 0).putInt("Spec2ColorG", 255).putInt("Spec2ColorB", 0).putInt("Spec2ColorA", 0).commit();
		showSurface();
		frame();
		frame();
		assertArrayEquals(new float[] { 0.2f, 0.4f, 0.8f, 1f }, renderer.spriteCubes.parts.get(0).getDiffuseColor(), 1e-6f);
		assertArrayEquals(new float[] { 1.5f, 0f, 0f, 1.5f }, renderer.spriteCubes.parts.get(0).getSpecularColor(), 1e-6f);
		assertArrayEquals(new float[] { 0f, 1.5f, 0f, 0f }, renderer.spriteCubes.parts.get(0).getAmbientColor(), 1e-6f);
	}

	@Test
	public void glowOffSkipsTheGlowPasses() throws InterruptedException {
		// With glow off, the god-rays quad has no render target and the final quad samples the
		// cube target directly; turning glow on wires in the god-rays target and makes the final
		// quad sample the vertical-blur target.
		prefs.edit().putBoolean("glowActive", false).commit();
		showSurface();
		frame();
		assertNull(renderer.spriteQuadGodRays.parts.get(0).object3DToTexture);
		assertEquals(renderer.toTextureCubes.getTextureID(), renderer.spriteQuad.parts.get(0).getTextureAID());

		prefs.edit().putBoolean("glowActive", true).commit();
		frame();
		assertSame(renderer.toTextureGodRays, renderer.spriteQuadGodRays.parts.get(0).object3DToTexture);
		assertEquals(renderer.toTextureBlurV.getTextureID(), renderer.spriteQuad.parts.get(0).getTextureAID());
	}
}
