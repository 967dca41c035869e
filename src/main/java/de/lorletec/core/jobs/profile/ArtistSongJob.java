/*
 * Loads, creates, updates or deletes artist songs through ProfileService, choosing the action from
 * the operation in ArtistSongJobParams. Callers build params with createParams, set operation,
 * artistSong or the inherited fields, and then build the job; loadResult runs exactly one service
 * call. Only the list load yields a result; the write operations and any unknown operation return
 * null.
 */
package de.lorletec.core.jobs.profile;

import app.network.PermissionCheck;
import app.ui.EmptyUtils;
import core.requests.ArtistSongsRequest;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.user.ArtistSong;

import java.util.List;

public class ArtistSongJob extends BaseJob<List<ArtistSong>> {
    protected transient ProfileService profileService;

    public static class ArtistSongJobParams extends JobParams<ArtistSongJob> {
        public ArtistSong artistSong;
        // 0 = load list, 1 = create, 2 = update, 3 = delete
        public int operation = 0;

        public ArtistSongJobParams(String customEventId) {
            super(customEventId);
        }

        @Override
        public ArtistSongJob build() {
            return new ArtistSongJob(this);
        }
    }

    public ArtistSongJob(ArtistSongJobParams jobParams) {
        super(jobParams);
    }

    /**
     * Erzeugt ein {@link ArtistSongJobParams} Objekt.
     */
    public static ArtistSongJobParams createParams(String customEventId) {
        return new ArtistSongJobParams(customEventId);
    }

    @Override
    protected PermissionCheck<List<ArtistSong>> createResultHolder() {
        return new ArtistSongsRequest(page, eventId);
    }

    @Override
    protected List<ArtistSong> loadResult() {
        switch (((ArtistSongJobParams)jobParams).operation) {
            case 0:
                // The locale param is sent as the first argument, falling back to "me" when empty
                // or unset; page and limit pass through unchanged.
                return profileService.getArtistSongs(EmptyUtils.isEmpty(jobParams.locale) ? "me" : jobParams.locale, jobParams.page, jobParams.limit);

            case 1:
                profileService.createArtistSong("me", ((ArtistSongJobParams) jobParams).artistSong);
                break;

            case 2:
                // In update and delete the first argument is fixed to "me" and locale goes second;
                // update also sends the params body.
                profileService.updateArtistSong("me", jobParams.locale, jobParams.body);
                break;

            case 3:
                profileService.deleteArtistSong("me", jobParams.locale);
                break;
        }
        return null;
    }
}
