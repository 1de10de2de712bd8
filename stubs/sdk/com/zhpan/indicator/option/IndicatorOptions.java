// Stand-in for ViewPagerIndicator (com.zhpan.indicator), not served here: the indicator settings
// BannerViewPager draws its page indicator from.
package com.zhpan.indicator.option;

public class IndicatorOptions {

    /** IndicatorStyle: CIRCLE 0, DASH 2, ROUND_RECT 4. */
    private int indicatorStyle;
    /** IndicatorSlideMode: NORMAL 0, SMOOTH 2, WORM 3, SCALE 4, COLOR 5 (kept; the stand-in does not animate). */
    private int slideMode;
    /** IndicatorGravity: CENTER 0, START 2, END 4. */
    private int gravity;
    private float normalSliderWidth;
    private float checkedSliderWidth;
    private float sliderGap;
    private int normalSliderColor = 0x80FFFFFF;
    private int checkedSliderColor = 0xFFFFFFFF;

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
    }

    public int getSlideMode() {
        return slideMode;
    }

    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public float getNormalSliderWidth() {
        return normalSliderWidth;
    }

    public float getCheckedSliderWidth() {
        return checkedSliderWidth;
    }

    public void setSliderWidth(float normalWidth, float checkedWidth) {
        this.normalSliderWidth = normalWidth;
        this.checkedSliderWidth = checkedWidth;
    }

    public float getSliderGap() {
        return sliderGap;
    }

    public void setSliderGap(float sliderGap) {
        this.sliderGap = sliderGap;
    }

    public int getNormalSliderColor() {
        return normalSliderColor;
    }

    public int getCheckedSliderColor() {
        return checkedSliderColor;
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalSliderColor = normalColor;
        this.checkedSliderColor = checkedColor;
    }

    /** Width of one (unchecked) item. */
    public float getItemWidth() {
        return normalSliderWidth;
    }

    /** Space between two items. */
    public float getItemSpacing() {
        return sliderGap;
    }
}
