/*
 * Central table of app-wide constants: integer codes grouped into nested holder classes, plus
 * string keys and a few lists and maps built from those codes. The lists and maps read the nested
 * constants inside double-brace initializers, so each is an anonymous subclass of ArrayList or
 * HashMap, filled once when Consts is initialized. Codes are unique only within their own nested
 * class, and the same number means different things in different groups. Callers must therefore
 * compare against the constant of the group they mean.
 */
package com.syvavan.libcore.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Consts {

    // fb
    public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";

    /**
     * Holds the same string, "a", as PlatformType.ANDROID, but the two are separate fields, so
     * changing one leaves the other as it is.
     */
    public static final String CP = "a";

    public static final String CHANNEL = "default";

    public static final int UI_DESIGN_WIDTH = 375;

    /**
     * This is the opening of an image data URI such as "data:image/png;base64,...". A string that
     * starts with it carries inline image bytes rather than a location.
     */
    public static final String BASE_64_PREFIX = "data:image/";

    /**
     * Shop codes are sparse and not in one numeric order. The first four are 1 to 4 and the rest
     * start at 1001, and SHOPEE (1490) is lower than LAZADA (1500) though declared after it, so
     * match by constant rather than by numeric range.
     */
    public static final class ShopType {
        public static final int TAOBAO = 1;

        public static final int TMALL = 2;

        public static final int JU = 3;

        public static final int ELM = 4;

        public static final int JD = 1001;

        public static final int PDD = 1100;

        public static final int DUOMAI = 1200;

        public static final int WPH = 1300;

        public static final int MEITUAN = 1400;

        public static final int PUB = 1401;

        public static final int QIANZHU_CINEMA = 1420;

        public static final int QIANZHU_KFC = 1421;

        public static final int LOCAL_LIFE = 1460;

        public static final int LAZADA = 1500;

        public static final int SHOPEE = 1490;
    }

    /**
     * Lists thirteen of the fifteen ShopType codes in declaration order. LAZADA and SHOPEE are not
     * in it, nor in the two maps below, so looking up either code in those maps returns null.
     */
    public static final List<Integer> ShopTypeList = new ArrayList<Integer>() {{
        add(ShopType.TAOBAO);
        add(ShopType.TMALL);
        add(ShopType.JU);
        add(ShopType.ELM);
        add(ShopType.JD);
        add(ShopType.PDD);
        add(ShopType.DUOMAI);
        add(ShopType.WPH);
        add(ShopType.MEITUAN);
        add(ShopType.PUB);
        add(ShopType.QIANZHU_CINEMA);
        add(ShopType.QIANZHU_KFC);
        add(ShopType.LOCAL_LIFE);
    }};

    /**
     * Keyed by ShopType code, each value a "#"-prefixed six-digit hex RGB string, written in
     * either letter case. Several codes share "#FF8600". Being a HashMap, its iteration does not
     * follow the put order.
     */
    public static final Map<Integer, String> ShopTypeDescColorMap = new HashMap<Integer, String>() {{
        put(ShopType.TAOBAO, "#FF8600");
        put(ShopType.TMALL, "#FF8600");
        put(ShopType.JU, "#FF8600");
        put(ShopType.ELM, "#009be2");
        put(ShopType.JD, "#FF8600");
        put(ShopType.PDD, "#FF8600");
        put(ShopType.DUOMAI, "#5599F6");
        put(ShopType.WPH, "#FDA832");
        put(ShopType.MEITUAN, "#F9B704");
        put(ShopType.PUB, "#F39800");
        put(ShopType.QIANZHU_CINEMA, "#FF8600");
        put(ShopType.QIANZHU_KFC, "#FF8600");
        put(ShopType.LOCAL_LIFE, "#5599F6");
    }};

    /**
     * Text values for the same thirteen codes as ShopTypeList and the color map, so any code from
     * that list finds both a text value and a color.
     */
    public static final Map<Integer, String> ShopTypeDescMap = new HashMap<Integer, String>() {{
        put(ShopType.TAOBAO, "淘宝");
        put(ShopType.TMALL, "天猫");
        put(ShopType.JU, "聚划算");
        put(ShopType.ELM, "饿了么");
        put(ShopType.JD, "京东");
        put(ShopType.PDD, "拼多多");
        put(ShopType.DUOMAI, "多麦");
        put(ShopType.WPH, "唯品会");
        put(ShopType.MEITUAN, "美团");
        put(ShopType.PUB, "美团到店");
        put(ShopType.QIANZHU_CINEMA, "电影");
        put(ShopType.QIANZHU_KFC, "肯德基");
        put(ShopType.LOCAL_LIFE, "本地生活");
    }};

    /**
     * ALIPAY is 1 here, while MobileVerifyType.ALIPAY below is 2, so values from the two groups
     * cannot stand in for each other.
     */
    public static final class WithdrawType {
        public static final int ALIPAY = 1;

        public static final int WECHAT = 2;
    }

    /**
     * Numeric order does not follow declaration order: FAIL is 4, while FINISH is 3 and
     * NEED_REVIEW is 5. Test equality with each constant rather than comparing ranges.
     */
    public static final class WithdrawStatus {
        // 待审核
        public static final int PENDING = 1;
        // 审核通过
        public static final int PASS = 2;
        // 审核拒绝
        public static final int FAIL = 4;
        public static final int FINISH = 3;
        public static final int NEED_REVIEW = 5;
    }

    public static final class TakeawayType {
        // 外卖
        public static final int TAKEAWAY = 1;
        // 超市
        public static final int SUPER = 2;
        // 酒店
        public static final int HOTEL = 3;
        // 买菜
        public static final int FRUITS = 4;
        // 电影票
        public static final int CINEMA = 5;

        public static final int KFC = 6;
    }

    /**
     * Has an entry for each of the six TakeawayType codes, 1 through 6. Its declared type is
     * HashMap rather than Map, so callers see HashMap-specific methods.
     */
    public static final HashMap<Integer, String> TakeawayTypeNameMeta = new HashMap<Integer, String>(){{
        put(TakeawayType.TAKEAWAY, "外卖");
        put(TakeawayType.SUPER, "商超");
        put(TakeawayType.HOTEL, "酒店");
        put(TakeawayType.FRUITS, "买菜");
        put(TakeawayType.CINEMA, "电影票");
        put(TakeawayType.KFC, "肯德基");
    }};

    public static final class ElmActionType {
        public static final int PREPARE = 1;
        public static final int NAVIGATE = 2;
    }

    /**
     * ALL is 0 and the other four codes are 1 to 4, but not in declaration order: BOOKED is 2 and
     * DONE_RECEIVE is 4.
     */
    public static final class OrderType {
        public static final int ALL = 0;
        public static final int WAIT_RECEIVE = 1;
        public static final int DONE_RECEIVE = 4;
        public static final int BOOKED = 2;
        public static final int REFUND = 3;
    }

    /**
     * The list holds the values 0, 1, 4, 2, 3 in that order, so a position is not a code; index 2
     * holds DONE_RECEIVE, which is 4.
     */
    public static final List<Integer> OrderTypeList = new ArrayList<Integer>() {{
        add(OrderType.ALL);
        add(OrderType.WAIT_RECEIVE);
        add(OrderType.DONE_RECEIVE);
        add(OrderType.BOOKED);
        add(OrderType.REFUND);
    }};

    /**
     * Keyed by all five OrderType codes, so every entry of OrderTypeList finds a text value here.
     * Look it up by the code read from the list, not by the list index.
     */
    public static final Map<Integer, String> OrderTypeNameMap = new HashMap<Integer, String>() {{
        put(OrderType.ALL, "全部");
        put(OrderType.WAIT_RECEIVE, "待收货");
        put(OrderType.DONE_RECEIVE, "已收货");
        put(OrderType.BOOKED, "已入账");
        put(OrderType.REFUND, "已退款");
    }};

    public static final class ContriType {
        public static final int DIRECT = 1;
        public static final int INDIRECT = 2;
    }

    /**
     * Holds both ContriType codes, DIRECT then INDIRECT, and ContriTypeNameMap below has a text
     * value for each.
     */
    public static final List<Integer> ContriTypeList = new ArrayList<Integer>() {{
        add(ContriType.DIRECT);
        add(ContriType.INDIRECT);
    }};

    public static final Map<Integer, String> ContriTypeNameMap = new HashMap<Integer, String>() {{
        put(ContriType.DIRECT, "直推好友");
        put(ContriType.INDIRECT, "扩散好友");
    }};

    /**
     * Only two push codes are defined, 2 and 5; any other value matches neither constant.
     */
    public static final class PushType {
        public static final int ORDER = 2;
        public static final int ACTIVATED = 5;
    }

    /**
     * MobileActionType and AlipayActionType use the same values, BIND 1 and MODIFY 2, so an int
     * alone does not tell which group it came from.
     */
    public static final class MobileActionType {

        public static final int BIND = 1;

        public static final int MODIFY = 2;

    }

    public static final class AlipayActionType {

        public static final int BIND = 1;

        public static final int MODIFY = 2;

    }

    public static final class MobileVerifyType {
        public static final int MOBILE = 1;

        public static final int ALIPAY = 2;
    }

    /**
     * VerifyCodeType.BIND is 2 while MobileActionType.BIND is 1: same name, different group,
     * different value.
     */
    public static final class VerifyCodeType {
        public static final int LOGIN = 1;

        public static final int BIND = 2;
    }

    public static final class LocalOrderInputType {
        public static final String LINK_CREDIT_NO = "link_credit_no";
    }

    /**
     * These are lowercase strings, not ints, and EMAIL's value is "mail", so comparing against the
     * word "email" will not match it.
     */
    public static final class LocalOrderInputDataType {
        public static final String PHONE = "phone";

        public static final String NUMBER = "number";

        public static final String EMAIL = "mail";
    }

    public static final int AUTO_LOAD_MORE_THRESHOLD = 8;

    public static final int AUTO_LOAD_MORE_PROVISION = 3;

    public static final int MAX_CONTINUOUS_GOODS_DETAIL_NUM_UNDER_O = 3;

    public static final int MAX_CONTINUOUS_GOODS_DETAIL_NUM_O = 10;

    /**
     * Each event key's value spells its own field name.
     */
    public static final class MtaEventKey {
        public static final String EVENT_MOBILE_ROOT = "EVENT_MOBILE_ROOT";
        public static final String EVENT_MOBILE_XPOSED = "EVENT_MOBILE_XPOSED";
        public static final String EVENT_MOBILE_VIRTUAL_APK = "EVENT_MOBILE_VIRTUAL_APK";
        public static final String EVENT_MOBILE_EMULATOR = "EVENT_MOBILE_EMULATOR";
        public static final String EVENT_MOBILE_ACCESSIBILITY = "EVENT_MOBILE_ACCESSIBILITY";
        public static final String EVENT_MOBILE_NO_SIM = "EVENT_MOBILE_NO_SIM";
        public static final String EVENT_STEP_TOTAL_COUNT = "EVENT_STEP_TOTAL_COUNT";
        public static final String EVENT_STEP_LIFECYCLE_COUNT = "EVENT_STEP_LIFECYCLE_COUNT";
        public static final String EVENT_USE_ACCESSIBILITY = "EVENT_USE_ACCESSIBILITY";
        public static final String EVENT_SCAN_HISTORY = "EVENT_SCAN_HISTORY";

        /**
         * Holds all ten event keys above, in declaration order, added in the instance initializer
         * of an anonymous ArrayList subclass.
         */
        public static final List<String> STATISTIC_VALUES = new ArrayList<String>() {
            // The anonymous subclass inherits Serializable from ArrayList, so it declares its own
            // id. Without one, Java computes the id from the class's shape, which can change
            // between builds.
            private static final long serialVersionUID = 756077334449764907L;

            {
                add(EVENT_MOBILE_ROOT);
                add(EVENT_MOBILE_XPOSED);
                add(EVENT_MOBILE_VIRTUAL_APK);
                add(EVENT_MOBILE_EMULATOR);
                add(EVENT_MOBILE_ACCESSIBILITY);
                add(EVENT_MOBILE_NO_SIM);
                add(EVENT_STEP_TOTAL_COUNT);
                add(EVENT_STEP_LIFECYCLE_COUNT);
                add(EVENT_USE_ACCESSIBILITY);
                add(EVENT_SCAN_HISTORY);
            }
        };
    }

    /**
     * Android package-name strings. WPH here is a String and has no link to the int ShopType.WPH.
     */
    public static final class AppPackageName {
        public static final String JINGDONG = "com.jingdong.app.mall";

        public static final String TAOBAO = "com.taobao.taobao";

        public static final String PINDUODUO = "com.xunmeng.pinduoduo";

        public static final String WPH = "com.achievo.vipshop";
    }

    /**
     * This group and ImageGeneratorTextType below both use 0 for NORMAL and 1 for the other
     * choice, so only the group tells them apart.
     */
    public static final class DynamicEntryFontStyle {
        public static final int NORMAL = 0;
        public static final int BOLD = 1;
    }

    public static final class ImageGeneratorTextType {
        public static final int NORMAL = 0;

        //富文本
        public static final int RICH_TEXT = 1;
    }

    /**
     * As with EntryKey below, each value equals its field name.
     */
    public static final class ClientEntryKey {
        public static final String PROMOTION = "PROMOTION";
    }

    public static final class EntryKey {
        public static final String CHECK_UPDATE = "CHECK_UPDATE";
        public static final String CLEAR_CACHE = "CLEAR_CACHE";
    }

    public static final class IndicatorType {
        public static final int INDICATOR_POINT = 1;
        public static final int INDICATOR_TEXT = 2;
    }

    /**
     * Declared static but not final, unlike most holders here, and each value spells its field
     * name.
     */
    public static class LiveEventKey {
        public static final String HAS_NEW_VERSION = "HAS_NEW_VERSION";
        public static final String UPDATE_PARENT_TASK = "UPDATE_PARENT_TASK";
        public static final String UPDATE_TAB_VIEW_STATUS = "UPDATE_TAB_VIEW_STATUS";
    }

    public static class ClientPartnerType {
        public static final int NONE = 0;
        public static final int PARTNER = 1;
        public static final int HIGH_PARTNER = 2;
    }

    /**
     * The two ordering values are negative, so they never equal an advertiser id, which run from 1
     * to 10.
     */
    public static class AdAdvertiser {
        public static final int ORDER_FIRST = -1;
        public static final int ORDER_RANDOM = -2;

        public static final int PANGOLIN = 1;
        public static final int GDT = 2;
        public static final int YOMOB = 3;
        public static final int BAIDU = 4;
        public static final int IFLY = 5;
        public static final int FLY_HORSE = 6;
        public static final int DK = 7;
        public static final int MI_DONG = 8;
        public static final int AD_MOB = 9;
        public static final int TUIA = 10;
    }

    public static final class GoodsPromotionType {

        public static final int TODAY_MUST_RECOMMEND = 1;

        public static final int HIGH_COMMISSION = 2;

    }

    public static final class GoodsPromotionActionType {

        public static final int BUY = 1;

        public static final int SHARE = 2;

    }

    public static final class WebviewOpenType {
        public static final int SYSTEM = 1;
        public static final int ALISDK = 2;
        public static final int NORMAL = 3;
        public static final int SCHEME = 4;
        public static final int JD = 5;
        public static final int SHOPEE = 6;
        public static final int LAZADA = 7;
        public static final int HALF_SCREEN = 8;

        /**
         * Holds all eight open types, 1 to 8, in numeric order, so VALUES.contains(x) is true
         * exactly for a defined type; contains(9) is false.
         */
        public static final ArrayList<Integer> VALUES = new ArrayList<Integer>() {
            private static final long serialVersionUID = 6349558947917820873L;

            {
                add(SYSTEM);
                add(ALISDK);
                add(NORMAL);
                add(SCHEME);
                add(JD);
                add(SHOPEE);
                add(LAZADA);
                add(HALF_SCREEN);
            }
        };
    }

    /**
     * Single-letter strings; ANDROID has the same value as Consts.CP.
     */
    public static final class PlatformType {
        public static final String ANDROID = "a";
        public static final String IOS = "i";
    }

    public static final class DynamicEntryType {
        public static final int WEBVIEW = 1;
        public static final int NATIVE = 2;
        public static final int MINI_PROGRAM = 3;
        public static final int WECHAT_CUSTOMER = 4;
        public static final int ALERT = 5;
        public static final int SCHEME = 6;

        /**
         * Holds all six entry types, 1 to 6, so a contains check accepts exactly the codes
         * declared above.
         */
        public static final ArrayList<Integer> VALUES = new ArrayList<Integer>() {
            private static final long serialVersionUID = 2447036866484067323L;

            {
                add(WEBVIEW);
                add(NATIVE);
                add(MINI_PROGRAM);
                add(WECHAT_CUSTOMER);
                add(ALERT);
                add(SCHEME);
            }
        };
    }

    public static final class DynamicItemType {
        public static final int ICON_TITLE_VERTICAL = 1;
        public static final int ICON_TITLE_HORIZONTAL = 2;
        public static final int ICON_ONLY = 3;
        public static final int TITLE_ONLY = 4;
    }

    public static class MetaKey {
        public static final String APP_SCHEME = "APP_SCHEME";

        public static final String APP_NAME = "APP_NAME";

        public static final String APP_NAME_TOUTIAO = "APP_NAME_TOUTIAO";
    }

    /**
     * Each FLOW_ constant's value equals the digit in its name, so FLOW_3C is 3. ONE_PLUSN, BANNER
     * and SCROLL continue at 6, 7 and 8.
     */
    public static class DynamicGroupType {

        public static final int FLOW_1C = 1;
        public static final int FLOW_2C = 2;
        public static final int FLOW_3C = 3;
        public static final int FLOW_4C = 4;
        public static final int FLOW_5C = 5;
        public static final int ONE_PLUSN = 6;
        //banner
        public static final int BANNER = 7;
        //滚动
        public static final int SCROLL = 8;
    }

    public static class CacheKey {
        public static final String SEARCH_ASSOCIATION = "SEARCH_ASSOCIATION";

    }

    /**
     * Each value spells its field name. Changing a value makes reads use a different key string
     * from any data saved under the old one.
     */
    public static class StorageKey {

        public static final String APP_API_HOST = "APP_API_HOST";

        public static final String COLD_LAUNCH_PROTOCOL = "COLD_LAUNCH_PROTOCOL";

        public static final String USER = "USER";

        /**
         * Name and value keep this mixed case, unlike their siblings. Java string comparison is
         * case-sensitive, so "USER_IS_TOURIST" would be a different key.
         */
        public static final String User_Is_Tourist = "User_Is_Tourist";

        public static final String UUID = "UUID";

        public static final String DEVICE = "DEVICE";

        public static final String SEARCH_HISTORY = "SEARCH_HISTORY";

        public static final String LOCAL_SEARCH_HISTORY = "LOCAL_SEARCH_HISTORY";

        public static final String USER_EVER_REJECT_GPS = "USER_EVER_REJECT_GPS";

        public static final String USER_PUSH_ALLOW = "USER_PUSH_ALLOW";

        public static final String USER_PUSH_DAY_REJECT = "USER_PUSH_DAY_REJECT";

        public static final String PDD_TIP = "PDD_TIP";

        public static final String DY_OAID = "DY_OAID";

        public static final String JS_CACHE = "JS_CACHE";

        public static final String TIME_TICK = "TIME_TICK";

        public static final String CLIP_CONTENT = "CLIP_CONTENT";
    }
}
