/*
 * Void-typed PermissionCheck holding a public File set by the constructor, plus the string for the
 * superclass.
 */
package core.requests;

import app.network.PermissionCheck;

import java.io.File;

public class FileUploadRequest extends PermissionCheck<Void> {

    public File file;

    public FileUploadRequest(File file, String sessionKey) {
        super(sessionKey);
        this.file = file;
    }
}
