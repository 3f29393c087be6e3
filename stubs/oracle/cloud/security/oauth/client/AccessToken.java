// Stand-in for the host SDK type AccessToken: an OAuth access token, or the refusal that came instead.
package oracle.cloud.security.oauth.client;

public class AccessToken {
    private final String accessToken;
    private final String error;

    public AccessToken(String accessToken, String error) {
        this.accessToken = accessToken;
        this.error = error;
    }

    public boolean isValid() {
        return accessToken != null && error == null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getError() {
        return error;
    }
}
