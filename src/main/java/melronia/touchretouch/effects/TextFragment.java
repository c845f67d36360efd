/*
 * Lets the user type text, style it with a size slider, a color row and a font row, and place it
 * on the edited image as a bitmap sticker. The fields textColor, fontIndex and textSize hold the
 * current style; each control writes one of them and then calls applyTextStyle to restyle the
 * preview TextView. The add button opens a fullscreen dialog, and confirming non-empty text swaps
 * that button for the styling panel. The done button then rasterises the preview and passes it to
 * the activity, while close just hides the panel; taps on these three buttons share the activity's
 * clickCount and show an ad at every fourth count.
 */
package melronia.touchretouch.effects;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import melronia.imageinpainting.touch.retouch.R;
import melronia.touchretouch.Activity.Logic_EditingActivity;
import melronia.touchretouch.LogicAppsAdservices.AdManager;
import melronia.touchretouch.LogicAppsAdservices.EffectData;

public class TextFragment extends Fragment implements AdManager.AdListener {
    View rootView;
    TextView previewText;
    SeekBar sizeSeekBar;
    LinearLayout colorContainer;
    LinearLayout styleContainer;
    Dialog dialog;
    AdManager adManager;

    /**
     * Starting style is white text, the first font file and size 20; fontIndex 0 requires
     * fontFiles to be non-empty.
     */
    int textColor = Color.WHITE;
    int fontIndex = 0;
    float textSize = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_text, container, false);
        // Created before any listener is attached, so the button handlers below always find
        // adManager set.
        initAdManager();
        rootView.findViewById(R.id.img_text_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // every fourth tap shows an ad
                ((Logic_EditingActivity) getActivity()).clickCount++;
                if (((Logic_EditingActivity) getActivity()).clickCount % 4 == 0) {
                    adManager.showAd();
                }
                // Close discards the typed text without making a sticker and returns to the add
                // button.
                rootView.findViewById(R.id.img_addtext).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.rl_mian_text).setVisibility(View.GONE);
            }
        });
        rootView.findViewById(R.id.img_text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Logic_EditingActivity) getActivity()).clickCount++;
                if (((Logic_EditingActivity) getActivity()).clickCount % 4 == 0) {
                    adManager.showAd();
                }
                // render the preview text into a bitmap and hand it to the editor
                Bitmap myBitmap = Bitmap.createBitmap(previewText.getWidth(), previewText.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas myCanvas = new Canvas(myBitmap);
                // Draws the TextView with its current text, color, size and font onto the new
                // ARGB_8888 bitmap, which starts fully transparent and becomes the sticker.
                previewText.draw(myCanvas);
                ((Logic_EditingActivity) getActivity()).addBitmapSticker(myBitmap);
                rootView.findViewById(R.id.img_addtext).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.rl_mian_text).setVisibility(View.GONE);
            }
        });
        rootView.findViewById(R.id.img_addtext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Logic_EditingActivity) getActivity()).clickCount++;
                if (((Logic_EditingActivity) getActivity()).clickCount % 4 == 0) {
                    adManager.showAd();
                }
                showAddTextDialog();
            }
        });

        // Must be assigned before applyTextStyle runs at the end of this method, since that call
        // styles previewText directly.
        previewText = (TextView) rootView.findViewById(R.id.txt_preview);
        sizeSeekBar = (SeekBar) rootView.findViewById(R.id.seekbar_size);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress value is used directly as the text size in scaled pixels, so
                // progress 35 gives 35sp.
                textSize = progress;
                applyTextStyle();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        colorContainer = (LinearLayout) rootView.findViewById(R.id.ll_color);
        styleContainer = (LinearLayout) rootView.findViewById(R.id.ll_style);

        // Both rows are built after their containers are looked up, and applyTextStyle runs last
        // so the preview starts with the default style.
        populateColors();
        populateStyles();
        applyTextStyle();

        return rootView;
    }

    private void showAddTextDialog() {
        dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Requested before setContentView, as a window feature must be set before content is
        // added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_addtext);

        // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
        dialog.getWindow().setLayout(-1, -1);
        dialog.getWindow().setBackgroundDrawable( new ColorDrawable(getActivity().getResources().getColor(R.color.lightgray)));
        Window window = dialog.getWindow();

        final EditText edtTxt = (EditText) window.findViewById(R.id.edt_text);
        window.findViewById(R.id.img_addtext_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String addedText = edtTxt.getText().toString();
                // Empty input is ignored and the dialog stays open; otherwise the text goes into
                // the preview and the add button is swapped for the styling panel.
                if (!addedText.equals("")) {
                    previewText.setText(addedText);
                    rootView.findViewById(R.id.img_addtext).setVisibility(View.GONE);
                    rootView.findViewById(R.id.rl_mian_text).setVisibility(View.VISIBLE);
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    private void applyTextStyle() {
        previewText.setTextColor(textColor);
        previewText.setTextSize(textSize);
        // A new Typeface is loaded from the assets font folder on every call, so each slider move
        // or color tap reloads the selected font file.
        Typeface yourTypeface = Typeface.createFromAsset(getActivity().getAssets(), "font/" + EffectData.fontFiles[fontIndex]);
        previewText.setTypeface(yourTypeface);
    }

    private void populateColors() {
        // Clears earlier entries so a repeated call does not duplicate the color row.
        colorContainer.removeAllViewsInLayout();
        for (int i = 0; i < EffectData.colors.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.single_color_item, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The tag holds the loop index i, so a tap on the third swatch sets textColor
                    // to colors[2].
                    int position = Integer.parseInt(v.getTag().toString());
                    textColor = EffectData.colors[position];
                    applyTextStyle();
                }
            });
            ImageView ClrThumb = (ImageView) view.findViewById(R.id.img_color_box);
            ClrThumb.setBackgroundColor(EffectData.colors[i]);
            view.setTag(i);
            colorContainer.addView(view);
        }
    }

    private void populateStyles() {
        styleContainer.removeAllViewsInLayout();
        // Adds one item per font file, each previewing its own typeface; the tag stores the index
        // that a tap copies into fontIndex.
        for (int i = 0; i < EffectData.fontFiles.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.single_style_item, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString());
                    fontIndex = position;
                    applyTextStyle();
                }
            });
            TextView fontView = (TextView) view.findViewById(R.id.txt_style_box);
            Typeface showFont = Typeface.createFromAsset(getActivity().getAssets(), "font/" + EffectData.fontFiles[i]);
            fontView.setTypeface(showFont);
            view.setTag(i);
            styleContainer.addView(view);
        }
    }

    private void initAdManager() {
        adManager = new AdManager(getActivity(), this);
    }

    /**
     * Nothing happens when the ad closes; the tap that showed it has already carried on with its
     * action.
     */
    @Override
    public void onAdClosed(int requestCode) {

    }
}
