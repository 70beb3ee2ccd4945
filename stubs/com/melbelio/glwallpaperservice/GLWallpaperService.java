/*
 * Stand-in for the GL-surface library's GLWallpaperService, outside code that can't be had. It
 * has no EGL and draws nothing. Its engine drives the Renderer from the main looper as a GL thread
 * would: onSurfaceCreated once for each new surface, with one GL10 object per surface;
 * onSurfaceChanged with the surface's size; then onDrawFrame every FRAME_MS while the wallpaper
 * is visible, stopping when it is hidden or destroyed.
 */
package com.melbelio.glwallpaperservice;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public abstract class GLWallpaperService extends WallpaperService {

	public interface Renderer extends GLSurfaceView.Renderer {
	}

	public class GLEngine extends Engine {
		public static final long FRAME_MS = 16;
		private final Handler handler = new Handler(Looper.getMainLooper());
		private Renderer renderer;
		private GL10 gl;
		private boolean sized;
		private boolean visible;
		private final Runnable drawFrame = new Runnable() {
			public void run() {
				renderer.onDrawFrame(gl);
				handler.postDelayed(this, FRAME_MS);
			}
		};

		public void setRenderer(Renderer renderer) {
			this.renderer = renderer;
		}

		private void schedule() {
			handler.removeCallbacks(drawFrame);
			if (visible && sized) {
				handler.post(drawFrame);
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			// The GL10 of this surface: an object that does nothing, since no GL context exists.
			gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
					(proxy, method, args) -> method.getName().equals("hashCode") ? System.identityHashCode(proxy)
							: method.getName().equals("equals") ? proxy == args[0] : null);
			sized = false;
			renderer.onSurfaceCreated(gl, null);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			renderer.onSurfaceChanged(gl, width, height);
			sized = true;
			schedule();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			this.visible = visible;
			schedule();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			sized = false;
			schedule();
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onDestroy() {
			visible = false;
			schedule();
			super.onDestroy();
		}
	}
}
