package debug

import com.google.android.exoplayer2.Player

/**
 * Short forms for player debug logs: a url by its last path segment, a playback state by its name.
 */
object PlayerLogs {
    fun shortUrl(url: String?): String? {
        if (url == null) return null
        val path = url.substringBefore('?').trimEnd('/')
        return path.substringAfterLast('/')
    }

    fun stateName(state: Int): String = when (state) {
        Player.STATE_IDLE -> "IDLE"
        Player.STATE_BUFFERING -> "BUFFERING"
        Player.STATE_READY -> "READY"
        Player.STATE_ENDED -> "ENDED"
        else -> "UNKNOWN($state)"
    }
}
