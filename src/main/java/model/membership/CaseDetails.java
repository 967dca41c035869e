package model.membership;

import java.util.List;

import app.ui.EmptyUtils;
import com.google.gson.annotations.SerializedName;

public class CaseDetails {
	@SerializedName("_id")
	public String _id;

	@SerializedName("title")
	public String title;

	@SerializedName("desc")
	public String desc;

	@SerializedName("desc_crop")
	public String descShort;

	@SerializedName("cases")
	public List<MembershipCase> cases;

	public String getId() {
		return _id;
	}

	/**
	 * Concat the full description
	 * @return the short description followed by the full one, or an empty string
	 */
	public String getFullDescription() {
		if (EmptyUtils.isEmpty(descShort) && EmptyUtils.isEmpty(desc))
			return "";

		// Null fields are replaced with empty strings on this object itself, not only in the
		// returned value.
		if (desc == null)
			desc = "";
		if (descShort == null)
			descShort = "";

		// Example: "Intro" and "Details" give "Intro\nDetails". The newline appears only when both
		// parts are non-empty.
		return descShort
			+ (EmptyUtils.isEmpty(desc) ? "" : (EmptyUtils.isEmpty(descShort) ? desc : "\n" + desc));
	}
}
