package com.calvovio.stackblur;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Java wrapper for a native Blur Implementation. The native method is called
 * "functionToBlur" and expect as first parameters the bitmap to blur,
 * and the second parameter the radius value
 */
class NativeBlurProcess implements BlurFilter {

	static {
		System.loadLibrary("blur");
	}

	private static native void functionToBlur(Bitmap bitmap, int radius, int threadCount, int threadIndex, int round);

	@Override
	public Bitmap blur(Bitmap original, float radius) {
		// Copy it from the immutable to a mutable bitmap
		Bitmap bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
		final int cores = EssentialUtils.THREAD_COUNT;
		final ArrayList<BlurTask> firstPass = new ArrayList<BlurTask>(cores);
		final ArrayList<BlurTask> secondPass = new ArrayList<BlurTask>(cores);
		for (int i = 0; i < cores; i++) {
			// The radius is truncated, so 2.9 becomes 2. Each task covers the slice given by its
			// index out of cores.
			firstPass.add(new BlurTask(bitmap, (int) radius, cores, i, 1));
			secondPass.add(new BlurTask(bitmap, (int) radius, cores, i, 2));
		}
		try {
			// invokeAll waits for every round-1 slice, so round 2 never starts before round 1 has
			// finished.
			EssentialUtils.EXECUTOR.invokeAll(firstPass);
			EssentialUtils.EXECUTOR.invokeAll(secondPass);
		} catch (InterruptedException e) {
			// ignore
		}
		return bitmap;
	}

	private static class BlurTask implements Callable<Void> {

		private final Bitmap bitmap;
		private final int radius;
		private final int threadCount;
		private final int index;
		private final int round;

		public BlurTask(Bitmap bitmap, int radius,
				int threadCount, int index, int round) {
			this.bitmap = bitmap;
			this.radius = radius;
			this.threadCount = threadCount;
			this.index = index;
			this.round = round;
		}

		public Void blurSlice() throws Exception {
			functionToBlur(bitmap, radius, threadCount, index, round);
			return null;
		}

		@Override
		public Void call() throws Exception {
			return blurSlice();
		}
	}

}
