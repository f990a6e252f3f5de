/*
 * Fills the profile screen with values read from PreferenceManager and closes it with a slide-out
 * animation. None of the intent extras are read. PreferenceManager must already hold a context
 * when onCreate runs.
 */
package com.welritia.ginrummyoffline;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritia.durak.R;

import utils.PreferenceManager;

/**
 * A player's profile, opened from the table with extras "uid" and "isFromPlaying": avatar,
 * name, chip balance, games won and biggest win. Only the player's own profile is stored, so
 * that is the one shown.
 */
public class Activity_Profile extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);

		((ImageView) findViewById(R.id.iv_profile_avatar)).setImageResource(PreferenceManager.getUserAvatar());
		((TextView) findViewById(R.id.tv_profile_name)).setText(PreferenceManager.getProfileName());
		((TextView) findViewById(R.id.tv_profile_chips)).setText("Chips: " + PreferenceManager.getChips());
		((TextView) findViewById(R.id.tv_profile_won)).setText("Games won: " + PreferenceManager.getGamesWon());
		((TextView) findViewById(R.id.tv_profile_bigwin)).setText("Biggest win: " + PreferenceManager.getRecordChips());
		// The close button and the back key share one exit path through onBackPressed.
		findViewById(R.id.btn_profile_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		SoundManager.playClick();
		// A click plays the click sound, and then leaves the same way the back key does.
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		finish();
		// This call must come right after finish so the closing transition slides this screen out
		// to the right.
		overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
	}
}
