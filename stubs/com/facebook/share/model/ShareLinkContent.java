// Stand-in for the Facebook SDK's link content (no Facebook app or account can be had here): the
// text and the link of a share, set through its builder.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {

	String quote;
	Uri contentUrl;

	public static class Builder {

		ShareLinkContent content = new ShareLinkContent();

		/** The text that goes with the link. */
		public Builder setQuote(String quote) {
			content.quote = quote;
			return this;
		}

		/** The link to share. */
		public Builder setContentUrl(Uri contentUrl) {
			content.contentUrl = contentUrl;
			return this;
		}

		public ShareLinkContent build() {
			// Returns the same object on every call; the SDK builds a new one.
			return content;
		}
	}
}
