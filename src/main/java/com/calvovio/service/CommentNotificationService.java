/*
 * Turns incoming push messages into status-bar notifications for a signed-in user. onMessage reads
 * the "body" extra as JSON, wraps it in a UMessage, reports the click to UTrack and hands msg.r to
 * showNotification. showNotification parses that string and reads the "type" of its "resp" object.
 * Types 1, 2, 4 and 5 each build a notification whose tap opens MainActivity with isNotification,
 * type and either an atlasId or a userId extra; any other type posts nothing. Every notification
 * is posted under the same id, so each new one replaces the one before it.
 */
package com.calvovio.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.activity.MyShowApplication;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论通知
 *  
 */
public class CommentNotificationService extends UmengBaseIntentService {
    /**
     * Log tag, the fully qualified class name, used when onMessage fails.
     */
    private static final String TAG = CommentNotificationService.class.getName();

    /**
     * Runs for each push message delivered to this service. If no user is signed in, the message
     * is dropped after the base class has handled it, so nothing is tracked or shown. Any
     * exception while parsing or posting, including one that leaves showNotification, is caught
     * here and logged, not rethrown.
     */
    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        MyShowApplication application = (MyShowApplication) getApplication();
        if (application.getCurrentUser() == null) {
            return;
        }

        try {
            // The push payload arrives as a JSON string in the "body" extra; a missing or
            // malformed body makes the JSONObject constructor throw, which ends in the catch
            // below.
            String message = intent.getStringExtra("body");
            JSONObject jsonObject = new JSONObject(message);
            UMessage msg = new UMessage(jsonObject);
            // The message is reported to UTrack before any notification is built, so tracking
            // happens even when the type produces no notification.
            UTrack.getInstance(context).trackMsgClick(msg);
            // showNotification parses msg.r again as JSON and expects a "resp" object inside it.
            showNotification(msg.r);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Builds and posts one notification from the JSON string. Every handled type sets the same
     * sound, vibration and light defaults, a blue light on for 3000 ms and off for 1000 ms (a
     * 4-second cycle), auto-cancel, and a PendingIntent to MainActivity. The branches differ only
     * in label text, ticker text and which id extra they pass. A JSONException is printed and
     * nothing is posted.
     */
    private void showNotification(String jsonMessage) {
        NotificationManager mgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Stays null for an unmatched type or a parse failure; the null check before notify relies
        // on this.
        Notification notification = null;
        try {
            JSONObject object = new JSONObject(jsonMessage);
            JSONObject resp = object.optJSONObject("resp");
            // optInt returns 0 when "type" is missing, which matches no branch, so nothing is
            // posted.
            int type = resp.optInt("type");
            // Type 1: the label reads "<nickname> commented on your picture", the ticker shows the
            // comment text, and the tap intent carries atlasId.
            if (type == 1) {
                String nickname = resp.optString("nickname");
                String andALabel = nickname + "  评论了你的图片，快去看看吧！";
                String text = resp.optString("comment");
                String atlasId = resp.optString("atlasId");
                // The three-argument constructor sets the icon, the ticker text and the timestamp;
                // here the ticker is the comment itself, not the label.
                notification = new Notification(R.drawable.ic_launcher, text, System.currentTimeMillis());
                /**
                 * "setDefaults(Notification.DEFAULT_ALL);"需要使用VIBRATE权限之外，还需要使用VIBRATE权限才可以震动
                 * Notification.DEFAULT_ALL:铃声、闪光、震动均系统默认
                 * Notification.DEFAULT_LIGHTS：使用默认灯光提示
                 * Notification.DEFAULT_SOUND：使用默认铃声提示
                 * Notification.DEFAULT_VIBRATE:使用默认震动提示
                 */

                notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
                        | Notification.DEFAULT_LIGHTS;
                notification.defaults |= 8;

                // FLAG_AUTO_CANCEL 该通知能被状态栏的清除按钮给清除掉，即手动点击清除按钮清除
                // FLAG_NO_CLEAR 该通知不能被状态栏的清除按钮给清除掉
                // FLAG_ONGOING_EVENT 通知放置在正在运行 ，即常驻在顶部，要通过NM.cancel(R.string.app_name)（其中R.string.app_name是该notification的id）或NM.cancelAll()将其消除
                // FLAG_INSISTENT 是否一直进行
                // FLAG_ONLY_ALERT_ONCE 只有第一次会有提示信息
                notification.flags = Notification.FLAG_AUTO_CANCEL;

                // 闪光周期和亮灭持续时间时长
                notification.ledARGB = Color.BLUE;
                notification.ledOnMS = 3000;
                notification.ledOffMS = 1000;

                // FLAG_SHOW_LIGHTS is ORed in, so the LED color and timings above apply and
                // FLAG_AUTO_CANCEL is kept.
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                Intent intent = new Intent(this, MainActivity.class);
                //  表示是否是从点击通知进入
                intent.putExtra("atlasId", atlasId);
                intent.putExtra("isNotification", true);
                // The type value is passed through unchanged, so MainActivity receives 1 from this
                // branch and 2, 4 or 5 from the others.
                intent.putExtra("type", type);
                // Every branch uses request code 0, the same target activity and
                // FLAG_CANCEL_CURRENT, so each new notification cancels the previous PendingIntent
                // and only the latest extras stay reachable.
                PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                // Fills the expanded view: title "FMS", text the nickname label, tap action pi.
                notification.setLatestEventInfo(this, "FMS", andALabel, pi);
            } else if (type == 2) {
                String nickname = resp.optString("nickname");
                String andALabel = nickname + "  关注了你，赶紧去关注他/她吧！";
                notification = new Notification(R.drawable.ic_launcher, andALabel, System.currentTimeMillis());
                /**
                 * "setDefaults(Notification.DEFAULT_ALL);"需要使用VIBRATE权限之外，还需要使用VIBRATE权限才可以震动
                 * Notification.DEFAULT_ALL:铃声、闪光、震动均系统默认
                 * Notification.DEFAULT_LIGHTS：使用默认灯光提示
                 * Notification.DEFAULT_SOUND：使用默认铃声提示
                 * Notification.DEFAULT_VIBRATE:使用默认震动提示
                 */

                notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
                        | Notification.DEFAULT_LIGHTS;
                notification.defaults |= 8;

                // FLAG_AUTO_CANCEL 该通知能被状态栏的清除按钮给清除掉，即手动点击清除按钮清除
                // FLAG_NO_CLEAR 该通知不能被状态栏的清除按钮给清除掉
                // FLAG_ONGOING_EVENT 通知放置在正在运行 ，即常驻在顶部，要通过NM.cancel(R.string.app_name)（其中R.string.app_name是该notification的id）或NM.cancelAll()将其消除
                // FLAG_INSISTENT 是否一直进行
                // FLAG_ONLY_ALERT_ONCE 只有第一次会有提示信息
                notification.flags = Notification.FLAG_AUTO_CANCEL;

                //  闪光周期和亮灭持续时间时长
                notification.ledARGB = Color.BLUE;
                notification.ledOnMS = 3000;
                notification.ledOffMS = 1000;

                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                Intent intent = new Intent(this, MainActivity.class);
                //  表示是否是从点击通知进入
                intent.putExtra("userId", resp.optString("userId"));
                intent.putExtra("isNotification", true);
                intent.putExtra("type", type);
                PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                notification.setLatestEventInfo(this, "FMS", andALabel, pi);
            } else if (type == 4) {
                String nickname = resp.optString("nickname");
                String andALabel = nickname + "  回复了你的评论，快去看看吧！";
                String text = resp.optString("comment");
                String atlasId = resp.optString("atlasId");
                notification = new Notification(R.drawable.ic_launcher, text, System.currentTimeMillis());
                /**
                 * "setDefaults(Notification.DEFAULT_ALL);"需要使用VIBRATE权限之外，还需要使用VIBRATE权限才可以震动
                 * Notification.DEFAULT_ALL:铃声、闪光、震动均系统默认
                 * Notification.DEFAULT_LIGHTS：使用默认灯光提示
                 * Notification.DEFAULT_SOUND：使用默认铃声提示
                 * Notification.DEFAULT_VIBRATE:使用默认震动提示
                 */

                notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
                        | Notification.DEFAULT_LIGHTS;
                notification.defaults |= 8;

                // FLAG_AUTO_CANCEL 该通知能被状态栏的清除按钮给清除掉，即手动点击清除按钮清除
                // FLAG_NO_CLEAR 该通知不能被状态栏的清除按钮给清除掉
                // FLAG_ONGOING_EVENT 通知放置在正在运行 ，即常驻在顶部，要通过NM.cancel(R.string.app_name)（其中R.string.app_name是该notification的id）或NM.cancelAll()将其消除
                // FLAG_INSISTENT 是否一直进行
                // FLAG_ONLY_ALERT_ONCE 只有第一次会有提示信息
                notification.flags = Notification.FLAG_AUTO_CANCEL;

                // 闪光周期和亮灭持续时间时长
                notification.ledARGB = Color.BLUE;
                notification.ledOnMS = 3000;
                notification.ledOffMS = 1000;

                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                Intent intent = new Intent(this, MainActivity.class);
                //  表示是否是从点击通知进入
                intent.putExtra("atlasId", atlasId);
                intent.putExtra("isNotification", true);
                intent.putExtra("type", type);
                PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                notification.setLatestEventInfo(this, "FMS", andALabel, pi);
            } else if (type == 5) {
                String nickname = resp.optString("nickname");
                String andALabel = nickname + "你的商品有新动态啦，赶紧去看看吧！";
                String text = resp.optString("comment");
                String atlasId = resp.optString("atlasId");
                notification = new Notification(R.drawable.ic_launcher, text, System.currentTimeMillis());
                /**
                 * "setDefaults(Notification.DEFAULT_ALL);"需要使用VIBRATE权限之外，还需要使用VIBRATE权限才可以震动
                 * Notification.DEFAULT_ALL:铃声、闪光、震动均系统默认
                 * Notification.DEFAULT_LIGHTS：使用默认灯光提示
                 * Notification.DEFAULT_SOUND：使用默认铃声提示
                 * Notification.DEFAULT_VIBRATE:使用默认震动提示
                 */

                notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
                        | Notification.DEFAULT_LIGHTS;
                notification.defaults |= 8;

                // FLAG_AUTO_CANCEL 该通知能被状态栏的清除按钮给清除掉，即手动点击清除按钮清除
                // FLAG_NO_CLEAR 该通知不能被状态栏的清除按钮给清除掉
                // FLAG_ONGOING_EVENT 通知放置在正在运行 ，即常驻在顶部，要通过NM.cancel(R.string.app_name)（其中R.string.app_name是该notification的id）或NM.cancelAll()将其消除
                // FLAG_INSISTENT 是否一直进行
                // FLAG_ONLY_ALERT_ONCE 只有第一次会有提示信息
                notification.flags = Notification.FLAG_AUTO_CANCEL;

                // 闪光周期和亮灭持续时间时长
                notification.ledARGB = Color.BLUE;
                notification.ledOnMS = 3000;
                notification.ledOffMS = 1000;

                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                Intent intent = new Intent(this, MainActivity.class);
                //  表示是否是从点击通知进入
                intent.putExtra("atlasId", atlasId);
                intent.putExtra("isNotification", true);
                intent.putExtra("type", type);
                PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                notification.setLatestEventInfo(this, "FMS", andALabel, pi);
            } else {
                // Type 0, type 3 and any other value post nothing.
                notification = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The notify step sits outside the try, so a parse failure skips it through this null
        // check.
        if (notification != null) {
            // R.string.app_name serves as the notification id for every type, so a new
            // notification replaces any one still showing instead of stacking.
            mgr.notify(R.string.app_name, notification);
        }
    }
}
