// Stand-in for the Facebook SDK's sharer (no Facebook app or account can be had here): the type
// of a share's result.
package com.facebook.share;

public interface Sharer {

	class Result {
	}
}
