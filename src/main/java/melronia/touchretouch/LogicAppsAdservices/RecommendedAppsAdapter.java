/*
 * RecyclerView adapter for the recommended-app grid, reading SplashActivity.recommendedApps live
 * for its count and on every bind. Each cell shows the app name and an asset placeholder icon,
 * then starts an icon download by name and replaces the placeholder only if the cell's tag still
 * holds that download's link. Tapping a cell opens the store page for the package name tagged on
 * its layout, trying the market: scheme before the web page.
 */
package melronia.touchretouch.LogicAppsAdservices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import melronia.imageinpainting.touch.retouch.R;
import melronia.touchretouch.Activity.MyApp;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class RecommendedAppsAdapter extends RecyclerView.Adapter {
    Context context;
    Activity activity;

    /**
     * context must be an Activity, because of this cast; activity.getApplication() then provides
     * MyApp's displayOptions to the loader.
     */
    public RecommendedAppsAdapter(Context context) {
        this.context = context;
        this.activity = (Activity) context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RecommendedAppViewHolder createHolder(ViewGroup parent, int viewType) {
        // Each new holder replaces context with the parent's context, which later binds use for
        // asset loading and startActivity.
        context = parent.getContext();

        View view;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ad_adapter_recommanded_apps, parent, false);

        RecommendedAppViewHolder viewHolder = new RecommendedAppViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RecommendedAppViewHolder) holder, position);
    }

    public void bindHolder(final RecommendedAppViewHolder holder, int position) {
        holder.nameText.setText(SplashActivity.recommendedApps.get(position).getName());
        // The placeholder is scaled against a 1080 reference width, while the downloaded icon
        // below uses 720.
        holder.icon.setImageBitmap(BitmapUtils.scaleToScreenWidth(BitmapUtils.loadAssetBitmap(context,
                AppConfig.assetFolder + AppConfig.defaultAppIcon), context, 1080));
        String link = "http://ads.sample.example/APICall/GetImageData.aspx?ImageName=" + SplashActivity.recommendedApps.get(position).getIconName()
                + "&Type=Exit";

        // The tag is set before the load starts so the completion check can tell whether the cell
        // was rebound meanwhile. Because recommendedApps can hold duplicates, a cell rebound to
        // the same app gets an identical link and still accepts the earlier download.
        holder.icon.setTag(link);
        ImageLoader.getInstance().loadImage(link, ((MyApp) activity.getApplication()).displayOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // On a null bitmap the default icon stays in place, and so does the icon of the
                // app that the cell was bound to after this download began.
                if (bitmap != null && link.equals(holder.icon.getTag())) {
                    Bitmap icon = BitmapUtils.scaleToScreenWidth(bitmap, context, 720);
                    holder.icon.setImageBitmap(icon);
                }
            }
        });

        // The package name is stored again on every bind, so a tap always uses the cell's current
        // app.
        holder.mainLayout.setTag(SplashActivity.recommendedApps.get(position).getPackageName());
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
        return SplashActivity.recommendedApps.size();
    }

    public class RecommendedAppViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameText;
        LinearLayout mainLayout;

        public RecommendedAppViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.img_recomm_app_icon);
            nameText = (TextView) itemView.findViewById(R.id.txt_recomm_app_name);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.ll_recomm_app_main);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
