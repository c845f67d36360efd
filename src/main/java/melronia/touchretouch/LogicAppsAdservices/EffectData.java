/*
 * Static tables with no behaviour of their own. Arrays read together by index must keep equal
 * lengths; e.g. effectNames holds one name for each of the four stickers.
 */
package melronia.touchretouch.LogicAppsAdservices;

import android.graphics.Color;

import melronia.imageinpainting.touch.retouch.R;
import melronia.touchretouch.sticker.StickerInfo;

import java.util.ArrayList;

/**
 * The editing panels' contents. filterImages has one thumbnail for each of createFilter's 25
 * positions; effectImages are the thumbnails of stickerResources, overlayImages of
 * overlayResources, index for index.
 */
public class EffectData {
    public static final int[] stickerResources = {R.drawable.sticker_1, R.drawable.sticker_2,
            R.drawable.sticker_3, R.drawable.sticker_4};
    public static final String[] effectNames = {"Circle", "Diamond", "Star", "Square"};
    /**
     * The same array object as stickerResources, not a copy, so a write to either shows in both;
     * overlayImages below works the same way.
     */
    public static final int[] effectImages = stickerResources;
    /**
     * Twenty-five thumbnails, one for each filter position from 0 to 24.
     */
    public static final int[] filterImages = {R.drawable.filter_0, R.drawable.filter_1,
            R.drawable.filter_2, R.drawable.filter_3, R.drawable.filter_4, R.drawable.filter_5,
            R.drawable.filter_6, R.drawable.filter_7, R.drawable.filter_8, R.drawable.filter_9,
            R.drawable.filter_10, R.drawable.filter_11, R.drawable.filter_12, R.drawable.filter_13,
            R.drawable.filter_14, R.drawable.filter_15, R.drawable.filter_16, R.drawable.filter_17,
            R.drawable.filter_18, R.drawable.filter_19, R.drawable.filter_20, R.drawable.filter_21,
            R.drawable.filter_22, R.drawable.filter_23, R.drawable.filter_24};
    public static final int[] overlayResources = {R.drawable.overlay_1, R.drawable.overlay_2,
            R.drawable.overlay_3};
    public static final int[] overlayImages = overlayResources;
    public static final int[] colors = {Color.WHITE, Color.BLACK, Color.RED, Color.GREEN,
            Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA};
    // Font files under assets/font/.
    public static final String[] fontFiles = {"DejaVuSans.ttf", "DejaVuSerif.ttf", "DejaVuSansMono.ttf"};
    /**
     * Mutable and static, so its entries last as long as the process and are shared by any code
     * that reads it.
     */
    public static ArrayList<StickerInfo> textStickers = new ArrayList<>();
}
