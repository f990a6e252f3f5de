/*
 * Launches Dashboard as the launcher does, prints every visible text to standard output and
 * renders the whole window into target/first-screen.png with native graphics. It then checks the
 * chip label, and that the passing button opens the table screen with mode passing. The static
 * Dashboard.handler must be set once the screen is up.
 */
package com.welritia.ginrummyoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welritia.durak.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its users do, with the launcher activity, and shows its first screen: the texts
 * on it are printed and the screen is drawn to target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardTest {

	@Test
	public void launcherShowsBalanceAndOpensTheTables() throws Exception {
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		View root = dashboard.getWindow().getDecorView();
		printTexts(root);
		// The bitmap takes the decor view's size, which is non-zero only because setup() has laid
		// out the window. Native graphics mode makes draw() write real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// mkdirs creates target when it is missing, and try-with-resources closes the stream even
		// if compression throws.
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File("target", "first-screen.png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		// No test code sets chips first, and Robolectric gives each test fresh preferences, so
		// 5000 is the starting balance.
		assertEquals("Chips: 5000", ((TextView) dashboard.findViewById(R.id.tv_dashboard_chips)).getText().toString());
		dashboard.findViewById(R.id.btn_passing).performClick();
		Intent next = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(Activity_Tables.class.getName(), next.getComponent().getClassName());
		assertEquals("passing", next.getStringExtra("message"));
		assertTrue(Dashboard.handler != null);
	}

	private static void printTexts(View view) {
		// Only shown TextViews are printed, so hidden labels stay out of the dump. Containers are
		// walked depth-first in child order.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("first screen: " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
