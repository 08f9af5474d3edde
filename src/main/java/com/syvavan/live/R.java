package com.syvavan.live;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bg_btn_white_round = 2131230849;
        public static int bg_card = 2131230857;
        public static int bg_dialog_loading = 2131230863;
        public static int bg_dialog_rounded_top = 2131230865;
        public static int bg_live_button_primary = 2131230875;
        public static int bg_radius_gray_d6 = 2131230914;
        public static int bg_recommend_label = 2131230943;
        public static int progressbar_white = 2131231269;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_elimination = 2131755041;
        public static int ic_live = 2131755046;
        public static int icon_live_add = 2131755118;
        public static int icon_live_back = 2131755119;
        public static int icon_live_down = 2131755120;
        public static int icon_live_next = 2131755121;
        public static int icon_live_off = 2131755122;
        public static int icon_live_on = 2131755123;
        public static int icon_live_play_new = 2131755124;
        public static int icon_live_reduce = 2131755125;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_live_clip = 2131558454;
        public static int dialog_generate_clips = 2131558517;
        public static int dialog_loading = 2131558522;
        public static int item_video_clip = 2131558641;
    }

    public static final class color {
        private color() {
        }

        public static int live_card_background = 2131099970;
        public static int live_card_background2 = 2131099971;
        public static int live_text_color_weak = 2131099972;
        public static int live_text_color_weak1 = 2131099973;
        public static int live_tool_bar_color = 2131099974;
    }


    public static final class id {
        private id() {
        }

        public static int btnDedup = 2131361948;
        public static int btnGenerateClip = 2131361952;
        public static int btnLive = 2131361955;
        public static int btnZoomIn = 2131361964;
        public static int cardDedup = 2131361995;
        public static int cardLive = 2131361996;
        public static int cbSubtitle = 2131361998;
        public static int clBottomControls = 2131362017;
        public static int clClipListContainer = 2131362018;
        public static int clTopBar = 2131362035;
        public static int hsvTimeline = 2131362302;
        public static int ivBack = 2131362363;
        public static int ivClose = 2131362376;
        public static int ivDedup = 2131362379;
        public static int ivLive = 2131362388;
        public static int ivPlayLoading = 2131362394;
        public static int ivPlayState = 2131362395;
        public static int ivThumbnail = 2131362413;
        public static int layoutTitle = 2131362454;
        public static int llViewAll = 2131362546;
        public static int playerView = 2131362704;
        public static int progressLoading = 2131362720;
        public static int tvLoadingProgress = 2131363087;
        public static int rootContainer = 2131362783;
        public static int rvClipList = 2131362794;
        public static int spaceBetweenCards = 2131362888;
        public static int tagRecommend = 2131362937;
        public static int timeline = 2131363009;
        public static int tvClipListTitle = 2131363057;
        public static int tvCurrentTime = 2131363067;
        public static int tvDedupSub = 2131363068;
        public static int tvDedupTitle = 2131363069;
        public static int tvError = 2131363072;
        public static int tvLiveSub = 2131363084;
        public static int tvLiveTitle = 2131363085;
        public static int tvLoading = 2131363086;
        public static int tvTitle = 2131363137;
        public static int tvTotalTime = 2131363139;
        public static int tvViewAll = 2131363140;
    }
}
