package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

import app.profile.model.BankAccount;

/**
 * Keeps what the app needs to sign in again and to reach the linked partner account: the last
 * login (user name, password, start code or Facebook token), the default bank account, the
 * Sportrick SSO token and the sub project chosen for it. Stored in its own private preferences
 * file, so clear() removes all of it at logout without touching the other settings.
 */
public class AuthDataStore {
    private static final String FILE = "auth_data";

    private static final String LOGIN_TYPE = "login_type";
    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    private static final String START_CODE = "start_code";
    private static final String IS_CONFIRM = "is_confirm";
    private static final String FACEBOOK_TOKEN = "facebook_access_token";

    private static final String BANK_OWNER = "bank_account_owner";
    private static final String BANK_IBAN = "bank_iban";
    private static final String BANK_NAME = "bank_name";
    private static final String BANK_BIC = "bank_bic";
    private static final String BANK_DEFAULT = "bank_is_default";

    private static final String SPORTRICK_TOKEN = "sportrick_token";
    private static final String SUB_PROJECT = "sub_project";

    private final SharedPreferences prefs;

    public AuthDataStore(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    //region login

    /**
     * Stores the login that just succeeded; null removes the stored one.
     */
    public void saveUserAccount(LoginRequest login) {
        SharedPreferences.Editor e = prefs.edit();
        if (login == null) {
            e.remove(LOGIN_TYPE).remove(USERNAME).remove(PASSWORD).remove(START_CODE)
                    .remove(IS_CONFIRM).remove(FACEBOOK_TOKEN);
        } else {
            e.putInt(LOGIN_TYPE, login.loginType)
                    .putString(USERNAME, login.username)
                    .putString(PASSWORD, login.password)
                    .putString(START_CODE, login.start_code)
                    .putBoolean(IS_CONFIRM, login.is_confirm)
                    .putString(FACEBOOK_TOKEN, login.facebookAccessToken);
        }
        e.apply();
    }

    /**
     * The stored login, rebuilt with the constructor of its kind; null when none is stored.
     */
    public LoginRequest getSavedLogin() {
        if (!prefs.contains(LOGIN_TYPE)) {
            return null;
        }
        LoginRequest login;
        switch (prefs.getInt(LOGIN_TYPE, 1)) {
            case 0:
                login = new LoginRequest(getUsername(), getPassword(), getStartCode());
                break;
            case 2:
                login = new LoginRequest(getUsername(), getPassword(), prefs.getBoolean(IS_CONFIRM, false));
                break;
            default:
                login = new LoginRequest(getUsername(), getPassword(), getStartCode(),
                        prefs.getString(FACEBOOK_TOKEN, null));
                break;
        }
        return login;
    }

    /**
     * True while the stored login is a Facebook one (its access token is kept).
     */
    public boolean isFacebookLogin() {
        return prefs.getString(FACEBOOK_TOKEN, null) != null;
    }

    public String getUsername() {
        return prefs.getString(USERNAME, null);
    }

    public String getPassword() {
        return prefs.getString(PASSWORD, null);
    }

    public String getStartCode() {
        return prefs.getString(START_CODE, null);
    }

    public int getLoginType() {
        return prefs.getInt(LOGIN_TYPE, 1);
    }

    //endregion

    //region bank account

    public void saveBankAccount(BankAccount account) {
        if (account == null) {
            clearBankAccount();
            return;
        }
        prefs.edit()
                .putString(BANK_OWNER, account.bankAccountOwner)
                .putString(BANK_IBAN, account.iban)
                .putString(BANK_NAME, account.bankName)
                .putString(BANK_BIC, account.bic)
                .putBoolean(BANK_DEFAULT, account.isDefault)
                .apply();
    }

    /**
     * The stored default bank account, or null when none is stored.
     */
    public BankAccount getBankAccount() {
        if (!prefs.contains(BANK_IBAN)) {
            return null;
        }
        BankAccount account = new BankAccount();
        account.bankAccountOwner = prefs.getString(BANK_OWNER, null);
        account.iban = prefs.getString(BANK_IBAN, null);
        account.bankName = prefs.getString(BANK_NAME, null);
        account.bic = prefs.getString(BANK_BIC, null);
        account.isDefault = prefs.getBoolean(BANK_DEFAULT, false);
        return account;
    }

    public void clearBankAccount() {
        prefs.edit().remove(BANK_OWNER).remove(BANK_IBAN).remove(BANK_NAME).remove(BANK_BIC)
                .remove(BANK_DEFAULT).apply();
    }

    //endregion

    //region Sportrick

    /**
     * The Sportrick SSO token; null unlinks the account.
     */
    public void setSportrickToken(String token) {
        if (token == null) {
            prefs.edit().remove(SPORTRICK_TOKEN).apply();
        } else {
            prefs.edit().putString(SPORTRICK_TOKEN, token).apply();
        }
    }

    public String getToken() {
        return prefs.getString(SPORTRICK_TOKEN, null);
    }

    public boolean isLoggedIn() {
        return getToken() != null;
    }

    /**
     * Drops the SSO token, then runs onUnlinked when given.
     */
    public void unlink(Runnable onUnlinked) {
        setSportrickToken(null);
        if (onUnlinked != null) {
            onUnlinked.run();
        }
    }

    /**
     * The sub project the Sportrick link belongs to; null removes it.
     */
    public void setSubProject(String subProject) {
        if (subProject == null) {
            prefs.edit().remove(SUB_PROJECT).apply();
        } else {
            prefs.edit().putString(SUB_PROJECT, subProject).apply();
        }
    }

    //endregion

    /**
     * Removes everything stored here.
     */
    public void clear() {
        prefs.edit().clear().apply();
    }
}
