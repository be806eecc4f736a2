/*
 * Shows image albums in a pinned-header list, filled by an AlbumLoader whose result maps a string
 * key to a list of images. The override a builds the loader. findViews binds the title bar, the
 * progress bar and the selection bar. initData gives the adapter the empty map and registers this
 * fragment as loader callbacks. onCreateLoader hands back the loader built in a, onLoadFinished
 * swaps in the loaded map and redraws, and onLoaderReset detaches the adapter. selectedLayout and
 * selectedCountText are static, so all instances share whichever views were assigned last.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.MultipleImgPickerActivity;
import com.calvovio.adapter.AlbumAdapter;
import com.calvovio.loader.AlbumLoader;
import com.calvovio.view.ui.PinnedHeaderListView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.cache.ImageCache;
import com.hike.libary.http.HttpApi;
import com.hike.libary.model.ImageFile;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AlbumFragment extends BaseImageFragment implements
		LoaderManager.LoaderCallbacks<Map<String, List<ImageFile>>>,
		AdapterView.OnItemClickListener {

	/**
	 * Holds the same text as LocalAlbumFragment.EXTRA_CUSTOM_IMAGES, so either key reads the same
	 * Intent extra.
	 */
	public static final String EXTRA_CUSTOM_IMAGES = "custom_images";
	private static final int COLUMN_COUNT = 2;
	private TextView titleText;
	private ProgressBar progressBar;
	private ImageButton backButton;
	private ImageButton titleRight;
	private ImageView titleImage;
	/**
	 * Package-private so LoadMoreListener can end loading on the list and ClearClickListener can
	 * reach the adapter's selection.
	 */
	PinnedHeaderListView listView;
	AlbumAdapter adapter;
	private ImageCache cache;
	/**
	 * Public and static: ClearClickListener reaches it through the class, not an instance, and
	 * each call to findViews overwrites it.
	 */
	public static RelativeLayout selectedLayout;
	private ImageButton cancelButton, confirmButton;
	public static TextView selectedCountText;
	private AlbumLoader loader;
	private int currentIndex = -1;
	private ProgressBar loadProgressBar;

	/**
	 * Insertion-ordered map, so albums keep the loader's order; onLoadFinished replaces this
	 * reference with the map it is given.
	 */
	Map<String, List<ImageFile>> albums = new LinkedHashMap<String, List<ImageFile>>();

	@Override
	public void a(Bundle savedInstanceState) {
		// The loader is created after super and before any loader callback, because onCreateLoader
		// returns this field instead of building one.
		super.a(savedInstanceState);
		loader = new AlbumLoader(context);
	}

	// 初始化Loader对象
	@Override
	public Loader<Map<String, List<ImageFile>>> onCreateLoader(int id, Bundle args) {
		// The spinner is shown whenever the loader manager asks for a loader and hidden again in
		// both onLoadFinished and onLoaderReset.
		loadProgressBar.setVisibility(View.VISIBLE);
        Log.i("albumloader", this +  "   onCreateLoader");
        return loader;
	}

	// 通过Looader获得的图片数据库对象，获得所有的图片
	@Override
	public void onLoadFinished(
			Loader<Map<String, List<ImageFile>>> loader,
			Map<String, List<ImageFile>> data) {
		loadProgressBar.setVisibility(View.GONE);
		// The field, the adapter and later redraws all use the map the loader delivered.
		albums = data;
		adapter.setData(albums);
		adapter.notifyDataSetChanged();
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoaderReset(Loader<Map<String, List<ImageFile>>> loader) {
		loadProgressBar.setVisibility(View.GONE);
		// Removing the adapter stops the list from drawing data that the reset loader no longer
		// provides.
		listView.setAdapter(null);

	}

	@Override
	public HttpApi getHttpApi() {
		return null;
	}

	@Override
	public AbstractFragmentActivity getHostActivity() {
		// The cast needs a MultipleImgPickerActivity host; under any other activity it throws
		// ClassCastException.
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
		// Must run after findViews has set listView and before any delivery, since onLoadFinished
		// calls setData on this adapter; the loader id matches the one LocalAlbumFragment uses.
		adapter = new AlbumAdapter(context, albums);
		listView.setAdapter(adapter);
		getLoaderManager().a(987654321, null, this);
	}

	@Override
	protected void setupViews(View view) {

	}

	@Override
	public void setListeners() {
		listView.setOnItemClickListener(this);
		// Each listener object keeps a reference to this fragment and reads its fields when fired.
		backButton.setOnClickListener(new CloseClickListener2(
				this));
		// LoadMoreListener ends each load-more request at once, so the list never fetches extra
		// rows.
		listView.setOnLoadMoreListener(new LoadMoreListener(this));
		cancelButton.setOnClickListener(new ClearClickListener(this));
		confirmButton.setOnClickListener(new ImageConfirmClickListener(
				this));
	}

	@Override
	public void findViews(View view) {
		listView = (PinnedHeaderListView) view.findViewById(R.id.grid_view);
		loadProgressBar = (ProgressBar) view.findViewById(R.id.mainprogressBar1);
		backButton = (ImageButton) view.findViewById(R.id.title_left);
		backButton.setImageResource(R.drawable.top_back_iv);
		titleRight = (ImageButton) view.findViewById(R.id.title_right);
		titleRight.setVisibility(View.GONE);
		titleText = (TextView) view.findViewById(R.id.title_txt);
		titleText.setText("相册");
		titleText.setTextColor(getResources().getColor(R.color.mainblack));
		// Same view id as loadProgressBar, so both fields hold one ProgressBar and hiding either
		// hides it.
		progressBar = (ProgressBar) view.findViewById(R.id.mainprogressBar1);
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
	}

}
