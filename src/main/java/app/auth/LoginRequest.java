/*
 * Gson-serialized login payload whose loginType is set only by the constructor used: 0 for
 * username, password and start code, 1 for a Facebook token or for all four values, 2 for a
 * username and password with a confirm flag.
 */
package app.auth;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    public int loginType;

    @SerializedName("username")
    public String username;

    @SerializedName("password")
    public String password;

    @SerializedName("start_code")
    public String start_code;

    @SerializedName("is_confirm")
    public boolean is_confirm;

    @SerializedName("facebookAccessToken")
    public String facebookAccessToken;

    public LoginRequest(String username, String password, String start_code) {
        this(username, password, start_code, null);
        // Replaces the 1 set by the chained four-argument constructor, and the token stays null.
        this.loginType = 0;
    }

    public LoginRequest(String username, String password, final boolean confirm) {
        // Leaves start_code and facebookAccessToken null.
        this.loginType = 2;
        this.username = username;
        this.password = password;
        is_confirm = confirm;
    }

    public LoginRequest(String facebookAccessToken) {
        this(null, null, null, facebookAccessToken);
    }

    public LoginRequest(String username, String password, String start_code, String facebookAccessToken) {
        this.loginType = 1;
        this.username = username;
        this.password = password;
        this.start_code = start_code;
        this.facebookAccessToken = facebookAccessToken;
    }
}
