/*
 * Starts the app and shows the launcher screen. It first gives PreferenceManager its context, then
 * fills AppState with the screen size, font and version. After that it wires the seven menu
 * buttons and publishes a static Handler that other screens use to reach it. The chip balance is
 * redrawn on every resume and whenever a balance message arrives.
 */
package com.welritia.ginrummyoffline;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.welritia.durak.R;
import com.welritia.durak.Setting;
import com.welritia.durak.YouLostChip;

import utils.AppState;
import utils.DebugLog;
import utils.PreferenceManager;

/**
 * The start screen: sets the app going, shows the chip balance and opens the game modes and the
 * other screens. The other screens reach it through the static handler.
 */
public class Dashboard extends Activity implements View.OnClickListener {

	/**
	 * 147852 and 458 refresh the balance shown; 4171 (the player left a game) opens YouLostChip;
	 * 1818, 38 and 39 ask for an ad (every fifth exit, a rewarded video, the offer wall), which
	 * the ad stand-in has none of. Null while no Dashboard exists.
	 */
	public static Handler handler;

	TextView chipsText;
	AppState appState = AppState.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run first, because every PreferenceManager read below and in later screens
		// needs the context.
		PreferenceManager.setContext(this);
		// These replace AppState's 1280 x 720 design size, so scaling done by later screens uses
		// the real display.
		appState.screenWidth = PreferenceManager.getScreenWidth();
		appState.screenHeight = PreferenceManager.getScreenHeight();
		appState.typeface = Typeface.createFromAsset(getAssets(), "font/PoetsenOne-Regular.ttf");
		try {
			// If the lookup fails, versionName stays null and start-up goes on.
			appState.versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		setContentView(R.layout.dashboard);

		chipsText = (TextView) findViewById(R.id.tv_dashboard_chips);
		int[] buttons = { R.id.btn_throwin, R.id.btn_passing, R.id.btn_store, R.id.btn_leaderboard,
				R.id.btn_settings, R.id.btn_share, R.id.btn_rateus };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}

		// The handler is created on the main thread, so it runs on the main looper. A message sent
		// from any screen is handled there, after the send returns.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 147852:
				case 458:
					showChips();
					break;
				case 4171:
					startActivity(new Intent(Dashboard.this, YouLostChip.class));
					break;
				// Any other value, including 1818, 38 and 39, is only logged.
				default:
					DebugLog.logDurak("Dashboard: no ad to show for message " + msg.what);
					break;
				}
				// Returning true marks the message as handled in every case.
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The balance is reread on every return here, so changes made in the store or in a game
		// show without a message.
		showChips();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The callback refers to this activity, so clearing the field keeps the static from
		// holding a destroyed screen.
		handler = null;
	}

	private void showChips() {
		chipsText.setText("Chips: " + PreferenceManager.getChips());
	}

	@Override
	public void onClick(View v) {
		SoundManager.playClick();
		Intent intent;
		// Only the seven buttons registered in onCreate reach this switch, so the default case is
		// the rate-us button.
		switch (v.getId()) {
		case R.id.btn_throwin:
			// Both game modes open the same tables screen, and only the "message" extra
			// ("throwing" or "passing") tells them apart.
			intent = new Intent(this, Activity_Tables.class).putExtra("message", "throwing");
			break;
		case R.id.btn_passing:
			intent = new Intent(this, Activity_Tables.class).putExtra("message", "passing");
			break;
		case R.id.btn_store:
			intent = new Intent(this, Store.class);
			break;
		case R.id.btn_leaderboard:
			intent = new Intent(this, Leaderboard.class);
			break;
		case R.id.btn_settings:
			intent = new Intent(this, Setting.class);
			break;
		case R.id.btn_share:
			intent = new Intent(this, Activity_Share.class);
			break;
		default:
			intent = new Intent(this, ActivityRateUs.class);
			break;
		}
		startActivity(intent);
		// The new screen slides in from the right while this one stays still.
		overridePendingTransition(R.anim.from_righttoleft2, R.anim.none);
	}
}
