/*
 * Dialog button listener that opens the system Settings screen with an ACTION_SETTINGS intent
 * started from the held activity; which button and dialog are ignored.
 */
package com.calvovio.activity;

import android.content.DialogInterface;
import android.content.Intent;

class SettingsClickListener implements DialogInterface.OnClickListener {
	
	final AbstractActivity activity;
	

	SettingsClickListener(AbstractActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
		activity.startActivity(intent);
	}

}
