/*
 * Login request plus a Gson-mapped email; the chained constructor gives loginType 0 and a null
 * start code.
 */
package app.auth;

import com.google.gson.annotations.SerializedName;

public class RegistrationRequest extends LoginRequest {

    @SerializedName("email")
    private String email;

    public RegistrationRequest(String username, String password, String email) {
        super(username, password, null);
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
