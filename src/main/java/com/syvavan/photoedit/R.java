package com.syvavan.photoedit;

public final class R {
  private R() {
  }

  public static final class color {
    public static int color_btn_save = 2131099784;

    public static int color_chose_cover = 2131099785;

    public static int line_color = 2131099968;

    public static int photoed_bg_content_primary = 2131100676;

    public static int photoed_bg_page_primary = 2131100677;

    public static int photoed_bg_toolbar_primary = 2131100678;

    public static int photoed_text_normal = 2131100679;

    public static int photoed_text_primary = 2131100680;

    public static int photoed_text_selected = 2131100681;

    private color() {
    }
  }

  public static final class drawable {
    public static int bg_color_selected = 2131230860;

    public static int bg_content_primary2 = 2131230862;

    public static int bg_editor_button_save = 2131230869;

    public static int bg_font_item_normal = 2131230870;

    public static int bg_font_item_selected = 2131230871;

    public static int bg_fontsize_btn = 2131230872;

    public static int bg_photoed_radio_primary = 2131230878;

    public static int bg_photoed_toolbar_primary = 2131230879;

    public static int bg_poster_seekbar_progress_drawable = 2131230880;

    public static int drawable_poster_circle_primary = 2131231046;

    public static int paris_tower = 2131231261;

    private drawable() {
    }
  }


  public static final class id {
    public static int btnFontSizeMinus = 2131361949;

    public static int btnFontSizePlus = 2131361950;

    public static int btnSave = 2131361963;

    public static int clBorderPicker = 2131362015;

    public static int clCoverPicker = 2131362023;

    public static int clFontPicker = 2131362024;

    public static int clTextEditPanel = 2131362034;

    public static int flBottomContent = 2131362226;

    public static int flColorItem = 2131362227;

    public static int flColorStyleContainer = 2131362228;

    public static int flCoverArea = 2131362229;

    public static int flCoverItem = 2131362230;

    public static int flFontItem = 2131362231;

    public static int frame_close = 2131362274;

    public static int ivBack = 2131362363;

    public static int ivBorder = 2131362367;

    public static int ivConfirm = 2131362377;

    public static int ivCover = 2131362378;

    public static int ivDownloadIcon = 2131362381;

    public static int ivTemplate = 2131362411;

    public static int ivText = 2131362412;

    public static int ivUploadIcon = 2131362414;

    public static int llBorder = 2131362503;

    public static int llBottomBar = 2131362504;

    public static int llBottomBarContent = 2131362505;

    public static int llColorStyleTab = 2131362512;

    public static int llCover = 2131362514;

    public static int llFontContainer = 2131362516;

    public static int llFontSizeAdjust = 2131362517;

    public static int llTemplate = 2131362538;

    public static int llText = 2131362539;

    public static int llUploadImage = 2131362544;

    public static int pbLoading = 2131362695;

    public static int posterEditorView = 2131362712;

    public static int recycler = 2131362753;

    public static int recyclerViewFont = 2131362755;

    public static int rvBorders = 2131362791;

    public static int rvColorList = 2131362795;

    public static int rvCovers = 2131362796;

    public static int seekBarFontSize = 2131362842;

    public static int select = 2131362861;

    public static int tabFont = 2131362933;

    public static int toolbar = 2131363021;

    public static int tvBorder = 2131363045;

    public static int tvBorderTitle = 2131363047;

    public static int tvColorTab = 2131363060;

    public static int tvCover = 2131363064;

    public static int tvCoverTitle = 2131363065;

    public static int tvFontName = 2131363076;

    public static int tvFontSizeLabel = 2131363077;

    public static int tvFontSizeValue = 2131363078;

    public static int tvInputHint = 2131363081;

    public static int tvSelectCover = 2131363113;

    public static int tvStrokeTab = 2131363126;

    public static int tvTemplate = 2131363130;

    public static int tvText = 2131363131;

    public static int tvTitle = 2131363137;

    public static int viewColor = 2131363234;

    public static int vpFontContent = 2131363268;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_photo_editor = 2131558456;

    public static int bottom_sheet_border_picker = 2131558470;

    public static int bottom_sheet_cover_picker = 2131558471;

    public static int bttom_sheet_text = 2131558474;

    public static int fragment_color_list = 2131558571;

    public static int fragment_fontlist = 2131558576;

    public static int fragment_stylelist = 2131558584;

    public static int item_color_picker = 2131558599;

    public static int item_cover_picker = 2131558601;

    public static int item_font_picker = 2131558609;

    public static int item_image_choose = 2131558611;

    public static int item_image_delete = 2131558612;

    public static int popup_color_all_picker = 2131558726;

    public static int view_detail_color = 2131558799;

    private layout() {
    }
  }

  public static final class mipmap {
    public static int ic_close_gray = 2131755022;

    public static int ic_color_none = 2131755023;

    public static int ic_color_panel = 2131755024;

    public static int ic_editor_back = 2131755031;

    public static int ic_editor_border = 2131755032;

    public static int ic_editor_check = 2131755033;

    public static int ic_editor_cover = 2131755034;

    public static int ic_editor_delete = 2131755035;

    public static int ic_editor_download = 2131755036;

    public static int ic_editor_template = 2131755037;

    public static int ic_editor_text = 2131755038;

    public static int ic_editor_upload_image = 2131755039;

    public static int ic_editor_upload_image2 = 2131755040;

    public static int icon_tx_close = 2131755179;

    public static int icon_tx_edit = 2131755181;

    public static int icon_tx_enlarge = 2131755182;

    private mipmap() {
    }
  }
}
