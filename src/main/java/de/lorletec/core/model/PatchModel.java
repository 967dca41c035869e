/*
 * Builds single patch operations, each an op name, a path and a value, and can serialize one of
 * them as a one-element JSON list into an OkHttp RequestBody. change, remove and add only create
 * the object; update, delete and create also pass it through ApiRequestUtils.toJsonBody.
 */
package de.lorletec.core.model;

import java.util.Collections;

import com.google.gson.annotations.SerializedName;

import okhttp3.RequestBody;

import app.feed2.ApiRequestUtils;

/**
 * Update a part of the entity by a PATCH operation.<br/>
 */

public class PatchModel {

    public static RequestBody update(String path, Object value) {
        PatchModel attr = change(path, value);
        return ApiRequestUtils.toJsonBody(Collections.singletonList(attr), false);
    }

    public static PatchModel change(String path, Object value) {
        return new PatchModel(path, value);
    }

    public static PatchModel remove(String path) {
        return new PatchModel(PatchModel.DELETE, path, null);
    }

    public static PatchModel add(String path, Object value) {
        return new PatchModel(PatchModel.ADD, path, value);
    }

    public static RequestBody delete(String path) {
        PatchModel attr = remove(path);
        return ApiRequestUtils.toJsonBody(Collections.singletonList(attr), false);
    }

    public static RequestBody create(String path, Object value) {
        PatchModel attr = add(path, value);
        return ApiRequestUtils.toJsonBody(Collections.singletonList(attr), false);
    }

    /**
     * Every constructor ends here, so any path gets a leading slash: "name" becomes "/name", and
     * "/name" would become "//name".
     */
    public PatchModel(String path) {
        this.path = "/" + path;
    }

    private static final String REPLACE = "replace";
    private static final String DELETE = "remove";
    public static final String ADD = "add";

    /**
     * Serialized as "op"; the two shorter constructors keep this replace default.
     */
    @SerializedName("op")
    public String operation = REPLACE;
    private String path;
    public Object value;

    public PatchModel(String path, Object value) {
        this(path);
        this.value = value;
    }

    /**
     * The replace default from the field initializer runs during this(path) and is overwritten
     * afterwards.
     */
    public PatchModel(String op, String path, Object value) {
        this(path);
        operation = op;
        this.value = value;
    }
}
