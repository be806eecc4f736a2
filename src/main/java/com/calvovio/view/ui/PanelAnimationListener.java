/*
 * Animation listener for an ExtendedListView. It acts only when the animation ends, and then sets
 * the list's scroll bar panel to GONE.
 */
package com.calvovio.view.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the list's scroll bar panel once its fade-out animation ends.
 */
class PanelAnimationListener implements Animation.AnimationListener {

	final ExtendedListView listView;

	PanelAnimationListener(ExtendedListView listView) {
		this.listView = listView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The panel field may be null, so it is checked before it is hidden.
		if (listView.scrollBarPanel != null) {
			listView.scrollBarPanel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
