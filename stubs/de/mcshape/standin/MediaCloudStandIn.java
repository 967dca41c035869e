package de.mcshape.standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Stand-in for the media cloud (Cloudinary) that the app uploads images and videos to through the Cloudinary client
 * (de.lorletec.core.image.ImageUploader and VideoUploader over de.lorletec.core.model.media.Cloudinary): its upload
 * API, POST {upload_prefix}/v1_1/{cloud}/{resource_type}/upload with a multipart form, and the delivery of what was
 * uploaded. That service can't be had here: {@link ApiStandIn} serves this one beside the API, and its pointAppHere()
 * sets {@link #UPLOAD_URL_PROPERTY}, which de.lorletec.core.model.media.Cloudinary reads for the upload server.
 * <p>
 * An upload must be signed (api_key, timestamp and signature, as the client sends them). The file is kept in memory
 * under a new public id and answered as the cloud answers an upload: public_id, version, resource_type, format, bytes,
 * url and secure_url (where GET answers the kept bytes) and, for an image, its width and height; an image that can't be
 * read is refused. A video is kept as sent (its format is its file name's extension; its size is not read).
 */
final class MediaCloudStandIn {

    /** System property that de.lorletec.core.model.media.Cloudinary reads for the upload server. */
    static final String UPLOAD_URL_PROPERTY = "media.upload.url";

    private static final Pattern UPLOAD = Pattern.compile("/v1_1/([^/]+)/([^/]+)/upload");
    private static final Pattern FIELD = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    /** The server this stand-in is served by: its address and its way of answering. */
    private final ApiStandIn api;
    /** Delivery path ("media/{cloud}/{resource_type}/upload/v{version}/{public_id}.{format}") -> kept bytes. */
    private final Map<String, byte[]> files = new HashMap<>();

    MediaCloudStandIn(ApiStandIn api) {
        this.api = api;
    }

    /** POST /v1_1/{cloud}/{resource_type}/upload. */
    synchronized void upload(HttpExchange ex) throws IOException {
        try {
            Matcher path = UPLOAD.matcher(ex.getRequestURI().getPath());
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> form = new HashMap<>();
            byte[] file = null;
            String filename = null;
            if (contentType.contains("boundary=")) {
                // a multipart form: each part between the boundaries has its headers, an empty line, and its value
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
                for (String part : body.split("--" + contentType.substring(contentType.indexOf("boundary=") + 9))) {
                    int blank = part.indexOf("\r\n\r\n");
                    Matcher field = FIELD.matcher(blank < 0 ? "" : part.substring(0, blank));
                    if (!field.find()) continue;
                    String value = part.substring(blank + 4, part.length() - 2);
                    if (field.group(2) != null) {
                        file = value.getBytes(StandardCharsets.ISO_8859_1);
                        filename = field.group(2);
                    } else {
                        form.put(field.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    }
                }
            }
            if (!ex.getRequestMethod().equals("POST") || !path.matches()) {
                api.send(ex, 404, error("Not found"));
            } else if (form.get("api_key") == null || form.get("timestamp") == null || form.get("signature") == null) {
                api.send(ex, 401, error("Must supply api_key, timestamp and signature"));
            } else if (file == null || file.length == 0) {
                api.send(ex, 400, error("Missing required parameter - file"));
            } else {
                keep(ex, path.group(1), path.group(2), file, filename);
            }
        } finally {
            ex.close();
        }
    }

    private void keep(HttpExchange ex, String cloud, String resourceType, byte[] file, String filename) throws IOException {
        JsonObject answer = new JsonObject();
        String format = "";
        if (resourceType.equals("image")) {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
            if (image == null) {
                api.send(ex, 400, error("Invalid image file"));
                return;
            }
            try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(file))) {
                ImageReader reader = ImageIO.getImageReaders(in).next();
                format = reader.getFormatName().toLowerCase().replace("jpeg", "jpg");
            }
            answer.addProperty("width", image.getWidth());
            answer.addProperty("height", image.getHeight());
        } else if (filename != null && filename.lastIndexOf('.') > 0) {
            format = filename.substring(filename.lastIndexOf('.') + 1).toLowerCase();
        }
        String publicId = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        long version = Instant.now().getEpochSecond();
        String delivery = "media/" + cloud + "/" + resourceType + "/upload/v" + version + "/" + publicId
                + (format.isEmpty() ? "" : "." + format);
        files.put(delivery, file);
        answer.addProperty("public_id", publicId);
        answer.addProperty("version", version);
        answer.addProperty("resource_type", resourceType);
        answer.addProperty("type", "upload");
        answer.addProperty("format", format);
        answer.addProperty("bytes", file.length);
        answer.addProperty("url", api.baseUrl() + delivery);
        answer.addProperty("secure_url", api.baseUrl() + delivery);
        api.send(ex, 200, answer);
    }

    /** GET /media/...: the bytes kept under that delivery path. */
    synchronized void deliver(HttpExchange ex) throws IOException {
        try {
            byte[] file = files.get(ex.getRequestURI().getPath().substring(1));
            if (file == null) {
                api.send(ex, 404, error("Resource not found"));
                return;
            }
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(file);
            }
        } finally {
            ex.close();
        }
    }

    /** The cloud's error answer, {"error": {"message": ...}}, which the client throws as its message. */
    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonObject out = new JsonObject();
        out.add("error", error);
        return out;
    }
}
