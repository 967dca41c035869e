/*
 * Wraps a string result for PermissionCheck and records whether the text is multi-line.
 */
package text;

import app.network.PermissionCheck;

public class TextResult extends PermissionCheck<String> {

    public boolean multiline;

    public TextResult(boolean multiline, String value) {
        super(value);
        this.multiline = multiline;
    }
}
