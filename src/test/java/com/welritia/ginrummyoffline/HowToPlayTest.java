/*
 * Opens the how-to-play screen and checks that its rules text equals the how_to_play_rules
 * resource and names both modes, THROW-IN and PASSING. It then checks that the close button
 * finishes the screen.
 */
package com.welritia.ginrummyoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.welritia.durak.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class HowToPlayTest {

	/** How to play shows the rules of both modes and its close button closes it. */
	@Test
	public void showsTheRulesAndCloses() {
		// The preferences context is set before the screen is built, as in the other screen tests.
		PreferenceManager.setContext(RuntimeEnvironment.getApplication());
		HowToPlay screen = Robolectric.buildActivity(HowToPlay.class,
				new Intent(RuntimeEnvironment.getApplication(), HowToPlay.class)).setup().get();

		String rules = ((TextView) screen.findViewById(R.id.tv_rules)).getText().toString();
		assertEquals(screen.getString(R.string.how_to_play_rules), rules);
		// Comparing with the resource alone would accept any text, so both mode names are also
		// required.
		assertTrue(rules.contains("THROW-IN") && rules.contains("PASSING"));
		screen.findViewById(R.id.close_howtoplay).performClick();
		assertTrue(screen.isFinishing());
	}
}
