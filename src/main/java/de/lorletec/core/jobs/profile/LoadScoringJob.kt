/*
 * Builds a scoring list of profiles. It fetches scores from ProfileService, drops entries with
 * zero fitpoints, can refresh the user's own fitpoints, and can merge the user's own profile into
 * the list sorted by fitpoints. LoadScoringJobParams holds three flags set through chained
 * setters: alternatePosition and updateFitpoints default to on, and includeMyProfile defaults to
 * off. loadResult records whether the stored user data changed, and createResultHolder passes that
 * flag on in LoadScoresRequest.
 */
package de.lorletec.core.jobs.profile

import de.lorletec.api.model.ProjectSettingsLoadResult
import de.lorletec.core.api.service.ProfileService
import de.lorletec.core.jobs.BaseJob
import de.lorletec.core.jobs.JobParams
import de.lorletec.core.model.user.Profile
import app.network.PermissionCheck
import app.session.UserSession

class LoadScoringJob private constructor(jobParams: LoadScoringJobParams) : BaseJob<List<Profile>>(jobParams) {

    lateinit var api: ProfileService
    /**
     * The user's own entry, either found in the server list or built from the session; set inside
     * loadResult through setMyProfileInList.
     */
    private var myProfileInList: Profile? = null
    // Set by loadResult when the fitpoint update changed the stored user data.
    private var profileChanged = false
    lateinit var settings: UserSession

    class LoadScoringJobParams internal constructor(eventId: String): JobParams<LoadScoringJob>(eventId) {

        private var includeMyProfile: Boolean = false
        private var alternatePosition: Boolean = true
        private var updateFitpoints: Boolean = true

        fun setIncludeMyProfile(includeMyProfile: Boolean): LoadScoringJobParams {
            this.includeMyProfile = includeMyProfile
            return this
        }

        override fun build(): LoadScoringJob {
            return LoadScoringJob(this)
        }

        fun isIncludeMyProfile() = includeMyProfile

        fun isUpdateFitpoints() = updateFitpoints

        fun setAlternatePosition(alternatePosition: Boolean): LoadScoringJobParams {
            this.alternatePosition = alternatePosition
            return this
        }

        fun isAlternatePosition() = alternatePosition

        fun setUpdateFitpoints(updateFitpoints: Boolean): LoadScoringJobParams {
            this.updateFitpoints = updateFitpoints
            return this
        }
    }

    class LoadScoresRequest(eventId: String) : PermissionCheck<List<Profile>>(eventId) {
        // True when the user's own fitpoints, ranks or level changed with this load.
        var profileChanged: Boolean? = null
    }

    override fun createResultHolder(): PermissionCheck<List<Profile>> {
        // Copies profileChanged as it stands at call time, so it reflects the fitpoint update only
        // if loadResult has already run.
        return LoadScoresRequest(eventId).also { it.profileChanged = profileChanged }
    }

    fun setMyProfileInList(myProfileInList: Profile) {
        this.myProfileInList = myProfileInList
    }

    override fun loadResult(): List<Profile> {
        val params = jobParams as LoadScoringJobParams
        // With alternatePosition the score query gets no position id; otherwise it passes the
        // user's id.
        val pos = if (params.isAlternatePosition()) null else settings.settings.userId
        val results = api.getScores(pos, "username,first_name,last_name,media.thumb.cloudinary_id,fitpoint_number", params.limit)
        // Keeps the user's own entry even when it has zero fitpoints and remembers it; every other
        // entry with fitpoint_number 0 is removed.
        results.removeAll {
            if (it.id == settings.profileKey) {
                setMyProfileInList(it)
                return@removeAll false
            }
            it.fitpoint_number == 0
        }
        // update fitpointnumber
        if (params.isUpdateFitpoints()) {
            val data = ProjectSettingsLoadResult()
            api.updateFitpoints(settings.profileKey, 0, settings.settings, data, true)
            if (data.pendingUpdateUserData) settings.saveSettings() // save if changes occurred
            profileChanged = data.pendingUpdateUserData
        }

        if (params.isIncludeMyProfile()) {
            // If the server list lacked the user, a profile is built from the session and
            // appended. Its position comes from calorieCount or durationMinutes, depending on
            // alternatePosition.
            if (myProfileInList == null) {
                myProfileInList = settings.userProfile.toProfile()
                myProfileInList?.position = if (params.isAlternatePosition())
                    settings.settings.calorieCount else settings.settings.durationMinutes
                results.add(myProfileInList)
            }

            myProfileInList?.selected = true
            // The session's fitpoint count overrides the server value before sorting; for example,
            // [A:50, me:30] with a stored 70 becomes [me:70, A:50].
            myProfileInList?.fitpoint_number = settings.settings.fitpointNumber
            if (results.size > 1) {
                results.sortWith(compareByDescending { it.fitpoint_number })
            }
        }

        return results
    }

    companion object {
        fun create(eventId: String) = LoadScoringJobParams(eventId)
    }
}
