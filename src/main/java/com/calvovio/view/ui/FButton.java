package com.calvovio.view.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.calvovio.R;

/**
 * A flat button: a rounded face in the button colour over a darker shadow edge at its bottom.
 * Pressed, the face sinks onto the shadow. The layout may set {@code fbbuttonColor},
 * {@code fbshadowColor}, {@code fbshadowEnabled}, {@code fbshadowHeight} and
 * {@code fbcornerRadius}; by default the app's red with a darker edge of 4 dp and corners of 4 dp.
 */
public class FButton extends Button {

	public FButton(Context context) {
		this(context, null);
	}

	public FButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FButton);
		int buttonColor = a.getColor(R.styleable.FButton_fbbuttonColor, 0xFFE8534A);
		int shadowColor = a.getColor(R.styleable.FButton_fbshadowColor, darker(buttonColor));
		boolean shadowEnabled = a.getBoolean(R.styleable.FButton_fbshadowEnabled, true);
		int shadowHeight = shadowEnabled
				? a.getDimensionPixelSize(R.styleable.FButton_fbshadowHeight, Math.round(4 * density))
				: 0;
		float cornerRadius = a.getDimension(R.styleable.FButton_fbcornerRadius, 4 * density);
		a.recycle();

		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] {android.R.attr.state_pressed},
				layers(buttonColor, shadowColor, cornerRadius, shadowHeight, 0));
		background.addState(new int[0], layers(buttonColor, shadowColor, cornerRadius, 0, shadowHeight));
		setBackground(background);
		// The text stays centred on the face, above the shadow edge.
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + shadowHeight);
	}

	private static Drawable layers(int faceColor, int shadowColor, float radius, int faceTop, int faceBottom) {
		GradientDrawable shadow = new GradientDrawable();
		shadow.setColor(shadowColor);
		shadow.setCornerRadius(radius);
		GradientDrawable face = new GradientDrawable();
		face.setColor(faceColor);
		face.setCornerRadius(radius);
		LayerDrawable layers = new LayerDrawable(new Drawable[] {shadow, face});
		// The shadow lies under the face and shows below it by faceBottom.
		layers.setLayerInset(0, 0, faceTop, 0, 0);
		layers.setLayerInset(1, 0, faceTop, 0, faceBottom);
		return layers;
	}

	private static int darker(int color) {
		int r = (color >> 16 & 0xFF) * 3 / 4;
		int g = (color >> 8 & 0xFF) * 3 / 4;
		int b = (color & 0xFF) * 3 / 4;
		return color & 0xFF000000 | r << 16 | g << 8 | b;
	}
}
