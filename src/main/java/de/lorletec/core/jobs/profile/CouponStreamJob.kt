/*
 * Loads one page of coupons from ProfileService and converts them to StreamItem entries.
 * CouponStreamJobParams builds the job, and createResultHolder wraps the result in a
 * CouponStreamRequest for the current page.
 */
package de.lorletec.core.jobs.profile

import de.lorletec.core.api.service.ProfileService
import de.lorletec.core.jobs.BaseJob
import de.lorletec.core.jobs.JobParams
import de.lorletec.core.jobs.profile.stream.CouponStreamRequest
import de.lorletec.ui.home.model.StreamItem
import app.network.PermissionCheck

class CouponStreamJob private constructor(jobParams: CouponStreamJobParams): BaseJob<List<StreamItem>>(jobParams) {

    class CouponStreamJobParams internal constructor(eventId: String): JobParams<CouponStreamJob>(eventId) {
        override fun build(): CouponStreamJob {
            return CouponStreamJob(this)
        }
    }

    var api: ProfileService? = null

    override fun createResultHolder(): PermissionCheck<List<StreamItem>> {
        return CouponStreamRequest(page, eventId)
    }

    override fun loadResult(): List<StreamItem> {
        // Paging comes from jobParams.page and jobParams.limit; when api is unset, null is passed
        // to StreamItem.fromList.
        return StreamItem.fromList(api?.getCoupons(jobParams.page, jobParams.limit))
    }

    companion object {
        @JvmStatic
        fun create(eventId: String) = CouponStreamJobParams(eventId)
    }
}
