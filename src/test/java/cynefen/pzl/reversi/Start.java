package cynefen.pzl.reversi;

import android.graphics.Bitmap;

import host.ShadowDisplaySurface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import java.io.FileOutputStream;

/**
 * The host's part of the start (README): runs the launcher activity, lets the game reach the title
 * and writes the frame shown to target/title.png. Not a test: run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		game activity = Robolectric.setupActivity(game.class);
		ShadowDisplaySurface display = Shadow.extract(activity.findViewById(R.id.SurfaceViewMain));
		Thread.sleep(3000);
		try (FileOutputStream out = new FileOutputStream("target/title.png")) {
			display.getShownFrame().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
