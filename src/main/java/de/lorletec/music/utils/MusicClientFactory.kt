package de.lorletec.music.utils

import android.content.ComponentName
import android.content.Context

import de.lorletec.music.ui.MusicService

import models.MediaListModel
import models.PlayerModel

object MusicClientFactory {

    private fun obtainConnection(context: Context): MusicServiceConnection {
        // The application context keeps the connection from holding a short-lived caller such as
        // an activity.
        val appContext = context.applicationContext
        return MusicServiceConnection.getInstance(
                appContext,
                ComponentName(appContext, MusicService::class.java)
        )
    }

    /**
     * Both factories get their connection through obtainConnection, always for the same
     * MusicService component.
     */
    fun createControllerFor(context: Context): PlayerModel.Factory {
        return PlayerModel.Factory(
                obtainConnection(context)
        )
    }

    fun createMediaRequest(context: Context, mediaId: String): MediaListModel.Factory {
        return MediaListModel.Factory(
                mediaId,
                obtainConnection(context)
        )
    }
}
