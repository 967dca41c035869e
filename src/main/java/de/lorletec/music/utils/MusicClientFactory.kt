/*
 * Builds view-model factories, one for media control and one for a playlist given its media id,
 * each wired to the service connection obtained for MusicService.
 */
package de.lorletec.music.utils

import android.content.ComponentName
import android.content.Context

import de.lorletec.music.ui.MusicService

import viewmodel.PlaylistsViewModel
import viewmodel.MediaViewModel

object MusicClientFactory {

    /**
     * Using the application context keeps the connection from holding a reference to the calling
     * Activity or another short-lived context.
     */
    private fun obtainConnection(context: Context): MusicServiceConnection {
        val appContext = context.applicationContext
        return MusicServiceConnection.getInstance(
                appContext,
                ComponentName(appContext, MusicService::class.java)
        )
    }

    fun createControllerFor(context: Context): MediaViewModel.Factory {
        return MediaViewModel.Factory(
                obtainConnection(context)
        )
    }

    fun createMediaRequest(context: Context, mediaId: String): PlaylistsViewModel.Factory {
        return PlaylistsViewModel.Factory(
                mediaId,
                obtainConnection(context)
        )
    }
}
