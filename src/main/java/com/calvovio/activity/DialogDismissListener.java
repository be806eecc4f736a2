/*
 * Dialog button listener whose onClick is empty, so pressing the button runs no code of its own.
 */
package com.calvovio.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	
	final AbstractActivity activity;
	
	
	DialogDismissListener(AbstractActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 只关闭对话框，不做其他处理
	}

}
