/*
 * RecyclerView adapter listing the apps in the static TopAppsFragment.apps, one row per entry with
 * name, description, a rating image, an icon and a tap target. It reads the list live for every
 * count and bind, so rows follow whatever order TopAppsFragment leaves it in. Each bind first
 * shows an asset placeholder icon, then starts a download by icon name and swaps the image in only
 * if the row still waits for that link. Tapping a row opens the app's store page using the package
 * name tagged on it.
 */
package melronia.touchretouch.LogicAppsAdservices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import melronia.imageinpainting.touch.retouch.R;
import melronia.touchretouch.Activity.MyApp;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.thebrownarrow.customfont.CustomFontTextView;

import java.util.Random;

public class NewAppsAdapter extends RecyclerView.Adapter {
    Context context;
    Activity activity;

    /**
     * context must be an Activity: it is cast here, and activity.getApplication() later supplies
     * the loader's displayOptions from MyApp.
     */
    public NewAppsAdapter(Context context) {
        this.context = context;
        this.activity = (Activity) context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public NewAppViewHolder createHolder(ViewGroup parent, int viewType) {
        // context is replaced by the parent's context on every holder creation, and later binds
        // use that value to load assets and start activities.
        context = parent.getContext();

        View view;

        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ad_adapter_new_apps, parent, false);

        NewAppViewHolder viewHolder = new NewAppViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NewAppViewHolder) holder, position);
    }

    public void bindHolder(final NewAppViewHolder holder, final int position) {
        Log.e("name n pos ", TopAppsFragment.apps.get(position).getName() + " : " + position);
        holder.nameText.setText(TopAppsFragment.apps.get(position).getName());
        holder.descText.setText(TopAppsFragment.apps.get(position).getDescription());
        // The rating image is picked at random on every bind, so it is not tied to the app and can
        // change when a row scrolls out and is bound again.
        holder.rateImage.setImageResource(AppConfig.rateImages[new Random().nextInt(AppConfig.rateImages.length)]);

        // The placeholder is set before the download starts, so a recycled row does not keep
        // showing the previous app's icon while the new one loads.
        holder.icon.setImageBitmap(BitmapUtils.scaleToScreenWidth(BitmapUtils.loadAssetBitmap(context, AppConfig.assetFolder + AppConfig.defaultAppIcon), context, 1080));
        String link = "http://ads.sample.example/APICall/GetImageData.aspx?ImageName=" +
                TopAppsFragment.apps.get(position).getIconName() + "&Type=Exit";

        // A download that ends after the row was bound to another app leaves that app's icon.
        holder.icon.setTag(link);
        ImageLoader.getInstance().loadImage(link, ((MyApp) activity.getApplication()).displayOptions,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        if (bitmap != null && link.equals(holder.icon.getTag())) {
                            Bitmap icon = BitmapUtils.scaleToScreenWidth(bitmap, context, 720);
                            holder.icon.setImageBitmap(icon);
                        }
                    }
                });

        // The tag and listener are both replaced on each bind, so a tap always opens the app of
        // the row's latest binding.
        holder.mainLayout.setTag(TopAppsFragment.apps.get(position).getPackageName());
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = v.getTag().toString();
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return TopAppsFragment.apps.size();
    }

    public class NewAppViewHolder extends RecyclerView.ViewHolder {
        ImageView icon, rateImage;
        CustomFontTextView nameText, descText;
        RelativeLayout mainLayout;

        public NewAppViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.img_new_app_icon);
            rateImage = (ImageView) itemView.findViewById(R.id.img_new_app_rate);
            nameText = (CustomFontTextView) itemView.findViewById(R.id.txt_new_app_name);
            descText = (CustomFontTextView) itemView.findViewById(R.id.txt_new_app_desc);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.rl_new_app_single_main);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
