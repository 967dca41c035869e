package de.lorletec.music.utils

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.k2_2

import app.ui.SpanUtils
import app.ui.ViewUtils3

import de.lorletec.ui.MainActivity
import de.lorletec.ui.music.MusicActivity

import g7.s_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.u0_2
import kotlinx.coroutines.withContext

import app.callback.Dimensions

class MusicNotificationManager(private val context: Context, musicSettings: Dimensions, sessionToken: MediaSessionCompat.Token, notificationListener: s_2.g_2) {

    private val job = Job()
    private val scope: CoroutineScope = CoroutineScope(u0_2.c() + job)
    private val notificationManager: s_2

    init {
        val mediaController = MediaControllerCompat(context, sessionToken)

        // The !! makes construction throw NullPointerException if the builder returns null.
        notificationManager = s_2.c_2(context, 103, "CHANNEL_MUSIC_PLAYER")
                .c(musicSettings.notificationChannelName())
                .b(musicSettings.notificationChannelName())
                .d(DescriptionAdapter(mediaController))
                .e(notificationListener)
                .a()!!.apply {
                    t(sessionToken)
                    v(musicSettings.notificationSmallIcon())
                    z(false)
                    w(false)
                    x(true)
                    y(true)
                }
    }

    /**
     * Hiding and showing use the same call; passing null instead of a player is what hides.
     */
    fun hideNotification() = notificationManager.u(null)

    fun showNotification(player: k2_2) = notificationManager.u(player)

    private inner class DescriptionAdapter(private val controller: MediaControllerCompat) : s_2.e_2 {

        var currentIcon: Bitmap? = null
        private var lastIconUri: Uri? = null

        override fun c(player: k2_2): CharSequence {
            // Returns an empty title when either metadata lookup is null; otherwise the text is
            // made bold.
            return if(controller.b().h() == null || controller.b().h().p() == null) ""
            else SpanUtils.setSpanBold(controller.b().h().p().toString())
        }

        override fun a(player: k2_2): PendingIntent? {

            val intent = ViewUtils3.getActivityIntent(context, MainActivity::class.java, MusicActivity::class.java, -1)
            intent.putExtra("EXTRA_NOTIFICATION", controller.b())
            // With request code 0 and FLAG_CANCEL_CURRENT, each call replaces the previous
            // PendingIntent, so the attached extra is always the latest.
            return PendingIntent.getActivity(context, 0, intent, ViewUtils3.pendingIntentFlags(PendingIntent.FLAG_CANCEL_CURRENT))
        }

        override fun d(player: k2_2): CharSequence {
            return controller.b().h().n()
        }

        override fun b(player: k2_2, callback: s_2.b_2): Bitmap? {
            val iconUri = controller.b().h().h()
            // A cached bitmap is reused only for the same uri. Otherwise null is returned now and
            // the bitmap arrives later through the callback.
            if (lastIconUri == iconUri && currentIcon != null)
                return currentIcon

            // Recorded before the load starts, not after it finishes.
            lastIconUri = iconUri

            scope.launch {
                currentIcon = iconUri?.resolveUriAsBitmap()
                // A null uri leaves currentIcon null, and then the callback is not called.
                currentIcon?.apply { callback.a(this) }
            }

            return null
        }

        private suspend fun Uri.resolveUriAsBitmap(): Bitmap? {
            return withContext(u0_2.b()) {
                // Block on downloading artwork. Don't do this on the main thread!
                Glide.u(context)
                        .b(defaultOptions)
                        .l()
                        .P0(this@resolveUriAsBitmap)
                        .X0(144, 144)
                        .get()
            }
        }
    }
}
