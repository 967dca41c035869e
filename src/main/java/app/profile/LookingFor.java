/*
 * Profile options for what a user is looking for. Gson reads and writes each constant by the
 * SerializedName string, and the UI shows the title from its string resource.
 */
package app.profile;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import de.lorletec.api.model.TitleValue;
import de.mcshape.R;

public enum LookingFor implements TitleValue {
    @SerializedName("party") party(R.string.looking_for_party),
    @SerializedName("dancing") dancing(R.string.looking_for_dancing),
    @SerializedName("adventure") adventure(R.string.looking_for_adventure),
    @SerializedName("fun") fun(R.string.looking_for_fun),
    @SerializedName("flirt") flirt(R.string.looking_for_flirt),
    @SerializedName("relationship") relationship(R.string.looking_for_relationship),
    ;

    /**
     * The text based description this item represents
     */
    public int description;

    LookingFor(int description) {
        this.description = description;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(description);
    }

    @Override
    public int getValue() {
        // The value is the string resource id itself, so it changes whenever resources are
        // renumbered and does not match the serialized name.
        return description;
    }
}
