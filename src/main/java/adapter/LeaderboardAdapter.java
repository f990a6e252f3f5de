/*
 * Turns four parallel arrays into leaderboard rows for a list view, one row per index. A new row
 * is inflated once and its avatar and text sizes are scaled through the shared AppState. Every
 * call then fills the row, whether new or recycled, with that index's data. Scaling reads
 * AppState's screen size and typeface, so the start screen must have set them before the list is
 * shown.
 */
package adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritia.durak.R;

import utils.AppState;

/**
 * Leaderboard rows: avatar, name, level and score, one row per index of the four arrays. An
 * avatar is a drawable id written as a decimal string.
 */
public class LeaderboardAdapter extends BaseAdapter {

	private final String[] avatars, names, levels;
	private final int[] scores;
	private final Activity activity;
	private final AppState appState = AppState.getInstance();

	public LeaderboardAdapter(String[] avatars, String[] names, String[] levels, int[] scores, Activity activity) {
		this.avatars = avatars;
		this.names = names;
		this.levels = levels;
		this.scores = scores;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The row count comes from names alone, so avatars, levels and scores must each be at
		// least as long as names.
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// Sizing and fonts are applied only when a row is inflated. A recycled convertView keeps
		// what it got then, and only its contents are refilled below.
		if (row == null) {
			row = activity.getLayoutInflater().inflate(R.layout.leaderboard_row, parent, false);
			ImageView avatar = (ImageView) row.findViewById(R.id.iv_row_avatar);
			LinearLayout.LayoutParams avatarParams = (LinearLayout.LayoutParams) avatar.getLayoutParams();
			// The avatar is square, and both sides follow the screen height. For example, 80 on a
			// 1080-high screen gives 120 px.
			avatarParams.width = avatarParams.height = appState.getScaledHeight(80);
			int[] textIds = { R.id.tv_row_name, R.id.tv_row_level, R.id.tv_row_score };
			for (int id : textIds) {
				TextView text = (TextView) row.findViewById(id);
				// The scaled size is already in pixels, so the unit must be COMPLEX_UNIT_PX. With
				// the default sp unit it would be scaled a second time.
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.getScaledTextSize(30));
				text.setTypeface(appState.typeface);
			}
		}
		((ImageView) row.findViewById(R.id.iv_row_avatar)).setImageResource(Integer.parseInt(avatars[position]));
		((TextView) row.findViewById(R.id.tv_row_name)).setText(names[position]);
		((TextView) row.findViewById(R.id.tv_row_level)).setText("Level " + levels[position]);
		((TextView) row.findViewById(R.id.tv_row_score)).setText("" + scores[position]);
		return row;
	}
}
