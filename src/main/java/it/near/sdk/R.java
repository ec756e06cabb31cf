package it.near.sdk;

public final class R {
    public static final class string {
        public static final int API_BASE_URL = 2131230760;
        public static final int app_name = 2131230765;
        public static final int common_google_play_services_enable_button = 2131230734;
        public static final int common_google_play_services_enable_text = 2131230735;
        public static final int common_google_play_services_enable_title = 2131230736;
        public static final int common_google_play_services_install_button = 2131230737;
        public static final int common_google_play_services_install_title = 2131230739;
        public static final int common_google_play_services_notification_ticker = 2131230740;
        public static final int common_google_play_services_unknown_issue = 2131230741;
        public static final int common_google_play_services_unsupported_text = 2131230742;
        public static final int common_google_play_services_update_button = 2131230743;
        public static final int common_google_play_services_update_text = 2131230744;
        public static final int common_google_play_services_update_title = 2131230745;
        public static final int common_google_play_services_updating_text = 2131230746;
        public static final int common_google_play_services_wear_update_text = 2131230747;
        public static final int common_open_on_phone = 2131230748;
        public static final int common_signin_button_text = 2131230749;
        public static final int common_signin_button_text_long = 2131230750;
        public static final int geofence_transition_dwell = 2131230770;
        public static final int geofence_transition_entered = 2131230771;
        public static final int geofence_transition_exited = 2131230772;
        public static final int geofence_transition_invalid_type = 2131230773;
        public static final int unknown_geofence_transition = 2131230803;
    }

    public static final class styleable {
        public static final int[] LoadingImageView = new int[]{2130772019, 2130772020, 2130772021};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = new int[]{2130772042, 2130772043, 2130772044};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }

    public static final class array {
        public static final int test_beacons = 2131558404;
    }

    public static final class attr {
        public static final int buttonSize = 2130772042;
        public static final int circleCrop = 2130772021;
        public static final int colorScheme = 2130772043;
        public static final int imageAspectRatio = 2130772020;
        public static final int imageAspectRatioAdjust = 2130772019;
        public static final int scopeUris = 2130772044;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131624009;
        public static final int common_google_signin_btn_text_dark_default = 2131623954;
        public static final int common_google_signin_btn_text_dark_disabled = 2131623955;
        public static final int common_google_signin_btn_text_dark_focused = 2131623956;
        public static final int common_google_signin_btn_text_dark_pressed = 2131623957;
        public static final int common_google_signin_btn_text_light = 2131624010;
        public static final int common_google_signin_btn_text_light_default = 2131623958;
        public static final int common_google_signin_btn_text_light_disabled = 2131623959;
        public static final int common_google_signin_btn_text_light_focused = 2131623960;
        public static final int common_google_signin_btn_text_light_pressed = 2131623961;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837577;
        public static final int common_google_signin_btn_icon_dark = 2130837578;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837579;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837580;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837581;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837582;
        public static final int common_google_signin_btn_icon_light = 2130837583;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837584;
        public static final int common_google_signin_btn_icon_light_focused = 2130837585;
        public static final int common_google_signin_btn_icon_light_normal = 2130837586;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837587;
        public static final int common_google_signin_btn_text_dark = 2130837588;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837589;
        public static final int common_google_signin_btn_text_dark_focused = 2130837590;
        public static final int common_google_signin_btn_text_dark_normal = 2130837591;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837592;
        public static final int common_google_signin_btn_text_light = 2130837593;
        public static final int common_google_signin_btn_text_light_disabled = 2130837594;
        public static final int common_google_signin_btn_text_light_focused = 2130837595;
        public static final int common_google_signin_btn_text_light_normal = 2130837596;
        public static final int common_google_signin_btn_text_light_pressed = 2130837597;
        public static final int console_scrollbar_handle = 2130837598;
        public static final int ic_place_white_24dp = 2130837610;
        public static final int ic_send_white_24dp = 2130837611;
    }

    public static final class id {
        public static final int adjust_height = 2131689494;
        public static final int adjust_width = 2131689495;
        public static final int auto = 2131689504;
        public static final int console_scroll_view = 2131689690;
        public static final int console_text = 2131689691;
        public static final int dark = 2131689505;
        public static final int icon_only = 2131689501;
        public static final int light = 2131689506;
        public static final int none = 2131689486;
        public static final int standard = 2131689502;
        public static final int wide = 2131689503;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131492868;
    }

    public static final class layout {
        public static final int console_content = 2130968629;
    }
}
