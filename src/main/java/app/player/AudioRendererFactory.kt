package app.player

import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.audio.g_2
import com.google.android.exoplayer2.mediacodec.l_2
import com.google.android.exoplayer2.u2_2
import com.google.android.exoplayer2.y2_2
import j7.a0_2
import l6.f_2
import v6.k_2

class AudioRendererFactory(private val context: Context) : y2_2 {

    /**
     * Only one audio renderer is returned; the video, text and metadata outputs passed in get no
     * renderer.
     */
    override fun a(eventHandler: Handler, videoRendererEventListener: a0_2, audioRendererEventListener: com.google.android.exoplayer2.audio.a_2, textRendererOutput: k_2, metadataRendererOutput: f_2): Array<u2_2> {
        return arrayOf(g_2(context, l_2.a, eventHandler, audioRendererEventListener))
    }
}
