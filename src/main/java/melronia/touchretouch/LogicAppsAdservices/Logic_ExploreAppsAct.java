package melronia.touchretouch.LogicAppsAdservices;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import melronia.imageinpainting.touch.retouch.R;

import com.apps.model.AppItem;

import java.util.ArrayList;

/**
 * Lists the apps that the opener put in selectedApps, under the title passed in the intent.
 */
public class Logic_ExploreAppsAct extends Activity {
    public static ArrayList<? extends AppItem> selectedApps = new ArrayList<>();
    // Intent extra that carries the screen's title.
    public static final String titleKey = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_explore_apps);
        ((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra(titleKey));
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_explore_apps);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ExploreAppsAdapter(this));
    }
}
