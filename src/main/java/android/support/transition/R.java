package android.support.transition;

public final class R
{
  public static final class attr
  {
    public static final int font = 2130968746;
    public static final int fontProviderAuthority = 2130968748;
    public static final int fontProviderCerts = 2130968749;
    public static final int fontProviderFetchStrategy = 2130968750;
    public static final int fontProviderFetchTimeout = 2130968751;
    public static final int fontProviderPackage = 2130968752;
    public static final int fontProviderQuery = 2130968753;
    public static final int fontStyle = 2130968754;
    public static final int fontWeight = 2130968755;
  }
  
  public static final class bool
  {
    public static final int abc_action_bar_embed_tabs = 2131034112;
  }
  
  public static final class color
  {
    public static final int notification_action_color_filter = 2131099763;
    public static final int notification_icon_bg_color = 2131099764;
    public static final int ripple_material_light = 2131099780;
    public static final int secondary_text_default_material_light = 2131099783;
  }
  
  public static final class dimen
  {
    public static final int compat_button_inset_horizontal_material = 2131165259;
    public static final int compat_button_inset_vertical_material = 2131165260;
    public static final int compat_button_padding_horizontal_material = 2131165261;
    public static final int compat_button_padding_vertical_material = 2131165262;
    public static final int compat_control_corner_material = 2131165263;
    public static final int notification_action_icon_size = 2131165317;
    public static final int notification_action_text_size = 2131165318;
    public static final int notification_big_circle_margin = 2131165319;
    public static final int notification_content_margin_start = 2131165320;
    public static final int notification_large_icon_height = 2131165321;
    public static final int notification_large_icon_width = 2131165322;
    public static final int notification_main_column_padding_top = 2131165323;
    public static final int notification_media_narrow_margin = 2131165324;
    public static final int notification_right_icon_size = 2131165325;
    public static final int notification_right_side_padding_top = 2131165326;
    public static final int notification_small_icon_background_padding = 2131165327;
    public static final int notification_small_icon_size_as_large = 2131165328;
    public static final int notification_subtext_size = 2131165329;
    public static final int notification_top_pad = 2131165330;
    public static final int notification_top_pad_large_text = 2131165331;
  }
  
  public static final class drawable
  {
    public static final int notification_action_background = 2131230851;
    public static final int notification_bg = 2131230852;
    public static final int notification_bg_low = 2131230853;
    public static final int notification_bg_low_normal = 2131230854;
    public static final int notification_bg_low_pressed = 2131230855;
    public static final int notification_bg_normal = 2131230856;
    public static final int notification_bg_normal_pressed = 2131230857;
    public static final int notification_icon_background = 2131230858;
    public static final int notification_template_icon_bg = 2131230859;
    public static final int notification_template_icon_low_bg = 2131230860;
    public static final int notification_tile_bg = 2131230861;
    public static final int notify_panel_notification_icon_bg = 2131230862;
  }
  
  public static final class id
  {
    public static final int action_container = 2131296270;
    public static final int action_divider = 2131296272;
    public static final int action_image = 2131296273;
    public static final int action_text = 2131296280;
    public static final int actions = 2131296281;
    public static final int async = 2131296290;
    public static final int blocking = 2131296294;
    public static final int chronometer = 2131296304;
    public static final int forever = 2131296334;
    public static final int ghost_view = 2131296336;
    public static final int icon = 2131296339;
    public static final int icon_group = 2131296341;
    public static final int info = 2131296346;
    public static final int italic = 2131296347;
    public static final int line1 = 2131296353;
    public static final int line3 = 2131296354;
    public static final int normal = 2131296373;
    public static final int notification_background = 2131296374;
    public static final int notification_main_column = 2131296375;
    public static final int notification_main_column_container = 2131296376;
    public static final int parent_matrix = 2131296381;
    public static final int right_icon = 2131296390;
    public static final int right_side = 2131296391;
    public static final int save_image_matrix = 2131296392;
    public static final int save_non_transition_alpha = 2131296393;
    public static final int save_scale_type = 2131296394;
    public static final int tag_transition_group = 2131296437;
    public static final int text = 2131296438;
    public static final int text2 = 2131296439;
    public static final int time = 2131296445;
    public static final int title = 2131296446;
    public static final int transition_current_scene = 2131296453;
    public static final int transition_layout_save = 2131296454;
    public static final int transition_position = 2131296455;
    public static final int transition_scene_layoutid_cache = 2131296456;
    public static final int transition_transform = 2131296457;
  }
  
  public static final class integer
  {
    public static final int status_bar_notification_info_maxnum = 2131361802;
  }
  
  public static final class layout
  {
    public static final int notification_action = 2131427376;
    public static final int notification_action_tombstone = 2131427377;
    public static final int notification_template_custom_big = 2131427384;
    public static final int notification_template_icon_group = 2131427385;
    public static final int notification_template_part_chronometer = 2131427389;
    public static final int notification_template_part_time = 2131427390;
  }
  
  public static final class string
  {
    public static final int status_bar_notification_info_overflow = 2131624015;
  }
  
  public static final class style
  {
    public static final int TextAppearance_Compat_Notification = 2131689742;
    public static final int TextAppearance_Compat_Notification_Info = 2131689743;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131689745;
    public static final int TextAppearance_Compat_Notification_Time = 2131689748;
    public static final int TextAppearance_Compat_Notification_Title = 2131689750;
    public static final int Widget_Compat_NotificationActionContainer = 2131689870;
    public static final int Widget_Compat_NotificationActionText = 2131689871;
  }
  
  public static final class styleable
  {
    public static final int[] FontFamily = { 2130968748, 2130968749, 2130968750, 2130968751, 2130968752, 2130968753 };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_font = 3;
    public static final int FontFamilyFont_fontStyle = 4;
    public static final int FontFamilyFont_fontWeight = 5;
    public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 2130968746, 2130968754, 2130968755 };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
  }
}
