// Stand-in part of the replacement for the app's backend (see BackendServer): the Aliyun OSS
// upload server. It speaks the multipart upload that oss-android-sdk 2.9.21 makes (initiate,
// upload part, complete, abort) plus put/get of whole objects, checks that the request carries
// an access key and security token that the upload-token answer issued, keeps the bytes in a
// temporary folder and serves them back at the object URL (domain/objectName).
package backend;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks the caller's key and token, then branches on method and query. Initiate records uploadId
 * to key, a part PUT saves a numbered file, and complete joins those files in the order the body
 * lists them. A plain PUT writes the object through file, which maps any key leaving the objects
 * folder to "none".
 */
final class Oss {
    static final String BUCKET = "clip-media";

    private final Path dir;
    /** accessKeyId -> security token, as handed out by the upload-token answer. */
    private final Map<String, String> credentials = new ConcurrentHashMap<>();
    /** uploadId -> object key. */
    private final Map<String, String> uploads = new ConcurrentHashMap<>();

    Oss(Path dir) {
        this.dir = dir;
    }

    /** Issues STS-style credentials: {accessKeyId, accessKeySecret, securityToken}. */
    String[] issueCredentials() {
        String id = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String token = UUID.randomUUID().toString();
        credentials.put(id, token);
        return new String[]{id, UUID.randomUUID().toString().replace("-", ""), token};
    }

    Path file(String key) {
        Path root = dir.resolve("objects");
        Path p = root.resolve(key).normalize();
        return p.startsWith(root) ? p : root.resolve("none");
    }

    boolean exists(String key) {
        return Files.isRegularFile(file(key));
    }

    void put(String key, byte[] bytes) throws IOException {
        Path p = file(key);
        Files.createDirectories(p.getParent());
        Files.write(p, bytes);
    }

    /** The object key of a URL this server handed out, or null. */
    String keyOf(String url, String base) {
        if (url == null || !url.startsWith(base + "/")) return null;
        String key = url.substring(base.length() + 1);
        return exists(key) ? key : null;
    }

    /** Handles an OSS request; path is the request path with the bucket already stripped. */
    void handle(Exchange ex, String key) throws IOException {
        String auth = ex.header("Authorization");
        String token = ex.header("x-oss-security-token");
        Matcher m = Pattern.compile("^OSS (\\S+):").matcher(auth == null ? "" : auth);
        // Only the key id and token pair is compared; unlike OSS, the signature after the colon is
        // never verified.
        if (!m.find() || token == null || !token.equals(credentials.get(m.group(1)))) {
            error(ex, 403, "InvalidAccessKeyId", "The OSS access key or security token was not issued here.");
            return;
        }
        Map<String, String> q = ex.query();
        String method = ex.method();
        if (method.equals("POST") && q.containsKey("uploads")) {
            String uploadId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            uploads.put(uploadId, key);
            Files.createDirectories(dir.resolve("parts").resolve(uploadId));
            xml(ex, "<InitiateMultipartUploadResult><Bucket>" + BUCKET + "</Bucket><Key>" + key
                    + "</Key><UploadId>" + uploadId + "</UploadId></InitiateMultipartUploadResult>");
        } else if (method.equals("PUT") && q.containsKey("uploadId")) {
            if (!key.equals(uploads.get(q.get("uploadId")))) {
                error(ex, 404, "NoSuchUpload", "The upload does not exist.");
                return;
            }
            byte[] body = ex.body();
            Files.write(dir.resolve("parts").resolve(q.get("uploadId")).resolve(String.valueOf(Integer.parseInt(q.get("partNumber")))), body);
            ex.responseHeader("ETag", "\"" + md5(body) + "\"");
            ex.send(200, "text/plain", new byte[0]);
        } else if (method.equals("POST") && q.containsKey("uploadId")) {
            String uploadId = q.get("uploadId");
            if (!key.equals(uploads.remove(uploadId))) {
                error(ex, 404, "NoSuchUpload", "The upload does not exist.");
                return;
            }
            Path parts = dir.resolve("parts").resolve(uploadId);
            Path out = file(key);
            Files.createDirectories(out.getParent());
            try (OutputStream os = Files.newOutputStream(out)) {
                Matcher pm = Pattern.compile("<PartNumber>(\\d+)</PartNumber>").matcher(new String(ex.body(), StandardCharsets.UTF_8));
                while (pm.find()) {
                    Files.copy(parts.resolve(String.valueOf(Integer.parseInt(pm.group(1)))), os);
                }
            }
            // The ETag is the MD5 of the whole joined object, whereas OSS gives a multipart object
            // an ETag that is not its content MD5.
            String etag = md5(Files.readAllBytes(out));
            xml(ex, "<CompleteMultipartUploadResult><Location>" + ex.base() + "/" + key + "</Location><Bucket>" + BUCKET
                    + "</Bucket><Key>" + key + "</Key><ETag>\"" + etag + "\"</ETag></CompleteMultipartUploadResult>");
        } else if (method.equals("DELETE") && q.containsKey("uploadId")) {
            uploads.remove(q.get("uploadId"));
            ex.send(204, "text/plain", new byte[0]);
        } else if (method.equals("PUT")) {
            byte[] body = ex.body();
            put(key, body);
            ex.responseHeader("ETag", "\"" + md5(body) + "\"");
            ex.send(200, "text/plain", new byte[0]);
        } else {
            // GET and HEAD also answer 405 here, unlike OSS, which serves or describes the stored
            // object.
            error(ex, 405, "MethodNotAllowed", "The method is not supported here.");
        }
    }

    private static void xml(Exchange ex, String body) throws IOException {
        ex.send(200, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body).getBytes("UTF-8"));
    }

    private static void error(Exchange ex, int status, String code, String message) throws IOException {
        ex.send(status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code
                + "</Code><Message>" + message + "</Message><RequestId>" + ex.requestId()
                + "</RequestId><HostId>127.0.0.1</HostId></Error>").getBytes("UTF-8"));
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
