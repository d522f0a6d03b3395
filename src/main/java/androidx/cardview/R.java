package androidx.cardview;

public final class R {
    private R() {
    }

    /**
     * 属性
     */
    public static final class attr {
        /**
         * 卡片的背景颜色。
         */
        public static final int cardBackgroundColor = 2130968707;
        /**
         * 卡片圆角半径。
         */
        public static final int cardCornerRadius = 2130968708;
        /**
         * 卡片上的z值（提升）。
         */
        public static final int cardElevation = 2130968709;
        /**
         * 卡片上的最大z值（提升）。
         */
        public static final int cardMaxElevation = 2130968711;
        /**
         * 防止内容与圆角重叠。
         */
        public static final int cardPreventCornerOverlap = 2130968712;
        /**
         * 是否使用兼容内边距。
         */
        public static final int cardUseCompatPadding = 2130968713;
        /**
         * 应用于所有卡的默认样式引用。
         */
        public static final int cardViewStyle = 2130968714;
        /**
         * 用于内容和边框之间的填充。
         */
        public static final int contentPadding = 2130968849;
        /**
         * 在内容和边框之间使用底部填充。
         */
        public static final int contentPaddingBottom = 2130968850;
        /**
         * 在内容和边框之间使用左填充。
         */
        public static final int contentPaddingLeft = 2130968852;
        /**
         * 在内容和边框之间使用右填充。
         */
        public static final int contentPaddingRight = 2130968853;
        /**
         * 在内容和边框之间使用顶部填充。
         */
        public static final int contentPaddingTop = 2130968855;

        private attr() {
        }
    }
    /**
     * 颜色
     */
    public static final class color {
        /**
         * 深色卡背景颜色
         */
        public static final int cardview_dark_background = 2131099697;
        /**
         * 浅色卡背景颜色
         */
        public static final int cardview_light_background = 2131099698;
        /**
         * 阴影结束颜色
         */
        public static final int cardview_shadow_end_color = 2131099699;
        /**
         * 阴影开始颜色
         */
        public static final int cardview_shadow_start_color = 2131099700;

        private color() {
        }
    }
    /**
     * 尺寸值
     */
    public static final class dimen {
        /**
         * 兼容模式下的阴影内嵌尺寸。
         */
        public static final int cardview_compat_inset_shadow = 2131165315;
        /**
         * 卡片默认高度
         */
        public static final int cardview_default_elevation = 2131165316;
        /**
         * 默认圆角半径
         */
        public static final int cardview_default_radius = 2131165317;

        private dimen() {
        }
    }
    /**
     * 样式
     */
    public static final class style {
        /**
         * CardView的基础样式。
         */
        public static final int Base_CardView = 2131886101;
        /**
         * 卡片默认样式。
         */
        public static final int CardView = 2131886357;
        /**
         * 深色卡片样式。
         */
        public static final int CardView_Dark = 2131886358;
        /**
         * 浅色卡片样式。
         */
        public static final int CardView_Light = 2131886359;

        private style() {
        }
    }
    /**
     * CardView的可样式化属性。
     */
    public static final class styleable {
        /**
         * 属性的索引。
         */
        public static final int CardView_android_minHeight = 1;
        /**
         * 属性的索引。
         */
        public static final int CardView_android_minWidth = 0;
        /**
         * 属性的索引引用卡的背景颜色
         */
        public static final int CardView_cardBackgroundColor = 2;
        /**
         * 属性的索引引用卡圆角的半径
         */
        public static final int CardView_cardCornerRadius = 3;
        /**
         * 属性的索引引用卡片的z值（提升）
         */
        public static final int CardView_cardElevation = 4;
        /**
         * 属性的索引引用卡片的最大z值（提升）。
         */
        public static final int CardView_cardMaxElevation = 5;
        /**
         * 属性的索引表示是否防止内容与圆角重叠。
         */
        public static final int CardView_cardPreventCornerOverlap = 6;
        /**
         * 属性的索引表示是否使用兼容内边距。
         */
        public static final int CardView_cardUseCompatPadding = 7;
        /**
         * 属性的索引表示用于内容和边界之间的填充。
         */
        public static final int CardView_contentPadding = 8;
        /**
         * 属性的索引表示内容和边界之间使用底部填充
         */
        public static final int CardView_contentPaddingBottom = 9;
        /**
         * 属性的索引表示内容和边界之间左填充。
         */
        public static final int CardView_contentPaddingLeft = 10;
        /**
         * 属性的索引表示内容和边界之间使用右填充。
         */
        public static final int CardView_contentPaddingRight = 11;
        /**
         * 属性的索引表示内容和边界之间使用顶部填充。
         */
        public static final int CardView_contentPaddingTop = 12;
        /**
         * CardView的属性数组。
         *
         * @see #CardView_android_minWidth
         * @see #CardView_android_minHeight
         * @see #CardView_cardBackgroundColor
         * @see #CardView_cardCornerRadius
         * @see #CardView_cardElevation
         * @see #CardView_cardMaxElevation
         * @see #CardView_cardPreventCornerOverlap
         * @see #CardView_cardUseCompatPadding
         * @see #CardView_contentPadding
         * @see #CardView_contentPaddingBottom
         * @see #CardView_contentPaddingLeft
         * @see #CardView_contentPaddingRight
         * @see #CardView_contentPaddingTop
         */
        public static final int[] CardView = {
            16843071, 16843072, 2130968707, 2130968708,
            2130968709, 2130968711, 2130968712, 2130968713,
            2130968849, 2130968850, 2130968852, 2130968853,
            2130968855
        };

        private styleable() {
        }
    }
}
