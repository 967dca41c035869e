/*
 * Gson request body for member registration with the keys "poi", "member_id", "email", "birthdate"
 * and "is_confirm", all set by the constructor.
 */
package requests;

import com.google.gson.annotations.SerializedName;

public class MemberRegistrationRequest {
    @SerializedName("poi")
    public String poi;
    @SerializedName("member_id")
    public String member_id;
    @SerializedName("email")
    public String email;
    /**
     * Sent as a plain string, with no date format checked or applied here.
     */
    @SerializedName("birthdate")
    public String birthdate;
    @SerializedName("is_confirm")
    public boolean is_confirm;

    public MemberRegistrationRequest(String poi, String member_id, String email, String birthdate, boolean isConfirm) {
        this.poi = poi;
        this.member_id = member_id;
        this.email = email;
        this.birthdate = birthdate;
        this.is_confirm = isConfirm;
    }
}
