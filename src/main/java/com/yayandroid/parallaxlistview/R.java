package com.yayandroid.parallaxlistview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int parallax_ratio = 2130969358;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int[] ParallaxImageView = { 2130969358 };
        public static final int ParallaxImageView_parallax_ratio = 0;

        private styleable() {
        }
    }
}
