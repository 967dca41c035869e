/*
 * Manages the members of the user's multi-member membership, loading, deleting and adding them
 * through ProfileApi. It keeps the copy in UserSession.userProfile.membership in step and saved.
 * Each public method hands its work to runNet or runNetWithoutResult with a callback and returns
 * the job for chaining. execute fetches the same list as loadMembers without touching the session,
 * and getErrorMessage turns two API error codes into specific localized messages.
 */
package de.lorletec.core.jobs.profile

import android.content.Context
import android.util.Log
import de.lorletec.api.ApiException
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.jobs.CoroutineJob
import de.mcshape.R
import kotlinx.coroutines.CoroutineScope
import app.core.LocaleManager
import model.membership.MultimemberProfile
import model.membership.ProfileList
import model.membership.ProfileRef
import org.joda.time.DateTime
import app.session.UserSession
import java.util.Collections

class MultimemberJob(context: Context) : CoroutineJob<List<MultimemberProfile>>(context) {
    lateinit var api: ProfileApi
    lateinit var settings: UserSession
    lateinit var language: LocaleManager

    fun loadMembers(callback: (List<MultimemberProfile>) -> Unit): MultimemberJob {
        runNet({
            val res = api.getMembershipMembers(settings.userProfile.membershipId).data
            // Stores the time of this load in the app preferences before the list is compared.
            prefs.appPreferences.edit().putLong("MEMBERSHIP_MULTIMEMBER_LOADED", DateTime.now().millis).apply()
            // list for comparison and storage
            val profiles = ProfileList(res)
            // The profile is rewritten and saved only when the stored ProfileList differs from the
            // fetched one.
            if (settings.userProfile.membership != profiles) {
                if (enabled) {
                    Log.d("DBG.MultimemberJob", "getList: new multi_members")
                }
                settings.userProfile.membership = profiles
                settings.saveProfile()
            }
            res
        }, callback)
        return this
    }

    fun deleteMember(membershipId: String, profileId: String, callback: (List<MultimemberProfile>) -> Unit): MultimemberJob {
        runNetWithoutResult({
            api.deleteMembershipMember(membershipId, profileId, language.languageOrDefault)
            // The local copy changes only after the delete call returns; if that call throws, the
            // session stays as it was.
            settings.userProfile.membership.removeProfile(profileId)
            settings.saveProfile()
        }, callback)
        return this
    }

    fun addMember(membershipId: String, member: MultimemberProfile, callback: (List<MultimemberProfile>) -> Unit): MultimemberJob {
        runNet({
            // The server's returned member, not the one passed in, is stored and handed to the
            // callback as a one-element list.
            val res = api.addMembershipMember(membershipId, ProfileRef(member.email, member.profile), language.languageOrDefault).data
            settings.userProfile.membership.addProfile(res)
            settings.saveProfile()
            Collections.singletonList(res)
        }, callback)
        return this
    }

    override suspend fun execute(scope: CoroutineScope): List<MultimemberProfile> {
        return api.getMembershipMembers(settings.userProfile.membershipId).data
    }

    override fun getErrorMessage(t: ApiException): String {
        when(t.error.code) {
            1404 -> return context.getString(R.string.error_multimember_not_found)
            5073 -> return context.getString(R.string.error_multimember_already_has_membership)
        }
        return super.getErrorMessage(t)
    }

    companion object {
        // enables debug logging
        val enabled = false
    }
}
