package com.syvavan.imageloader;

public final class R {
  private R() {}

  public static final class attr {
    public static int thunder_image_loader_cpv_innerBackgroundColor=0x7f01065c;

    public static int thunder_image_loader_cpv_innerPadding=0x7f01065d;

    public static int thunder_image_loader_cpv_innerProgressColor=0x7f01065e;

    public static int thunder_image_loader_cpv_outerColor=0x7f01065f;

    public static int thunder_image_loader_cpv_outerSize=0x7f010660;

    public static int thunder_image_loader_cpv_progressNormalColor=0x7f010661;

    public static int thunder_image_loader_cpv_progressNormalSize=0x7f010662;

    public static int thunder_image_loader_cpv_progressReachColor=0x7f010663;

    public static int thunder_image_loader_cpv_progressReachSize=0x7f010664;

    public static int thunder_image_loader_cpv_progressStartArc=0x7f010665;

    public static int thunder_image_loader_cpv_progressStyle=0x7f010666;

    public static int thunder_image_loader_cpv_progressTextColor=0x7f010667;

    public static int thunder_image_loader_cpv_progressTextOffset=0x7f010668;

    public static int thunder_image_loader_cpv_progressTextPrefix=0x7f010669;

    public static int thunder_image_loader_cpv_progressTextSize=0x7f01066a;

    public static int thunder_image_loader_cpv_progressTextSkewX=0x7f01066b;

    public static int thunder_image_loader_cpv_progressTextSuffix=0x7f01066c;

    public static int thunder_image_loader_cpv_progressTextVisible=0x7f01066d;

    public static int thunder_image_loader_cpv_radius=0x7f01066e;

    public static int thunder_image_loader_cpv_reachCapRound=0x7f01066f;

    private attr() {}
  }

  public static final class color {
    public static int thunder_image_loader_nine_image_text_background_color=0x7f0604a7;

    public static int thunder_image_loader_nine_image_text_color=0x7f0604a8;

    private color() {}
  }

  public static final class drawable {
    public static int drawable_image_bg_0dp=0x7f080144;

    public static int drawable_image_bg_5dp=0x7f080145;

    private drawable() {}
  }

  public static final class id {
    public static int FillInner=0x7f0a0005;

    public static int FillInnerArc=0x7f0a0006;

    public static int Normal=0x7f0a0009;

    private id() {}
  }

  public static final class string {
    public static int commonlib_app_name=0x7f130047;

    private string() {}
  }

  public static final class styleable {
    public static int thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_innerBackgroundColor=0x00000000;

    public static int thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_innerPadding=0x00000001;

    public static int thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_innerProgressColor=0x00000002;

    public static int thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_outerColor=0x00000003;

    public static int thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_outerSize=0x00000004;

    public static int thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressNormalColor=0x00000005;

    public static int thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressNormalSize=0x00000006;

    public static int thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressReachColor=0x00000007;

    public static int thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressReachSize=0x00000008;

    public static int thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressStartArc=0x00000009;

    public static int thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressStyle=0x0000000a;

    public static int thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressTextColor=0x0000000b;

    public static int thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressTextOffset=0x0000000c;

    public static int thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressTextPrefix=0x0000000d;

    public static int thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressTextSize=0x0000000e;

    public static int thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressTextSkewX=0x0000000f;

    public static int thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressTextSuffix=0x00000010;

    public static int thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressTextVisible=0x00000011;

    public static int thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_radius=0x00000012;

    public static int thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_reachCapRound=0x00000013;

    /**
     * Attributes that can be used with a CircleProgressView.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_innerBackgroundColor com.syvavan.imageloader:thunder_image_loader_cpv_innerBackgroundColor}</code></td><td></td></tr>
     * <tr><td><code>{@link #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_innerPadding com.syvavan.imageloader:thunder_image_loader_cpv_innerPadding}</code></td><td></td></tr>
     * <tr><td><code>{@link #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_innerProgressColor com.syvavan.imageloader:thunder_image_loader_cpv_innerProgressColor}</code></td><td></td></tr>
     * <tr><td><code>{@link #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_outerColor com.syvavan.imageloader:thunder_image_loader_cpv_outerColor}</code></td><td></td></tr>
     * <tr><td><code>{@link #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_outerSize com.syvavan.imageloader:thunder_image_loader_cpv_outerSize}</code></td><td></td></tr>
     * <tr><td><code>{@link #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressNormalColor com.syvavan.imageloader:thunder_image_loader_cpv_progressNormalColor}</code></td><td></td></tr>
     * <tr><td><code>{@link #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressNormalSize com.syvavan.imageloader:thunder_image_loader_cpv_progressNormalSize}</code></td><td></td></tr>
     * <tr><td><code>{@link #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressReachColor com.syvavan.imageloader:thunder_image_loader_cpv_progressReachColor}</code></td><td></td></tr>
     * <tr><td><code>{@link #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressReachSize com.syvavan.imageloader:thunder_image_loader_cpv_progressReachSize}</code></td><td></td></tr>
     * <tr><td><code>{@link #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressStartArc com.syvavan.imageloader:thunder_image_loader_cpv_progressStartArc}</code></td><td></td></tr>
     * <tr><td><code>{@link #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressStyle com.syvavan.imageloader:thunder_image_loader_cpv_progressStyle}</code></td><td></td></tr>
     * <tr><td><code>{@link #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressTextColor com.syvavan.imageloader:thunder_image_loader_cpv_progressTextColor}</code></td><td></td></tr>
     * <tr><td><code>{@link #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressTextOffset com.syvavan.imageloader:thunder_image_loader_cpv_progressTextOffset}</code></td><td></td></tr>
     * <tr><td><code>{@link #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressTextPrefix com.syvavan.imageloader:thunder_image_loader_cpv_progressTextPrefix}</code></td><td></td></tr>
     * <tr><td><code>{@link #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressTextSize com.syvavan.imageloader:thunder_image_loader_cpv_progressTextSize}</code></td><td></td></tr>
     * <tr><td><code>{@link #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressTextSkewX com.syvavan.imageloader:thunder_image_loader_cpv_progressTextSkewX}</code></td><td></td></tr>
     * <tr><td><code>{@link #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressTextSuffix com.syvavan.imageloader:thunder_image_loader_cpv_progressTextSuffix}</code></td><td></td></tr>
     * <tr><td><code>{@link #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressTextVisible com.syvavan.imageloader:thunder_image_loader_cpv_progressTextVisible}</code></td><td></td></tr>
     * <tr><td><code>{@link #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_radius com.syvavan.imageloader:thunder_image_loader_cpv_radius}</code></td><td></td></tr>
     * <tr><td><code>{@link #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_reachCapRound com.syvavan.imageloader:thunder_image_loader_cpv_reachCapRound}</code></td><td></td></tr>
     * </table>
     * @see #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_innerBackgroundColor
     * @see #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_innerPadding
     * @see #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_innerProgressColor
     * @see #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_outerColor
     * @see #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_outerSize
     * @see #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressNormalColor
     * @see #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressNormalSize
     * @see #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressReachColor
     * @see #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressReachSize
     * @see #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressStartArc
     * @see #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressStyle
     * @see #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressTextColor
     * @see #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressTextOffset
     * @see #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressTextPrefix
     * @see #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressTextSize
     * @see #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressTextSkewX
     * @see #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressTextSuffix
     * @see #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_progressTextVisible
     * @see #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_radius
     * @see #thunder_image_loader_CircleProgressView_thunder_image_loader_cpv_reachCapRound
     */
    public static int[] thunder_image_loader_CircleProgressView={
      0x7f01065c, 0x7f01065d, 0x7f01065e, 0x7f01065f,
      0x7f010660, 0x7f010661, 0x7f010662, 0x7f010663,
      0x7f010664, 0x7f010665, 0x7f010666, 0x7f010667,
      0x7f010668, 0x7f010669, 0x7f01066a, 0x7f01066b,
      0x7f01066c, 0x7f01066d, 0x7f01066e, 0x7f01066f
    };

    private styleable() {}
  }
}
