package de.mcshape.standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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
 * url and secure_url and, for an image, its width and height; an image that can't be read is refused. A video is kept
 * as sent (its format is its file name's extension; its size is not read).
 * <p>
 * Delivery answers the paths that app.ui.CdnUrlBuilder writes on {@link #CDN_URL_PROPERTY}, which pointAppHere() sets:
 * {cloud}/{resource_type}/upload[/{options}][/v{version}]/{public_id}.{ext}, with the file kept under that cloud,
 * resource type and public id (an unknown one answers 404). An image is answered in the format its extension names
 * (jpg or png), scaled down (never up) to fit within c_limit's w_N and/or h_N; a video's .mp4 answers the kept file. A
 * video's thumbnail (so_N, a frame of it) and other transcoding are a renderer's work, not rebuilt here: they answer 404.
 */
final class MediaCloudStandIn {

    /** System property that de.lorletec.core.model.media.Cloudinary reads for the upload server. */
    static final String UPLOAD_URL_PROPERTY = "media.upload.url";

    /** System property that app.ui.CdnUrlBuilder reads for the host it asks for media. */
    static final String CDN_URL_PROPERTY = "media.cdn.url";

    private static final Pattern DELIVERY = Pattern.compile("/media/([^/]+)/([^/]+)/upload((?:/[^/]+)*?)(?:/v\\d+)?/([^/]+)\\.([^./]+)");
    private static final Pattern UPLOAD = Pattern.compile("/v1_1/([^/]+)/([^/]+)/upload");
    private static final Pattern FIELD = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    /** The server this stand-in is served by: its address and its way of answering. */
    private final ApiStandIn api;
    /** "{cloud}/{resource_type}/{public_id}" -> kept bytes. */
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
        files.put(cloud + "/" + resourceType + "/" + publicId, file);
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

    /** GET /media/{cloud}/{resource_type}/upload[/{options}][/v{version}]/{public_id}.{ext}: the kept file, as asked. */
    synchronized void deliver(HttpExchange ex) throws IOException {
        try {
            Matcher path = DELIVERY.matcher(ex.getRequestURI().getPath());
            byte[] file = path.matches() ? files.get(path.group(1) + "/" + path.group(2) + "/" + path.group(4)) : null;
            String ext = path.matches() ? path.group(5) : "";
            String type = null;
            if (file != null && path.group(2).equals("video") && ext.equals("mp4")) {
                type = "video/mp4";
            } else if (file != null && path.group(2).equals("image") && ext.matches("jpg|png")) {
                file = scaled(ImageIO.read(new ByteArrayInputStream(file)), path.group(3), ext);
                type = "image/" + ext.replace("jpg", "jpeg");
            }
            if (type == null) {
                api.send(ex, 404, error("Resource not found"));
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(file);
            }
        } finally {
            ex.close();
        }
    }

    /** The image in the format ext names, scaled down to fit within the w_N and h_N of a c_limit among the options. */
    private static byte[] scaled(BufferedImage image, String options, String ext) throws IOException {
        double scale = 1;
        for (String option : options.split("/")) {
            if (!option.startsWith("c_limit,")) continue;
            for (String size : option.split(",")) {
                if (size.startsWith("w_")) scale = Math.min(scale, Double.parseDouble(size.substring(2)) / image.getWidth());
                if (size.startsWith("h_")) scale = Math.min(scale, Double.parseDouble(size.substring(2)) / image.getHeight());
            }
        }
        int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
        int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
        BufferedImage out = new BufferedImage(width, height, ext.equals("png") ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, ext, bytes);
        return bytes.toByteArray();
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
