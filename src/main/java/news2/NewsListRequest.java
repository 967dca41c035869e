/*
 * Carries a loaded News list for a request id, passing the requested size to PermissionCheck boxed
 * as an Integer.
 */
package news2;

import de.lorletec.core.model.news.News;

import java.util.List;

import app.network.PermissionCheck;

public class NewsListRequest extends PermissionCheck<List<News>> {

	public NewsListRequest(int size, String requestId) {
		super(Integer.valueOf(size), requestId);
	}
}
