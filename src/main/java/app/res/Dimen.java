/*
 * Declares 117 named int constants that serve as fixed identifiers; the class has no methods and
 * no state, so other code only reads these values. Every value begins with 0x7f05, and the values
 * rise strictly in the alphabetical order of the names, in four unbroken runs with gaps between
 * them. Each field is static, final and set from a literal, which makes it a compile-time
 * constant. The compiler copies the number into every class that reads it, so a changed value
 * reaches those classes only when they are recompiled, and the fields can serve as switch case
 * labels.
 */
package app.res;

/**
 * Being final, the class can have no subclass that adds or shadows identifiers under this type,
 * and since every member is static, callers reach the values through the class name.
 */
public final class Dimen {
	 /**
	  * First of a run of 78 consecutive values, 0x7f050294 through 0x7f0502e1. A name's value is
	  * 0x7f050294 plus its position in the run, so the nineteenth name,
	  * abc_button_inset_horizontal_material, gets 0x7f050294 + 18 = 0x7f0502a6.
	  */
	 public static final int abc_action_bar_content_inset_material = 0x7f050294;
	  
	  public static final int abc_action_bar_content_inset_with_nav = 0x7f050295;
	  
	  public static final int abc_action_bar_default_height_material = 0x7f050296;
	  
	  public static final int abc_action_bar_default_padding_end_material = 0x7f050297;
	  
	  public static final int abc_action_bar_default_padding_start_material = 0x7f050298;
	  
	  public static final int abc_action_bar_elevation_material = 0x7f050299;
	  
	  public static final int abc_action_bar_icon_vertical_padding_material = 0x7f05029a;
	  
	  public static final int abc_action_bar_overflow_padding_end_material = 0x7f05029b;
	  
	  public static final int abc_action_bar_overflow_padding_start_material = 0x7f05029c;
	  
	  public static final int abc_action_bar_stacked_max_height = 0x7f05029d;
	  
	  public static final int abc_action_bar_stacked_tab_max_width = 0x7f05029e;
	  
	  public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f05029f;
	  
	  public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0502a0;
	  
	  public static final int abc_action_button_min_height_material = 0x7f0502a1;
	  
	  public static final int abc_action_button_min_width_material = 0x7f0502a2;
	  
	  public static final int abc_action_button_min_width_overflow_material = 0x7f0502a3;
	  
	  public static final int abc_alert_dialog_button_bar_height = 0x7f0502a4;
	  
	  public static final int abc_alert_dialog_button_dimen = 0x7f0502a5;
	  
	  public static final int abc_button_inset_horizontal_material = 0x7f0502a6;
	  
	  public static final int abc_button_inset_vertical_material = 0x7f0502a7;
	  
	  public static final int abc_button_padding_horizontal_material = 0x7f0502a8;
	  
	  public static final int abc_button_padding_vertical_material = 0x7f0502a9;
	  
	  public static final int abc_cascading_menus_min_smallest_width = 0x7f0502aa;
	  
	  public static final int abc_config_prefDialogWidth = 0x7f0502ab;
	  
	  public static final int abc_control_corner_material = 0x7f0502ac;
	  
	  public static final int abc_control_inset_material = 0x7f0502ad;
	  
	  public static final int abc_control_padding_material = 0x7f0502ae;
	  
	  public static final int abc_dialog_corner_radius_material = 0x7f0502af;
	  
	  public static final int abc_dialog_fixed_height_major = 0x7f0502b0;
	  
	  public static final int abc_dialog_fixed_height_minor = 0x7f0502b1;
	  
	  public static final int abc_dialog_fixed_width_major = 0x7f0502b2;
	  
	  public static final int abc_dialog_fixed_width_minor = 0x7f0502b3;
	  
	  public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f0502b4;
	  
	  public static final int abc_dialog_list_padding_top_no_title = 0x7f0502b5;
	  
	  public static final int abc_dialog_min_width_major = 0x7f0502b6;
	  
	  public static final int abc_dialog_min_width_minor = 0x7f0502b7;
	  
	  public static final int abc_dialog_padding_material = 0x7f0502b8;
	  
	  public static final int abc_dialog_padding_top_material = 0x7f0502b9;
	  
	  public static final int abc_dialog_title_divider_material = 0x7f0502ba;
	  
	  /**
	   * This name and the next differ only in their last word but hold adjacent values, 0x7f0502bb
	   * and 0x7f0502bc, so an off-by-one edit silently selects the other constant.
	   */
	  public static final int abc_disabled_alpha_material_dark = 0x7f0502bb;
	  
	  public static final int abc_disabled_alpha_material_light = 0x7f0502bc;
	  
	  public static final int abc_dropdownitem_icon_width = 0x7f0502bd;
	  
	  public static final int abc_dropdownitem_text_padding_left = 0x7f0502be;
	  
	  public static final int abc_dropdownitem_text_padding_right = 0x7f0502bf;
	  
	  public static final int abc_edit_text_inset_bottom_material = 0x7f0502c0;
	  
	  public static final int abc_edit_text_inset_horizontal_material = 0x7f0502c1;
	  
	  public static final int abc_edit_text_inset_top_material = 0x7f0502c2;
	  
	  public static final int abc_floating_window_z = 0x7f0502c3;
	  
	  public static final int abc_list_item_height_large_material = 0x7f0502c4;
	  
	  public static final int abc_list_item_height_material = 0x7f0502c5;
	  
	  public static final int abc_list_item_height_small_material = 0x7f0502c6;
	  
	  public static final int abc_list_item_padding_horizontal_material = 0x7f0502c7;
	  
	  public static final int abc_panel_menu_list_width = 0x7f0502c8;
	  
	  public static final int abc_progress_bar_height_material = 0x7f0502c9;
	  
	  public static final int abc_search_view_preferred_height = 0x7f0502ca;
	  
	  public static final int abc_search_view_preferred_width = 0x7f0502cb;
	  
	  public static final int abc_seekbar_track_background_height_material = 0x7f0502cc;
	  
	  public static final int abc_seekbar_track_progress_height_material = 0x7f0502cd;
	  
	  public static final int abc_select_dialog_padding_start_material = 0x7f0502ce;
	  
	  public static final int abc_switch_padding = 0x7f0502cf;
	  
	  public static final int abc_text_size_body_1_material = 0x7f0502d0;
	  
	  public static final int abc_text_size_body_2_material = 0x7f0502d1;
	  
	  public static final int abc_text_size_button_material = 0x7f0502d2;
	  
	  public static final int abc_text_size_caption_material = 0x7f0502d3;
	  
	  public static final int abc_text_size_display_1_material = 0x7f0502d4;
	  
	  public static final int abc_text_size_display_2_material = 0x7f0502d5;
	  
	  public static final int abc_text_size_display_3_material = 0x7f0502d6;
	  
	  public static final int abc_text_size_display_4_material = 0x7f0502d7;
	  
	  public static final int abc_text_size_headline_material = 0x7f0502d8;
	  
	  public static final int abc_text_size_large_material = 0x7f0502d9;
	  
	  public static final int abc_text_size_medium_material = 0x7f0502da;
	  
	  public static final int abc_text_size_menu_header_material = 0x7f0502db;
	  
	  public static final int abc_text_size_menu_material = 0x7f0502dc;
	  
	  public static final int abc_text_size_small_material = 0x7f0502dd;
	  
	  public static final int abc_text_size_subhead_material = 0x7f0502de;
	  
	  public static final int abc_text_size_subtitle_material_toolbar = 0x7f0502df;
	  
	  public static final int abc_text_size_title_material = 0x7f0502e0;
	  
	  /**
	   * Ends the first run at 0x7f0502e1. The next constant jumps to 0x7f0502e7, so no name in
	   * this class holds 0x7f0502e2 through 0x7f0502e6.
	   */
	  public static final int abc_text_size_title_material_toolbar = 0x7f0502e1;
	  
	  /**
	   * Opens a run of seven values, 0x7f0502e7 to 0x7f0502ed. Apart from its first word, the name
	   * matches abc_button_inset_horizontal_material, yet the two are distinct identifiers 65
	   * apart, so neither can stand in for the other.
	   */
	  public static final int compat_button_inset_horizontal_material = 0x7f0502e7;
	  
	  public static final int compat_button_inset_vertical_material = 0x7f0502e8;
	  
	  public static final int compat_button_padding_horizontal_material = 0x7f0502e9;
	  
	  public static final int compat_button_padding_vertical_material = 0x7f0502ea;
	  
	  /**
	   * In the same way, this constant at 0x7f0502eb and abc_control_corner_material at 0x7f0502ac
	   * share a suffix but differ by 63.
	   */
	  public static final int compat_control_corner_material = 0x7f0502eb;
	  
	  public static final int compat_notification_large_icon_max_height = 0x7f0502ec;
	  
	  public static final int compat_notification_large_icon_max_width = 0x7f0502ed;
	  
	  /**
	   * After a skip of eight values, 0x7f0502ee to 0x7f0502f5, a run of 24 consecutive values
	   * begins here and lasts to 0x7f05030d. This constant, 0x7f0502f6, is 59 above
	   * abc_disabled_alpha_material_dark at 0x7f0502bb, so the two names are separate identifiers.
	   */
	  public static final int disabled_alpha_material_dark = 0x7f0502f6;
	  
	  public static final int disabled_alpha_material_light = 0x7f0502f7;
	  
	  public static final int highlight_alpha_material_colored = 0x7f0502f8;
	  
	  public static final int highlight_alpha_material_dark = 0x7f0502f9;
	  
	  public static final int highlight_alpha_material_light = 0x7f0502fa;
	  
	  public static final int hint_alpha_material_dark = 0x7f0502fb;
	  
	  public static final int hint_alpha_material_light = 0x7f0502fc;
	  
	  public static final int hint_pressed_alpha_material_dark = 0x7f0502fd;
	  
	  public static final int hint_pressed_alpha_material_light = 0x7f0502fe;
	  
	  /**
	   * The run continues without a break across a hex digit change: 0x7f0502fe above, 0x7f0502ff
	   * here, then 0x7f050300 below.
	   */
	  public static final int notification_action_icon_size = 0x7f0502ff;
	  
	  public static final int notification_action_text_size = 0x7f050300;
	  
	  public static final int notification_big_circle_margin = 0x7f050301;
	  
	  public static final int notification_content_margin_start = 0x7f050302;
	  
	  public static final int notification_large_icon_height = 0x7f050303;
	  
	  public static final int notification_large_icon_width = 0x7f050304;
	  
	  public static final int notification_main_column_padding_top = 0x7f050305;
	  
	  public static final int notification_media_narrow_margin = 0x7f050306;
	  
	  public static final int notification_right_icon_size = 0x7f050307;
	  
	  public static final int notification_right_side_padding_top = 0x7f050308;
	  
	  public static final int notification_small_icon_background_padding = 0x7f050309;
	  
	  public static final int notification_small_icon_size_as_large = 0x7f05030a;
	  
	  public static final int notification_subtext_size = 0x7f05030b;
	  
	  public static final int notification_top_pad = 0x7f05030c;
	  
	  /**
	   * Last of the 24-value run. The next value is 0x7f050312, so 0x7f05030e through 0x7f050311
	   * belong to no name in this class.
	   */
	  public static final int notification_top_pad_large_text = 0x7f05030d;
	  
	  /**
	   * Opens the final run of eight consecutive values, 0x7f050312 to 0x7f050319, which are the
	   * highest in the class.
	   */
	  public static final int tooltip_corner_radius = 0x7f050312;
	  
	  public static final int tooltip_horizontal_padding = 0x7f050313;
	  
	  public static final int tooltip_margin = 0x7f050314;
	  
	  public static final int tooltip_precise_anchor_extra_offset = 0x7f050315;
	  
	  public static final int tooltip_precise_anchor_threshold = 0x7f050316;
	  
	  public static final int tooltip_vertical_padding = 0x7f050317;
	  
	  public static final int tooltip_y_offset_non_touch = 0x7f050318;
	  
	  /**
	   * Highest value, 0x7f050319. A constant added after it in name order keeps the values rising
	   * only if it is larger. Each value must also stay distinct from the other 116, or a switch
	   * that uses two of them as case labels will not compile.
	   */
	  public static final int tooltip_y_offset_touch = 0x7f050319;
}
