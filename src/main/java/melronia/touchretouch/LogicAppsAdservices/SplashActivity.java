package melronia.touchretouch.LogicAppsAdservices;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import melronia.imageinpainting.touch.retouch.R;
import melronia.touchretouch.Activity.MainActivity;
import melronia.touchretouch.Activity.MyApp;

import com.ads.model.AppInfo;
import com.apps.model.AppItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Launcher. Loads the more-apps list from the ad server off the main thread, fills the static
 * lists that the more-apps screens read, then opens the home screen. With no network, or when the
 * list cannot be loaded, the lists stay empty and the home screen opens all the same.
 */
public class SplashActivity extends Activity {
    public static ArrayList<AppItem> apps = new ArrayList<>();
    public static ArrayList<AppInfo> allApps = new ArrayList<>();
    public static ArrayList<AppInfo> specialApps = new ArrayList<>();
    public static ArrayList<AppInfo> hotApps = new ArrayList<>();
    // Filled by the featured tab on its first visit.
    public static ArrayList<AppInfo> recommendedApps = new ArrayList<>();

    public static boolean isMoreAppsAvailable() {
        return allApps.size() > 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new LoadAppsTask().execute();
    }

    /**
     * Reads the app list from the ad server; returns null when it cannot be had.
     */
    static String readAppList() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.appListUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            return body.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Fills the lists from the app list: a JSON array of apps, each with its name, package, icon
     * and banner names, description, rank, category, and whether it is hot or special. A list
     * that is missing or does not parse leaves them all empty.
     */
    static void fillLists(String json) {
        apps.clear();
        allApps.clear();
        specialApps.clear();
        hotApps.clear();
        recommendedApps.clear();
        if (json == null) return;
        ArrayList<AppInfo> list = new ArrayList<>(), hot = new ArrayList<>(), special = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject app = array.getJSONObject(i);
                AppInfo info = new AppInfo(app.getString("name"), app.getString("package"),
                        app.getString("icon"), app.getString("banner"), app.getString("description"),
                        app.getInt("rank"), app.getString("category"));
                list.add(info);
                if (app.optBoolean("hot")) hot.add(info);
                if (app.optBoolean("special")) special.add(info);
            }
        } catch (JSONException e) {
            return;
        }
        allApps.addAll(list);
        apps.addAll(list);
        hotApps.addAll(hot);
        specialApps.addAll(special);
    }

    private class LoadAppsTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            return ConnectionUtils.isNetworkAvailable(SplashActivity.this) ? readAppList() : null;
        }

        @Override
        protected void onPostExecute(String json) {
            fillLists(json);
            ((MyApp) getApplication()).setupNotifications();
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }
}
