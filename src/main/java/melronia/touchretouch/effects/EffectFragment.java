/*
 * Shows a grid of effect thumbnails and turns a tap on one into a sticker in the hosting editing
 * activity. onCreateView inflates the grid layout, attaches an EffectAdapter and then creates the
 * AdManager, so the manager exists before any tap can reach it. Each tap raises the activity's
 * clickCount, a field the other effect fragments also raise, and an ad is shown whenever that
 * shared count reaches a multiple of four.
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

public class EffectFragment extends Fragment implements AdManager.AdListener {

    View rootView;
    GridView gridView;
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

        gridView = (GridView) rootView.findViewById(R.id.grid_filter);
        gridView.setAdapter(new EffectAdapter(getActivity()));

        // Runs before the view is returned, so adManager is already set when any thumbnail click
        // listener first fires.
        initAdManager();

        return rootView;
    }

    /**
     * Left empty: the sticker is added right after showAd in the click handler, so nothing waits
     * for the ad to close.
     */
    @Override
    public void onAdClosed(int requestCode) {

    }

    public class EffectAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        Random random = new Random();
        private class ViewHolder {
            ImageView thumbnail;
        }
        ViewHolder holder = null;

        public EffectAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            // The count comes from effectNames while getView indexes effectImages, so effectImages
            // must hold at least as many entries as effectNames.
            return EffectData.effectNames.length;
        }

        @Override
        public Object getItem(int position) {
            return EffectData.effectNames[position];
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
            // Decodes the full resource bitmap on every call and shows it unscaled, unlike the 120
            // by 120 filter previews.
            final Bitmap image = BitmapFactory.decodeResource(context.getResources(), EffectData.effectImages[position]);
            holder.thumbnail.setImageBitmap(image);
            // The position is stored as the tag and parsed back in onClick, so the listener reads
            // the index from the clicked view itself.
            holder.thumbnail.setTag(position);
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position =  Integer.parseInt(v.getTag().toString());
                    // every fourth tap shows an ad
                    ((Logic_EditingActivity) context).clickCount++;
                    // The context must be a Logic_EditingActivity or these casts throw; with the
                    // shared counter, taps 4, 8, 12 and so on show an ad, and the sticker is added
                    // either way.
                    if (((Logic_EditingActivity) context).clickCount % 4 == 0) {
                        adManager.showAd();
                    }
                    ((Logic_EditingActivity) context).addStickerFromResource(position);
                }
            });
            return itemLayout;
        }
    }
}
