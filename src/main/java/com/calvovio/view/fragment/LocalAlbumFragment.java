/*
 * Lets the user pick up to six images from a grid fed by a MediaLoader and sends their paths back
 * to the calling activity. initData adds a blank ImageFile when albums is empty, builds the
 * adapter over albums and selectedPositions, registers with the loader manager and empties both
 * selection lists. onLoadFinished replaces albums with the loaded list and adds it to the adapter.
 * onItemClick keeps selectedPaths and selectedPositions in step and shows the selection bar while
 * anything is chosen; the cancel and confirm listeners clear or return those paths.
 */
package com.calvovio.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.MultipleImgPickerActivity;
import com.calvovio.adapter.ImageGridAdapter;
import com.calvovio.loader.MediaLoader;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.model.ImageFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地相册界面
 */
public class LocalAlbumFragment extends BaseImageFragment implements
		LoaderManager.LoaderCallbacks<List<ImageFile>>,
		AdapterView.OnItemClickListener {

	public static final String EXTRA_CUSTOM_IMAGES = "custom_images";

	public static final String FOLDER_DIR = "floderDir";

	/**
	 * Checked before each extra pick, so a tap on a seventh new image is ignored.
	 */
	private final static int MAX_SELECTED = 6;

	private ProgressBar progressBar;
	private ImageButton backButton;
	private TextView titleRight;
	private ImageView titleImage;
	private List<ImageFile> albums = new ArrayList<>();
	ImageGridAdapter adapter = null;
	private GridView gridView;
	private MediaLoader loader;
	RelativeLayout selectedLayout;
	/**
	 * Paths and positions are parallel lists changed together; the position list is also handed to
	 * the adapter, and both are package-private for the click listeners.
	 */
	ArrayList<String> selectedPaths = new ArrayList<>();
	ArrayList<Integer> selectedPositions = new ArrayList<>();
	private ImageButton cancelButton;
	private ImageButton confirmButton;

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		// onCreateLoader returns this instance as it is, so it must exist before loader callbacks
		// start.
		loader = new MediaLoader(context, null);
	}

	// 初始化Loader对象
	@Override
	public Loader<List<ImageFile>> onCreateLoader(int id, Bundle args) {
		progressBar.setVisibility(View.VISIBLE);
		
        Log.i("albumloader", this +  "   onCreateLoader");
        return loader;
	}

	// 通过Looader获得的图片数据库对象，获得所有的图片
	@Override
	public void onLoadFinished(Loader<List<ImageFile>> loader, List<ImageFile> data) {
		progressBar.setVisibility(View.GONE);
		// Items are added to the adapter, not swapped in, so the adapter can hold more items than
		// albums; onItemClick allows for that.
		albums = data;
		adapter.addAll(albums);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoaderReset(Loader<List<ImageFile>> loader) {
		progressBar.setVisibility(View.GONE);
		gridView.setAdapter(null);

	}

	@Override
	public HttpApi getHttpApi() {
		return null;
	}

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return (MultipleImgPickerActivity) getActivity();
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
		return inflater.inflate(R.layout.fg_localalbum_grid, viewGroup, false);
	}

	@Override
	public void initData() {
	

		// An empty list gets one blank ImageFile, so the grid has an item before loading finishes.
		if (albums == null || albums.size() < 1)
			albums.add(new ImageFile("", ""));

		adapter = new ImageGridAdapter(getHostActivity(), selectedPositions,
				R.layout.detail_item, albums);
		gridView.setAdapter(adapter);

		// Registered after the adapter is attached, because onLoadFinished calls addAll on it.
		getLoaderManager().a(987654321, null, this);
		

		// Each call to initData starts with nothing selected.
		selectedPaths.clear();
		selectedPositions.clear();
	}

	@Override
	protected void setupViews(View view) {

	}

	@Override
	public void setListeners() {
		gridView.setOnItemClickListener(this);
		backButton.setOnClickListener(new BackClickListener2(
				this));
		cancelButton.setOnClickListener(new ClearSelectionClickListener(
				this));
		confirmButton.setOnClickListener(new ConfirmSelectionClickListener(
				this));
	}

	@Override
	public void findViews(View view) {
		gridView = (GridView) view.findViewById(R.id.grid_view);
		progressBar = (ProgressBar) view.findViewById(R.id.mainprogressBar1);
		backButton = (ImageButton) view.findViewById(R.id.title_left);
		backButton.setImageResource(R.drawable.fms_title_back);
		titleRight = (TextView) view.findViewById(R.id.title_right);
		titleRight.setVisibility(View.GONE);
		titleImage = (ImageView) view.findViewById(R.id.title_txt);
		selectedLayout = (RelativeLayout) view
				.findViewById(R.id.selected_layout);
		cancelButton = (ImageButton) view.findViewById(R.id.selected_cancel);
		confirmButton = (ImageButton) view.findViewById(R.id.selected_ok);
	}

	public void onPositionChanged(int position) {

	}

	@Override
	public void refresh() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The first cell sets result code MultipleImgPickerActivity.maxImageCount with an empty
		// Intent and finishes, so the caller gets that code, not RESULT_OK.
		if (position == 0) {

			Intent intent = new Intent();
			getHostActivity().setResult(
					MultipleImgPickerActivity.maxImageCount,
					intent);

			getHostActivity().finish();
		} else {
			if (albums.size() < adapter.getCount()) {
				// When the adapter holds more items than albums, taps are shifted down one: with
				// 10 albums and 11 adapter items, tapping position 3 picks albums index 2.
				position--;
			}
			FrameLayout coverLayout = (FrameLayout) view
					.findViewById(R.id.item_layout_cover);
			// The first pick goes straight to the else branch; an empty selection is always below
			// the cap.
			if (selectedPaths.size() != 0) {
				if (!selectedPaths.contains(albums.get(position).getPath())) {
					if (selectedPaths.size() >= MAX_SELECTED) {
						return;
					}
					selectedPaths.add(albums.get(position).getPath());
					selectedPositions.add(position);
					coverLayout.setVisibility(View.VISIBLE);

				} else {
					selectedPaths.remove(albums.get(position).getPath());
					// The Integer cast makes remove look up the value; remove(int) would instead
					// remove by index and could throw.
					selectedPositions.remove((Integer) position);
					coverLayout.setVisibility(View.GONE);
				}
			} else {
				// Only the tapped cell's cover changes here; the adapter is not told to redraw.
				coverLayout.setVisibility(View.VISIBLE);
				selectedPaths.add(albums.get(position).getPath());
				selectedPositions.add(position);

			}
			// The selection bar is shown exactly while at least one path is chosen.
			if (selectedPaths.size() == 0) {
				selectedLayout.setVisibility(View.GONE);
			} else {
				selectedLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
