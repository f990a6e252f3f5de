/*
 * Builds a one-row list for the leaderboard from stored preferences. Each value is turned into a
 * string under the keys from AppState.
 */
package utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds the leaderboard rows from what the app has stored. Only the player's own results are
 * stored, so the list holds the player's row: name, avatar, a level from the rounds played and
 * the games won as score.
 */
public class AnimationHelper {

	/**
	 * The context is not kept, and all the data comes from PreferenceManager.
	 */
	public AnimationHelper(Context context) {
	}

	public ArrayList<HashMap<String, String>> loadData() {
		AppState appState = AppState.getInstance();
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> row = new HashMap<String, String>();
		row.put(appState.keyName, PreferenceManager.getProfileName());
		row.put(appState.keyAvatar, String.valueOf(PreferenceManager.getUserAvatar()));
		// One level for every ten rounds played, starting at level 1.
		row.put(appState.keyLevel, String.valueOf(1 + PreferenceManager.getRoundCount() / 10));
		row.put(appState.keyScore, String.valueOf(PreferenceManager.getGamesWon()));
		// The list always holds exactly this one row.
		rows.add(row);
		return rows;
	}
}
