/*
 * Lists the playlists for one media id, with a progress bar and an error text. newInstance stores
 * the id in the arguments. onViewCreated binds the three views, and onActivityCreated, which runs
 * after it, reads the id and observes the per-id PlaylistsViewModel. It also wires the list so
 * that a clicked item goes to the activity-scoped MediaViewModel. mediaId must be set before
 * playlistsViewModel is first touched, because that view model's factory reads it.
 */
package de.lorletec.music.ui

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import de.lorletec.music.ui.adapters.PlaylistsAdapter
import de.lorletec.music.utils.MusicClientFactory
import model.PlaylistItem
import recycler.RecyclerSelector
import de.mcshape.R
import viewmodel.MediaViewModel
import viewmodel.PlaylistsViewModel

/**
 * A Fragment that lists the playlists of the media id passed in its arguments.
 * A selected playlist is handed to the activity-wide [MediaViewModel].
 */
class PlaylistsFragment :
    Fragment(R.layout.second_layout) {

    /**
     * Assigned only in onActivityCreated, and reading it before then throws.
     */
    private lateinit var mediaId: String

    /**
     * Activity-scoped with the same class as BaseMediaActivity's view model, so both resolve to
     * one instance; this factory runs only if none exists yet.
     */
    private val mediaViewModel: MediaViewModel by activityViewModels {
        MusicClientFactory.createControllerFor(requireContext())
    }
    /**
     * Fragment-scoped; the factory captures mediaId when the view model is first created.
     */
    private val playlistsViewModel: PlaylistsViewModel by viewModels {
        MusicClientFactory.createMediaRequest(requireContext(), mediaId)
    }
    private val adapter = RecyclerSelector<PlaylistItem, PlaylistsAdapter.PlaylistViewHolder>()

    private lateinit var progress: ProgressBar
    private lateinit var errorText: TextView
    private lateinit var list: RecyclerView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //recover mediaId
        mediaId = arguments?.getString("de.lorletec.music.MEDIA_ID") ?: return

        playlistsViewModel.playlists.observe(viewLifecycleOwner) {
            // For example, three items hide the progress bar, while a null or empty list keeps it
            // visible until a load error hides it.
            progress.visibility = if (it?.isNotEmpty() == true) View.GONE else View.VISIBLE
            adapter.setItems(it)
        }
        playlistsViewModel.loadError.observe(viewLifecycleOwner) {
            if (it) {
                errorText.visibility = View.VISIBLE
                progress.visibility = View.GONE
            } else {
                // Clearing the error leaves the progress visibility as the playlists observer last
                // set it.
                errorText.visibility = View.GONE
            }
        }

        // This local adapter shadows the RecyclerSelector field, which is why the field is reached
        // through this.
        val adapter = PlaylistsAdapter(requireContext())
        this.adapter.setup(list, adapter.layoutId, adapter, true, true, null)
        this.adapter.setOnItemClickListener { item, _, _, _ ->
            mediaViewModel.selectPlaylist(item!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progress = view.findViewById(R.id.progress)!!
        errorText = view.findViewById(R.id.error)!!
        list = view.findViewById(R.id.list)!!
    }

    companion object {
        fun newInstance(mediaId: String): PlaylistsFragment {
            val local = PlaylistsFragment()
            val args = Bundle()
            // The key must match the one read in onActivityCreated.
            args.putString("de.lorletec.music.MEDIA_ID", mediaId)
            local.arguments = args
            return local
        }
    }
}
