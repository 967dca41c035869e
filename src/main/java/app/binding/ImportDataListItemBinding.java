/*
 * Wraps one import_data_list_item row and exposes its SwitchOnOff and description TextView as
 * final fields. inflate creates the row from that layout and hands it to bind. bind looks up both
 * children by id and throws a NullPointerException naming whichever one is absent first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lorletec.common.views.SwitchOnOff;
import de.mcshape.R;

public final class ImportDataListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchOnOff dataSwitch;

  @NonNull
  public final TextView description;

  private ImportDataListItemBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchOnOff dataSwitch, @NonNull TextView description) {
    this.rootView = rootView;
    this.dataSwitch = dataSwitch;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportDataListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params here. parent.addView runs just
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.import_data_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportDataListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.data;
      SwitchOnOff dataSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dataSwitch == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The switch is checked before the description, so when both are missing the error names the
      // data id. The LinearLayout cast of the root comes last, after both lookups have succeeded.
      return new ImportDataListItemBinding((LinearLayout) rootView, dataSwitch, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
