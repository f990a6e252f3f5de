// Stand-in for the Facebook SDK's error (no Facebook app or account can be had here).
package com.facebook;

public class FacebookException extends RuntimeException {
}
