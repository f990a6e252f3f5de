/*
 * Shows each share target as an icon and a label taken from its ResolveInfo. The row layout is the
 * resource passed to the constructor, and rows are reused when the list hands back a convertView.
 */
package adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritia.durak.R;

/**
 * The apps a text can be shared with, each shown by its icon and label. The items are the
 * ResolveInfo of each app.
 */
public class ShareAdapter extends ArrayAdapter<Object> {

	private final int resource;

	public ShareAdapter(Context context, int resource, Object[] items) {
		super(context, resource, items);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// The constructor's resource is the row layout, and it must contain iv_share_icon and
			// tv_share_label.
			row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		// Items are stored as Object, and each must be a ResolveInfo or this cast throws
		// ClassCastException.
		ResolveInfo info = (ResolveInfo) getItem(position);
		PackageManager packageManager = getContext().getPackageManager();
		((ImageView) row.findViewById(R.id.iv_share_icon)).setImageDrawable(info.loadIcon(packageManager));
		((TextView) row.findViewById(R.id.tv_share_label)).setText(info.loadLabel(packageManager));
		return row;
	}
}
