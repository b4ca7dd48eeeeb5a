package com.youth.banner;

// A small working replacement of the Youth Banner library (1.4.x API): the banner's style,
// indicator gravity and default values, as numbers the callers pass.

public class BannerConfig {
    // 指示器样式
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    // 指示器位置
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
    // 默认值
    public static final int TIME = 2000;
    public static final boolean IS_AUTO_PLAY = true;
}
