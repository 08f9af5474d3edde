// Stand-in part of the replacement for the app's backend (see BackendServer): its material
// catalogue (fonts, music, voices, picture ratios, canvas backgrounds, filters, keyframe effects,
// cover materials, role nicknames, help images). Every file it names is served by this server
// (BackendServer.media): one-colour PNGs, silent audio, a font copied from this machine, and
// package files that carry their package id.
package backend;

/**
 * Each method returns one fixed JSON catalogue as text, with every "{b}" placeholder, or the base
 * argument, turned into this server's URL, so no list depends on the caller or on stored state.
 */
final class Catalog {
    private Catalog() {
    }

    static String clipConfig(String base) {
        return """
            {"ttsVoiceList":[
              {"name":"女声","type":"female","url":"{b}/media/audio/3000.mp3","voiceSpeed":"1.0","avatar":"{b}/media/png/E91E63/96x96.png"},
              {"name":"男声","type":"male","url":"{b}/media/audio/3000.mp3","voiceSpeed":"1.0","avatar":"{b}/media/png/3F51B5/96x96.png"}],
             "speedList":[{"title":"慢速","speed":"0.8"},{"title":"正常","speed":"1.0"},{"title":"快速","speed":"1.25"}],
             "bgmList":[
              {"name":"轻快","url":"{b}/media/audio/30000.mp3","groupName":"热门","iconUrl":"{b}/media/png/FF9800/96x96.png"},
              {"name":"舒缓","url":"{b}/media/audio/45000.mp3","groupName":"热门","iconUrl":"{b}/media/png/009688/96x96.png"},
              {"name":"悬疑","url":"{b}/media/audio/60000.mp3","groupName":"剧情","iconUrl":"{b}/media/png/607D8B/96x96.png"}],
             "imageRations":[
              {"ratioId":"2","width":720,"height":1280,"ratio":"9:16"},
              {"ratioId":"4","width":1280,"height":720,"ratio":"16:9"},
              {"ratioId":"1","width":720,"height":720,"ratio":"1:1"}],
             "qualityInfo":[
              {"qualityId":"1","img":"{b}/media/png/9E9E9E/96x96.png","cornerImg":"{b}/media/png/FFC107/32x32.png","name":"标清","desc":"720P","billRatio":"1","billDesc":"1倍点数"},
              {"qualityId":"2","img":"{b}/media/png/4CAF50/96x96.png","cornerImg":"{b}/media/png/FFC107/32x32.png","name":"高清","desc":"1080P","billRatio":"2","billDesc":"2倍点数"}],
             "fontList":[
              {"name":"DejaVu Sans","url":"{b}/media/font/DejaVuSans.ttf","isDefault":true},
              {"name":"DejaVu Serif","url":"{b}/media/font/DejaVuSerif.ttf","isDefault":false}],
             "bgList":[
              {"name":"暖色","url":"{b}/media/png/FFCCBC/720x1280.png"},
              {"name":"冷色","url":"{b}/media/png/B3E5FC/720x1280.png"}]}
            """.replace("{b}", base);
    }

    static String filterConfig(String base) {
        return """
            {"filters":[
              {"showName":"暖阳","cover":"{b}/media/png/FFB74D/96x96.png","videofxUrl":"{b}/media/package/F001.videofx","licUrl":"{b}/media/package/F001.lic","packageId":"F001","type":1},
              {"showName":"冷调","cover":"{b}/media/png/4FC3F7/96x96.png","videofxUrl":"{b}/media/package/F002.videofx","licUrl":"{b}/media/package/F002.lic","packageId":"F002","type":1},
              {"showName":"闪光","cover":"{b}/media/png/FFF176/96x96.png","videofxUrl":"{b}/media/package/E001.videofx","licUrl":"{b}/media/package/E001.lic","packageId":"E001","type":2},
              {"showName":"简框","cover":"{b}/media/png/8D6E63/96x96.png","videofxUrl":"{b}/media/package/B001.videofx","licUrl":"{b}/media/package/B001.lic","packageId":"B001","type":3},
              {"showName":"二分屏","cover":"{b}/media/png/7E57C2/96x96.png","videofxUrl":"{b}/media/package/S001.videofx","licUrl":"{b}/media/package/S001.lic","packageId":"S001","type":4}]}
            """.replace("{b}", base);
    }

    /** Type 1: single entrance effects (ids 6 to 11); otherwise loop effects (ids 1 to 5). */
    static String keyframeConfig(String base, String type) {
        String[] names = "1".equals(type)
                ? new String[]{"左移", "右移", "上移", "下移", "放大", "缩小"}
                : new String[]{"交替缩放", "交替平移", "对角推进", "四宫格一", "四宫格二"};
        int first = "1".equals(type) ? 6 : 1;
        StringBuilder sb = new StringBuilder("{\"list\":[");
        for (int i = 0; i < names.length; i++) {
            int id = first + i;
            sb.append(i == 0 ? "" : ",").append("{\"id\":").append(id).append(",\"imgUrl\":\"").append(base)
                    .append("/media/png/").append(String.format("%06X", 0x303F9F + id * 0x0F0A05)).append("/96x96.png\",\"max\":4,\"min\":1,\"name\":\"")
                    .append(names[i]).append("\",\"type\":").append("1".equals(type) ? 1 : 2).append(",\"default\":").append(i == 0).append('}');
        }
        return sb.append("]}").toString();
    }

    static String coverConfig(String base) {
        return """
            {"frameList":[{"id":1,"type":3,"imgUrl":"{b}/media/png/212121/720x1280.png"},{"id":2,"type":3,"imgUrl":"{b}/media/png/FAFAFA/720x1280.png"}],
             "backgroundList":[{"id":1,"type":1,"imgUrl":"{b}/media/png/FFE0B2/720x1280.png"},{"id":2,"type":1,"imgUrl":"{b}/media/png/C8E6C9/720x1280.png"}],
             "tempList":[{"id":1,"type":2,"imgUrl":"{b}/media/png/D1C4E9/720x1280.png"},{"id":2,"type":2,"imgUrl":"{b}/media/png/B2DFDB/720x1280.png"}]}
            """.replace("{b}", base);
    }

    static String rulesConfig() {
        return """
            {"rules":[
              {"id":1,"name":"主角","child":[{"id":11,"name":"男主"},{"id":12,"name":"女主"}]},
              {"id":2,"name":"配角","child":[{"id":21,"name":"闺蜜"},{"id":22,"name":"兄弟"},{"id":23,"name":"反派"}]},
              {"id":3,"name":"长辈","child":[{"id":31,"name":"父亲"},{"id":32,"name":"母亲"}]}]}
            """;
    }

    /** Help image per feature type, one colour each. */
    static String imageHelp(String base, String type) {
        return "{\"url\":\"" + base + "/media/png/" + String.format("%06X", (type.hashCode() * 0x2F1B3D) & 0xFFFFFF) + "/720x1280.png\"}";
    }

    /** A picture's size for a ratio id in the app's ids (CartoonRatioInfo: 0 4:3, 1 1:1, 2 9:16, 3 3:4, 4 16:9); any other is 4:3. */
    static int[] ratioSize(String ratioId) {
        return switch (String.valueOf(ratioId)) {
            case "1" -> new int[]{720, 720};
            case "2" -> new int[]{720, 1280};
            case "3" -> new int[]{720, 960};
            case "4" -> new int[]{1280, 720};
            default -> new int[]{960, 720};
        };
    }
}
