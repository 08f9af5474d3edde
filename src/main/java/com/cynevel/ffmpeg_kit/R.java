package com.cynevel.ffmpeg_kit;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static int primary = 0x7f06040e;
        public static int primary_dark = 0x7f060415;
        public static int accent = 0x7f060021;
        public static int background = 0x7f06002b;
        public static int text_primary = 0x7f0604a1;
        public static int text_secondary = 0x7f0604a2;
        public static int divider = 0x7f0600fd;
    }
    public static final class string {
        private string() {}
        public static int app_name = 0x7f130021;
        public static int ffmpeg_test_title = 0x7f13009a;
        public static int video_path_hint = 0x7f1302d7;
        public static int start_playing = 0x7f1302b9;
        public static int stop_playing = 0x7f1302bb;
        public static int play_video = 0x7f130180;
        public static int stop_video = 0x7f1302bc;
        public static int permission_granted = 0x7f130177;
        public static int permission_denied = 0x7f130176;
        public static int permission_required = 0x7f130178;
        public static int surface_ready = 0x7f1302be;
    }
    public static final class style {
        private style() {}
        public static int Theme_FFmpegKit = 0x7f14028b;
    }
    public static final class layout {
        private layout() {}
        public static int activity_ffmpeg_test = 0x7f0d0035;
    }
    public static final class id {
        private id() {}
        public static int tv_info = 0x7f0a0561;
        public static int btn_version = 0x7f0a00c2;
        public static int btn_formats = 0x7f0a00b5;
        public static int btn_cutVideo = 0x7f0a00b1;
        public static int btn_config = 0x7f0a00b0;
    }
}
