/*
 * Shows all loaded apps as a single-column list ordered by rank, highest first, through
 * NewAppsAdapter, which reads the static apps field. onViewCreated refreshes apps from
 * SplashActivity.allApps only when the network is available and that list has entries. Otherwise
 * apps keeps whatever an earlier visit in the same process put there, and an empty apps list shows
 * the no-internet message in place of the list.
 */
package melronia.touchretouch.LogicAppsAdservices;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import melronia.imageinpainting.touch.retouch.R;

import com.ads.model.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TopAppsFragment extends Fragment {

    RecyclerView appsList;
    TextView noInternetText;
    NewAppsAdapter adapter;

    /**
     * Static and read directly by NewAppsAdapter. It starts as an empty list and, after a refresh,
     * is the same object as SplashActivity.allApps.
     */
    public static ArrayList<AppInfo> apps = new ArrayList<>();

    private void setupList() {
        // A single span makes the grid a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        appsList.setLayoutManager(manager);
        adapter = new NewAppsAdapter(getContext());
        appsList.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.ad_frag_top_apps, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (ConnectionUtils.isNetworkAvailable(getContext())) {
            if (SplashActivity.allApps != null && SplashActivity.allApps.size() > 0) {
                apps = SplashActivity.allApps;
                // This sorts SplashActivity.allApps itself, in place and ascending by getRank();
                // the reverse then gives descending order, so ranks 1, 3, 2 sort to 1, 2, 3 and
                // end as 3, 2, 1. Because the sort keeps equal elements in order, apps with equal
                // rank end up in the reverse of their prior order.
                Collections.sort(apps, new Comparator() {
                    public int compareApps(AppInfo o1, AppInfo o2) {
                        return o1.getRank().compareTo(o2.getRank());
                    }

                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareApps((AppInfo) o1, (AppInfo) o2);
                    }
                });
                Collections.reverse(apps);
            }
        }

        appsList = (RecyclerView) view.findViewById(R.id.recycler_top_apps);
        noInternetText = (TextView) view.findViewById(R.id.txt_no_internet);

        // apps may still hold a list from an earlier visit, so an offline visit can show the last
        // sorted list instead of the message.
        if (apps == null || apps.size() == 0) {
            noInternetText.setVisibility(View.VISIBLE);
            appsList.setVisibility(View.GONE);
        } else {
            setupList();
        }
    }
}
