/*
 * Second signup step, which collects first name, last name and a gender choice into the shared
 * FormState. Gender is written to the state on each tap, while the names are copied, trimmed, only
 * when the controller calls canProceed. bindState refills the fields from the state, so coming
 * back to this step shows earlier input. When validateFields is set, the hints get a required mark
 * and blank names block advancing, with the form's hintText shown as the error.
 */
package app.workout.ui;

import de.mcshape.R;

import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import app.insets.KeyboardInsets;
import app.profile.model.Gender;
import app.ui.ViewUtils;
import app.ui.EmptyUtils;
import app.ui.SimpleTextWatcher;
import app.ui.TintUtils;


public class PersonalDataFragment extends BaseFragment {

    private TextInputLayout nameLayout;
    private EditText nameInput;
    private TextInputLayout surnameLayout;
    private EditText surnameInput;

    private TextView maleOption;
    private TextView femaleOption;
    private TextView diverseOption;

    /**
     * Runs on the first name's editor-done action so that typing continues in the surname field.
     */
    private void focusSurname(View v) {
        ViewUtils.showKeyboard(v.getContext(), surnameInput);
    }

    private void onMaleSelected(View v) {
        ViewUtils.hideKeyboard(getActivity());
        viewModel.getFormState().gender = Gender.male;
        refreshGenderSelection();
    }

    private void onFemaleSelected(View v) {
        ViewUtils.hideKeyboard(getActivity());
        viewModel.getFormState().gender = Gender.female;
        refreshGenderSelection();
    }

    private void onDiverseSelected(View v) {
        ViewUtils.hideKeyboard(getActivity());
        viewModel.getFormState().gender = Gender.diverse;
        refreshGenderSelection();
    }

    /**
     * Exactly one option is selected when a gender is set. With gender null, none is selected.
     */
    private void refreshGenderSelection() {
        FormState s = viewModel.getFormState();

        maleOption.setSelected(s.gender == Gender.male);
        femaleOption.setSelected(s.gender == Gender.female);
        diverseOption.setSelected(s.gender == Gender.diverse);
    }

    @Override
    protected void bindViews(View v, LayoutInflater inflater) {
        nameLayout = v.findViewById(R.id.name_layout);
        nameInput = v.findViewById(R.id.name_input);
        nameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clears the error only once text is present. Emptying the field does not bring
                // the error back; only the next canProceed sets it again.
                if (s.length() > 0) {
                    nameLayout.setError(null);
                }
            }
        });
        surnameLayout = v.findViewById(R.id.surname_layout);
        surnameInput = v.findViewById(R.id.surname_input);
        surnameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    surnameLayout.setError(null);
                }
            }
        });
        // The lambda captures the root view so focusSurname can reach its context.
        KeyboardInsets.setOnEditorDone(nameInput, () -> focusSurname(v));

        // The flag is read each time the view is bound, so a later change shows only after the
        // view is recreated.
        if (viewModel.getFormState().validateFields) {
            appendRequiredMark(nameInput);
            appendRequiredMark(surnameInput);
        }

        maleOption = v.findViewById(R.id.option_male);
        femaleOption = v.findViewById(R.id.option_female);
        diverseOption = v.findViewById(R.id.option_diverse);

        maleOption.setOnClickListener(this::onMaleSelected);
        femaleOption.setOnClickListener(this::onFemaleSelected);
        diverseOption.setOnClickListener(this::onDiverseSelected);
    }

    @Override
    protected int layoutId() {
        return R.layout.master_wizard_2_personal;
    }

    @Override
    protected void bindState() {
        FormState s = viewModel.getFormState();
        // Null fields, as on first display, show as empty rather than the text "null".
        nameInput.setText(s.firstName != null ? s.firstName : "");
        surnameInput.setText(s.lastName != null ? s.lastName : "");

        refreshGenderSelection();
    }

    @Override
    protected void applyTints() {
        final int primaryColor = getPrimaryColor();
        final int tintColor = getTintColor();

        styleText(nameInput);
        styleText(surnameInput);

        nameLayout.setErrorTextColor(getPrimaryTint());
        surnameLayout.setErrorTextColor(getPrimaryTint());

        // radio buttons
        TintUtils.tintStateItems(maleOption.getBackground(),
                tintColor, primaryColor, primaryColor, tintColor);
        TintUtils.tintStateItems(femaleOption.getBackground(),
                tintColor, primaryColor, primaryColor, tintColor);
        TintUtils.tintStateItems(diverseOption.getBackground(),
                tintColor, primaryColor, primaryColor, tintColor);

        // Because pressedTint maps selected to the primary color, the label colors follow the
        // setSelected calls in refreshGenderSelection.
        maleOption.setTextColor(viewModel.getFormState().pressedTint);
        femaleOption.setTextColor(viewModel.getFormState().pressedTint);
        diverseOption.setTextColor(viewModel.getFormState().pressedTint);
    }

    @Override
    public boolean canProceed() {
        FormState state = viewModel.getFormState();
        // The names are stored even when validation fails, so bindState later shows the trimmed
        // text. For example, "  Ann " is stored as "Ann".
        state.firstName = nameInput.getText().toString().trim();
        state.lastName = surnameInput.getText().toString().trim();

        boolean success = true;
        // Both fields are checked without short-circuiting, so two empty names get two errors in
        // one pass. Without validateFields, any input passes, including blank input.
        if (state.validateFields) {
            if (EmptyUtils.isEmpty(state.firstName)) {
                nameLayout.setError(state.hintText);
                success = false;
            }
            if (EmptyUtils.isEmpty(state.lastName)) {
                surnameLayout.setError(state.hintText);
                success = false;
            }
        }
        return success;
    }
}
