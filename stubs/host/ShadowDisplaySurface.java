// Stand-in for the device's display under Robolectric, whose SurfaceView holder gives no canvas.
// When the view is attached it creates the surface (a Bitmap of the setFixedSize size) and calls
// surfaceCreated and surfaceChanged; lockCanvas returns a Canvas on it only while it exists (null
// before, and after surfaceDestroyed when the view is detached); unlockCanvasAndPost makes it the
// frame shown. Registered in src/test/resources/robolectric.properties.
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowDisplaySurface extends ShadowSurfaceView {
	private final Holder holder = new Holder();

	@Override
	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Override
	@Implementation
	protected void onAttachedToWindow() {
		holder.create();
	}

	@Implementation
	protected void onDetachedFromWindow() {
		holder.destroy();
	}

	/** The last frame posted, or null before the first. */
	public Bitmap getShownFrame() {
		return holder.shown;
	}

	public static class Holder extends FakeSurfaceHolder {
		private int width = 1, height = 1;
		private Bitmap surface;
		private volatile Bitmap shown;

		@Override
		public void setFixedSize(int width, int height) {
			this.width = width;
			this.height = height;
		}

		void create() {
			surface = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			for (Callback c : getCallbacks()) c.surfaceCreated(this);
			for (Callback c : getCallbacks()) c.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
		}

		void destroy() {
			for (Callback c : getCallbacks()) c.surfaceDestroyed(this);
			surface = null;
		}

		@Override
		public synchronized Canvas lockCanvas() {
			return surface == null ? null : new Canvas(surface);
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			if (surface != null) shown = surface.copy(Bitmap.Config.ARGB_8888, false);
		}
	}
}
