/*
 * Fetches a single category by id through CategoryService, requesting only its sections field and
 * passing no language, and delivers it in a CategoryRequest for the event id; the package-private
 * api field must be assigned before loadResult runs.
 */
package de.lorletec.core.jobs.category;

import app.category.CategoryRequest;
import de.lorletec.core.api.service.CategoryService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.Category;
import app.network.PermissionCheck;

public class CategoryDetailJob extends BaseJob<Category> {

    CategoryService api;

    private String id;

    public CategoryDetailJob(String id, String eventId) {
        super(eventId);
        this.id = id;
    }

    @Override
    protected PermissionCheck<Category> createResultHolder() {
        return new CategoryRequest(eventId);
    }

    @Override
    protected Category loadResult() {
        return api.get(id, "sections", null);
    }
}
