package com.calvovio.callback;

/**
 * Hears the server's error codes that need the app to act (see User.checkCode).
 */
public interface ErrorCodeHandler {

	void onCode20002();

	void onCode20004();
}
