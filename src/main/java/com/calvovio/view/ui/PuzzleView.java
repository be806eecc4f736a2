package com.calvovio.view.ui;

/**
 * A puzzle of image tiles ({@link ImageSelectorView} lays them out); its listener hears of the
 * tile the user reached.
 */
public interface PuzzleView {

	/**
	 * Told the index of the tile the user picked; as an {@link ImageSelectorView.ImageSelectListener}
	 * it can be given to a tile view directly.
	 */
	interface OnProgressListener extends ImageSelectorView.ImageSelectListener {

		void onProgress(int pos);

		@Override
		default void onItemClick(int index) {
			onProgress(index);
		}
	}
}
