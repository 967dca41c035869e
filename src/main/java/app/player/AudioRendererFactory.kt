/*
 * Gives the player one MediaCodec audio renderer that uses the default codec selector, so a player
 * built with this factory plays audio only. The video, text and metadata outputs passed in are not
 * used.
 */
package app.player

import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.text.TextOutput
import com.google.android.exoplayer2.metadata.MetadataOutput

class AudioRendererFactory(private val context: Context) : RenderersFactory {

    override fun createRenderers(eventHandler: Handler, videoRendererEventListener: VideoRendererEventListener, audioRendererEventListener: com.google.android.exoplayer2.audio.AudioRendererEventListener, textRendererOutput: TextOutput, metadataRendererOutput: MetadataOutput): Array<Renderer> {
        // Audio renderer events are posted through eventHandler to audioRendererEventListener.
        return arrayOf(MediaCodecAudioRenderer(context, MediaCodecSelector.DEFAULT, eventHandler, audioRendererEventListener))
    }
}
