package com.google.android.gms.resources;

public final class R
{
  public static final class drawable
  {
    public static final int common_full_open_on_phone = 2131099751;
    public static final int common_google_signin_btn_icon_dark = 2131099752;
    public static final int common_google_signin_btn_icon_dark_focused = 2131099753;
    public static final int common_google_signin_btn_icon_dark_normal = 2131099754;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131099755;
    public static final int common_google_signin_btn_icon_disabled = 2131099756;
    public static final int common_google_signin_btn_icon_light = 2131099757;
    public static final int common_google_signin_btn_icon_light_focused = 2131099758;
    public static final int common_google_signin_btn_icon_light_normal = 2131099759;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131099760;
    public static final int common_google_signin_btn_text_dark = 2131099761;
    public static final int common_google_signin_btn_text_dark_focused = 2131099762;
    public static final int common_google_signin_btn_text_dark_normal = 2131099763;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131099764;
    public static final int common_google_signin_btn_text_disabled = 2131099765;
    public static final int common_google_signin_btn_text_light = 2131099766;
    public static final int common_google_signin_btn_text_light_focused = 2131099767;
    public static final int common_google_signin_btn_text_light_normal = 2131099768;
    public static final int common_google_signin_btn_text_light_normal_background = 2131099769;
    public static final int googleg_disabled_color_18 = 2131099786;
    public static final int googleg_standard_color_18 = 2131099787;
  }

  public static final class string
  {
    public static final int common_google_play_services_enable_button = 2131558446;
    public static final int common_google_play_services_enable_text = 2131558447;
    public static final int common_google_play_services_enable_title = 2131558448;
    public static final int common_google_play_services_install_button = 2131558449;
    public static final int common_google_play_services_install_text = 2131558450;
    public static final int common_google_play_services_install_title = 2131558451;
    public static final int common_google_play_services_notification_channel_name = 2131558452;
    public static final int common_google_play_services_notification_ticker = 2131558453;
    public static final int common_google_play_services_unsupported_text = 2131558455;
    public static final int common_google_play_services_update_button = 2131558456;
    public static final int common_google_play_services_update_text = 2131558457;
    public static final int common_google_play_services_update_title = 2131558458;
    public static final int common_google_play_services_updating_text = 2131558459;
    public static final int common_google_play_services_wear_update_text = 2131558460;
    public static final int common_open_on_phone = 2131558461;
    public static final int common_signin_button_text = 2131558462;
    public static final int common_signin_button_text_long = 2131558463;
  }
}
