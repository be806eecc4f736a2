/*
 * Edits an existing shipping address passed in the fragment arguments. initData fills the form and
 * builds three linked province, city and district wheels, held in a popup, from the city.json
 * asset. Turning a wheel rewrites the selected* fields through onWheelChanged, and the confirm
 * listener copies non-empty selections into province, city and district. The done button runs
 * saveAddress, which validates the form and posts it; UpdateAddressHandler then writes the
 * submitted values into the shared address object. The listener classes in this package read and
 * write the package-private fields here directly, so renaming or hiding those fields breaks them.
 */
package com.calvovio.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.ShippingAddress;
import com.calvovio.util.StringUtils;
import com.calvovio.util.api.ApiUrls;
import com.calvovio.view.ui.wheel.widget.OnWheelChangedListener;
import com.calvovio.view.ui.wheel.widget.WheelView;
import com.calvovio.view.ui.wheel.widget.adapters.ArrayWheelAdapter;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.http.RequestParams;
import com.hike.libary.util.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditAddressFragment extends BaseFragment2 implements OnWheelChangedListener{

	public static final String KEY = "AKEY";

	private AutoCompleteTextView nameEdit;
	private AutoCompleteTextView phoneEdit;
	/**
	 * Package-private so ConfirmAddressListener can rewrite the combined location text after a
	 * wheel selection is confirmed.
	 */
	TextView locationText;
	private AutoCompleteTextView detailEdit;
	private AutoCompleteTextView postcodeEdit;

	private LinearLayout locationLayout;

	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;

	/**
	 * Province names in JSON order; each entry's index is its item index on the province wheel.
	 */
	private String[] provinceNames;
	/**
	 * Reused as scratch during parsing, so afterwards these hold the last parsed lists. The
	 * adapters initData builds from them are replaced right away by updateCities and
	 * updateDistricts.
	 */
	private String[] cityNames;
	private String[] districtNames;

	/**
	 * Committed location used for display and saving; it is set in initData and changed only when
	 * the popup selection is confirmed.
	 */
	String province, city, district;

	private JSONObject cityJson;

	/**
	 * Maps a province name to its city names and a city name to its district names. Both are keyed
	 * by name, so two cities with the same name share one entry, holding the last one parsed.
	 */
	private Map<String, String[]> provinceCityMap = new HashMap<String, String[]>();
	private Map<String,String[]> cityDistrictMap = new HashMap<String, String[]>();

	View popupView;
	public PopupWindow popupWindow;

	LinearLayout shareLayout;

	/**
	 * Current wheel selection, not yet committed; an empty or null value means the committed value
	 * is kept on confirm.
	 */
	String selectedProvince, selectedCity, selectedDistrict;


	/**
	 * Address being edited, taken from the "adress" argument; UpdateAddressHandler writes the
	 * saved values back into this same object.
	 */
	ShippingAddress address;

	private ImageButton backButton;
	private TextView doneButton;
	private TextView titleText;
	

	/**
	 * Receives the server result code after a successful save. It must be set through setListener
	 * before then, because the handler calls it without a null check.
	 */
	AddressSavedListener listener3;
	
	
	@Override
	public AbstractFragmentActivity getBaseActivity() {
		return getMainActivity();
	}

	public AddressSavedListener getListener() {
		return listener3;
	}

	public void setListener(AddressSavedListener listener) {
		this.listener3 = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public HttpApi getHttpClient() {
		return getMainActivity().getHttpApi();
	}

	/**
	 * Casts the host activity; this returns null once the fragment is detached, which
	 * UpdateAddressHandler checks before touching the UI.
	 */
	public MainActivity getMainActivity() {
		return (MainActivity)getActivity();
	}

	@Override
	public String getSubtitle() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
		return layoutInflater.inflate(R.layout.update_change_adress_view,
				parent, false);
	}

	
	@Override
	public void initData() {
		// Needs the views found in bindViews. Every address field read here must be non-null,
		// since toString and equals are called on them.
		address = (ShippingAddress) getArguments().getSerializable("adress");

		nameEdit.setText(address.buyerName);

		detailEdit.setText(address.address);
		phoneEdit.setText(address.phone);
		postcodeEdit.setText(address.zip);

		//添加省市区
		province = address.province.toString();
		city = address.city.toString();
		district = address.area.toString();

		// The listed names show province plus city, the overseas entry shows only the province,
		// and anything else shows all three parts. ConfirmAddressListener repeats this rule, so
		// change both together.
		if (address.province.equals("北京")
				|| address.province.equals("天津")
				|| address.province.equals("上海")
				|| address.province.equals("北京")
				|| address.province.equals("重庆")
				|| address.province.equals("香港")
				|| address.province.equals("澳门")
				|| address.province.equals("台湾")) {
			locationText.setText(address.province + address.city);
		}
		else if (address.province.equals("国外")) {
			locationText.setText(address.province.toString());
		}
		else {
			locationText.setText(address.province + address.city
					+ address.area);
		}

		// Parsing must finish before any wheel gets an adapter, because provinceNames and both
		// maps come from it.
		loadCityJson();
		parseCityList();

		provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(getMainActivity(),
				provinceNames));
		// The province wheel must be positioned before updateCities runs, because updateCities
		// reads its current item to choose the city list.
		provinceWheel.setCurrentItem(findProvinceIndex(provinceNames,address));

		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(getMainActivity(),
				cityNames));
		// Shows the chosen province's cities, positions the wheel on the address's city and
		// cascades to the districts. Along the way it sets selectedProvince and selectedCity.
		updateCities(address);

		districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(getMainActivity(),
				districtNames));
		updateDistricts(address);

		// Listeners are added only after the initial positions are set, so the setCurrentItem
		// calls above do not trigger onWheelChanged.
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);

		provinceWheel.setVisibleItems(5);
		cityWheel.setVisibleItems(5);
		districtWheel.setVisibleItems(5);

	}


	/**
	 * Reads the whole asset in 1024-byte chunks, decoding each chunk as GBK, then parses the text.
	 * On any IO or JSON error cityJson stays unset, and the finally block still closes the stream.
	 */
	private void loadCityJson() {
		//读json返回String
		StringBuffer temp = new StringBuffer();
		InputStream inputs = null;
		try {
			inputs = getMainActivity().getAssets().open("city.json");
			byte[] buff = new byte[1024];
			int length = 0;
			while ((length = inputs.read(buff)) != -1) {
				temp.append(new String(buff, 0, length, "gbk"));
			}
			cityJson = new JSONObject(temp.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		finally {
			if (inputs != null) {
				try {
					inputs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Expects {"citylist":[{"p":province,"c":[{"n":city,"a":[{"s":district}]}]}]}. For example, a
	 * province P with city X (districts D1, D2) and city Y (no "a") gives P→[X,Y] and X→[D1,D2],
	 * with no entry for Y.
	 */
	private void parseCityList() {
		try {
			JSONArray provinceArr = cityJson.getJSONArray("citylist");
			provinceNames = new String[provinceArr.length()];

			for (int i = 0; i < provinceArr.length(); i++) {
				JSONObject temp = provinceArr.getJSONObject(i);
				String province = temp.getString("p");
				provinceNames[i] = province;

				JSONArray cityArr = null;

				try {
					cityArr = temp.getJSONArray("c");

				} catch (Exception e) {

					// The province name is already stored, so the wheel still lists it;
					// updateCities then falls back to a single empty city.
					continue;
				}

				cityNames = new String[cityArr.length()];

				for (int m = 0; m < cityArr.length(); m++) {
					JSONObject tempC = cityArr.getJSONObject(m);
					String city = tempC.getString("n");
					cityNames[m] = city;

					JSONArray districtArr = null;

					try {
						districtArr = tempC.getJSONArray("a");
					} catch (Exception e) {
						continue;
					}

					districtNames = new String[districtArr.length()];

					for (int n = 0; n < districtArr.length(); n++) {

						JSONObject tempD = districtArr.getJSONObject(n);
						String district = tempD.getString("s");
						districtNames[n] = district;
					}

					cityDistrictMap.put(city, districtNames);

				}

				provinceCityMap.put(province, cityNames);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Drops the parsed tree once the names and maps are built.
		cityJson = null;
	}

	/**
	 * A linear scan that returns the index of the last exact match, or 0 when nothing matches, so
	 * an unknown province selects the first entry. Example: [A,B,B] searched for B gives 2.
	 */
	int findProvinceIndex(String[] provinceArr, ShippingAddress address) {
		int index = 0;
		for (int i = 0; i < provinceArr.length; i++) {
			if (provinceArr[i].equals(address.province)) {
				index = i;
			}
		}
		return index;
	}

	/**
	 * Same scan on the address's city name; no match gives 0.
	 */
	int findCityIndex(String[] cityArr, ShippingAddress address) {
		int index = 0;
		for (int i = 0; i < cityArr.length; i++) {
			if (cityArr[i].equals(address.city)) {
				index = i;
			}
		}
		return index;
	}

	/**
	 * Same scan on the address's area; no match gives 0.
	 */
	int findDistrictIndex(String[] districtArr, ShippingAddress address) {
		int index = 0;
		for (int i = 0; i < districtArr.length; i++) {
			if (districtArr[i].equals(address.area)) {
				index = i;
			}
		}
		return index;
	}

	// Updates the city wheel
	private void updateCities(ShippingAddress address) {
		int pCurrent = provinceWheel.getCurrentItem();
		selectedProvince = provinceNames[pCurrent];
		String[] cites = provinceCityMap.get(selectedProvince);
		// A province with no map entry gets a one-item list holding an empty string, so the wheel
		// is never given an empty adapter.
		if (cites == null) {
			cites = new String[] { "" };
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(
				getMainActivity(), cites));
		// With no matching city the first one is chosen. The district cascade must follow so the
		// district wheel matches the city now shown.
		cityWheel.setCurrentItem(findCityIndex(cites, address));
		updateDistricts(address);
	}

	// Updates the district wheel
	private void updateDistricts(ShippingAddress address) {
		int pCurrent = cityWheel.getCurrentItem();
		// Reads the city name from the same list the city wheel shows. If the province has no
		// cities, selectedCity becomes empty, which also misses cityDistrictMap and yields the
		// empty district placeholder below.
		selectedCity = provinceCityMap.get(selectedProvince) == null ? "" : provinceCityMap
				.get(selectedProvince)[pCurrent];

		String[] areas = cityDistrictMap.get(selectedCity);

		if (areas == null) {
			areas = new String[] { "" };
		}
		districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(
				getMainActivity(), areas));
		districtWheel.setCurrentItem(findDistrictIndex(areas, address));
	}

	@Override
	public void initViews(View superView) {
	}

	
	

	/**
	 * Finds the form views and builds the focusable, outside-touchable popup that hosts the three
	 * wheels, with a transparent bitmap as its background.
	 */
	@Override
	public void bindViews(View rootview) {
		
		
		
		backButton = (ImageButton) rootview.findViewById(R.id.title_left);
		backButton.setImageResource(R.drawable.fms_title_back);
		
		doneButton = (TextView) rootview.findViewById(R.id.title_right);
		doneButton.setText("完成");
		
		titleText = (TextView)rootview.findViewById(R.id.title_txt);
		titleText.setText("编辑收货地址");
		
		nameEdit = (AutoCompleteTextView) rootview
				.findViewById(R.id.buyer_name);

		phoneEdit = (AutoCompleteTextView) rootview
				.findViewById(R.id.buyer_phone);

		postcodeEdit = (AutoCompleteTextView) rootview
				.findViewById(R.id.buyer_postalcode);

		locationText = (TextView) rootview
				.findViewById(R.id.buyer_location_txt);

		detailEdit = (AutoCompleteTextView) rootview
				.findViewById(R.id.buyer_detail_location);

		locationLayout = (LinearLayout) rootview
				.findViewById(R.id.buyer_location_lay);
		
		nameEdit.setCursorVisible(true);

		popupView = LayoutInflater.from(getMainActivity()).inflate(
				R.layout.fg_adress_pager_popview, null);
		popupWindow = new PopupWindow(popupView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);

		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.ShareAnim);


		// Dim layer that ShowPopupListener shows with the popup and PopupDismissListener3 hides
		// again.
		shareLayout = (LinearLayout) rootview
				.findViewById(R.id.share_layout_bg);
		shareLayout.setVisibility(View.GONE);


		Bitmap bitmap = BitmapUtils.readBitmap(context,
				R.drawable.transparent_bg);// 用于设置背景
		BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
		popupWindow.setBackgroundDrawable(bitmapDrawable);

		
		// The wheels live in the popup view rather than the page, so they are looked up through
		// popupView.
		provinceWheel = (WheelView) popupView.findViewById(R.id.buyer_location2);
		cityWheel = (WheelView) popupView.findViewById(R.id.buyer_location1);
		districtWheel = (WheelView) popupView.findViewById(R.id.buyer_location);

	}

	/**
	 * Both the location row and its text open the popup. Only the text also hides the keyboard and
	 * shows the dim layer.
	 */
	@Override
	public void bindListeners() {
		//添加省市区选择弹出框
		locationLayout.setOnClickListener(new OpenPopupListener(this));
	
		locationText.setOnClickListener(new ShowPopupListener(this));
		
		backButton.setOnClickListener(new ClosePageListener(this));
		doneButton.setOnClickListener(new SaveClickListener(this));
		
		
		popupWindow.setOnDismissListener(new PopupDismissListener3(this));
		
		// 确认所选省市区
		popupView.findViewById(R.id.add_sure).setOnClickListener(new ConfirmAddressListener(this));
		
	}

	/**
	 * Validates in order: required fields first (name, phone, province, detail and postcode, while
	 * city and district may be empty), then postcode format, then phone format. It shows a toast
	 * and returns at the first failure, and only when all checks pass does it show the dialog and
	 * post.
	 */
	void saveAddress(final ProgressDialog dialog) {


		RequestParams params = new RequestParams();

		final String nameStr = nameEdit.getText().toString().trim();
		final String phoneStr = phoneEdit.getText().toString().trim();
		final String provinceStr = province.toString().trim();
		final String cityStr = city.toString().trim();
		final String areaStr = district.toString().trim();
		final String addrStr = detailEdit.getText().toString().trim();
		// The existing default flag is passed to the handler, which writes it back into address;
		// the request itself always sends isdefault as 1.
		final String code = address.isDefault;
		final String postStr = postcodeEdit.getText().toString().trim();



		if (nameStr == null || nameStr.equals("") || phoneStr == null
				|| phoneStr.equals("") || provinceStr == null || provinceStr.equals("")
				|| addrStr == null || addrStr.equals("") || postStr == null
				|| postStr.equals("")) {

			Toast.makeText(getMainActivity(), "请先完善收货地址信息", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		else if (!StringUtils.isValidZipCode(postStr)){
			Toast.makeText(context, "邮编格式不正确，请重新輸入",
					Toast.LENGTH_SHORT).show();
			return;
		}
		else if (!StringUtils.isValidPhone(phoneStr)){
			Toast.makeText(context, "电话号码不正确，请重新輸入",
					Toast.LENGTH_SHORT).show();
			return;
		}
		else

			dialog.show();

		// The id ties the update to the address being edited; the other keys carry the trimmed
		// form values and the committed location.
		params.put("id", address.id);
		params.put("buyerName", nameStr);
		params.put("phone", phoneStr);
		params.put("province", provinceStr);
		params.put("city", cityStr);
		params.put("area", areaStr);
		params.put("isdefault", "1");
		params.put("address", addrStr);
		params.put("zip", postStr);

		// On success UpdateAddressHandler updates address, notifies the listener, leaves the page
		// and dismisses this dialog.
		getMainActivity().getHttpApi().post(getMainActivity(),
				ApiUrls.updateAddressUrl(), params,
				new UpdateAddressHandler(this, nameStr, phoneStr, provinceStr, cityStr, areaStr, addrStr, postStr, code, dialog));
	}

	@Override
	public void onItemChanged(int position) {

	}

	@Override
	public void onRefresh() {


	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Builds a message-only progress dialog that the back key cannot cancel; saveAddress shows it
	 * only after validation passes.
	 */
	final ProgressDialog createProgressDialog() {

		ProgressDialog dlg = new ProgressDialog(context);

		dlg.setMessage("修改中");
		dlg.setCanceledOnTouchOutside(true);
		dlg.setMax(100);
		dlg.setCancelable(false);
		return dlg;
	}

	/**
	 * Hides the soft keyboard using the focused view's window token; it does nothing when no view
	 * has focus.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getMainActivity()
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View v = getMainActivity().getCurrentFocus();
		if (v != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * A province or city change rebuilds the lower wheels and resets selectedDistrict to the new
	 * city's first district, or to an empty string if it has none. A district change indexes the
	 * current city's list by newValue. Example: moving to a city with [D1,D2] gives D1, then
	 * moving the district wheel to 1 gives D2.
	 */
	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceWheel) {
			updateCities(address);
			selectedDistrict = cityDistrictMap.get(selectedCity) == null ? ""
					: cityDistrictMap.get(selectedCity)[0];
		} else if (wheel == cityWheel) {

			updateDistricts(address);
			selectedDistrict = cityDistrictMap.get(selectedCity) == null ? ""
					: cityDistrictMap.get(selectedCity)[0];

		} else if (wheel == districtWheel) {

			selectedDistrict = cityDistrictMap.get(selectedCity)[newValue];

		}

	}

	/**
	 * Callback for the opener of this page; the argument is the code from the server's ApiResult.
	 */
	public interface AddressSavedListener {
		void onAddressSaved(int code);
	}
}
