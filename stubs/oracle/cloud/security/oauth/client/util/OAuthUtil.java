// Stand-in for the host SDK type OAuthUtil: fetches OAuth access tokens (the client-credentials grant) for a connection.
package oracle.cloud.security.oauth.client.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import oracle.cloud.security.oauth.client.AccessToken;

public class OAuthUtil {
    /** Policies of the OAuth family beyond the three the adapter names itself. */
    public static boolean isAdvancedSecurityPolicy(String policy, String pluginId) {
        return policy != null && policy.toUpperCase().startsWith("OAUTH");
    }

    /**
     * Posts the client-credentials grant (oauth.client.id, oauth.client.secret, oauth.scope) as a form to
     * oauth.access.token.uri. A refusal (any status outside 2xx) gives a token that is not valid.
     */
    public static AccessToken getTwoLeggedOAuthAccessToken(Properties props, String pluginId) throws IOException {
        StringBuilder form = new StringBuilder("grant_type=client_credentials");
        append(form, "client_id", props.getProperty("oauth.client.id"));
        append(form, "client_secret", props.getProperty("oauth.client.secret"));
        append(form, "scope", props.getProperty("oauth.scope"));
        HttpURLConnection conn = (HttpURLConnection) new URL(props.getProperty("oauth.access.token.uri")).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("Accept", "application/json");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = conn.getResponseCode();
        String body = read(status < 400 ? conn.getInputStream() : conn.getErrorStream());
        if (status < 200 || status > 299) {
            return new AccessToken(null, status + " " + body);
        }
        JsonNode token = new ObjectMapper().readTree(body).get("access_token");
        return token == null ? new AccessToken(null, body) : new AccessToken(token.asText(), null);
    }

    private static void append(StringBuilder form, String name, String value) {
        if (value != null) {
            form.append('&').append(name).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream is = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            is.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
