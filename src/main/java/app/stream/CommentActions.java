/*
 * Static helpers that take comments-list callbacks. getActivity and getFragment return null for
 * every argument, and showActions returns without acting on the view, item or position.
 */
package app.stream;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import de.lorletec.ui.comments.CommentsList;
import de.lorletec.ui.home.model.StreamItem;

public final class CommentActions {

	public static Activity getActivity(CommentsList.DefaultCallbacks adapter) {
		return null;
	}

	public static Fragment getFragment(CommentsList.DefaultCallbacks adapter) {
		return null;
	}

	public static void showActions(CommentsList.DefaultCallbacks callbacks, View view, StreamItem item, int position) {
	}
}
