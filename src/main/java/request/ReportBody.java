package request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of reporting an activity, a media or a profile: the user's comment (null when blank) and,
 * for a reported notification, the kind of what is reported.
 */
public class ReportBody {

    @SerializedName("comment")
    public String comment;

    @SerializedName("type")
    public String type;

    public ReportBody(String comment) {
        this.comment = comment;
    }

    public ReportBody(String comment, String type) {
        this.comment = comment;
        this.type = type;
    }
}
