/*
 * Shows the media notification for a player through ExoPlayer's PlayerNotificationManager, taking
 * title, text, artwork and tap intent from the session's current metadata. The init block builds
 * the manager once; showNotification attaches a player and hideNotification detaches it. Artwork
 * loads on a background dispatcher and comes back through the library's bitmap callback, and
 * results for outdated URIs are dropped.
 */
package de.lorletec.music.utils

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player

import app.ui.SpanUtils
import app.ui.ViewUtils

import de.lorletec.ui.MainActivity
import de.lorletec.ui.music.MusicActivity

import com.google.android.exoplayer2.ui.PlayerNotificationManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.callback.Dimensions
import de.mcshape.R

class MusicNotificationManager(private val context: Context, musicSettings: Dimensions, sessionToken: MediaSessionCompat.Token, notificationListener: PlayerNotificationManager.NotificationListener) {

    private val job = Job()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)
    private val notificationManager: PlayerNotificationManager

    init {
        val mediaController = MediaControllerCompat(context, sessionToken)

        // The apply block hides the previous button and the chronometer and shows the next and
        // fast-forward buttons.
        notificationManager = PlayerNotificationManager.Builder(context, 103, "CHANNEL_MUSIC_PLAYER")
                .setChannelNameResourceId(musicSettings.width)
                .setChannelDescriptionResourceId(musicSettings.width)
                .setMediaDescriptionAdapter(DescriptionAdapter(mediaController))
                .setNotificationListener(notificationListener)
                .build()!!.apply {
                    setMediaSessionToken(sessionToken)
                    setSmallIcon(R.drawable.assets_ic_icon_notification)
                    setUsePreviousAction(false)
                    setUseChronometer(false)
                    setUseFastForwardAction(true)
                    setUseNextAction(true)
                }
    }

    /**
     * Passing null to setPlayer makes the library remove the notification.
     */
    fun hideNotification() = notificationManager.setPlayer(null)

    fun showNotification(player: Player) = notificationManager.setPlayer(player)

    private inner class DescriptionAdapter(private val controller: MediaControllerCompat) : PlayerNotificationManager.MediaDescriptionAdapter {

        // Holds the last bitmap delivered for lastIconUri; while it is null, the next request
        // starts a new load.
        var currentIcon: Bitmap? = null
        private var lastIconUri: Uri? = null

        override fun getCurrentContentTitle(player: Player): CharSequence {
            val description = controller.getMetadata()?.getDescription()
            // Falls back to an empty title when there is no metadata or no title.
            return if(description == null || description.getTitle() == null) ""
            else SpanUtils.bold(description.getTitle().toString())
        }

        override fun createCurrentContentIntent(player: Player): PendingIntent? {

            val intent = ViewUtils.createStackIntent(context, MainActivity::class.java, MusicActivity::class.java, -1)
            intent.putExtra("EXTRA_NOTIFICATION", controller.getMetadata())
            // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier intent, so the extra
            // carries the metadata current at this call.
            return PendingIntent.getActivity(context, 0, intent, ViewUtils.withImmutable(PendingIntent.FLAG_CANCEL_CURRENT))
        }

        override fun getCurrentContentText(player: Player): CharSequence? {
            return controller.getMetadata()?.getDescription()?.getSubtitle()
        }

        override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
            val iconUri = controller.getMetadata()?.getDescription()?.getIconUri()
            // Example: with URI A cached, asking again for A returns its bitmap at once; asking
            // for B records B, starts a load and returns null until the callback fires.
            if (lastIconUri == iconUri && currentIcon != null)
                return currentIcon

            lastIconUri = iconUri

            scope.launch {
                val bitmap = iconUri?.resolveUriAsBitmap()
                // If another URI was requested while this one loaded, the stale result is
                // discarded so it cannot overwrite the newer artwork.
                if (lastIconUri != iconUri) return@launch
                currentIcon = bitmap
                // A failed load leaves currentIcon null and skips the callback, so the next call
                // for the same URI tries again.
                currentIcon?.apply { callback.onBitmap(this) }
            }

            return null
        }

        private suspend fun Uri.resolveUriAsBitmap(): Bitmap? {
            return withContext(Dispatchers.IO) {
                // Block on downloading artwork. Don't do this on the main thread!
                try {
                    // The image is requested at 144 by 144 pixels with the shared defaultOptions;
                    // any Exception from the load yields null.
                    Glide.with(context)
                            .applyDefaultRequestOptions(defaultOptions)
                            .asBitmap()
                            .load(this@resolveUriAsBitmap)
                            .submit(144, 144)
                            .get()
                } catch (e: Exception) {
                    null
                }
            }
        }
    }
}
