// Stand-in for the host SDK type ClientCredentials: the host SDK can't be had here; gets a
// client-credentials token through the same OAuthUtil grant the connection's ping uses.
package oracle.cloud.connector.impl.rest.security.oauth;

import java.util.Map;
import java.util.Properties;

import oracle.cloud.connector.api.CloudInvocationException;
import oracle.cloud.connector.impl.rest.RESTUtil;
import oracle.cloud.security.oauth.client.AccessToken;
import oracle.cloud.security.oauth.client.util.OAuthUtil;

public class ClientCredentials {

    /** The access token, or null when the properties name no token endpoint; a refusal throws. */
    public String generateAccessToken(Map<String, String> properties) throws CloudInvocationException {
        if (properties == null || RESTUtil.isNull(properties.get("oauth.access.token.uri"))) {
            return null;
        }
        Properties props = new Properties();
        properties.forEach((k, v) -> {
            if (v != null) {
                props.setProperty(k, v);
            }
        });
        AccessToken token;
        try {
            token = OAuthUtil.getTwoLeggedOAuthAccessToken(props, null);
        } catch (Exception e) {
            throw new CloudInvocationException("Access token request failed: " + e.getMessage(), e);
        }
        if (token == null || !token.isValid()) {
            throw new CloudInvocationException("Access token request refused: " + (token == null ? "no token" : token.getError()), null);
        }
        return token.getAccessToken();
    }
}
