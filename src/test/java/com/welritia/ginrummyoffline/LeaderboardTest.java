/*
 * Stores a name, avatar, rounds played and games won, opens the leaderboard and checks that its
 * list holds exactly one row built from those values. The row is taken straight from the adapter,
 * so no layout pass of the ListView is needed to inspect it.
 */
package com.welritia.ginrummyoffline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welritia.durak.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.PreferenceManager;
import utils.StorageKeys;

/**
 * The leaderboard as Dashboard opens it. Its rows come from AnimationHelper.loadData, which builds
 * them from the stored values (issue 4's rule): name, avatar, a level from the rounds played (one
 * per ten, from 1) and the games won as score.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

	@Before
	public void setUp() {
		PreferenceManager.setContext(RuntimeEnvironment.getApplication());
	}

	@Test
	public void leaderboardListsThePlayersStoredRow() {
		RuntimeEnvironment.getApplication().getSharedPreferences("durak_prefs", Context.MODE_PRIVATE).edit()
				.putString(StorageKeys.nameKey, "Ann").putInt(StorageKeys.profilePictureKey, R.drawable.avatar5).apply();
		// 25 rounds gives level 3: one level per ten rounds, starting from 1, is 25 / 10 + 1 = 3.
		PreferenceManager.setRoundCount(25);
		PreferenceManager.setGamesWon(7);

		Leaderboard leaderboard = Robolectric.buildActivity(Leaderboard.class).setup().get();
		ListView list = (ListView) leaderboard.findViewById(R.id.listView1);
		assertEquals(1, list.getAdapter().getCount());
		// A null convertView makes the adapter inflate a fresh row, which is then checked field by
		// field.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Ann", ((TextView) row.findViewById(R.id.tv_row_name)).getText().toString());
		assertEquals("Level 3", ((TextView) row.findViewById(R.id.tv_row_level)).getText().toString());
		assertEquals("7", ((TextView) row.findViewById(R.id.tv_row_score)).getText().toString());
		assertEquals(R.drawable.avatar5,
				shadowOf(((ImageView) row.findViewById(R.id.iv_row_avatar)).getDrawable()).getCreatedFromResId());
	}
}
