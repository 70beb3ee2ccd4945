/*
 * Each engine the system asks for owns one LiveWallpaperRenderer, which the engine's constructor
 * creates and sets as its GL renderer. Touch positions are written straight into the renderer's
 * posX, posY and isTouched fields for it to read on a later frame. The renderer is released after
 * the engine's own onDestroy has run.
 */
package com.melbelio.GLES20MatrixCubes4.livewallpaper;

import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.melbelio.glwallpaperservice.GLWallpaperService;

/**
 * The live wallpaper: its engine hands a LiveWallpaperRenderer to the GL surface.
 */
public class LiveWallpaperService extends GLWallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new CubesEngine();
	}

	class CubesEngine extends GLEngine {
		LiveWallpaperRenderer renderer;

		CubesEngine() {
			renderer = new LiveWallpaperRenderer(LiveWallpaperService.this);
			setRenderer(renderer);
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			renderer.posX = event.getX();
			renderer.posY = event.getY();
			renderer.isTouched = true;
			super.onTouchEvent(event);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			renderer.release();
		}
	}
}
