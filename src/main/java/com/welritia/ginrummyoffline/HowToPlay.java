/*
 * Shows the rules text in the game font and closes, with a click sound and a slide-out, when the
 * close image is tapped.
 */
package com.welritia.ginrummyoffline;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritia.durak.R;

/**
 * How to play: the rules of Throw-in and Passing (R.string.how_to_play_rules) and a close button.
 */
public class HowToPlay extends Activity implements OnClickListener {

	ImageView closeButton;
	TextView rulesText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.howtoplay);

		rulesText = (TextView) findViewById(R.id.tv_rules);
		// The font is loaded here from the asset file rather than taken from AppState.typeface, so
		// this screen does not depend on the start screen having set it.
		rulesText.setTypeface(Typeface.createFromAsset(getAssets(),
				"font/PoetsenOne-Regular.ttf"));

		closeButton = (ImageView) findViewById(R.id.close_howtoplay);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		SoundManager.playClick();
		finish();
		// This must come right after finish so the closing transition slides this screen out to
		// the right.
		overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
	}
}
