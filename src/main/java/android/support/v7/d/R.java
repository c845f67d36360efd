package android.support.v7.d;

public final class R {

    public static final class id {
        public static final int action_container = 2131230734;
        public static final int action_divider = 2131230736;
        public static final int action_image = 2131230737;
        public static final int action_text = 2131230743;
        public static final int actions = 2131230744;
        public static final int async = 2131230755;
        public static final int blocking = 2131230759;
        public static final int chronometer = 2131230790;
        public static final int forever = 2131230835;
        public static final int icon = 2131230847;
        public static final int icon_group = 2131230848;
        public static final int info = 2131230884;
        public static final int italic = 2131230885;
        public static final int item_touch_helper_previous_elevation = 2131230886;
        public static final int line1 = 2131230895;
        public static final int line3 = 2131230896;
        public static final int normal = 2131230952;
        public static final int notification_background = 2131230954;
        public static final int notification_main_column = 2131230955;
        public static final int notification_main_column_container = 2131230956;
        public static final int right_icon = 2131230982;
        public static final int right_side = 2131230983;
        public static final int tag_transition_group = 2131231054;
        public static final int text = 2131231055;
        public static final int text2 = 2131231056;
        public static final int time = 2131231062;
        public static final int title = 2131231064;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131100382;
        public static final int compat_button_inset_vertical_material = 2131100383;
        public static final int compat_button_padding_horizontal_material = 2131100384;
        public static final int compat_button_padding_vertical_material = 2131100385;
        public static final int compat_control_corner_material = 2131100386;
        public static final int fastscroll_default_thickness = 2131100427;
        public static final int fastscroll_margin = 2131100428;
        public static final int fastscroll_minimum_range = 2131100429;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131100437;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131100438;
        public static final int item_touch_helper_swipe_escape_velocity = 2131100439;
        public static final int notification_action_icon_size = 2131100488;
        public static final int notification_action_text_size = 2131100489;
        public static final int notification_big_circle_margin = 2131100490;
        public static final int notification_content_margin_start = 2131100491;
        public static final int notification_large_icon_height = 2131100492;
        public static final int notification_large_icon_width = 2131100493;
        public static final int notification_main_column_padding_top = 2131100494;
        public static final int notification_media_narrow_margin = 2131100495;
        public static final int notification_right_icon_size = 2131100496;
        public static final int notification_right_side_padding_top = 2131100497;
        public static final int notification_small_icon_background_padding = 2131100498;
        public static final int notification_small_icon_size_as_large = 2131100499;
        public static final int notification_subtext_size = 2131100500;
        public static final int notification_top_pad = 2131100501;
        public static final int notification_top_pad_large_text = 2131100502;
    }

    public static final class styleable {
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int[] FontFamily = new int[]{2130903237, 2130903238, 2130903239, 2130903240, 2130903241, 2130903242};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130903235, 2130903243, 2130903244};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130903229, 2130903230, 2130903231, 2130903232, 2130903233, 2130903279, 2130903350, 2130903387, 2130903393};
    }
}
