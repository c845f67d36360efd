/*
 * Lists filter previews in a grid and applies the tapped filter to the image in the hosting
 * editing activity. The fragment builds the grid view, gives it a FilterAdapter and then creates
 * the AdManager that the click handlers use. Every tap raises the activity's shared clickCount
 * before calling applyFilter, so an ad appears on each fourth tap counted across all fragments
 * that touch that counter.
 */
package melronia.touchretouch.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import melronia.imageinpainting.touch.retouch.R;
import melronia.touchretouch.Activity.Logic_EditingActivity;
import melronia.touchretouch.LogicAppsAdservices.AdManager;
import melronia.touchretouch.LogicAppsAdservices.EffectData;

import java.util.Random;

public class FilterFragment extends Fragment implements AdManager.AdListener {

    View rootView;
    GridView filterGrid;
    AdManager adManager;

    private void initAdManager() {
        adManager = new AdManager(getActivity(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_filter, container, false);

        filterGrid = (GridView) rootView.findViewById(R.id.grid_filter);
        filterGrid.setAdapter(new FilterAdapter(getActivity()));

        // Called before the view is returned, so adManager is non-null when a thumbnail is first
        // tapped.
        initAdManager();

        return rootView;
    }

    @Override
    public void onAdClosed(int requestCode) {

    }

    public class FilterAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        Random random = new Random();
        private class ViewHolder {
            ImageView thumbnail;
        }
        ViewHolder holder = null;

        public FilterAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            // The count and each cell read the same filterImages array, so every position from 0
            // to length minus one maps to an existing entry.
            return EffectData.filterImages.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the drawable resource id, boxed as an Integer.
            return EffectData.filterImages[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View itemLayout = inflater.inflate(R.layout.item_layout_image, null);
            holder = new ViewHolder();
            holder.thumbnail = (ImageView) itemLayout.findViewById(R.id.img_effect_thumbs);
            final Bitmap image = BitmapFactory.decodeResource(context.getResources(), EffectData.filterImages[position]);
            // Scales the decoded bitmap to a fixed 120 by 120 with filtering, so previews have a
            // uniform size whatever the source dimensions.
            Bitmap thumImage = Bitmap.createScaledBitmap(image, 120, 120, true);
            holder.thumbnail.setImageBitmap(thumImage);
            holder.thumbnail.setTag(position);
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // every fourth tap shows an ad
                    ((Logic_EditingActivity) context).clickCount++;
                    // The counter is checked before the filter is applied; for example, a count
                    // going from 7 to 8 shows an ad, and the filter at the tapped position is
                    // still applied afterwards.
                    if (((Logic_EditingActivity) context).clickCount % 4 == 0) {
                        adManager.showAd();
                    }
                    int position = Integer.parseInt(v.getTag().toString());
                    ((Logic_EditingActivity) context).applyFilter(position);
                }
            });
            return itemLayout;
        }
    }
}
