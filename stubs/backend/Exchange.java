// Stand-in part of the replacement for the app's backend (see BackendServer): one HTTP/1.1
// request and its answer on a plain socket. The JDK's HttpServer is not used because it rewrites
// response header names ("ETag" to "Etag"), and the OSS SDK looks them up case-sensitively.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The constructor parses one request: the request line, then headers into a case-insensitive map,
 * then a chunked or Content-Length body. A handler reads that request and adds headers, and send
 * writes the one answer. Unlike the JDK's HttpExchange, the status line says only "OK" below 400
 * and "Error" otherwise, and every answer carries an x-oss-request-id header.
 */
final class Exchange {
    private final String base;
    private final OutputStream out;
    private final String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
    private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, String> responseHeaders = new LinkedHashMap<>();
    private final String method;
    private final URI uri;
    private final byte[] body;

    /** Reads one request; throws IOException at the end of the connection. */
    Exchange(InputStream in, OutputStream out, String base) throws IOException {
        this.base = base;
        this.out = out;
        String[] request = line(in).split(" ");
        if (request.length < 2) throw new IOException("end of connection");
        method = request[0];
        uri = URI.create(request[1]);
        for (String h = line(in); !h.isEmpty(); h = line(in)) {
            int i = h.indexOf(':');
            if (i > 0) headers.put(h.substring(0, i).trim(), h.substring(i + 1).trim());
        }
        if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int n = Integer.parseInt(line(in).split(";")[0].trim(), 16); n > 0; n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) {
                b.write(in.readNBytes(n));
                line(in);
            }
            while (!line(in).isEmpty()) ;
            body = b.toByteArray();
        } else {
            body = in.readNBytes(Integer.parseInt(headers.getOrDefault("Content-Length", "0")));
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) throw new IOException("end of connection");
            if (c != '\r') b.write(c);
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    String base() {
        return base;
    }

    String requestId() {
        return requestId;
    }

    String method() {
        return method;
    }

    /** The decoded path. */
    String path() {
        return uri.getPath();
    }

    String header(String name) {
        return headers.get(name);
    }

    byte[] body() {
        return body;
    }

    Map<String, String> query() {
        return decode(uri.getRawQuery());
    }

    /** The query parameters merged with a form-encoded body. */
    Map<String, String> params() {
        Map<String, String> p = query();
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            p.putAll(decode(new String(body, StandardCharsets.UTF_8)));
        }
        return p;
    }

    void responseHeader(String name, String value) {
        responseHeaders.put(name, value);
    }

    void send(int status, String contentType, byte[] bytes) throws IOException {
        StringBuilder h = new StringBuilder("HTTP/1.1 ").append(status).append(status < 400 ? " OK" : " Error").append("\r\n");
        responseHeaders.put("Content-Type", contentType);
        responseHeaders.put("Content-Length", String.valueOf(bytes.length));
        responseHeaders.put("Date", java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC)));
        responseHeaders.put("x-oss-request-id", requestId);
        responseHeaders.forEach((k, v) -> h.append(k).append(": ").append(v).append("\r\n"));
        out.write(h.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        if (!method.equals("HEAD")) out.write(bytes);
        out.flush();
    }

    private static Map<String, String> decode(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }
}
