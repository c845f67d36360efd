/*
 * Backs a list of saved images, where each entry is a file name resolved against
 * ImageUtils.getSaveDirectory with a "/" in between. Each row shows a thumbnail and the name.
 * Tapping the row opens the file in an image viewer, share sends it through a chooser, and delete
 * asks for confirmation first. A confirmed delete removes the file from disk and the name from the
 * caller's list, then refreshes the rows.
 */
package melronia.touchretouch.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import melronia.imageinpainting.touch.retouch.R;
import melronia.touchretouch.utils.ImageUtils;

import java.io.File;
import java.util.List;

public class MyWorkAdapter extends BaseAdapter {

    Context context;
    Activity activity;
    /**
     * These are bare names, not full paths. The list is held by reference, so deletions here also
     * change the caller's list.
     */
    List<String> fileNames;

    public MyWorkAdapter(Context context, Activity activity, List<String> fileNames) {
        this.context = context;
        this.activity = activity;
        this.fileNames = fileNames;
    }

    /**
     * A fresh holder is built on each getView call and is not stored on the row, so it only groups
     * the view lookups.
     */
    class ViewHolder {
        ImageView thumbView;
        ImageView shareButton, deleteButton;
        TextView nameText;
        LinearLayout itemLayout;
    }

    /**
     * position is the index bound when the row was drawn. The list entry is removed only if
     * File.delete returns true; on failure the dialog just closes. notifyDataSetChanged redraws
     * the rows, so later rows pick up their shifted positions as new tags.
     */
    private void showDeleteDialog(final int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("Delete entry");
        dialog.setMessage("Are you sure you want to delete?");
        dialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                File data = new File(ImageUtils.getSaveDirectory(context) + "/" + fileNames.get(position));
                if (data.delete()) {
                    Toast.makeText(context, "File deleted Sucessfully.", Toast.LENGTH_SHORT).show();
                    fileNames.remove(fileNames.get(position));
                    notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void shareImage(String image) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Created by :" + context.getResources().getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(image)));
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "send"));
    }

    @Override
    public int getCount() {
        return fileNames.size();
    }

    @Override
    public Object getItem(int position) {
        return fileNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they shift when an entry is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(
                R.layout.adapter_mywork_video, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.thumbView = (ImageView) convertView
                .findViewById(R.id.img_video_thumb);
        holder.nameText = (TextView) convertView
                .findViewById(R.id.txt_video_name);
        holder.shareButton = (ImageView) convertView
                .findViewById(R.id.btn_share);
        holder.deleteButton = (ImageView) convertView
                .findViewById(R.id.btn_delete);
        holder.itemLayout = (LinearLayout) convertView
                .findViewById(R.id.ll_video_item);

        holder.nameText.setText(fileNames.get(position));
        String imagePath = ImageUtils.getSaveDirectory(context) + "/" + fileNames.get(position);
        Bitmap videoThumb = BitmapFactory.decodeFile(imagePath, new BitmapFactory.Options());
        if (videoThumb != null) {
            // context is cast to Activity here, so the adapter must be constructed with an
            // activity context.
            videoThumb = ImageUtils.scaleBitmap(videoThumb, (Activity) context, context, false);
            holder.thumbView.setImageBitmap(videoThumb);
        } else {
            holder.thumbView.setImageResource(R.drawable.img_loading);
        }

        // The tags carry the full path for open and share, and the boxed position for delete. The
        // listeners below read them back from the clicked view.
        holder.shareButton.setTag(imagePath);
        holder.deleteButton.setTag(position);
        holder.itemLayout.setTag(imagePath);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String image = v.getTag().toString();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(image));
                Uri data = Uri.fromFile(new File(image));
                intent.setDataAndType(data, "image/*");
                context.startActivity(intent);
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String path = v.getTag().toString();
                Log.e("path", "" + path);
                shareImage(path);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag was stored as an Integer. It is turned back into an int via its string
                // form, for example 3 becomes "3" and then 3.
                int fileNumber = Integer.parseInt(v.getTag().toString());
                showDeleteDialog(fileNumber);

            }
        });
        return convertView;
    }

}
