/*
 * A Gson model that adds the list of completed days to the fields of its base model.
 */
package app.progress;

import de.lorletec.api.modelnoproguard.base.BaseStatusStrModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ProgressDetails extends BaseStatusStrModel {

    @SerializedName("completed")
    public List<DayProgress> completed;
}
