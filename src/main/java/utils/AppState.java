/*
 * Holds one shared instance of app-wide fields that the screens read and write directly. It also
 * turns sizes from the 1280 x 720 design into sizes for the real screen. The analytics methods
 * only write lines to DebugLog.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;

import com.welritia.durak.R;
import com.welritia.ginrummyoffline.SoundManager;

/**
 * State shared by every screen: the screen size and the scaling from the 1280 x 720 design, the
 * game font, the robot seats' avatars, the bonus timer, the share timer and the analytics lines.
 */
public class AppState {

	/**
	 * Created on the first getInstance call, and the same object is returned after that.
	 */
	private static AppState instance;

	/**
	 * Set by the start from the display; the design size until then.
	 */
	public int screenWidth = 1280, screenHeight = 720;

	/**
	 * The game font (assets font/PoetsenOne-Regular.ttf), loaded by the screens that show text.
	 */
	public Typeface typeface;

	/**
	 * Avatars the robot seats are drawn from; avatar0 is the player's own.
	 */
	public int[] avatarImages = { R.drawable.avatar1, R.drawable.avatar2, R.drawable.avatar3,
			R.drawable.avatar4, R.drawable.avatar5, R.drawable.avatar6 };

	/**
	 * Copies of the sound-off and vibrate-on settings taken when a game starts.
	 */
	public boolean soundSetting, vibrationSetting;

	/**
	 * The free-chips timer: the time left when it last ticked, and whether it is running.
	 */
	public long bonusRemainingMillis = 0L;
	public boolean isBonusRunning = false;

	/**
	 * Seconds spent in the app picked to share with.
	 */
	public int shareSeconds = 0;

	/**
	 * Labels of the apps offered by "share with other apps".
	 */
	public String[] shareAppNames = { "Gmail", "Email", "Messages", "Messenger", "Telegram",
			"Twitter", "Skype", "Hangouts", "Viber", "Line", "Bluetooth" };

	public String versionName;
	public String profileName, profileId;

	/**
	 * Keys of the leaderboard rows that AnimationHelper.loadData builds.
	 */
	public String keyName = "name", keyAvatar = "avatar", keyLevel = "level", keyScore = "score";

	public Activity tablesActivity;
	public Handler foregroundHandler;
	public Context foregroundContext;
	public Activity foregroundActivity;

	public static AppState getInstance() {
		if (instance == null) {
			instance = new AppState();
		}
		return instance;
	}

	/**
	 * A width of the 1280-wide design on this screen, e.g. 100 on a 1920-wide screen gives 150.
	 */
	public int getScaledWidth(int width) {
		// The multiplication comes before the division, so integer rounding happens only once. For
		// example, 80 on a 1366-wide screen gives 109280 / 1280 = 85.
		return width * screenWidth / 1280;
	}

	/**
	 * A height of the 720-high design on this screen.
	 */
	public int getScaledHeight(int height) {
		// For example, 80 on a 1080-high screen gives 120, and on a 600-high screen it gives 66,
		// rounded down.
		return height * screenHeight / 720;
	}

	/**
	 * Text sizes follow the screen width, like the widths.
	 */
	public float getScaledTextSize(int size) {
		// Dividing by the float 1280f keeps the fraction. For example, 30 on a 1000-wide screen
		// gives 23.4375 rather than 23.
		return size * screenWidth / 1280f;
	}

	/**
	 * A card starts to move: its sound plays.
	 */
	public static void handleCardAnimationStart() {
		// The sound goes through SoundManager, so it stays silent while sound is off.
		SoundManager.playCard();
	}

	public void trackScreen(String screenName) {
		// Analytics calls go only to DebugLog, and nothing is sent anywhere.
		DebugLog.log("Analytics screen: " + screenName);
	}

	public void logEvent(String category, String action) {
		DebugLog.log("Analytics event: " + category + " / " + action);
	}

	public void logShare(String label, int channel) {
		DebugLog.log("Analytics share: " + label + " (" + channel + ")");
	}

	public void recordBonus(String bonus) {
		DebugLog.log("Analytics bonus collected: " + bonus);
	}
}
