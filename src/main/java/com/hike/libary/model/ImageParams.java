package com.hike.libary.model;

import java.io.File;

/**
 * An image request under the name some callers use; the same as {@link ImageFile}.
 */
public class ImageParams extends ImageFile {

	public ImageParams(File file) {
		super(file);
	}
}
