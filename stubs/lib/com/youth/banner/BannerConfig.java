// Stand-in for com.youth.banner.BannerConfig: the banner styles and indicator gravities Banner understands.
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
