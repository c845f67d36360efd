/*
 * A RecyclerView adapter whose rows come from the static Logic_ExploreAppsAct.selectedApps list.
 * That list is read again for every count and bind, so it must be set before the adapter is shown.
 * Each row shows the app name and an asset placeholder icon, then swaps in an image loaded
 * asynchronously from a URL built from the app's image name. Tapping a row opens the app's store
 * details page by package name.
 */
package melronia.touchretouch.LogicAppsAdservices;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import melronia.touchretouch.Activity.MyApp;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.thebrownarrow.customfont.CustomFontTextView;

public class ExploreAppsAdapter extends RecyclerView.Adapter{
    Context context;
    Activity activity;


    /**
     * The context is cast to Activity so binding can reach MyApp's shared image display options; a
     * non-Activity context fails here.
     */
    public ExploreAppsAdapter(Context ctx){
        this.context =ctx;
        this.activity = (Activity) context;
    }

    /**
     * Replaces the stored context with the parent's, and that context is later used for scaling
     * and for starting the store intent.
     */
    public ExploreAppsAdapter.AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        // This is where you need to inflate that layout file for your view and return a holder with that view
        context =parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(melronia.imageinpainting.touch.retouch.R.layout.ad_adapter_explore_apps, parent, false);
        return new ExploreAppsAdapter.AppViewHolder(view);
    }
    public void bindAppView(final ExploreAppsAdapter.AppViewHolder holder, final int position) {

        // holder is your row you just created
        holder.name.setText(Logic_ExploreAppsAct.selectedApps.get(position).getName());
        // Setting the placeholder first stops a recycled row from showing the previous app's icon
        // while the new image loads.
        holder.icon.setImageBitmap(BitmapUtils.scaleToScreenWidth(BitmapUtils.loadAssetBitmap(context,AppConfig.assetFolder+AppConfig.appIconPlaceholder),context, 1080));
        String imgUrl = "http://api.example/APICall/GetImageData.aspx?ImageName="+Logic_ExploreAppsAct.selectedApps.get(position).getImageName()+"&Type=Exit";
        // Loads asynchronously and scales the result for a 720 px design width. A null or failed
        // load leaves the placeholder in place, and so does a load that ends after the row was
        // bound to another app.
        holder.icon.setTag(imgUrl);
        ImageLoader.getInstance().loadImage(imgUrl, ((MyApp) activity.getApplication()).displayOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null && imgUrl.equals(holder.icon.getTag()))
                {
                    Bitmap newbmp = BitmapUtils.scaleToScreenWidth(loadedImage, context,720);
                    holder.icon.setImageBitmap(newbmp);
                }
            }
        });
        // The package name rides on the container's tag so the click handler reads it from the
        // tapped view, not from a position that may have changed.
        holder.container.setTag(Logic_ExploreAppsAct.selectedApps.get(position).getPackageName());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = view.getTag().toString();
                // Tries the market: scheme first; if no activity handles it,
                // ActivityNotFoundException falls back to the store's web page.
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + url)));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + url)));
                }
            }
        });
    }
    public class AppViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView name;
        ImageView icon;
        RelativeLayout container;
        public AppViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(melronia.imageinpainting.touch.retouch.R.id.img_explore_app_icon);
            name = (CustomFontTextView) itemView.findViewById(melronia.imageinpainting.touch.retouch.R.id.txt_explore_app_name);
            container = (RelativeLayout) itemView.findViewById(melronia.imageinpainting.touch.retouch.R.id.rl_explore_app_single_main);

        }

    }
    @Override
    public int getItemCount() {
        return Logic_ExploreAppsAct.selectedApps.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they do not follow an app when the list changes.
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because every holder is built by createAppViewHolder.
        bindAppView((AppViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  createAppViewHolder(parent, viewType);
    }
}
