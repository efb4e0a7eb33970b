/*
 * Fetches the body of a URL as a string and checks whether the device has a connected network.
 * Both methods are static and take their inputs as parameters.
 */
package com.cyvatra.allsports.json;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonUtils {
    Context context;

    public JsonUtils(Context mContext) {
        this.context = mContext;
    }

    // Returns the response body for HTTP 200, otherwise null
    public static String getJSONString(String urlString) {
        // Starts as null so that the finally block disconnects only a connection that was actually
        // opened.
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            // getResponseCode sends the request; any status other than 200 falls through to the
            // null return.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = urlConnection.getInputStream();
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                // Reads one byte at a time until read returns -1 at the end of the stream, copying
                // each byte into a buffer that grows as needed.
                int i = in.read();
                while(i != -1)
                {
                    bo.write(i);
                    i = in.read();
                }
                byte[] jsonBytes = bo.toByteArray();
                // Decodes the bytes with the platform default charset, not with any charset named
                // in the response headers.
                return new String(jsonBytes);
            }

        } catch (Exception e) {
            // A malformed URL or an I/O error is printed and ends in a null return, so callers
            // cannot tell a failure apart from a non-200 status.
            e.printStackTrace();
        }finally{
            if(urlConnection != null){
                urlConnection.disconnect();
            }
        }

        return null;
    }


    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager)   activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // On API 21 and up each network object is queried; on older versions the getAllNetworkInfo
        // list is scanned instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = connectivityManager.getAllNetworks();
            NetworkInfo networkInfo;
            for (Network mNetwork : networks) {
                networkInfo = connectivityManager.getNetworkInfo(mNetwork);
                // A network that went away since getAllNetworks has no info.
                if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
        }else {
            if (connectivityManager != null) {
                NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
                if (info != null) {
                    for (NetworkInfo anInfo : info) {
                        if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                            // Logs the type name of the first connected network it finds, then
                            // returns.
                            Log.d("Network",
                                    "NETWORKNAME: " + anInfo.getTypeName());
                            return true;
                        }
                    }
                }
            }
        }
        // Reached when no network reports CONNECTED, which includes an empty network list.
        return false;
    }

}
