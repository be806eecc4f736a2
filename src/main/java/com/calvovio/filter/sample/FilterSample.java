package com.calvovio.filter.sample;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.calvovio.R;
import com.calvovio.model.Attachment;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.w;

/**
 * The filters that the filter lists offer: each kind with its title and thumbnail, a dialog to
 * choose one, the filter of a kind and its intensity. The GPUImage renderer here draws images
 * unfiltered, so a filter carries its kind and intensity only.
 */
public class FilterSample {

	/** The kinds of filter, in the lists' order. */
	public enum Payload {
		NONE("原图"), NOSTALGIA("怀旧"), MONO("黑白"), WARM("暖色"), COOL("冷色"), VIVID("鲜艳"),
		SOFT("柔和"), RETRO("复古"), FILM("胶片"), FRESH("清新"), JAPANESE("日系"), ELEGANT("淡雅"),
		RICH("浓郁"), BRIGHT("明亮"), DARK("暗调"), DAWN("晨光"), DUSK("暮色"), SKETCH("素描");

		public final String title;

		Payload(String title) {
			this.title = title;
		}
	}

	/** The thumbnails, one for each kind in order. */
	private static final int[] THUMBNAILS = { R.drawable.filter_0, R.drawable.filter_1,
			R.drawable.filter_2, R.drawable.filter_3, R.drawable.filter_4, R.drawable.filter_5,
			R.drawable.filter_6, R.drawable.filter_7, R.drawable.filter_8, R.drawable.filter_9,
			R.drawable.filter_10, R.drawable.filter_11, R.drawable.filter_12, R.drawable.filter_13,
			R.drawable.filter_14, R.drawable.filter_15, R.drawable.filter_16, R.drawable.filter_17 };

	/** A list entry for each kind: its thumbnail as the type, its title as the key. */
	public static List<Attachment> getFilters() {
		List<Attachment> filters = new ArrayList<Attachment>();
		for (Payload payload : Payload.values()) {
			filters.add(new Attachment(THUMBNAILS[payload.ordinal()], payload.title, payload));
		}
		return filters;
	}

	public static SampleFilter createFilter(Context context, Payload payload) {
		return new SampleFilter(payload);
	}

	/** A dialog of the filters' titles; the chosen one's filter goes to listener. */
	public static void showDialog(final Context context, final FilterSampleListener listener) {
		final Payload[] payloads = Payload.values();
		String[] titles = new String[payloads.length];
		for (int i = 0; i < payloads.length; i++) {
			titles[i] = payloads[i].title;
		}
		new AlertDialog.Builder(context).setTitle("选择滤镜")
				.setItems(titles, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onFilterSelected(createFilter(context, payloads[which]));
					}
				}).show();
	}

	public static void showFilters(Context context, FilterSampleListener listener) {
		showDialog(context, listener);
	}

	public interface FilterSampleListener {
		void onFilterSelected(w filter);
	}

	/** The filter of one kind, at an intensity from 0 to 100. */
	public static class SampleFilter extends w {
		public final Payload payload;
		int intensity = 100;

		SampleFilter(Payload payload) {
			this.payload = payload;
		}
	}

	/** Sets a filter's intensity from a seek bar's 0 to 100. */
	public static class FilterAdjuster {
		private final GPUImageFilter filter;

		public FilterAdjuster(GPUImageFilter filter) {
			this.filter = filter;
		}

		public void adjust(int percentage) {
			if (filter instanceof SampleFilter) {
				((SampleFilter) filter).intensity = Math.max(0, Math.min(100, percentage));
			}
		}

		public void setIntensity(int progress) {
			adjust(progress);
		}
	}
}
