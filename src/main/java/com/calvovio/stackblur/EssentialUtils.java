package com.calvovio.stackblur;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The threads that the blur splits its work over: one for each processor.
 */
class EssentialUtils {

	static final int THREAD_COUNT = Runtime.getRuntime().availableProcessors();

	static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(THREAD_COUNT);
}
