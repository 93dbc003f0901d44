/*
 * Holds named integer constants whose values are distinct and rise by one down the list. As static
 * final ints with constant initialisers they are compile-time constants, so Java copies the values
 * into reading classes, which must be recompiled after a change.
 */
package com.welritor.erp.library;

/**
 * Final with no instance state, it serves only as a holder for these constants.
 */
public final class IntegerResources {
    public static final int abc_config_activityDefaultDur = 2131361792;
    public static final int abc_config_activityShortDur = 2131361793;
    public static final int activity_anim_duration = 2131361794;
    public static final int app_bar_elevation_anim_duration = 2131361795;
    public static final int bottom_sheet_slide_duration = 2131361796;
    public static final int bounceAnimTime = 2131361797;
    public static final int cancel_button_image_alpha = 2131361798;
    public static final int design_snackbar_text_max_lines = 2131361799;
    public static final int font_textStyle_medium = 2131361800;
    public static final int full_name_max_length = 2131361801;
    public static final int hide_password_duration = 2131361802;
    public static final int normal_cols = 2131361803;
    public static final int preference_fragment_scrollbarStyle = 2131361804;
    public static final int preloaded = 2131361805;
    public static final int rotateAnimTime = 2131361806;
    public static final int show_password_duration = 2131361807;
    public static final int status_bar_notification_info_maxnum = 2131361808;
}
