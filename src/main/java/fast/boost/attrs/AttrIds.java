/*
 * Holds constant tables of integer attribute ids for several widgets, and pairs each table with
 * index constants that give a position within it. A reader fetches an attribute by indexing the
 * table with the matching constant: LoadingImageView[LoadingImageView_circleCrop] is the third
 * entry because that constant is 2. Index constants are not always declared in table order, so the
 * constant decides which entry is meant, not the order of the lines.
 */
package fast.boost.attrs;

public final class AttrIds {
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] AdsAttrs = {
            2130771968, 2130771969, 2130771970
    };

    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int[] LoadingImageView = {
            2130771971, 2130771972, 2130771973
    };

    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
    public static final int[] SignInButton = {
            2130771974, 2130771975, 2130771976
    };

    /**
     * Six index constants, 0 to 5, cover the six entries of com_facebook_like_view;
     * auxiliary_view_position is 4 and horizontal_alignment is 5, so each constant must stay below
     * the array length.
     */
    public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
    public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
    public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
    public static final int com_facebook_like_view_com_facebook_object_id = 1;
    public static final int com_facebook_like_view_com_facebook_object_type = 2;
    public static final int com_facebook_like_view_com_facebook_style = 3;
    public static final int[] com_facebook_like_view = {
            2130771977, 2130771978,
            2130771979, 2130771980,
            2130771981,
            2130771982
    };

    public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
    public static final int com_facebook_login_view_com_facebook_login_text = 1;
    public static final int com_facebook_login_view_com_facebook_logout_text = 2;
    public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
    public static final int[] com_facebook_login_view = {
            2130771983, 2130771984,
            2130771985, 2130771986
    };

    public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;
    public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
    public static final int[] com_facebook_profile_picture_view = {
            2130771987, 2130771988
    };

    /**
     * Single-entry table, so highZoom at index 0 is its only valid position.
     */
    public static final int customImageView_highZoom = 0;
    public static final int[] customImageView = {
            2130771989
    };
}
