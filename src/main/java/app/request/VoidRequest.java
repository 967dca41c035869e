/*
 * A PermissionCheck without a value. Its showToast returns false without showing anything unless a
 * key is present and messageResId equals 5045.
 */
package app.request;

import android.content.Context;

import app.network.PermissionCheck;

public class VoidRequest extends PermissionCheck<Void> {

	public VoidRequest(String tag) {
		super(tag);
	}

	@Override
	public boolean showToast(Context context) {
		// only error code 5045 is reported
		if (key != null && messageResId == 5045) {
			return super.showToast(context);
		}

		return false;
	}
}
