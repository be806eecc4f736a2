package com.calvovio.view.ui;

import com.hike.libary.model.ImageFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A view that lays out image tiles from a puzzle description (the tiles' mask files under a
 * folder, with their frames) and reports which tile the user picks.
 */
public interface ImageSelectorView {

	void setImageFiles(ArrayList<ImageFile> imageFiles);

	ArrayList<ImageFile> getImageFiles();

	void setoClickListener(ImageSelectListener listener);

	/** The folder that holds the tiles' mask files. */
	void setFilePath(String filePath);

	/** The size of the whole puzzle, in pixels. */
	void setImageSize(int width, int height);

	/** One map per tile: "maskPath" (file name under the folder) and "frameRect" ("{x,y,w,h}"). */
	void setImgInfo(List<HashMap<String, String>> imgInfo);

	/** The number of tiles. */
	void setSize(int size);

	interface ImageSelectListener {
		/** The tile at this index (its place in the tile list) was tapped. */
		void onItemClick(int index);
	}
}
