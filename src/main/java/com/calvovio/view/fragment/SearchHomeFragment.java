/*
 * Builds the search home screen: a title bar with a search button, a category control that opens a
 * dropdown popup over a dimming mask, and a loading image. initData fills the popup from a
 * categories request through HomeDataHandler, which also puts the first category's
 * KindSearchFragment into the list container. The items list is shared: the popup adapter is built
 * on it, and the handler refills it in place. initViews must run before bindListeners and
 * initData, because both use the popup, its list and the buttons it creates.
 */
package com.calvovio.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.Label;
import com.calvovio.util.AppConstants;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class SearchHomeFragment extends BaseFragment2 {
	/**
	 * Created in initViews; ShowPopupClickListener shows it and PopupDismissListener2 reacts when
	 * it closes.
	 */
	public PopupWindow popupWindow;
	 private ListView popupList;
	 /**
	  * Dims the screen while the popup is open; it starts hidden and is shown and hidden by the
	  * popup listeners.
	  */
	 LinearLayout maskLayout;
	private View popupView;
	private LayoutInflater inflater;
	/**
	 * Saved with the instance state under "currentColor".
	 */
	private int currentColor = R.color.BLACK;
	private ImageButton leftButton;
	private ImageButton searchButton;
	private TextView titleText;
	/**
	 * Backing list for the popup adapter; it must stay the same object, because HomeDataHandler
	 * clears and refills it instead of replacing it.
	 */
	ArrayList<Label> items=new ArrayList<Label>();
	private Drawable clearIcon;
	TextView categoryView;
	String[] tabNames = new String[]{"品类","品牌","品调","品尚"};
	protected static final int pageSize = 50;
	private WeakHashMap<Integer, BaseFragment2> fragmentCache = new WeakHashMap<Integer, BaseFragment2>();
	private WeakHashMap<Integer, SearchListener> listenerCache = new WeakHashMap<Integer, SearchListener>();
	SelectableItemAdapter popupAdapter;
	
	/**
	 * Made visible when the categories request starts and hidden when it finishes.
	 */
	ImageView loadingView ;
	
	
	@Override
	public AbstractFragmentActivity getFragmentActivity() {
		return this.getMainActivity();
	}

	/**
	 * Implemented by the result screens: search with refresh set starts over from the first page,
	 * otherwise it loads the next page.
	 */
	public interface SearchListener{

		void search(String keyword, boolean refresh);

		void refresh();
	
	}
	
	@Override
	public HttpApi getApi() {
		return getMainActivity().getApi();
	}
	public MainActivity getMainActivity() {
		// The cast requires the host activity to be MainActivity.
		return (MainActivity) getActivity();
	}
	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		
		// Uses the fragment's own layoutInflater field; the view is not attached here, because the
		// container adds it.
		View view = layoutInflater.inflate(R.layout.fg_search_newhome_fragment,container, false);
		
		return view;
	}
	
	
	@Override
	public void initData() {
		// The adapter is created on the still-empty items list, so the category rows appear once
		// the request has filled that list.
		popupAdapter=new SelectableItemAdapter(getMainActivity(), R.layout.activity_list_item, items);
		popupList.setAdapter(popupAdapter);
		HttpApi api = getMainActivity().getApi();
		
		// HomeDataHandler parses the reply into labels and opens the first one.
		api.get(getMainActivity(), String.format(AppConstants.ApiUrls.categoriesUrl(),1,1), new HomeDataHandler(this));
	}

	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentColor",currentColor);
	}

	@Override
	protected void onPrepare(View dview) {
	}

	@Override
	public void bindListeners() {
		
		// The category control opens the popup, closing the popup hides the mask, and a tapped row
		// goes to LabelItemClickListener.
		categoryView.setOnClickListener(new ShowPopupClickListener(this));
		popupWindow.setOnDismissListener(new PopupDismissListener2(this));
		popupList.setOnItemClickListener(new LabelItemClickListener(this));
		searchButton.setOnClickListener(new ContextClickListener(this));
	}

	@Override
	public void initViews(View dview) {
		this.titleText = (TextView)dview.findViewById(R.id.title_txt);
		this.titleText.setText("优选");
		titleText.setTextColor(getResources().getColor(R.color.WHITE));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		leftButton = (ImageButton)dview.findViewById(R.id.title_left);
		categoryView = (TextView)dview.findViewById(R.id.youxuan_pinlei);
		maskLayout = (LinearLayout) dview.findViewById(R.id.share_layout_bg);
		maskLayout.setVisibility(View.GONE);
		// The popup content is inflated with no parent, because the PopupWindow hosts it.
		popupView = LayoutInflater.from(getMainActivity()).inflate(R.layout.fg_msg_pager_popview, null);
		// Full width, as tall as its content, and focusable from the start so it takes key and
		// touch input while open.
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupList = (ListView) popupView.findViewById(R.id.youxuanlist);
		Bitmap transparent = BitmapUtils.decodeResource(context,R.drawable.transparent_bg);
		BitmapDrawable background = new BitmapDrawable(transparent);
		// A background drawable is set so that touches outside and the back key can close the
		// popup on older platform versions.
		popupWindow.setBackgroundDrawable(background);
		searchButton = (ImageButton)dview.findViewById(R.id.title_right);
		leftButton.setVisibility(View.GONE);
		searchButton.setImageResource(R.drawable.fms_title_search);
		inflater = getMainActivity().getLayoutInflater();
		// Loaded here but not used by any code in this class.
		clearIcon = getResources().getDrawable(R.drawable.tplus_search);
		loadingView = (ImageView)dview.findViewById(R.id.default_loading);
	}

	@Override
	public void onScrollState(int scrollState) {
	}

	@Override
	public void refresh3() {
	}

	@Override
	public boolean onKey(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Popup adapter that draws each label's name and shows a check icon on at most one selected
	 * row.
	 */
	class SelectableItemAdapter extends ArrayAdapter<Label> {

		/**
		 * -1 means no row is selected, so no icon shows until setSelectedPosition is called.
		 */
		private int selectedPosition = -1;

		public SelectableItemAdapter(Context context, int resource,
				List<Label> objects) {
			super(context, resource, objects);
			ArrayList<Label> labels = SearchHomeFragment.this.items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			 ItemViewHolder holder ;
		        // Rows are recycled: a new row stores its holder in its tag, and a reused row
		        // reads the holder back instead of looking up its views again.
		        if (convertView == null) {
		            convertView = View.inflate(getMainActivity(), R.layout.activity_list_item, null);
		            holder = new ItemViewHolder(convertView);
		            convertView.setTag(holder);
		        } else {
		            holder = (ItemViewHolder) convertView.getTag();
		        }
		        Label item = getItem(position);
		        holder.textView.setText(item.name);
		        
		        // Both branches set the icon, because a recycled row may still show it from an
		        // earlier position.
		        if (position == selectedPosition) {
		            holder.selectedIcon.setVisibility(View.VISIBLE);
		        } else {
		            holder.selectedIcon.setVisibility(View.GONE);
		        }
		        
		        return convertView;
		}

		/**
		 * Only stores the position; the list is not redrawn until the adapter is notified.
		 */
		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}
		
		class ItemViewHolder{
			
			 TextView textView;
		     ImageView selectedIcon;
			
		     public ItemViewHolder(View view) {
		    	 textView = (TextView) view.findViewById(R.id.status_text);
		    	 selectedIcon = (ImageView) view.findViewById(R.id.isselected);
		        }
		}

	}
	
}
