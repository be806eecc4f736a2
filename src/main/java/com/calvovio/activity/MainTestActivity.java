/*
 * Test screen that picks one of a fixed set of poster packages at random and shows it as a puzzle.
 * initData pairs each id with its zip URL, chooses a random index and looks for a folder named by
 * that id in the live storage directory. If the folder exists it opens PuzzleFragment on it;
 * otherwise it downloads the zip into that directory through DownloadResponseHandler.
 * PuzzleFragment reads PuzzleInfo.xml from the folder for the image size, the piece count and the
 * piece layout, and hands them to a CustomImageView.
 */
package com.calvovio.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvovio.R;
import com.calvovio.model.KeyValue;
import com.calvovio.parser.XmlParser;
import com.calvovio.util.StorageDirs;
import com.calvovio.view.ui.CustomImageView;
import com.hike.libary.activity.AbstractFragmentActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class MainTestActivity extends AbstractFragmentActivity  {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_activity_main);
	}

	@Override
	public int getContainerId() {
		return 0;
	}

	@Override
	public File getCacheDir() {
		return null;
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	protected void initData() {
		// ids and images are parallel arrays: images[i] is the zip for ids[i]. Both must stay the
		// same length because one random index reads from both.
		final String[] ids = { "200110009", "200210009", "200210008",
				"200210037", "200120001", "200120012", "200120024",
				"200120026", "200120027", "200220007", "200220008",
				"200120007", "200220004", "200130010", "200230005",
				"200140021", "200240010", "200250014", "200150015" };
		final String[] images = { "http://203.0.113.33:8080/myhttp/poster/1/200110009.zip",
				"http://203.0.113.33:8080/myhttp/poster/1/200210009.zip",
				"http://203.0.113.33:8080/myhttp/poster/1/200210008.zip",
				"http://203.0.113.33:8080/myhttp/poster/1/200210037.zip",
				"http://203.0.113.33:8080/myhttp/poster/2/200120001.zip",
				"http://203.0.113.33:8080/myhttp/poster/2/200120012.zip",
				"http://203.0.113.33:8080/myhttp/poster/2/200120024.zip",
				"http://203.0.113.33:8080/myhttp/poster/2/200120026.zip",
				"http://203.0.113.33:8080/myhttp/poster/2/200120027.zip",
				"http://203.0.113.33:8080/myhttp/poster/2/200220007.zip",
				"http://203.0.113.33:8080/myhttp/poster/2/200220008.zip",
				"http://203.0.113.33:8080/myhttp/poster/2/200120007.zip",
				"http://203.0.113.33:8080/myhttp/poster/2/200220004.zip",
				"http://203.0.113.33:8080/myhttp/poster/3/200130010.zip",
				"http://203.0.113.33:8080/myhttp/poster/3/200230005.zip",
				"http://203.0.113.33:8080/myhttp/poster/4/200140021.zip",
				"http://203.0.113.33:8080/myhttp/poster/4/200240010.zip",
				"http://203.0.113.33:8080/myhttp/poster/5/200250014.zip",
				"http://203.0.113.33:8080/myhttp/poster/5/200150015.zip" };
		// list.size() equals ids.length, 19, so the random index lies between 0 and 18 and is
		// valid for both arrays.
		List<KeyValue> list = new ArrayList<KeyValue>();
		for (int i = 0; i < ids.length; i++) {
			KeyValue keyValue = new KeyValue();
			keyValue.setKey(ids[i]);
			keyValue.setValue(images[i]);
			list.add(keyValue);
		}
		int position = new Random().nextInt(list.size());
		File dir = StorageDirs.getLiveDir();
		String imageUrl = images[position];
		String fileName = ids[position] + ".zip";
		String folder = ids[position];
		// The extracted folder is named by the id alone, e.g. 200110009, while the download is
		// saved as 200110009.zip in the same directory.
		File originFile = new File(dir.getAbsolutePath() + File.separator + folder);
		
		// Any existing folder counts as ready; its contents are not checked before the puzzle is
		// shown.
		if (originFile.exists()) {
			PuzzleFragment puzzle = new PuzzleFragment();
			Bundle args = new Bundle();
			args.putString("fileDir",originFile.getAbsolutePath());
			puzzle.g(args);
			replaceFragment(puzzle, R.id.container);
		}else {
			File tmpFile = new File(dir.getAbsolutePath(), fileName);
			getHttpClient().get(context, imageUrl,
					new DownloadResponseHandler(this, tmpFile, tmpFile, dir,
							originFile));
		}
	}

	@Override
	protected void initExtras() {
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initViews() {
	}

	public static  class PuzzleFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.test_fragment_main,
					container, false);
			// fileDir is the extracted folder path that initData put into the fragment's
			// arguments.
			String fileDir = n().getString("fileDir");
			File infoFile = new File(fileDir + "/PuzzleInfo.xml");
			// The zeros stay if the file cannot be read. When there are several puzzle entries,
			// the last one's values win.
			int imageWidth = 0,imageHeight = 0,count = 0;
			try {
				// A missing or non-numeric width, height or photoAmount makes parseInt throw
				// NumberFormatException, which only the IOException catch does not cover.
				List<HashMap<String, String>> list =  XmlParser.parse(new FileInputStream(infoFile), "puzzle");
				for (HashMap<String, String> item : list) {
					imageWidth = Integer.parseInt(item.get("width"));
					imageHeight = Integer.parseInt(item.get("height"));
					count = Integer.parseInt(item.get("photoAmount"));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			List<HashMap<String, String>> photoPuzzleList = null;
			try {
				// The file is opened a second time for the photoPuzzle entries. If that fails, the
				// list stays null and is passed to the view as null.
				photoPuzzleList = XmlParser.parse(new FileInputStream(infoFile),"photoPuzzle");
			} catch (IOException e) {
				e.printStackTrace();
			}
			CustomImageView imageView = (CustomImageView) view.findViewById(R.id.custom_image);
			imageView.setImageSize(imageWidth, imageHeight);
			imageView.setSize(count);
			imageView.setImgInfo(photoPuzzleList);
			imageView.setFilePath(fileDir);
			imageView.addImageViews();
			imageView.setoClickListener(new ToastProgressListener(this));
			return view;
		}
	}
	
}
