package com.calvovio.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.calvovio.R;

/**
 * The dialog behind the tip of an empty list: it tells that the list will load again, and when
 * it goes away (by its button, back or a touch outside) its listener is told, which reloads.
 */
public class ConfirmDialog {

	public interface ConfirmListener {
		void onDismiss();
	}

	private ConfirmDialog() {
	}

	public static void show(Context context, final ConfirmListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(R.string.tip)
				.setMessage("暂时没有内容，确定后重新加载")
				.setPositiveButton(R.string.ok, null)
				.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (listener != null) {
					listener.onDismiss();
				}
			}
		});
		dialog.show();
	}
}
