/*
 * The pager asks the adapter for one fragment per tab position, and the tab strip takes its labels
 * from getPageTitle, so titles drives both the tab count and the labels.
 */
package melronia.touchretouch.LogicAppsAdservices;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import melronia.imageinpainting.touch.retouch.R;

/**
 * The more-apps screen: tabs Featured, Top and Category.
 */
public class Logic_TrendingAppsAct extends FragmentActivity {

    class AppsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Order matters: position 0 builds the featured fragment, 1 the top fragment and any other
         * position a category fragment, so a fourth title would open a second category page.
         */
        private final String[] titles = {"Featured", "Top", "Category"};

        AppsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (position == 0) {
                fragment = new FeaturedAppsFragment();
                // Featured and category fragments get their tab title as an argument; the top
                // fragment gets none.
                fragment.setArguments(FeaturedAppsFragment.createArgs(titles[position]));
            } else if (position == 1) {
                fragment = new TopAppsFragment();
            } else {
                fragment = new CategoryAppsFragment();
                fragment.setArguments(CategoryAppsFragment.createArguments(titles[position]));
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_trending_apps);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The support fragment manager is needed because this FragmentPagerAdapter comes from the
        // support library.
        viewPager.setAdapter(new AppsPagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }
}
