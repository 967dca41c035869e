/*
 * Builds an alert dialog around an inflated date picker configured from arguments. The arguments
 * can set the current moment as the maximum date, preselect a date given in epoch milliseconds,
 * and supply a title. OK reads the picker into a date-time value, and Cancel dismisses the
 * fragment.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;

import de.lorletec.ui.base.SessionBaseFragment;
import de.mcshape.R;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

public class DatePickerDialogFragment extends SessionBaseFragment {

    public interface DatePickerCallback {
    }



    /**
     * Kept as a field so the OK handler can read the picked values after the dialog is built.
     */
    private DatePicker datePicker;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DefaultAlertDialogTheme);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        @SuppressLint("InflateParams")
        View v = inflater.inflate(R.layout.fragment_dialog_datepicker, null);

        datePicker = v.findViewById(R.id.fragment_dialog_datepicker_dp_date);
        final Bundle bundle = getArguments();
        // A missing flag reads as false, which leaves no maximum date.
        final boolean maxDateSet = bundle.getBoolean("TAG_IS_MAX_DATE_SET");
        if(maxDateSet){
            datePicker.setMaxDate(new Date().getTime());
        }
        // -1 marks an absent date. Only positive values preselect a day, so 0 counts as unset too.
        final long date =  bundle.getLong("TAG_DATE", -1);
        if(date > 0) {
            final Calendar c = Calendar.getInstance();
            c.setTimeInMillis(date);
            // Calendar months are zero-based like the picker's and pass straight through; for
            // example, March arrives as 2.
            datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }

        builder.setView(v);
        builder.setTitle(bundle.getString("TAG_TITLE"));

        // The picker's zero-based month is shifted up by one for the date-time value, so picker
        // month 2 becomes 3, and the time is set to midnight.
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The selected date is built but not passed to any callback.
                final DateTime result = new DateTime(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(), 0, 0, 0);
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                DatePickerDialogFragment.this.dismiss();
            }
        });

        return builder.create();
    }
}
