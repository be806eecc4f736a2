/*
 * Reports whether the device has a usable network through ConnectivityManager, and downloads a
 * URL's body into memory. isNetworkAvailable accepts a network that is still connecting, while
 * isWifiConnected and isMobileConnected each require that one transport to be fully connected;
 * isOnline combines those two. fetchBytes blocks the calling thread and returns null rather than
 * throwing on any failure.
 */
package com.calvovio.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NetworkUtil {

    public static final String TYPE_DISABLED = "DISABLED";

    public static final String TYPE_WIFI = "WIFI";
    public static final String TYPE_MOBILE = "MOBILE";
    public static final String TYPE_CMWAP = "CMWAP";
    public static final String TYPE_UNIWAP = "UNIWAP";
    public static final String TYPE_CTWAP = "CTWAP";
    public static final String TYPE_GPRS = "GPRS";
    public static final String TYPE_OTHER = "OTHR";

    public static final Uri PREFERRED_APN_URI
            = Uri.parse("content://telephony/carriers/preferapn");

    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable; a network that is still
        // connecting counts as available.
        if (netinfo != null && netinfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * 当前或可联网
     *
     * @param mContext
     * @return
     */
    public static boolean isOnline(Context mContext) {
        // Only Wi-Fi and mobile are checked, so a connection over any other transport reports
        // false here even when isNetworkAvailable reports true.
        return isWifiConnected(mContext) || isMobileConnected(mContext);
    }

    /**
     * 判断WIFI是否连接，当且仅当连接才返回true，禁用和断开返回false
     *
     * @param mContext
     * @return
     */
    public static boolean isWifiConnected(Context mContext) {
        boolean nfl = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != connectivity) {
                NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (null == info || !info.isConnected()) {
                    return nfl;
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception, including one from the system service lookup, is printed and reported
            // as not connected.
            e.printStackTrace();
        }
        return nfl;
    }

    /**
     * 判断手机网络是否连接，当且仅当连接才返回true，禁用和断开返回false
     *
     * @param mContext
     * @return
     */
    public static boolean isMobileConnected(Context mContext) {
        boolean nfl = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != connectivity) {
                NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (null == info || !info.isConnected()) {
                    return nfl;
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nfl;
    }

    /**
     * 获取网络上的字节
     *
     * @param strUrl
     * @return
     */
    public static byte[] fetchBytes(final String strUrl) {

        InputStream input = null;
        byte[] bytes = null;

        try {
            URL url = new URL(strUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Connecting may take up to 15 seconds before an exception ends the call with null.
            conn.setConnectTimeout(15000);
            conn.setRequestProperty("Charset", "UTF-8");
            input = conn.getInputStream();

            // Content length is -1 when the server sends none, and then it never equals the bytes
            // read, so such responses give null. For a declared 2048-byte body, two full 1024-byte
            // reads bring current to 2048 and the bytes are returned.
            int totalSize = conn.getContentLength();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte data[] = new byte[1024];
            int count = 0;
            int current = 0;
            // Reads in 1024-byte chunks until end of stream, summing the counts so the total can
            // be checked against the declared length.
            while ((count = input.read(data)) != -1) {
                current += count;
                output.write(data, 0, count);
            }
            output.flush();

            if (totalSize != current) {
                return bytes;
            }
            bytes = output.toByteArray();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return bytes;
        } finally {
            // The stream is closed on every exit, including the early returns from the catch
            // blocks.
            if (null != input) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

}
