// Stand-in for the app's backend (RetrofitApiFactory's base URL: ApiService and LiveService) and
// for the Aliyun OSS upload server (Oss), which cannot be had here. A small HTTP/1.1 server (see
// Exchange) on a free port of this machine, started by the launcher and by tests; the app reaches
// it through the stored API host (Consts.StorageKey.APP_API_HOST) and the upload-token answer's
// domain.
// It keeps what it is sent (uploads, works, tasks, live clips, error logs) and answers from it.
// The AI services behind the real backend are not rebuilt: it answers them plainly from what it
// was sent (speech to text: numbered lines spanning the uploaded audio's length; text to speech:
// silent audio as long as the text needs; rewriting: the text sent; image generation: the sent
// image or a one-colour picture, as for each sentence of a text-to-film work). The points check
// is a purchase check: it refuses unless a test's own call to grantPoints gave points.
// Every answer has the envelope {"code", "reason", "data"}; code "200" is success.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

public final class BackendServer {
    static final String CODE_OK = "200";
    private static final long LINE_MS = 3000;
    private static final int PAGE = 20;
    private static BackendServer running;
    /** A restart in this process binds the same port, as the app keeps the API host it first read. */
    private static int port;

    private final ServerSocket socket;
    private final java.util.Set<Socket> connections = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String base;
    private final Path dir;
    private final Oss oss;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, JsonObject> works = new LinkedHashMap<>();
    private final Map<String, JsonObject> imageTasks = new HashMap<>();
    private final Map<String, JsonObject> asrTasks = new HashMap<>();
    private final Map<String, JsonObject> liveTasks = new HashMap<>();
    private final List<JsonObject> liveClips = new ArrayList<>();
    private final List<String> errorLogs = new ArrayList<>();
    private boolean member;
    private int points;

    private BackendServer() throws IOException {
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        port = socket.getLocalPort();
        base = "http://127.0.0.1:" + socket.getLocalPort();
        dir = Files.createTempDirectory("backend");
        oss = new Oss(dir);
        pool.execute(this::accept);
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                connections.add(s);
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** Answers the requests of one keep-alive connection until the client closes it. */
    private void serve(Socket s) {
        try (s) {
            BufferedInputStream in = new BufferedInputStream(s.getInputStream());
            BufferedOutputStream out = new BufferedOutputStream(s.getOutputStream());
            while (true) handle(new Exchange(in, out, base));
        } catch (IOException e) {
            // connection ended
        } finally {
            connections.remove(s);
        }
    }

    /** Starts the server (once) and returns its base URL, e.g. http://127.0.0.1:40123. */
    public static synchronized String start() {
        if (running == null) {
            try {
                running = new BackendServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running.base;
    }

    /** Stops the server; everything it kept is dropped. */
    public static synchronized void stop() {
        if (running == null) return;
        try {
            running.socket.close();
            for (Socket s : running.connections) s.close();
        } catch (IOException ignored) {
            // already closed
        }
        running.pool.shutdownNow();
        try (Stream<Path> files = Files.walk(running.dir)) {
            files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (IOException ignored) {
            // left for the system to clear
        }
        running = null;
    }

    /** Test only: buys membership and the given points, so the points check lets work through. */
    public static synchronized void grantPoints(int points) {
        if (running == null) throw new IllegalStateException("BackendServer is not started");
        synchronized (running) {
            running.member = true;
            running.points += points;
        }
    }

    /** The live task the Dart side created (LiveTaskInfoResponse JSON), so index submission finds it. */
    public static synchronized void putLiveTask(String json) {
        JsonObject task = JsonParser.parseString(json).getAsJsonObject();
        if (running == null) throw new IllegalStateException("BackendServer is not started");
        synchronized (running) {
            running.liveTasks.put(task.get("taskId").getAsString(), task);
        }
    }

    /** A refused request: answered with the envelope's code and reason and no data. */
    private static final class Refusal extends Exception {
        final String code;

        Refusal(String code, String reason) {
            super(reason);
            this.code = code;
        }
    }

    private void handle(Exchange ex) throws IOException {
        try {
            String path = ex.path();
            if (path.startsWith("/api/v2/")) {
                api(ex, path.substring("/api/v2/".length()));
            } else if (path.startsWith("/media/")) {
                media(ex, path.substring("/media/".length()).split("/"));
            } else if (path.startsWith("/" + Oss.BUCKET + "/")) {
                // path-style OSS request, as the SDK makes for an IP endpoint
                String key = path.substring(Oss.BUCKET.length() + 2);
                if (ex.method().equals("GET")) object(ex, key);
                else oss.handle(ex, key);
            } else if (ex.method().equals("GET")) {
                object(ex, path.substring(1));
            } else {
                oss.handle(ex, path.substring(1));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            ex.send(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void object(Exchange ex, String key) throws IOException {
        if (!oss.exists(key)) {
            // A missing object is answered with 404 and an empty plain-text body, whereas OSS
            // answers a missing object with 404 and an XML error document whose code is NoSuchKey.
            ex.send(404, "text/plain", new byte[0]);
            return;
        }
        // The Content-Type is inferred here from the key's extension, falling back to
        // application/octet-stream, whereas OSS serves the Content-Type that was stored with the
        // object when it was uploaded.
        ex.send(200, contentType(key), Files.readAllBytes(oss.file(key)));
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "json": return "application/json; charset=utf-8";
            case "png": return "image/png";
            case "mp3": return "audio/mpeg";
            case "wav": return "audio/wav";
            case "mp4": return "video/mp4";
            case "ttf": return "font/ttf";
            default: return "application/octet-stream";
        }
    }

    /** Catalogue files: png/RRGGBB/WxH.png, audio/MS.mp3|wav, font/NAME.ttf, package/ID.EXT. */
    private void media(Exchange ex, String[] p) throws IOException {
        byte[] bytes = null;
        if (p.length == 3 && p[0].equals("png")) {
            String[] wh = p[2].replace(".png", "").split("x");
            int w = Integer.parseInt(wh[0]), h = Integer.parseInt(wh[1]);
            if (w <= 4096 && h <= 4096) bytes = Media.solidPng(Integer.parseInt(p[1], 16), w, h);
        } else if (p.length == 2 && p[0].equals("audio")) {
            long ms = Math.min(600_000, Long.parseLong(p[1].substring(0, p[1].lastIndexOf('.'))));
            bytes = p[1].endsWith(".wav") ? Media.silentWav(ms) : Media.silentMp3(ms);
        } else if (p.length == 2 && p[0].equals("font")) {
            Path font = machineFont(p[1]);
            if (font != null) bytes = Files.readAllBytes(font);
        } else if (p.length == 2 && p[0].equals("package")) {
            bytes = p[1].substring(0, p[1].lastIndexOf('.')).getBytes(StandardCharsets.UTF_8);
        }
        if (bytes == null) ex.send(404, "text/plain", new byte[0]);
        else ex.send(200, contentType(p[p.length - 1]), bytes);
    }

    /** The named font from this machine's font folders, else the first TrueType font found there. */
    private static Path machineFont(String name) throws IOException {
        Path any = null;
        for (String d : new String[]{"/usr/share/fonts", "/usr/local/share/fonts", "/Library/Fonts", "C:/Windows/Fonts"}) {
            if (!Files.isDirectory(Paths.get(d))) continue;
            try (Stream<Path> s = Files.walk(Paths.get(d))) {
                for (Path f : (Iterable<Path>) s.filter(f -> f.toString().endsWith(".ttf")).sorted()::iterator) {
                    if (f.getFileName().toString().equals(name)) return f;
                    if (any == null) any = f;
                }
            }
        }
        return any;
    }

    private void api(Exchange ex, String name) throws IOException {
        Map<String, String> p = ex.params();
        JsonObject envelope = new JsonObject();
        try {
            JsonElement data;
            synchronized (this) {
                data = answer(name, p);
            }
            if (data == null) {
                ex.send(404, "text/plain", new byte[0]);
                return;
            }
            envelope.addProperty("code", CODE_OK);
            envelope.addProperty("reason", "success");
            envelope.add("data", data);
        } catch (Refusal r) {
            envelope.addProperty("code", r.code);
            envelope.addProperty("reason", r.getMessage());
            envelope.add("data", JsonNull.INSTANCE);
        }
        ex.send(200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement answer(String name, Map<String, String> p) throws Refusal, IOException {
        switch (name) {
            case "oss/upload/token": return uploadToken(p);
            case "image/help": return json(Catalog.imageHelp(base, p.getOrDefault("type", "")));
            case "tts": return tts(p.getOrDefault("content", ""));
            case "user/check/point": return checkPoint(p, true);
            case "work/point": return checkPoint(p, false);
            case "ai/txt2img":
            case "ai/fill/txt2img": return imageTask(p);
            case "ai/txt2img/result":
            case "ai/fill/txt2img/result": return wrap("task", find(imageTasks, p.get("taskId"), "任务不存在"));
            case "work/list": return wrap("result", workList());
            case "work/info": return wrap("info", find(works, p.get("taskId"), "作品不存在"));
            case "video/clip/config": return json(Catalog.clipConfig(base));
            case "video/filter/config": return json(Catalog.filterConfig(base));
            case "video/keyframe/config": return json(Catalog.keyframeConfig(base, p.get("type")));
            case "cover/config": return json(Catalog.coverConfig(base));
            case "film/rule/config": return json(Catalog.rulesConfig());
            case "film/task/rewrite": return rewrite(p);
            case "film/task/tts": return dub(p);
            case "film/gen/content": return filmContent(p);
            case "film/gen/work": return filmWork(p);
            case "error/log":
                errorLogs.add(p.get("logUrl"));
                System.out.println("backend: error log " + p.get("logUrl"));
                return JsonNull.INSTANCE;
            case "audio/to/text": return audioToText(p);
            case "audio/to/text/result": return find(asrTasks, p.get("taskId"), "任务不存在");
            case "live/task/compile": return liveCompile(p);
            case "live/index/submit": return find(liveTasks, p.get("taskId"), "直播任务不存在");
            case "live/task/compile/history": return liveHistory(p);
            default: return null;
        }
    }

    private static JsonElement json(String s) {
        return JsonParser.parseString(s);
    }

    private static JsonObject wrap(String field, JsonElement e) {
        JsonObject o = new JsonObject();
        o.add(field, e);
        return o;
    }

    private static JsonObject find(Map<String, JsonObject> map, String id, String reason) throws Refusal {
        JsonObject o = id == null ? null : map.get(id);
        if (o == null) throw new Refusal("404", reason);
        return o;
    }

    private static JsonArray array(Map<String, String> p, String field) throws Refusal {
        try {
            return JsonParser.parseString(p.getOrDefault(field, "")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Refusal("400", "参数错误：" + field);
        }
    }

    private static String str(JsonObject o, String field, String fallback) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static double num(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static boolean flag(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static int intOf(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String id() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String store(String key, byte[] bytes) throws IOException {
        oss.put(key, bytes);
        return base + "/" + key;
    }

    private JsonObject uploadToken(Map<String, String> p) {
        String[] c = oss.issueCredentials();
        JsonObject o = new JsonObject();
        o.addProperty("bucketName", Oss.BUCKET);
        o.addProperty("uploadToken", c[2]);
        o.addProperty("accessKeyId", c[0]);
        o.addProperty("accessKeySecret", c[1]);
        o.addProperty("endPoint", base);
        o.addProperty("domain", base);
        o.addProperty("objectName", "upload/" + p.getOrDefault("type", "1") + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date())
                + "/" + id() + "." + p.getOrDefault("ext", "mp3"));
        return o;
    }

    /** Purchase check: refused (1 no membership, 2 not enough points) unless grantPoints bought some. */
    private JsonObject checkPoint(Map<String, String> p, boolean charge) {
        int need = intOf(p.get("point"), 1);
        boolean canGen = member && points >= need;
        if (canGen && charge) points -= need;
        JsonObject o = new JsonObject();
        o.addProperty("canGen", canGen);
        o.addProperty("canGenType", canGen ? 0 : member ? 2 : 1);
        o.addProperty("needPoint", true);
        o.addProperty("point", need);
        return o;
    }

    /** Text to speech: a silent WAV as long as the text needs, and its sentences' timings. */
    private JsonObject tts(String text) throws IOException {
        long ms = Media.speechMs(text);
        JsonArray parts = new JsonArray();
        String[] pieces = text.split("(?<=[，。！？；,.!?;])");
        long spoken = 0;
        for (String piece : pieces) spoken += Media.speechMs(piece);
        double at = 0;
        for (String piece : pieces) {
            if (piece.isBlank()) continue;
            double len = ms * (double) Media.speechMs(piece) / spoken;
            JsonObject s = new JsonObject();
            s.addProperty("sentence", piece);
            s.addProperty("text", piece);
            s.addProperty("start_time", at);
            s.addProperty("end_time", at + len);
            parts.add(s);
            at += len;
        }
        JsonObject addition = new JsonObject();
        addition.add("sentences", parts);
        addition.addProperty("duration", String.valueOf(ms));
        JsonObject o = new JsonObject();
        o.addProperty("index", 0);
        o.addProperty("text", text);
        o.addProperty("isVoiceover", true);
        o.addProperty("audioUrl", store("tts/" + id() + ".wav", Media.silentWav(ms)));
        o.add("addition", addition);
        return o;
    }

    /** A text-to-image or fill task: the sent original image kept, or a one-colour picture. */
    private JsonObject imageTask(Map<String, String> p) throws IOException {
        String taskId = id();
        String source = oss.keyOf(p.get("originImageUrl"), base);
        byte[] image = source != null && ImageIO.read(oss.file(source).toFile()) != null ? Files.readAllBytes(oss.file(source)) : null;
        if (image == null) {
            int[] size = Catalog.ratioSize(p.get("ratioId"));
            image = Media.solidPng(p.getOrDefault("prompt", taskId).hashCode() & 0xFFFFFF, size[0], size[1]);
        }
        JsonObject task = new JsonObject();
        task.addProperty("taskId", taskId);
        task.addProperty("status", 1);
        task.addProperty("imageUrl", store("ai/" + taskId + ".png", image));
        imageTasks.put(taskId, task);
        return wrap("taskId", task.get("taskId"));
    }

    private JsonObject work(String taskId, int generateType) {
        JsonObject w = taskId == null ? null : works.get(taskId);
        if (w != null) return w;
        w = new JsonObject();
        w.addProperty("taskId", taskId != null && !taskId.isEmpty() ? taskId : id());
        w.addProperty("modelId", "0");
        w.addProperty("status", 0);
        w.add("sentences", new JsonArray());
        w.addProperty("ratioId", 0);
        w.addProperty("generateType", generateType);
        w.addProperty("duration", 0);
        w.addProperty("localMix", 0);
        w.addProperty("coverUrl", "");
        w.addProperty("dateAt", now());
        works.put(w.get("taskId").getAsString(), w);
        return w;
    }

    private static JsonObject sentence(JsonObject in, int index) {
        JsonObject s = new JsonObject();
        s.addProperty("index", index);
        s.addProperty("speakId", str(in, "speakId", ""));
        s.addProperty("text", str(in, "text", ""));
        s.addProperty("start_time", num(in, "start_time"));
        s.addProperty("end_time", num(in, "end_time"));
        s.addProperty("isVoiceover", flag(in, "isVoiceover"));
        s.addProperty("textRewrite", str(in, "textRewrite", null));
        return s;
    }

    private static JsonObject taskIdOf(JsonObject work) {
        return wrap("taskId", work.get("taskId"));
    }

    private void setSentences(JsonObject work, JsonArray sentences) {
        work.add("sentences", sentences);
        double end = 0;
        for (JsonElement s : sentences) end = Math.max(end, num(s.getAsJsonObject(), "end_time"));
        work.addProperty("duration", (int) end);
    }

    /** Rewrite: the commentary lines come back as written (status 6, rewrite done). */
    private JsonObject rewrite(Map<String, String> p) throws Refusal {
        JsonArray in = array(p, "contentList");
        JsonObject w = work(p.get("taskId"), 5);
        JsonArray out = new JsonArray();
        for (int i = 0; i < in.size(); i++) {
            JsonObject s = sentence(in.get(i).getAsJsonObject(), i);
            if (flag(s, "isVoiceover")) s.addProperty("textRewrite", str(s, "text", ""));
            out.add(s);
        }
        setSentences(w, out);
        if (p.containsKey("coverUrl")) w.addProperty("coverUrl", p.get("coverUrl"));
        w.addProperty("status", 6);
        return taskIdOf(w);
    }

    /** Dubbing: each voice-over line gets silent audio as long as its (rewritten) text (status 8). */
    private JsonObject dub(Map<String, String> p) throws Refusal, IOException {
        JsonArray in = array(p, "sentences");
        JsonObject w = work(p.get("taskId"), 5);
        JsonArray out = new JsonArray();
        for (int i = 0; i < in.size(); i++) {
            JsonObject src = in.get(i).getAsJsonObject();
            JsonObject s = sentence(src, src.has("index") ? (int) num(src, "index") : i);
            if (flag(s, "isVoiceover")) {
                String say = str(s, "textRewrite", "").isEmpty() ? str(s, "text", "") : str(s, "textRewrite", "");
                s.addProperty("audioUrl", store("tts/" + id() + ".wav", Media.silentWav(Media.speechMs(say))));
            }
            out.add(s);
        }
        setSentences(w, out);
        w.addProperty("voiceType", p.get("voiceType"));
        w.addProperty("status", 8);
        return taskIdOf(w);
    }

    /** Commentary: one line per three script lines, spanning them, told from the first of them. */
    private JsonObject filmContent(Map<String, String> p) throws Refusal {
        JsonArray in = array(p, "sentences");
        JsonArray context = new JsonArray();
        for (int i = 0; i < in.size(); i += 3) {
            JsonObject first = in.get(i).getAsJsonObject();
            JsonObject last = in.get(Math.min(i + 2, in.size() - 1)).getAsJsonObject();
            JsonObject c = new JsonObject();
            c.addProperty("text", str(first, "speakName", "") + "说：" + str(first, "text", ""));
            c.addProperty("start_time", (long) num(first, "start_time"));
            c.addProperty("end_time", (long) num(last, "end_time"));
            context.add(c);
        }
        return wrap("context", context);
    }

    /** A text-to-film work: its sentences kept, each with its picture, a one-colour one as for an image task. */
    private JsonObject filmWork(Map<String, String> p) throws Refusal, IOException {
        JsonArray in = array(p, "sentences");
        JsonObject w = work(null, intOf(p.get("generateType"), 0));
        w.addProperty("ratioId", intOf(p.get("ratioId"), 0));
        int[] size = Catalog.ratioSize(str(w, "ratioId", null));
        JsonArray out = new JsonArray();
        for (int i = 0; i < in.size(); i++) {
            JsonObject s = sentence(in.get(i).getAsJsonObject(), i);
            byte[] image = Media.solidPng(str(s, "text", "").hashCode() & 0xFFFFFF, size[0], size[1]);
            s.addProperty("imageUrl", store("ai/" + id() + ".png", image));
            out.add(s);
        }
        setSentences(w, out);
        w.addProperty("coverUrl", p.getOrDefault("coverUrl", ""));
        w.addProperty("status", 6);
        return taskIdOf(w);
    }

    private JsonArray workList() {
        JsonArray list = new JsonArray();
        for (JsonObject w : works.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("durations", num(w, "duration") / 1000.0);
            for (String f : new String[]{"coverUrl", "dateAt", "taskId", "status", "ratioId", "generateType"}) o.add(f, w.get(f));
            o.addProperty("modelId", 0);
            list.add(o);
        }
        return list;
    }

    /** Speech to text: numbered lines every three seconds across the audio, as subtitles or as a
     * two-speaker script (type 7). */
    private JsonObject audioToText(Map<String, String> p) throws Refusal, IOException {
        String key = oss.keyOf(p.get("audioUrl"), base);
        if (key == null) throw new Refusal("404", "音频文件不存在");
        long ms = Media.audioMs(oss.file(key));
        if (ms < 0) throw new Refusal("415", "无法识别的音频格式");
        String taskId = id();
        JsonObject task = new JsonObject();
        task.addProperty("taskId", taskId);
        task.addProperty("audioUrl", p.get("audioUrl"));
        task.addProperty("md5", p.get("md5"));
        task.addProperty("status", 1);
        task.addProperty("srtUrl", store("asr/" + taskId + ".json", transcript(ms, "7".equals(p.get("type")))));
        asrTasks.put(taskId, task);
        return wrap("taskId", task.get("taskId"));
    }

    private byte[] transcript(long ms, boolean script) {
        JsonArray lines = new JsonArray();
        for (long at = 0, n = 1; at < ms; at += LINE_MS, n++) {
            JsonObject l = new JsonObject();
            l.addProperty("speakId", script ? String.valueOf(2 - n % 2) : "0");
            l.addProperty("text", String.format("第%d句 %02d:%02d-%02d:%02d", n, at / 60000, at / 1000 % 60,
                    Math.min(ms, at + LINE_MS) / 60000, Math.min(ms, at + LINE_MS) / 1000 % 60));
            l.addProperty("start_time", at);
            l.addProperty("end_time", Math.min(ms, at + LINE_MS));
            lines.add(l);
        }
        JsonElement out = lines;
        if (script) {
            JsonArray speakers = new JsonArray();
            for (int i = 1; i <= Math.min(2, lines.size()); i++) {
                JsonObject s = new JsonObject();
                s.addProperty("speakId", String.valueOf(i));
                s.addProperty("speakName", "说话人" + i);
                speakers.add(s);
            }
            JsonObject content = new JsonObject();
            content.add("speakList", speakers);
            content.add("contentList", lines);
            out = content;
        }
        return gson.toJson(out).getBytes(StandardCharsets.UTF_8);
    }

    /** A clip compile: done at once, its output the uploaded clip, with a script spanning it. */
    private JsonObject liveCompile(Map<String, String> p) throws IOException {
        String id = id();
        long seconds = intOf(p.get("endTime"), 0) - intOf(p.get("startTime"), 0);
        JsonObject item = new JsonObject();
        item.addProperty("taskId", id);
        for (String f : new String[]{"liveTaskId", "videoUrl", "startTime", "endTime", "coverUrl"}) item.addProperty(f, p.get(f));
        item.addProperty("compileType", p.get("compileType"));
        item.addProperty("status", 1);
        item.addProperty("outputUrl", p.get("videoUrl"));
        item.addProperty("asrUrl", store("asr/" + id + ".json", transcript(Math.max(0, seconds) * 1000, true)));
        item.addProperty("createdAt", now());
        item.addProperty("updatedAt", now());
        liveClips.add(item);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("status", 1);
        o.addProperty("message", "ok");
        return o;
    }

    private JsonObject liveHistory(Map<String, String> p) {
        String live = p.get("liveTaskId");
        int offset = intOf(p.get("offset"), 0);
        List<JsonObject> mine = new ArrayList<>();
        for (int i = liveClips.size() - 1; i >= 0; i--) {
            if (str(liveClips.get(i), "liveTaskId", "").equals(live)) mine.add(liveClips.get(i));
        }
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(mine.size(), offset + PAGE); i++) list.add(mine.get(i));
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("offset", offset);
        o.addProperty("next", offset + PAGE < mine.size() ? offset + PAGE : 0);
        return o;
    }
}
