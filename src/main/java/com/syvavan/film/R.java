package com.syvavan.film;

public final class R {
  private R() {}

  public static final class color {
    public static int color_agreement=0x7f060086;

    public static int color_black=0x7f060087;

    public static int color_phone_number=0x7f06008d;

    public static int color_primary=0x7f06008e;

    public static int color_secondary=0x7f06008f;

    public static int color_text_other_login=0x7f060096;

    public static int color_white=0x7f06009b;

    private color() {}
  }

  public static final class drawable {
    public static int android12splash=0x7f080078;

    public static int background=0x7f08007c;

    public static int launch_background=0x7f0801d2;

    public static int my_splash_bg=0x7f08020e;

    public static int quick_login_btn_bg=0x7f080264;

    public static int splash=0x7f0802c0;

    public static int splash_android123=0x7f0802c1;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher=0x7f100025;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name=0x7f130021;

    public static int privacy_policy=0x7f130182;

    public static int user_agreement=0x7f1302d4;

    private string() {}
  }

  public static final class style {
    public static int LaunchTheme=0x7f140155;

    public static int NormalTheme=0x7f14016c;

    private style() {}
  }
}
