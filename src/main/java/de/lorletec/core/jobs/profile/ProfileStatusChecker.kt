package de.lorletec.core.jobs.profile

import android.content.Context
import android.widget.Toast
import app.session.UserSession
import de.lorletec.core.api.service.ProfileService
import de.lorletec.core.jobs.CoroutineJob
import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject

/**
 * Reloads the user's profile into the session and tells what of the home screen that changed: the
 * tiles (trial training, membership) or the content the member may see (online workouts,
 * livestreams, company fitness). A check that is not silent shows its error as a toast.
 */
class ProfileStatusChecker(context: Context) : CoroutineJob<Unit>(context) {

    @Inject
    lateinit var profileService: ProfileService

    @Inject
    lateinit var settings: UserSession

    private var tilesChanged: (() -> Unit)? = null
    private var contentChanged: (() -> Unit)? = null

    fun onTilesChanged(callback: () -> Unit): ProfileStatusChecker {
        tilesChanged = callback
        return this
    }

    fun onContentChanged(callback: () -> Unit): ProfileStatusChecker {
        contentChanged = callback
        return this
    }

    fun silent(silent: Boolean): ProfileStatusChecker {
        if (!silent) {
            setErrorCallback { _, message -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
        }
        return this
    }

    override suspend fun execute(scope: CoroutineScope) {
        // without a stored profile there is nothing to compare
        if (settings.userProfile.isEmpty) {
            return
        }
        val trialBefore = settings.userProfile.trialTrainingCompleted
        val membershipBefore = settings.hasAnyMembership()
        val contentBefore = settings.hasAnyContent()
        val onlineBefore = settings.hasMemberGroupAccess()
        val companyBefore = settings.hasCompanyFitness() || settings.hasFnCompanyFitness()

        val profile = profileService.getProfile(settings.userId, null, null, null, true) ?: return
        settings.updateProfile(profile, true, false)

        if (trialBefore != settings.userProfile.trialTrainingCompleted || membershipBefore != settings.hasAnyMembership()) {
            runUi { tilesChanged?.invoke() }
        }
        if (contentBefore != settings.hasAnyContent() || onlineBefore != settings.hasMemberGroupAccess()
                || companyBefore != (settings.hasCompanyFitness() || settings.hasFnCompanyFitness())) {
            runUi { contentChanged?.invoke() }
        }
    }
}
