package livestream;

import de.lorletec.core.model.courses.Livestream;

import com.google.gson.annotations.SerializedName;

/**
 * An entry of the favorited or watched livestream activities. The calls select only the target,
 * so an entry carries just the livestream.
 */
public class LivestreamItem {

    @SerializedName("target")
    public Livestream target;
}
