// Replacement for Aliyun OSS storage: keeps uploaded objects in memory and serves them back by URL (/key).
package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * What the OSS client (com.aliyun.dpa:oss-android-sdk) does against an endpoint that is an IP
 * address, where it leaves the bucket out of the path (and sends the Host header set by
 * ClientConfiguration.setIpWithHeader): PutObject (PUT /key), the multipart calls a resumable upload makes
 * (POST ?uploads, PUT ?partNumber&amp;uploadId, GET ?uploadId to list parts, POST ?uploadId to
 * complete, DELETE ?uploadId to abort), GET/HEAD of an object and DELETE of an object.
 * The app reads images back as Config.IMAGE_API_URL + key, i.e. GET /key.
 */
public class OssStorage {

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** uploadId → its parts by number */
    private final Map<String, TreeMap<Integer, byte[]>> uploadParts = new ConcurrentHashMap<>();

    /** Stores every file under folder as an object keyed by its path there (the seed's pictures, seed/oss/). */
    void load(File folder) throws IOException {
        if (!folder.isDirectory()) {
            return;
        }
        Path root = folder.toPath();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                objects.put(root.relativize(file).toString().replace('\\', '/'), Files.readAllBytes(file));
            }
        }
    }

    /** The stored object with that key, or null. */
    public byte[] get(String key) {
        return objects.get(key);
    }

    /**
     * No request is authenticated here: the Authorization header and its signature are never read,
     * unlike OSS, which rejects a request whose signature does not match.
     */
    MiniHttpServer.Response handle(MiniHttpServer.Request request) throws IOException {
        String object = key(request.path());
        Map<String, String> query = new TreeMap<>();
        RequestParams.parseUrlEncoded(request.rawQuery(), query);
        String method = request.method;
        byte[] body = request.body;
        String uploadId = query.get("uploadId");

        if (method.equals("POST") && query.containsKey("uploads")) {
            String id = UUID.randomUUID().toString().replace("-", "");
            uploadParts.put(id, new TreeMap<Integer, byte[]>());
            return xml(200, "<InitiateMultipartUploadResult>" + bucketAndKey(object)
                    + "<UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
        } else if (uploadId != null && !uploadParts.containsKey(uploadId)) {
            return error(404, "NoSuchUpload", "The specified upload does not exist.");
        } else if (method.equals("PUT") && uploadId != null) {
            // Any part number is stored as it comes, unlike OSS, which accepts part numbers only
            // from 1 to 10000.
            uploadParts.get(uploadId).put(Integer.parseInt(query.get("partNumber")), body);
            return withEtag(new MiniHttpServer.Response(200, null, new byte[0]), body);
        } else if (method.equals("GET") && uploadId != null) {
            StringBuilder parts = new StringBuilder();
            for (Map.Entry<Integer, byte[]> part : uploadParts.get(uploadId).entrySet()) {
                parts.append("<Part><PartNumber>").append(part.getKey()).append("</PartNumber><LastModified>")
                        .append(now()).append("</LastModified><ETag>").append(etag(part.getValue()))
                        .append("</ETag><Size>").append(part.getValue().length).append("</Size></Part>");
            }
            // Every part is listed in one answer with IsTruncated false, and each LastModified is
            // the time of the listing, unlike OSS, which pages the list by max-parts and gives
            // each part's upload time.
            return xml(200, "<ListPartsResult>" + bucketAndKey(object) + "<UploadId>" + uploadId
                    + "</UploadId><PartNumberMarker>0</PartNumberMarker><NextPartNumberMarker>"
                    + uploadParts.get(uploadId).size() + "</NextPartNumberMarker><MaxParts>1000</MaxParts>"
                    + "<IsTruncated>false</IsTruncated><StorageClass>Standard</StorageClass>" + parts
                    + "</ListPartsResult>");
        } else if (method.equals("POST") && uploadId != null) {
            TreeMap<Integer, byte[]> stored = uploadParts.remove(uploadId);
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            // Only the part numbers are read from the completion body, unlike OSS, which also
            // checks each listed ETag against the stored part and answers InvalidPart on a
            // mismatch.
            Matcher numbers = Pattern.compile("<PartNumber>\\s*(\\d+)\\s*</PartNumber>")
                    .matcher(new String(body, StandardCharsets.UTF_8));
            while (numbers.find()) {
                byte[] part = stored.get(Integer.parseInt(numbers.group(1)));
                if (part == null) {
                    return error(400, "InvalidPart", "Part " + numbers.group(1) + " was not uploaded.");
                }
                whole.write(part);
            }
            objects.put(object, whole.toByteArray());
            return xml(200, "<CompleteMultipartUploadResult><Location>" + escape(object) + "</Location>"
                    + bucketAndKey(object) + "<ETag>" + etag(whole.toByteArray()) + "</ETag></CompleteMultipartUploadResult>");
        } else if (method.equals("DELETE") && uploadId != null) {
            uploadParts.remove(uploadId);
            return new MiniHttpServer.Response(204, null, new byte[0]);
        } else if (method.equals("PUT")) {
            objects.put(object, body);
            return withEtag(new MiniHttpServer.Response(200, null, new byte[0]), body);
        } else if (method.equals("DELETE")) {
            objects.remove(object);
            return new MiniHttpServer.Response(204, null, new byte[0]);
        } else if (objects.containsKey(object)) {
            byte[] data = objects.get(object);
            // The content type is guessed from the key's extension, unlike OSS, which gives back
            // the type sent with the upload, and a Range header is not honoured, so the whole
            // object is always returned.
            return withEtag(new MiniHttpServer.Response(200, contentType(object), data), data);
        }
        return error(404, "NoSuchKey", "The specified key does not exist.");
    }

    /** The key in a request URI: the client puts "//" before it, which a URI would read as a host. */
    private static String key(String uri) {
        int query = uri.indexOf('?');
        String path = query < 0 ? uri : uri.substring(0, query);
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        try {
            return URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return path;
        }
    }

    private static String bucketAndKey(String object) {
        // The Bucket element is always empty, where OSS names the bucket.
        return "<Bucket></Bucket><Key>" + escape(object) + "</Key>";
    }

    private static MiniHttpServer.Response withEtag(MiniHttpServer.Response response, byte[] data) {
        response.headers.put("ETag", etag(data));
        response.headers.put("x-oss-request-id", UUID.randomUUID().toString());
        return response;
    }

    private static MiniHttpServer.Response xml(int status, String content) {
        MiniHttpServer.Response response = new MiniHttpServer.Response(status, "application/xml",
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + content).getBytes(StandardCharsets.UTF_8));
        response.headers.put("x-oss-request-id", UUID.randomUUID().toString());
        return response;
    }

    private static MiniHttpServer.Response error(int status, String code, String message) {
        return xml(status, "<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId></RequestId><HostId>127.0.0.1</HostId></Error>");
    }

    private static String etag(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.append('"').toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String contentType(String object) {
        String name = object.toLowerCase(Locale.US);
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".gif")) {
            return "image/gif";
        } else if (name.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }
}
