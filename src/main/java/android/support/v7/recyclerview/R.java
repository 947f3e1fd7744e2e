package android.support.v7.recyclerview;

public final class R {
    public static final class attr {
        public static final int layoutManager = 2130772374;
        public static final int reverseLayout = 2130772376;
        public static final int spanCount = 2130772375;
        public static final int stackFromEnd = 2130772377;

        public attr() {
        }
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131361975;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131361976;
        public static final int item_touch_helper_swipe_escape_velocity = 2131361977;

        public dimen() {
        }
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131689491;

        public id() {
        }
    }

    public static final class styleable {
        public static final int[] RecyclerView;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;

        static {
            int[] iArr = new int[6];
            iArr[0] = 16842948;
            iArr[1] = 16842993;
            iArr[2] = 2130772374;
            iArr[3] = 2130772375;
            iArr[4] = 2130772376;
            iArr[5] = 2130772377;
            RecyclerView = iArr;
        }

        public styleable() {
        }
    }
}
