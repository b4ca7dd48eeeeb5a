package me.leefeng.lfrecyclerview;

public final class R {
    public static final class attr {
        public static final int layoutManager = 0x7f0300fc;
        public static final int reverseLayout = 0x7f03018f;
        public static final int spanCount = 0x7f0301aa;
        public static final int stackFromEnd = 0x7f0301b0;
    }

    public static final class color {
        public static final int colorAccent = 0x7f05004c;
        public static final int colorPrimary = 0x7f05004e;
        public static final int colorPrimaryDark = 0x7f05004f;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f06004b;
        public static final int activity_vertical_margin = 0x7f06004c;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f060093;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f060094;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f060095;
    }

    public static final class drawable {
        public static final int default_ptr_flip = 0x7f07007a;
        public static final int lfrecyclerview_error = 0x7f0700eb;
        public static final int lfrecyclerview_success = 0x7f0700ec;
        public static final int loading = 0x7f0700ee;
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 0x7f0800e9;
        public static final int lfrecyclerview_footer_content = 0x7f080131;
        public static final int lfrecyclerview_footer_hint_textview = 0x7f080132;
        public static final int lfrecyclerview_footer_loadview = 0x7f080133;
        public static final int lfrecyclerview_footer_progressbar = 0x7f080134;
        public static final int lfrecyclerview_footer_state = 0x7f080135;
        public static final int lfrecyclerview_header_arrow = 0x7f080136;
        public static final int lfrecyclerview_header_content = 0x7f080137;
        public static final int lfrecyclerview_header_hint_textview = 0x7f080138;
        public static final int lfrecyclerview_header_progressbar = 0x7f080139;
        public static final int lfrecyclerview_header_text = 0x7f08013a;
        public static final int lfrecyclerview_header_time = 0x7f08013b;
        public static final int tv_remark = 0x7f080344;
    }

    public static final class layout {
        public static final int lfrecyclerview_footer = 0x7f0a00df;
        public static final int lfrecyclerview_header = 0x7f0a00e0;
        public static final int test = 0x7f0a0125;
    }

    public static final class string {
        public static final int app_name = 0x7f0c0026;
        public static final int lfrecyclerview_footer_hint_normal = 0x7f0c0079;
        public static final int lfrecyclerview_footer_hint_ready = 0x7f0c007a;
        public static final int lfrecyclerview_header_hint_failt = 0x7f0c007b;
        public static final int lfrecyclerview_header_hint_loading = 0x7f0c007c;
        public static final int lfrecyclerview_header_hint_normal = 0x7f0c007d;
        public static final int lfrecyclerview_header_hint_ready = 0x7f0c007e;
        public static final int lfrecyclerview_header_hint_success = 0x7f0c007f;
        public static final int lfrecyclerview_header_last_time = 0x7f0c0080;
        public static final int not_updated_yet = 0x7f0c008d;
        public static final int time_error = 0x7f0c00bf;
        public static final int updated_at = 0x7f0c00cb;
        public static final int updated_just_now = 0x7f0c00cc;
    }

    public static final class styleable {
        public static final int RecyclerView_android_descendantFocusability = 0x00000001;
        public static final int RecyclerView_android_orientation = 0x00000000;
        public static final int RecyclerView_fastScrollEnabled = 0x00000002;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x00000003;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x00000004;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x00000005;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x00000006;
        public static final int RecyclerView_layoutManager = 0x00000007;
        public static final int RecyclerView_reverseLayout = 0x00000008;
        public static final int RecyclerView_spanCount = 0x00000009;
        public static final int RecyclerView_stackFromEnd = 0x0000000a;
        public static final int[] RecyclerView = {android.R.attr.orientation,
                android.R.attr.descendantFocusability, 0x7f0300c2, 0x7f0300c3, 0x7f0300c4,
                0x7f0300c5, 0x7f0300c6, 0x7f0300fc, 0x7f03018f, 0x7f0301aa,
                0x7f0301b0};
    }
}
