/*
 * Same shape as StringRequest: a PermissionCheck with a String value, built from a tag.
 */
package app.request;

import app.network.PermissionCheck;

public class UrlRequest extends PermissionCheck<String> {

	public UrlRequest(String tag) {
		super(tag);
	}
}
