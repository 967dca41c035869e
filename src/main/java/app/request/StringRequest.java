/*
 * A PermissionCheck carrying a String value, built from a tag.
 */
package app.request;

import app.network.PermissionCheck;

public class StringRequest extends PermissionCheck<String> {

	public StringRequest(String tag) {
		super(tag);
	}
}
