/*
 * Implements a press-back-twice-to-quit gesture with static state shared by every activity that
 * calls it. The first press shows the quit notice as a toast, and a second press within 1.5
 * seconds finishes the calling activity.
 */
package com.calvovio.util;

import android.app.Activity;
import android.widget.Toast;

import com.calvovio.R;

import java.util.Calendar;

/**
 * 处理返回按键
 * 
 */
public class BackPressHelper {
	
    private static Long lastBackTime = 0L;
    private static int pressCount = 0;
	
    /**
     * 提示退出应用
     */
    public static void handleBackPress(Activity mContext){
        long currTime = Calendar.getInstance().getTimeInMillis();
        // A gap over 1500 ms starts a new sequence, so presses at 0 and 1200 ms finish the
        // activity, while presses at 0 and 2000 ms show the toast twice.
        if(currTime - lastBackTime > 1500){
            pressCount = 0;
        }
        lastBackTime = Calendar.getInstance().getTimeInMillis();
        if(pressCount == 1){
        	finishActivity(mContext);
        } else {
            Toast.makeText(
                mContext,
                mContext.getResources().getString(R.string.quit_app_notice),
                Toast.LENGTH_SHORT).show();
        }
        pressCount++;
    }
    
    
    public static void onAdjustHeight(Activity a,int font){
    }

    /**
     * 结束当前页面
     */
    private static void finishActivity(Activity mContext) {
        mContext.finish();
    }
}
