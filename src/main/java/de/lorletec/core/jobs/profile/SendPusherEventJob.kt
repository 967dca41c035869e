/*
 * Forwards one event and its data to the injected pusher client on the given channel. The
 * dialogTag is passed along unchanged, and the job returns no result.
 */
package de.lorletec.core.jobs.profile

import android.content.Context
import app.livestream2.PusherClient
import de.lorletec.core.jobs.CoroutineJob
import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject

class SendPusherEventJob(private val channelId: String, private val event: String, private val data: String, private val dialogTag: String, context: Context) : CoroutineJob<Unit>(context) {

    @Inject
    lateinit var pusher: PusherClient

    override suspend fun execute(scope: CoroutineScope) {
        pusher.sendChannelEvent(channelId, event, data, dialogTag)
    }
}
