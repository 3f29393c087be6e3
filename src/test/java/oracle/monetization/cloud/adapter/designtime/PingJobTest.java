/*
 * Checks the connection test that the adapter's connection runs through ping(). It runs against
 * three local HTTP servers started once for the class: two OmcServer instances built from the same
 * Swagger file that differ only in their third start argument, and a JDK HttpServer that answers
 * HTML. Each test builds a fresh connection through connection() and may set one more property
 * such as agentGroupId or integration_role before pinging. It then checks either success, together
 * with the metadataURL and apiVersion properties the ping writes back into the connection
 * properties, or failure with a message fragment through assertFailure.
 */
package oracle.monetization.cloud.adapter.designtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import oracle.cloud.adapter.api.util.DefaultLoggerService;
import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.connection.PingStatus;
import oracle.tip.tools.ide.adapters.cloud.api.service.LoggerService;
import oracle.tip.tools.ide.adapters.cloud.api.service.ServiceRegistry;
import oracle.tip.tools.ide.adapters.cloud.impl.plugin.DefaultAdapterPluginContext;

import omcstub.OmcServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The connection test (ping) against the OMC stand-in server on 127.0.0.1. */
public class PingJobTest {
    private static final String SWAGGER = "stubs/omcstub/data/swagger.json";
    private static OmcServer server;
    private static OmcServer server18c;
    /** A service that answers an HTML page on every path, but has no version catalog under /18c. */
    private static HttpServer htmlServer;

    @BeforeClass
    public static void startServers() throws Exception {
        // Each server is started on port 0 and is always reached through baseUrl() or
        // getAddress(), never through a fixed port.
        server = OmcServer.start(0, SWAGGER, false);
        server18c = OmcServer.start(0, SWAGGER, true);
        // Port 0 lets the system choose a free port, which aReplyThatIsNotJsonFailsThePing reads
        // back through getAddress(). A backlog of 0 leaves the queue length to the system default.
        htmlServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        htmlServer.createContext("/", ex -> {
            byte[] page = "<html>maintenance</html>".getBytes(StandardCharsets.UTF_8);
            // Paths under /18c/omc/rest get 404, so a connection URL ending in /18c finds no
            // version catalog here. Every other path, the token path included, gets the HTML page
            // with status 200.
            boolean missing = ex.getRequestURI().getPath().startsWith("/18c/omc/rest");
            ex.getResponseHeaders().set("Content-Type", "text/html");
            // A length of -1 tells HttpServer that no body follows, so the empty write on the next
            // line sends nothing. For 200 the exact page length is declared.
            ex.sendResponseHeaders(missing ? 404 : 200, missing ? -1 : page.length);
            ex.getResponseBody().write(missing ? new byte[0] : page);
            // Closing the exchange completes the response and releases the connection.
            ex.close();
        });
        htmlServer.start();
    }

    @AfterClass
    public static void stopServers() {
        server.stop();
        server18c.stop();
        // stop(0) shuts the HTML server down at once without waiting for open exchanges.
        htmlServer.stop(0);
    }

    /**
     * Builds a new adapter and connection on each call, each with its own ServiceRegistry holding
     * only a logger. The connection URL is baseUrl plus path, for example baseUrl + "/18c", while
     * the token URI always stays at baseUrl + "/oauth2/v1/token" whatever the path. Client id and
     * scope are fixed; only the policy and the secret vary.
     */
    private static CloudConnection connection(String baseUrl, String path, String policy, String secret) throws Exception {
        ServiceRegistry registry = new ServiceRegistry();
        registry.register(LoggerService.class, new DefaultLoggerService("test"));
        CloudConnection conn = new OracleMonetizationCloudAdapterFactory()
            .createAdapter(new DefaultAdapterPluginContext("OracleMonetization", "Ref", registry)).getConnection();
        Properties p = new Properties();
        p.setProperty("connectionUrl", baseUrl + path);
        p.setProperty("securityPolicy", policy);
        p.setProperty("oauth.access.token.uri", baseUrl + "/oauth2/v1/token");
        p.setProperty("oauth.client.id", "omc-client");
        p.setProperty("oauth.client.secret", secret);
        p.setProperty("oauth.scope", "omc");
        conn.setConnectionProperties(p);
        return conn;
    }

    /**
     * Passing the actual message as the assertion message makes a mismatch show the text the ping
     * returned.
     */
    private static void assertFailure(PingStatus status, String messagePart) {
        assertFalse(status.isSuccess());
        assertTrue(status.getMessage(), status.getMessage().contains(messagePart));
    }

    @Test
    public void pingWithClientCredentialsReadsTheVersionCatalog() throws Exception {
        CloudConnection conn = connection(server.baseUrl(), "", "OAUTH_CLIENT_CREDENTIALS", "omc-secret");
        assertTrue(conn.ping().isSuccess());
        // A successful client-credentials ping stores the Swagger URL under the base URL in
        // metadataURL; apiVersion only has to be present.
        assertEquals(server.baseUrl() + "/omc/rest/v1.0/metadata-catalog/swagger.json",
                     conn.getConnectionProperties().getProperty("metadataURL"));
        assertNotNull(conn.getConnectionProperties().getProperty("apiVersion"));
    }

    @Test
    public void cloudPingFailures() throws Exception {
        // Each line covers one refusal: a secret the token endpoint refuses, policy NONE without
        // an agentGroupId, and a path under which no supported API is found. The last message
        // quotes the connection path followed by /omc/v1.0, so "/wrong" gives "/wrong/omc/v1.0".
        assertFailure(connection(server.baseUrl(), "", "OAUTH_CLIENT_CREDENTIALS", "wrong").ping(), "OAuth Token is not valid");
        assertFailure(connection(server.baseUrl(), "", "NONE", "omc-secret").ping(), "only with Agent Group");
        assertFailure(connection(server18c.baseUrl(), "/wrong", "OAUTH_CLIENT_CREDENTIALS", "omc-secret").ping(),
                      "/wrong/omc/v1.0\" is not supported");
    }

    @Test
    public void without18cCatalogPingFallsBackToLookups() throws Exception {
        CloudConnection conn = connection(server18c.baseUrl(), "", "OAUTH_CLIENT_CREDENTIALS", "omc-secret");
        assertTrue(conn.ping().isSuccess());
        // Against server18c the ping still succeeds, but it records the fixed values
        // Metadata-Catalog and 1.0.0 instead of a Swagger URL.
        assertEquals("Metadata-Catalog", conn.getConnectionProperties().getProperty("metadataURL"));
        assertEquals("1.0.0", conn.getConnectionProperties().getProperty("apiVersion"));
    }

    @Test
    public void aReplyThatIsNotJsonFailsThePing() throws Exception {
        String html = "http://127.0.0.1:" + htmlServer.getAddress().getPort();
        CloudConnection cloud = connection(html, "", "OAUTH_CLIENT_CREDENTIALS", "omc-secret");
        // Only the token request is sent to OmcServer, where these credentials get a token as the
        // first test shows. The remaining calls reach htmlServer, whose HTML answers make the ping
        // fail with a message containing Unexpected character.
        cloud.getConnectionProperties().setProperty("oauth.access.token.uri", server.baseUrl() + "/oauth2/v1/token");
        assertFailure(cloud.ping(), "Unexpected character");

        CloudConnection agent = connection(html, "", "NONE", "");
        agent.getConnectionProperties().setProperty("agentGroupId", "group1");
        // With policy NONE and an agent group, no token is requested, and the HTML answer ends in
        // the adapter's own connection message rather than the parsing message.
        assertFailure(agent.ping(), "Exception while connecting to On Premise OMC");

        // no version catalog: the agent falls back to the lookups, which answer HTML too
        CloudConnection agent18c = connection(html, "/18c", "NONE", "");
        agent18c.getConnectionProperties().setProperty("agentGroupId", "group1");
        assertFailure(agent18c.ping(), "Unexpected character");
    }

    @Test
    public void agentAndTriggerRules() throws Exception {
        CloudConnection agent = connection(server.baseUrl(), "", "NONE", "");
        agent.getConnectionProperties().setProperty("agentGroupId", "group1");
        // An agent-group connection with policy NONE pings successfully and records the same
        // metadataURL as the client-credentials ping.
        assertTrue(agent.ping().isSuccess());
        assertEquals(server.baseUrl() + "/omc/rest/v1.0/metadata-catalog/swagger.json",
                     agent.getConnectionProperties().getProperty("metadataURL"));

        CloudConnection agentOAuth = connection(server.baseUrl(), "", "OAUTH_CLIENT_CREDENTIALS", "omc-secret");
        agentOAuth.getConnectionProperties().setProperty("agentGroupId", "group1");
        // Combining agentGroupId with OAuth client credentials is refused, the counterpart of the
        // NONE-without-agent refusal in cloudPingFailures.
        assertFailure(agentOAuth.ping(), "not supported with Agent Group");

        // trigger mode makes no call: the URL points at nothing
        CloudConnection trigger = connection("http://127.0.0.1:1", "", "NONE", "");
        trigger.getConnectionProperties().setProperty("integration_role", "SOURCE");
        // Success against a port with no listener shows that the SOURCE role returns before any
        // network call.
        assertTrue(trigger.ping().isSuccess());
    }
}
