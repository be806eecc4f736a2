/*
 * Measures pixel heights of an activity's screen, bars and visible window, and shows or hides the
 * soft keyboard. The content and navigation-bar figures come from subtracting a fixed 40dp bar,
 * the theme's action bar size and the visible frame from the full display height. The
 * navigation-bar height is remembered in preferences under "nav_bar_height".
 */
package com.calvovio.util;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.calvovio.activity.MyShowApplication;
import com.hike.libary.config.PreferenceHelper;
import com.hike.libary.util.DisplayUtil;

public class ScreenUtils {

    public  static void hideKeyboard(View v) {
        // The input method service comes from the application singleton, so only the view's window
        // token ties the call to a screen.
        InputMethodManager imm = (InputMethodManager)MyShowApplication.getInstance().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void showKeyboard(final View target) {
        target.requestFocus();
        // Focus is requested first, and the posted runnable runs later on the view's message
        // queue.
        target.post(new SmileyPickerUtility$1(target));
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Activity activity) {
    	Display display = activity.getWindowManager().getDefaultDisplay();  
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		return metrics.heightPixels;
    	
    }
    
    public  static int getFixedBarHeightPx(Activity activity)
	{
		int actionBarHeight = DisplayUtil.dip2px(activity, 40.0F);
		return actionBarHeight;
	}
    
    
    public static int  getActionBarHeight(Activity activity) {
    	activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
    	TypedArray ta = activity.obtainStyledAttributes(new int[] {android.R.attr.actionBarSize});
        // Falls back to 48dp when the theme does not define actionBarSize.
        int fixedBarHeight = ta.getDimensionPixelSize(0, DisplayUtil.dip2px(activity, 48f));
        return fixedBarHeight;
  }

    
    public static int getVisibleFrameHeight(Activity activity) {
    	Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }
    
    /**
     * 获取内容区域高度
     */
    public static int getContentHeight(Activity activity) {
        // Example: a height of 1920, a fixed bar of 120 (40dp at density 3), an action bar of 144
        // and a navigation bar of 0 leave 1656. This call also stores the navigation height.
        int height =  (getScreenHeight(activity)-getFixedBarHeightPx(activity)-getActionBarHeight(activity)-getNavigationBarHeight(activity));
        return height;
    }
    
    /**
     * 获取虚拟导航栏高度
     */
    public static int getNavigationBarHeight(Activity activity) {
        // Example: 1920 - 120 - 1800 visible gives 0, so the last stored value is used instead.
        // The result is written back on every call.
        int sBarH = getScreenHeight(activity) - getFixedBarHeightPx(activity) - getVisibleFrameHeight(activity);
        if (sBarH == 0) {
        	sBarH = PreferenceHelper.getInstance().getInt(activity, "nav_bar_height", 0);
        }
        PreferenceHelper.getInstance().putInt(activity, "nav_bar_height", sBarH);
        return sBarH;
    }
    
    /**
     * true为有虚拟按键
     * @return
     */
    public static boolean hasNavigationBar(Activity activity) {
        // Uses the same difference as getNavigationBarHeight but stores nothing, and any nonzero
        // value, including a negative one, counts as having a bar.
        if (getScreenHeight(activity) - getFixedBarHeightPx(activity) - getVisibleFrameHeight(activity) != 0) {
        	return true;
        }
        return false;
    } 

}
