/*
 * Applies a completed profile form by running three updates at once: avatar upload, a patch of the
 * profile fields, and body measurements. Each worker compares form values with the cached copies
 * in the injected session, sends the changes to the server, writes them into the cache and returns
 * whether anything changed. execute waits for all three, then saves only the parts of the session
 * that changed.
 */
package de.lorletec.core.jobs.profile

import android.content.Context
import android.util.Log
import app.feed2.DateFormatUtils
import app.session.UserSession
import app.ui.EqualityUtils
import app.workout.ui.FormState
import de.lorletec.AppConfig
import de.lorletec.core.api.service.ProfileService
import de.lorletec.core.image.BaseUploader
import de.lorletec.core.image.ImageUploader
import de.lorletec.core.jobs.CoroutineJob
import de.lorletec.core.model.PatchModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.profile.model.Measurement
import java.util.Date
import javax.inject.Inject

class CompleteProfileJob(private val data: FormState, context: Context) : CoroutineJob<Unit>(context) {

    @Inject
    lateinit var profileService: ProfileService

    @Inject
    lateinit var settings: UserSession

    override suspend fun execute(scope: CoroutineScope) {
        // All three blocks start together. They are awaited in order, so an exception from any of
        // them, such as an upload error, is thrown at its await and skips the saves below.
        val avatarDeferred = scope.async { uploadAvatar() }
        val profileDeferred = scope.async { updateProfile() }
        val dataDeferred = scope.async { updateBodyMeasurement() }
        val avatar = avatarDeferred.await()
        val profile = profileDeferred.await()
        // This local shadows the form property, so the next line uses this.data to reach the form.
        val data = dataDeferred.await()
        if (DEBUG) Log.d("DBG.CompleteProfileJob", "executeNet: needUpdateAvatar=$avatar needUpdateUser=$profile needUpdateUserData=$data ${Thread.currentThread()}")
        if (AppConfig.CUSTOM_APP && !this.data.email.isNullOrEmpty()) {
            prefs.refresh()
        }
        // The settings are saved only when the first measurement check changed them. The profile
        // is saved when profile fields or the avatar changed.
        if (data) {
            settings.saveSettings()
        }
        if (profile || avatar) {
            settings.saveProfile()
        }
    }

    private fun updateProfile(): Boolean {
        if (DEBUG) Log.d("DBG.CompleteProfileJob", "updateProfile: start")
        var needUpdate = false
        // Collects path/value patches that are sent in one updateProfile request.
        val model = arrayListOf<PatchModel>()
        // Empty strings add no patch. The boolean patch below is always added.
        addStringPatch(model, data.firstName, "first_name")
        addStringPatch(model, data.lastName, "last_name")
        addStringPatch(model, data.phone ?: "", "settings/hometown")
        addStringPatch(model, data.phone ?: "", "address/city")
        addBooleanPatch(model,data.termsAccepted, "subscribe/marketing")
        // bd stays null when the birthday is missing or set to epoch millis 0. In that case no
        // birthdate patch is sent, and any cached birthdate is cleared below.
        var bd: Date? = null
        data.birthday?.let { bday ->
            if (bday.timeInMillis != 0L) {
                bd = bday.time
                model.add(PatchModel("birthdate", DateFormatUtils.formatIsoDate(bd)))
            }
        }

        data.gender?.let {
            model.add(PatchModel("settings/gender",it.settingsValue))

        }

        var params = ProfileStudioUpdateJob.createParams("")
                .setPoiId(data.email)
                .markClearUser()
                .setReplace(true)
                .setLocale(settings.profileKey) as ProfileStudioUpdateJob.ProfileUpdateParams
        // The request is sent before the cache comparison and does not depend on it, so it goes
        // out even when nothing differs.
        profileService.updateProfile(params, settings, model)





        // Each differing field is copied into the cached profile, and any single difference makes
        // the method return true.
        if (!EqualityUtils.stringsEqual(settings.userProfile.firstName, data.firstName)) {
            settings.userProfile.firstName = data.firstName
            needUpdate = true
        }
        if (!EqualityUtils.stringsEqual(settings.userProfile.lastName, data.lastName)) {
            settings.userProfile.lastName = data.lastName
            needUpdate = true
        }
        if (!EqualityUtils.stringsEqual(settings.userProfile.hometown, data.phone)) {
            settings.userProfile.hometown = data.phone
            needUpdate = true
        }
        if (!EqualityUtils.stringsEqual(settings.userProfile.city, data.phone)) {
            settings.userProfile.city = data.phone
            needUpdate = true
        }
        if (!EqualityUtils.objectsEqual(settings.userProfile.birthdate, bd)) {
            settings.userProfile.birthdate = bd
            needUpdate = true
        }
        if (!EqualityUtils.objectsEqual(settings.userProfile.gender, data.gender)) {
            settings.userProfile.gender = data.gender
            needUpdate = true
        }
        if (settings.userProfile.marketingConsent != data.termsAccepted) {
            settings.userProfile.marketingConsent = data.termsAccepted
            needUpdate = true
        }

        if (DEBUG) Log.d("DBG.CompleteProfileJob", "updateProfile: end updateUser=$needUpdate ${Thread.currentThread()}")
        return needUpdate
    }

    /** @return TRUE if the avatar was updated
     */
    private fun uploadAvatar(): Boolean {
        if (DEBUG) Log.d("DBG.CompleteProfileJob", "getApiResult: uploadAvatar start")
        // No picked bitmap means there is no new avatar, so nothing is uploaded.
        if (data.bitmap == null) {
            if (DEBUG) Log.d("DBG.CompleteProfileJob", "getApiResult: uploadAvatar end - no avatar bitmap")
            return false
        }
        // The upload is skipped when the image already points at the cached, non-empty avatar URL.
        if (!settings.userProfile.avatarUrl.isNullOrEmpty() && settings.userProfile.avatarUrl == data.image.url) {
            if (DEBUG) Log.d("DBG.CompleteProfileJob", "getApiResult: uploadAvatar end - avatar url not changed")
            return false
        }
        val uploader: BaseUploader = ImageUploader(context)
        val image = data.image
        // The deletion flag is cleared so the uploader keeps the file. The file is deleted here
        // only after updateAvatar returns, so it survives when the upload or the update throws.
        val delete = image.deleteFileAfterUpload
        image.deleteFileAfterUpload = false
        val response = uploader.uploadImage(image)
        if (response.error != null) throw response.error
        if (DEBUG) Log.d("DBG.CompleteProfileJob", "getApiResult: uploadAvatar end -> update profile start")
        val avatar = profileService.updateAvatar(response.publicId, response.width, response.height, settings.profileKey, response.publicId, null, null)
        if (delete) {
            image.delete(context)
        }
        val needUpdate = settings.userProfile.updateAvatar(avatar, false)
        // The image URL is synced with the cached avatar so a later run stops at the unchanged-URL
        // check.
        image.url = settings.userProfile.avatarUrl
        if (DEBUG) Log.d("DBG.CompleteProfileJob", "getApiResult: uploadAvatar update profile end. needUpdate: $needUpdate ${Thread.currentThread()}")
        return needUpdate
    }

    private fun updateBodyMeasurement(): Boolean {
        if (DEBUG) Log.d("DBG.CompleteProfileJob", "updateBodyMeasurement: start")
        var updateUserData = false
        //save body data to profile servers
        if (settings.settings.bodyFat != data.scaleY) {
            profileService.createBodyMeasurement(settings.profileKey, Measurement("height", Date(), data.scaleY))
            settings.settings.bodyFat = data.scaleY
            updateUserData = true
        }
        // This branch saves the record with its own update call and does not set updateUserData,
        // so saveSettings in execute depends only on the first check.
        if (settings.userProfile.profileRecord.muscleMass != data.scaleX) {
            profileService.createBodyMeasurement(settings.profileKey, Measurement("weight", Date(), data.scaleX))
            settings.userProfile.profileRecord.muscleMass = data.scaleX
            settings.userProfile.profileRecord.async().update()
        }
        if (DEBUG) Log.d("DBG.CompleteProfileJob", "updateBodyMeasurement: end updateUserData=$updateUserData ${Thread.currentThread()}")
        return updateUserData
    }

    private fun addStringPatch(model: ArrayList<PatchModel>, value: String, field: String) {
        if (!value.isNullOrEmpty()) {
            model.add(PatchModel(field, value))
        }

    }

    private fun addBooleanPatch(model: ArrayList<PatchModel>, value: Boolean, field: String) {
        model.add(PatchModel(field, value))
    }

    companion object {
        /**
         * Constant false, so every debug log in this job is disabled.
         */
        private val DEBUG = false
    }
}
