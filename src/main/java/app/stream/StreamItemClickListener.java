/*
 * Callback that receives a stream item together with the view that triggered its action.
 */
package app.stream;

import android.view.View;

import de.lorletec.ui.home.model.StreamItem;

public interface StreamItemClickListener {
	void onItemAction(StreamItem item, View view);
}
