/*
 * Wraps a private SharedPreferences file with typed static getters and setters. Each one reopens
 * the file through the context set by setContext. Each getter returns a fixed default until its
 * key is written. Writes use apply, so a read made right after a write already sees the new value.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.welritia.durak.R;

/**
 * The player's stored settings and counts, kept in the app's SharedPreferences. The start
 * (Dashboard) hands it the context with setContext before anything else reads or writes; every
 * member needs that context.
 */
public class PreferenceManager {

	private static final String PREFS_NAME = "durak_prefs";

	private static Context context;

	public static void setContext(Context appContext) {
		// The application context is kept rather than the activity, so the static field outlives
		// no screen.
		context = appContext.getApplicationContext();
	}

	public static Context getContext() {
		// Every read and write goes through here, so any use before setContext throws.
		if (context == null) {
			throw new IllegalStateException("PreferenceManager.setContext must be called first (Dashboard.onCreate does)");
		}
		return context;
	}

	private static SharedPreferences prefs() {
		return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static int getInt(String key, int defValue) {
		return prefs().getInt(key, defValue);
	}

	private static void putInt(String key, int value) {
		// apply updates the in-memory values at once and writes the file in the background.
		prefs().edit().putInt(key, value).apply();
	}

	private static boolean getBoolean(String key, boolean defValue) {
		return prefs().getBoolean(key, defValue);
	}

	private static void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	// Chips: a new player starts with enough for the two lowest tables.
	public static long getChips() {
		// A new player starts with 5000.
		return prefs().getLong(StorageKeys.chipsKey, 5000L);
	}

	public static void setChips(long chips) {
		prefs().edit().putLong(StorageKeys.chipsKey, chips).apply();
	}

	/**
	 * The balance when the current round began; before any round it is the balance itself.
	 */
	public static long getPreviousChips() {
		// With no round started, the default is the current balance, so balance minus round start
		// gives 0.
		return prefs().getLong("round_start_chips", getChips());
	}

	public static void setRoundStartChips(long chips) {
		prefs().edit().putLong("round_start_chips", chips).apply();
	}

	public static int getRecordChips() {
		return getInt(StorageKeys.bigWonKey, 0);
	}

	/**
	 * The record is stored as an int, unlike the long chip balance.
	 */
	public static void setRecordChips(int chips) {
		putInt(StorageKeys.bigWonKey, chips);
	}

	// Table settings: seats per mode (throw-in offers 2 to 4, passing 3 or 4), the deck, the stakes.
	public static int getThrowingSeat() {
		// Both seat counts default to 4.
		return getInt("throwing_seat", 4);
	}

	public static void setThrowingSeat(int seats) {
		putInt("throwing_seat", seats);
	}

	public static int getPassingSeat() {
		return getInt("passing_seat", 4);
	}

	public static void setPassingSeat(int seats) {
		putInt("passing_seat", seats);
	}

	public static int getDeckSize() {
		// The deck defaults to 36 cards.
		return getInt("deck_size", 36);
	}

	public static void setDeckSize(int deckSize) {
		putInt("deck_size", deckSize);
	}

	public static int getThrowInBet() {
		// Both bets default to 500.
		return getInt("throwing_bet", 500);
	}

	public static void setThrowingBet(int bet) {
		putInt("throwing_bet", bet);
	}

	public static int getPassingBetAmount() {
		return getInt("passing_bet", 500);
	}

	public static void setPassingBet(long bet) {
		// The long bet is cast to int, so a value outside the int range would wrap.
		putInt("passing_bet", (int) bet);
	}

	// The free-chips bonus slot, 0 to 5.
	public static int getBonusIndex() {
		return getInt("bonus_index", 0);
	}

	public static void setBonusIndex(int index) {
		putInt("bonus_index", index);
	}

	// Avatars: the player's own and the robot seats' of the last game (seat 2 left, 3 top, 4 right).
	public static int getUserAvatar() {
		// The player's avatar is avatar0 until another is stored, while the robot seats default to
		// avatar1 to avatar3.
		return getInt(StorageKeys.profilePictureKey, R.drawable.avatar0);
	}

	/**
	 * The getters are named by player number and the setters by side: seat 2 is left, seat 3 is
	 * top, seat 4 is right.
	 */
	public static int getPlayerTwoAvatar() {
		return getInt("avatar_seat2", R.drawable.avatar1);
	}

	public static void setLeftAvatar(int avatar) {
		putInt("avatar_seat2", avatar);
	}

	public static int getPlayerThreeAvatar() {
		return getInt("avatar_seat3", R.drawable.avatar2);
	}

	public static void setTopAvatar(int avatar) {
		putInt("avatar_seat3", avatar);
	}

	public static int getPlayerFourAvatar() {
		return getInt("avatar_seat4", R.drawable.avatar3);
	}

	public static void setRightAvatar(int avatar) {
		putInt("avatar_seat4", avatar);
	}

	// The player.
	public static String getUserId() {
		// The user id is a string and defaults to "0".
		return prefs().getString(StorageKeys.userIdKey, "0");
	}

	public static String getProfileName() {
		// The name defaults to "You".
		return prefs().getString(StorageKeys.nameKey, "You");
	}

	public static int getGamesWon() {
		return getInt(StorageKeys.winKey, 0);
	}

	public static void setGamesWon(int gamesWon) {
		putInt(StorageKeys.winKey, gamesWon);
	}

	public static int getRoundCount() {
		return getInt(StorageKeys.playedKey, 0);
	}

	public static void setRoundCount(int rounds) {
		putInt(StorageKeys.playedKey, rounds);
	}

	public static int getExitCount() {
		return getInt("exit_count", 0);
	}

	public static void setExitCount(int count) {
		putInt("exit_count", count);
	}

	// Settings.
	public static boolean isSoundOff() {
		// Sound is on by default, while vibrate and notifications default to on through their own
		// true defaults.
		return getBoolean("sound_off", false);
	}

	public static boolean isSoundEnabled() {
		return !isSoundOff();
	}

	public static void setSoundOff(boolean soundOff) {
		putBoolean("sound_off", soundOff);
	}

	public static boolean isVibrateOn() {
		return getBoolean("vibrate_on", true);
	}

	public static void setVibrateOn(boolean vibrateOn) {
		putBoolean("vibrate_on", vibrateOn);
	}

	public static boolean isNotificationOn() {
		return getBoolean("notification_on", true);
	}

	public static void setNotificationOn(boolean notificationOn) {
		putBoolean("notification_on", notificationOn);
	}

	public static void setRateUsStatus(int status) {
		putInt("rate_us_status", status);
	}

	// Ads and purchases. The purchase flag is written only by a real purchase, which this build
	// never makes.
	public static boolean hasPurchase() {
		// False until the purchase key is written.
		return getBoolean(StorageKeys.inAppFeatureKey, false);
	}

	public static void setShowAds(boolean showAds) {
		putBoolean("show_ads", showAds);
	}

	public static void setAdCount(int count) {
		putInt("ad_count", count);
	}

	public static void setAdsState(int state) {
		putInt("ads_state", state);
	}

	// Sharing: the one-time rewards and the count of shares.
	public static boolean isFacebookRewardGiven() {
		// Each share reward flag starts false and is meant to be set once the reward is given.
		return getBoolean("facebook_reward", false);
	}

	public static void setFacebookRewardGiven(boolean given) {
		putBoolean("facebook_reward", given);
	}

	public static boolean isWhatsAppRewardGiven() {
		return getBoolean("whatsapp_reward", false);
	}

	public static void setWhatsAppRewardGiven(boolean given) {
		putBoolean("whatsapp_reward", given);
	}

	public static int getShareCount() {
		return getInt(StorageKeys.shareCountKey, 0);
	}

	public static void setShareCount(int count) {
		putInt(StorageKeys.shareCountKey, count);
	}

	// The device.
	public static boolean isConnected() {
		ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// No active network counts as not connected, the same as a network that exists but is
		// down.
		return network != null && network.isConnected();
	}

	/**
	 * The screens are landscape, so the width is the display's longer side.
	 */
	public static int getScreenWidth() {
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		// The longer side is taken as the width and the shorter as the height, whatever the
		// display's current orientation.
		return Math.max(metrics.widthPixels, metrics.heightPixels);
	}

	public static int getScreenHeight() {
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		return Math.min(metrics.widthPixels, metrics.heightPixels);
	}
}
