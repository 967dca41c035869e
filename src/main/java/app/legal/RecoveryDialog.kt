/*
 * Shows a dialog that takes an email address and requests account recovery through AuthNavigator.
 * submitReset checks that the field is not empty, binds the theme colors to the button, disables
 * it and sends the request. The outcome comes back as an integer state from the activity-scoped
 * AuthViewModel. State 2 re-enables the button for another try, and state 1 closes the dialog.
 */
package app.legal

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.auth2.AuthNavigator
import app.auth2.AuthViewModel
import app.binding.RecoveryDialogBinding
import app.core.ThemeColors
import app.insets.KeyboardInsets
import de.lorletec.ui.base.SessionBaseFragment
import de.mcshape.R
import javax.inject.Inject

class RecoveryDialog : SessionBaseFragment<RecoveryDialogBinding>() {
    
    /**
     * Scoped to the activity, so it shares its state with other fragments of the same activity.
     */
    private lateinit var supervisor: AuthViewModel
    
    @Inject
    lateinit var themeColors: ThemeColors
    
    override fun prepareContent(inflater: LayoutInflater, container: ViewGroup?) {
        binding = RecoveryDialogBinding.inflate(inflater, container, false)
        
        binding.recoveryButton.setOnClickListener { view: View -> this.onResetClick(view) }
    }
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title feature is requested here because it must be requested before the window gets
        // content.
        if (dialog.getWindow() != null) {
            dialog.getWindow()!!.requestFeature(Window.FEATURE_NO_TITLE)
        }

        return dialog
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        supervisor = ViewModelProvider(requireActivity()).get(AuthViewModel::class.java)
        supervisor.observe(this) { state -> this.onStateChanged(state) }
    }
    
    override fun onStart() {
        super.onStart()
        
        val dialog = getDialog()
        // Without a dialog, for example when the fragment is embedded, the layout is left
        // unchanged.
        if (dialog == null) return
        
        // Makes the dialog full width, with a height that fits its content.
        dialog.getWindow()?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
    
    override fun onViewReady() {
        // The primary tint is applied only once the theme colors are ready.
        if (themeColors.isReady()) {
            themeColors.applyPrimaryTint(context, binding.recoveryButton)
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        onViewReady()
        
        KeyboardInsets.setOnEditorDone(binding.emailInput) {
            this.onEmailSubmit()
        }
    }
    
    private fun onResetClick(view: View?) {
        submitReset()
    }
    
    // 2 re-enables the reset button, 1 closes the dialog
    private fun onStateChanged(state: Int?) {
        // A null state is ignored, and values other than 1 and 2 have no effect.
        if (state == null) return
        
        when (state) {
            2 -> {
                val button = binding.recoveryButton
                // Clears the icon and re-enables the button so the user can retry.
                button.setIcon(null)
                button.setEnabled(true)
            }

            1 -> dismiss()
        }
    }
    
    private fun submitReset() {
        val email = binding.emailInput.getText().toString()
        // Only emptiness is checked, and the address format is not validated.
        if (email.isEmpty()) {
            Toast.makeText(getContext(), R.string.please_enter_email_address, Toast.LENGTH_SHORT)
                .show()
            return
        }
        
        val button = binding.recoveryButton
        themeColors.bindView(button)
        // The button stays disabled until the view model reports state 2 or the dialog is
        // dismissed.
        button.setEnabled(false)
        
        AuthNavigator.requestAuthFromFragment(this, email, true)
    }
    
    private fun onEmailSubmit() {
        // The keyboard Done action is ignored while a request is pending, so the same address is
        // not sent twice.
        if (!binding.recoveryButton.isEnabled()) return
        submitReset()
    }
    
    companion object {
        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager, tag: String) {
            // Each call creates a new instance without arguments.
            val dialog = RecoveryDialog()
            dialog.show(fragmentManager, tag)
        }
    }
}
