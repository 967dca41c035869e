/*
 * Gson-mapped emergency contact: a contact person and a phone number.
 */
package app.profile.model;

import com.google.gson.annotations.SerializedName;

public class EmergencyContact {

    @SerializedName("contact_person") public String contact_person;
    @SerializedName("phone") public String phone;
}
