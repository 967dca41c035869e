package app.params;

/**
 * Body of the eGym login (api/egym/login): the eGym account and the access token it granted.
 */
public class EgymCredentials {
    public final String accountId;
    public final String accessToken;

    public EgymCredentials(String accountId, String accessToken) {
        this.accountId = accountId;
        this.accessToken = accessToken;
    }
}
