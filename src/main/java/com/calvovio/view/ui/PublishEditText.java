package com.calvovio.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of the publish screen: an edit text whose length counter and keyboard the
 * screen manages.
 */
public class PublishEditText extends EditText {

	public PublishEditText(Context context) {
		super(context);
	}

	public PublishEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
