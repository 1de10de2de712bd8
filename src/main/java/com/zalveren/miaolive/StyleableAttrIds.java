package com.zalveren.miaolive;

import com.malai.bfirelive.R;

/**
 * The attribute sets the app's custom views read, like declare-styleable arrays. The views read
 * them by position, and obtainStyledAttributes wants each array in ascending id order; the
 * attribute names are chosen so that their (alphabetical) ids follow those positions.
 */
public class StyleableAttrIds {

    /** 0 border colour, 1 border inside, 2 border width, 3-5 unused, 6 corner radius, 7 border type. */
    public static final int[] CircleImageView = {
            R.attr.civ_border_color, R.attr.civ_border_inside, R.attr.civ_border_width,
            R.attr.civ_corner_bottom, R.attr.civ_corner_top, R.attr.civ_fill_color,
            R.attr.civ_radius, R.attr.civ_type
    };

    /** 0 background image, 1 slider image, 2 unused, 3 slider width, 4 height, 5 width. */
    public static final int[] SlideSwitch = {
            R.attr.switch_background, R.attr.switch_button, R.attr.switch_button_padding,
            R.attr.switch_button_width, R.attr.switch_height, R.attr.switch_width
    };

    /** 0 error image, 1 fallback image, 2 use the placeholder, 3 placeholder image. */
    public static final int[] photoViewAttrs = {
            R.attr.pv_error, R.attr.pv_fallback, R.attr.pv_placeholder_enabled, R.attr.pv_placeholder_res
    };

    /**
     * 0 progress, 1 progress colour, 2 max, 3 second progress, 4 second progress colour,
     * 5 bar height, 6 background colour.
     */
    public static final int[] progressBarAttrs = {
            R.attr.pb_progress, R.attr.pb_progress_color, R.attr.pb_progress_max, R.attr.pb_second_progress,
            R.attr.pb_second_progress_color, R.attr.pb_thickness, R.attr.pb_track_color
    };
}
