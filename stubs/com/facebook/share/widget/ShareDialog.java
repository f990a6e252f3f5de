// Stand-in for the Facebook SDK's share dialog (no Facebook app or account can be had here): it
// can never show, so no share is made and its callback is never called.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

	public enum Mode {
		FEED
	}

	FacebookCallback<Sharer.Result> callback;

	public ShareDialog(Activity activity) {
	}

	/**
	 * Always false; the SDK answers true when this content type can be shared.
	 */
	public static boolean canShow(Class<?> contentType) {
		return false;
	}

	public void registerCallback(CallbackManager callbackManager,
			FacebookCallback<Sharer.Result> callback) {
		this.callback = callback;
	}

	/** Never reached: canShow is false. */
	public void show(ShareLinkContent content, Mode mode) {
	}
}
