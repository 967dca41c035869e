/*
 * Shows or hides the plan buttons in a frame according to flags from the user session, and sets
 * the course-plan button's label. The button views are looked up in property initializers with
 * non-null assertions, so a missing id throws during construction. Those initializers run before
 * init, which calls refresh, so the buttons match the session as soon as the controller exists.
 * refresh and refreshExercisesButton can be called again when the session changes.
 */
package app.ui.importing

import android.content.res.Resources
import android.view.ViewGroup
import app.session.UserSession
import app.ui.setVisible
import com.google.android.material.button.MaterialButton
import de.lorletec.AppConfig
import de.mcshape.R

/**
 * Controller to setup proper access to buttons
 * Kursplan (if exist or no), Appointments, My Exercises
 */
class PlanButtonsController(frame: ViewGroup, private val settings: UserSession, private val resources: Resources) {
    private val kursplanButton: MaterialButton = frame.findViewById<MaterialButton>(R.id.kursplan)!!
    private val appointmentsButton: MaterialButton = frame.findViewById<MaterialButton>(R.id.appointments)!!
    private val workoutsButton: MaterialButton = frame.findViewById<MaterialButton>(R.id.workouts)!!
    private val exercisesButton: MaterialButton = frame.findViewById<MaterialButton>(R.id.exercises)!!

    init {
        refresh()
    }

    /**
     * Changes visibility only, because it passes null text; whatever button is passed keeps its
     * current label.
     */
    private fun setButtonVisible(b: Boolean, kursplanButton: MaterialButton?) {
        updateButton(b, kursplanButton, null)
    }

    private fun updateButton(b: Boolean, button: MaterialButton?, text: String?) {
        button?.setVisible(b)
        // The label is set only when the button is being shown, so a hidden button keeps its old
        // text.
        if (b && text != null) button?.text = text
    }

    fun refresh() {
        val isCustomApp = AppConfig.CUSTOM_APP
        // In either build type visibility follows hasCourses. A custom app uses its configured
        // schedule title as the label, and falls back to R.string.kursplan when that title is null
        // or empty.
        if (isCustomApp) {
            val text = settings.context.settings.myClassScheduleTitle
            if (text.isNullOrEmpty()) {
                updateButton(settings.userProfile.hasCourses, kursplanButton, resources.getString(R.string.kursplan))
            } else {
                updateButton(settings.userProfile.hasCourses, kursplanButton, text.toString())
            }
        } else updateButton(settings.userProfile.hasCourses, kursplanButton, resources.getString(R.string.kursplan))
        setButtonVisible(settings.hasAppointments(), appointmentsButton)
        refreshExercisesButton()
    }

    fun refreshExercisesButton() {
        // The exercises button is visible only when the session reports member group access.
        setButtonVisible(settings.hasMemberGroupAccess(), exercisesButton)
    }
}
