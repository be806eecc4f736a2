package com.calvovio.view.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date and writes it into a text view as "yyyy-MM-dd". The picker opens on the date the
 * view already shows, else on today.
 */
public class BirthdayPicker {

	private final Context context;

	public BirthdayPicker(Context context) {
		this.context = context;
	}

	/**
	 * Shows the picker for the given view. The mode is 1, a date of year, month and day, the only
	 * one there is.
	 */
	public void show(final TextView target, int mode) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		Calendar calendar = Calendar.getInstance();
		String shown = target.getText().toString().trim();
		if (shown.length() > 0) {
			try {
				calendar.setTime(format.parse(shown));
			} catch (ParseException e) {
				// Not a date: the picker opens on today.
			}
		}
		DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				target.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		// A birthday lies in the past.
		dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
		dialog.show();
	}
}
