/*
 * Collects a shipping address from text fields and from a three-column province, city and district
 * picker shown in a popup, then posts it to the server. bindData reads the city.json asset, builds
 * lookup maps from it and fills the province wheel; after that the wheels cascade, so turning one
 * refills the wheels to its right through updateCityWheel and updateDistrictWheel. The wheels keep
 * their choice in selectedProvince, selectedCity and selectedDistrict, while submitAddress sends
 * provinceText, cityText and districtText. initViews must run before bindData and bindListeners,
 * because both use the wheels and the popup it creates.
 */
package com.calvovio.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.calvovio.util.AppConstants.ApiUrls;
import com.calvovio.util.StringUtils;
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

public class AddAddressFragment extends BaseFragment2 implements
		OnWheelChangedListener {

	public static final String EXTRA_KEY = "AKEY";
	private ImageButton titleLeft;
	private TextView titleRight;
	private TextView titleText;
	private AutoCompleteTextView buyerName;
	private AutoCompleteTextView buyerPhone;
	private AutoCompleteTextView buyerDetailLocation;
	private AutoCompleteTextView buyerPostalCode;
	/**
	 * Only its isDefault value is read here, and it is handed to AddressSaveCallback; the request
	 * itself always sends isdefault as "1".
	 */
	ShippingAddress addressModel=new ShippingAddress();
	private LinearLayout locationLayout;
	TextView locationText;
	private View popupView;
	public PopupWindow popupWindow;
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;
	private String[] provinceNames;
	private JSONObject cityJson;
	/**
	 * Province name to its city names, filled by parseCityJson; a province with no "c" array gets
	 * no entry, and updateCityWheel then shows one blank row.
	 */
	private Map<String, String[]> provinceCityMap = new HashMap<String, String[]>();
	/**
	 * Keyed by city name alone, so when two cities share a name, the one parsed later replaces the
	 * earlier entry.
	 */
	private Map<String, String[]> cityDistrictMap = new HashMap<String, String[]>();
	LinearLayout shareLayoutBg;
	/**
	 * Picker state: updateCityWheel sets the province, updateDistrictWheel the city, and onChanged
	 * the district.
	 */
	String selectedProvince;
	String selectedCity;
	String selectedDistrict;

	/**
	 * Read from the "clickTag" argument in createView, so the fragment must be given arguments or
	 * createView throws.
	 */
	private int clickTag;
	
	/**
	 * These are what submitAddress sends. bindData resets them to empty, and an empty provinceText
	 * blocks submission.
	 */
	String provinceText;
	String cityText;
	String districtText;
	
	@Override
	public AbstractFragmentActivity getActivity() {
		return getMainActivity();
	}

    public interface OnAddressSelectListener{
    	void onAddressSelected(int clickTag);
    }
    
    /**
     * Set through setListener and returned by getListener; it is never called in this class.
     */
    OnAddressSelectListener listener2;

	public OnAddressSelectListener getListener() {
		return listener2;
	}

	public void setListener(OnAddressSelectListener listener) {
		this.listener2 = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public HttpApi getApi() {
		return getMainActivity().getHttpApi();
	}
	
	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		clickTag=getArguments().getInt("clickTag");
		return layoutInflater.inflate(R.layout.add_adress_view, container,
				false);
	}

	@Override
	public void bindData() {
		// selectedProvince is not reset here, because updateCityWheel sets it from the province
		// wheel.
		selectedCity = "";
		selectedDistrict = "";
		provinceText="";
		cityText="";
		districtText="";
		// Loading must come first: parseCityJson reads cityJson and then sets it to null.
		loadCityJson();
		parseCityJson();
		// Despite its name, this adapter holds provinceNames and fills the province wheel.
		ArrayWheelAdapter<String> districtAdapter = new ArrayWheelAdapter<String>(
				getMainActivity(), provinceNames);
		provinceWheel.setViewAdapter(districtAdapter);

		// All three wheels share this listener, and onChanged tells them apart by identity.
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);

		provinceWheel.setVisibleItems(5);
		cityWheel.setVisibleItems(5);
		districtWheel.setVisibleItems(5);

		// This fills the city wheel for the province at index 0, and updateCityWheel already
		// refreshes the districts itself.
		updateCityWheel();
		updateDistrictWheel();
	}

	@Override
	protected void onPrepare(View view) {

	}

	@Override
	public void bindListeners() {
		titleLeft.setOnClickListener(new ReloadClickListener(this));

		// 完成
		titleRight.setOnClickListener(new ReloadClickListener2(this));

		// 地址下拉控件
		locationLayout.setOnClickListener(new BuyerLocationClickListener(this));
		locationText.setOnClickListener(new BuyerLocationClickListener2(this));

		popupWindow.setOnDismissListener(new PopupDismissListener4(this));

		popupView.findViewById(R.id.add_sure).setOnClickListener(new CityConfirmClickListener(this));

	}

	// 提交收货地址
	void submitAddress(final ProgressDialog dialog) {

		// The caller passes in the dialog, for example one from createProgressDialog. It is shown
		// only once validation passes, and AddressSaveCallback receives it.
		RequestParams params = new RequestParams();

		String name = buyerName.getText().toString().trim();
		String phone = buyerPhone.getText().toString().trim();
		// These fields are already Strings and must not be null here, or toString throws; bindData
		// sets them to "".
		String province = provinceText.toString().trim();
		String city = cityText.toString().trim();
		String district = districtText.toString().trim();
		String detail = buyerDetailLocation.getText().toString().trim();
		String postcode = buyerPostalCode.getText().toString().trim();
		final String isDefault = addressModel.isDefault;	

		// Name, phone, province, detail and postcode must all be non-empty, but city and district
		// may be empty. The postcode format is checked before the phone, so when both are wrong
		// only the postcode toast appears.
		if (name != null && !name.equals("") && phone != null
				&& !phone.equals("") && province != null
				&& !province.equals("") && detail != null
				&& !detail.equals("") && postcode != null
				&& !postcode.equals("")) {
			if (!StringUtils.isPostcode(postcode)) {
				Toast.makeText(context, "邮编格式不正确，请重新輸入", Toast.LENGTH_SHORT)
						.show();

			} else if (!StringUtils.isPhoneNumber(phone)) {
				Toast.makeText(context, "电话号码不正确，请重新輸入", Toast.LENGTH_SHORT)
						.show();

			} else {

				// The dialog appears before the asynchronous post starts.
				dialog.show();
				params.put("buyerName", name);
				params.put("phone", phone);
				params.put("province", province);
				params.put("city", city);
				// The district goes to the server under the key "area".
				params.put("area", district);
				params.put("isdefault", "1");
				params.put("address", detail);
				params.put("zip", postcode);

				// The submitted values are also handed to the callback.
				getMainActivity()
				.getHttpApi()
				.post(getMainActivity(), ApiUrls.getAddAddressUrl(), params,
						new AddressSaveCallback(this, name, phone, province,
								city, district, detail, postcode,isDefault,dialog));
			}

		} else {
			Toast.makeText(getMainActivity(), "请先完善收货地址信息", Toast.LENGTH_SHORT)
					.show();

		}
	}

	@Override
	public void initViews(View rootView) {
		titleLeft = (ImageButton) rootView.findViewById(R.id.title_left);
		titleLeft.setImageResource(R.drawable.fms_title_back);
		titleRight = (TextView) rootView.findViewById(R.id.title_right);
		titleRight.setText("完成");
		titleText = (TextView) rootView.findViewById(R.id.title_txt);
		titleText.setText("添加收货地址");
		buyerName = (AutoCompleteTextView) rootView
				.findViewById(R.id.buyer_name);
		buyerPhone = (AutoCompleteTextView) rootView
				.findViewById(R.id.buyer_phone);
		buyerDetailLocation = (AutoCompleteTextView) rootView
				.findViewById(R.id.buyer_detail_location);
		buyerPostalCode = (AutoCompleteTextView) rootView
				.findViewById(R.id.buyer_postalcode);
		locationLayout = (LinearLayout) rootView
				.findViewById(R.id.buyer_location_lay);
		buyerName.setCursorVisible(true);
		locationText = (TextView) rootView.findViewById(R.id.buyer_location_txt);

		// The popup layout is inflated with no parent; the three wheels live inside it, not in
		// rootView.
		popupView = LayoutInflater.from(getMainActivity()).inflate(
				R.layout.fg_adress_pager_popview, null);

		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.ShareAnim);
		shareLayoutBg = (LinearLayout) rootView
				.findViewById(R.id.share_layout_bg);
		shareLayoutBg.setVisibility(View.GONE);

		// A background drawable is set because PopupWindow relies on one to dismiss on outside
		// touches on older platform versions.
		Bitmap bitmap = BitmapUtils.readBitmap(context,
				R.drawable.transparent_bg);
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		popupWindow.setBackgroundDrawable(bd);

		// 选择地址
		provinceWheel = (WheelView) popupView
				.findViewById(R.id.buyer_location2);
		cityWheel = (WheelView) popupView.findViewById(R.id.buyer_location1);
		districtWheel = (WheelView) popupView.findViewById(R.id.buyer_location);
	}

	@Override
	public void onPageChanged(int page) {
	}

	@Override
	public void onResume() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public MainActivity getMainActivity() {
		// The cast throws ClassCastException when the host is not a MainActivity.
		return (MainActivity) q();
	}

	/**
	 * setCancelable(false) runs last, so the dialog stays up until code dismisses it, even though
	 * outside-touch cancelling was turned on first.
	 */
	final ProgressDialog createProgressDialog(){
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("添加中");
		dialog.setCanceledOnTouchOutside(true);
		dialog.setMax(100);
		dialog.setCancelable(false);

		return dialog;
	}
	
	
	final void hideKeyboard() {
		InputMethodManager keyboard = (InputMethodManager) getMainActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		View view = getMainActivity().getCurrentFocus();

		// With no focused view there is no window token, so the keyboard is left alone.
		if (view != null) {
			keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	
	

	// 地址更新

	private void updateDistrictWheel() {
		// The city index is resolved against the current province's cities. For example, if the
		// province has cities [A, B] and the city wheel is at 1, selectedCity becomes B and the
		// district wheel shows B's districts. A province without cities yields "".
		int pCurrent = cityWheel.getCurrentItem();
		selectedCity = provinceCityMap.get(selectedProvince) == null ? ""
				: provinceCityMap.get(selectedProvince)[pCurrent];

		String[] distys = cityDistrictMap.get(selectedCity);
		if (distys == null) {
			// With no districts, a single blank row keeps the wheel valid.
			distys = new String[] { "" };
		}
		ArrayWheelAdapter<String> districtAdapter = new ArrayWheelAdapter<String>(
				getMainActivity(), distys);
		districtWheel.setViewAdapter(districtAdapter);

		// The wheel is reset to the first district of the new list.
		districtWheel.setCurrentItem(0);
	}

	/**
	 * 更新城市WHEEL
	 */
	private void updateCityWheel() {
		int pCurrent = provinceWheel.getCurrentItem();
		// provinceNames must come from parseCityJson, and the wheel index always falls within it
		// because that same array backs the province wheel.
		selectedProvince = provinceNames[pCurrent];
		String[] cities = provinceCityMap.get(selectedProvince);
		if (cities == null) {
			cities = new String[] { "" };
		}
		ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<String>(
				getMainActivity(), cities);
		cityWheel.setViewAdapter(cityAdapter);

		// The reset happens before updateDistrictWheel reads getCurrentItem, so the index it uses
		// is 0 and stays within the new city list.
		cityWheel.setCurrentItem(0);

		updateDistrictWheel();
	}

	/**
	 * 加载城市列表
	 */
	private void loadCityJson() {
		// Reads the asset in 1024-byte chunks, decoding each chunk as GBK, and parses the whole
		// text into cityJson. On an IO or JSON error the error is only printed, and cityJson keeps
		// its previous value.
		StringBuffer s = new StringBuffer();
		InputStream in = null;
		try {
			in = getMainActivity().getAssets().open("city.json");
			int len = -1;
			byte[] buf = new byte[1024];
			while ((len = in.read(buf)) != -1) {
				s.append(new String(buf, 0, len, "gbk"));
			}
			cityJson = new JSONObject(s.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed in finally, on both the success and the failure path.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 转化成城市列表
	 */
	private void parseCityJson() {
		// Expects {"citylist":[{"p":province,"c":[{"n":city,"a":[{"s":district}]}]}]}. Every
		// province is added to provinceNames, even one with no "c" array.
		try {
			JSONArray list = cityJson.getJSONArray("citylist");
			provinceNames = new String[list.length()];// 省份列表
			for (int i = 0; i < list.length(); i++) {
				JSONObject p = list.getJSONObject(i);
				String pp = p.getString("p");
				provinceNames[i] = pp;

				JSONArray c = null;
				try {
					c = p.getJSONArray("c");
				} catch (Exception e) {
					// Skips provinceCityMap.put, so this province maps to no cities.
					continue;
				}
				String[] cityEntity = new String[c.length()];
				for (int j = 0; j < c.length(); j++) {
					JSONObject city = c.getJSONObject(j);
					String cn = city.getString("n");
					cityEntity[j] = cn;

					JSONArray a = null;
					try {
						a = city.getJSONArray("a");
					} catch (Exception e) {
						// Only this city's district entry is skipped; its name stays in
						// cityEntity.
						continue;
					}
					String[] areaEntity = new String[a.length()];
					for (int k = 0; k < a.length(); k++) {
						JSONObject area = a.getJSONObject(k);
						String an = area.getString("s");
						areaEntity[k] = an;
					}
					cityDistrictMap.put(cn, areaEntity);
				}
				provinceCityMap.put(pp, cityEntity);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The parsed tree is dropped because the maps now hold everything the wheels need.
		cityJson = null;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change rebuilds the city wheel and selects the first district of the first
		// city, or "" when there is none.
		if (wheel == provinceWheel) {
			updateCityWheel();
			selectedDistrict = cityDistrictMap.get(selectedCity) == null ? ""
					: cityDistrictMap.get(selectedCity)[0];
		} else if (wheel == cityWheel) {
			updateDistrictWheel();
			selectedDistrict = cityDistrictMap.get(selectedCity) == null ? ""
					: cityDistrictMap.get(selectedCity)[0];
		} else if (wheel == districtWheel) {
			// newValue indexes the current city's district array, the same array that backs the
			// district wheel.
			selectedDistrict = cityDistrictMap.get(selectedCity)[newValue];
		}
	}
}
