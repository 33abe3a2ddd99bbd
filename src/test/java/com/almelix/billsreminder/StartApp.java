/*
 * Renders the launcher activity's first screen to a PNG instead of asserting anything. Native
 * graphics mode makes drawing produce real pixels, and the qualifiers fix the screen at 360 by 640
 * dp at xhdpi, which is 720 by 1280 pixels at a scale of 2.
 */
package com.almelix.billsreminder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The README's start command: opens the launcher activity under Robolectric, as a user opens the
 * app, and writes its first screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		NavigationMain activity = Robolectric.setupActivity(NavigationMain.class);
		// Running the queued work lays out the views first, because createBitmap throws on a zero
		// width or height.
		ShadowLooper.idleMainLooper();
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory, and FileOutputStream throws if
		// the target folder does not exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so Android ignores the quality argument of 100.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started on " + activity.getSupportActionBar().getTitle() + "; first screen in target/start.png");
	}
}
