/*
 * Drives the outbound connection of OracleMonetizationOutboundConnectionFactory against one
 * OmcServer. connection() and operation() build the two property maps a generated integration
 * would hand over. invoke() loads the factory by class name, sets the endpoint URL and calls
 * invoke. The tests then inspect both the returned message and the request message, whose headers
 * and payload the invocation fills in. get() reads the server directly, bypassing the adapter, to
 * confirm what a call stored or deleted and that the server checks tokens. The last test checks
 * how the connection picks a session manager from the security policy in the factory's property
 * map.
 */
package oracle.monetization.cloud.adapter.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import oracle.cloud.connector.api.CloudAdapterLoggingService.Level;
import oracle.cloud.connector.api.CloudApplicationConnectionFactory;
import oracle.cloud.connector.api.CloudInvocationException;
import oracle.cloud.connector.api.CloudMessage;
import oracle.cloud.connector.api.SessionManager;
import oracle.cloud.connector.impl.CloudInvocationContextImpl;
import oracle.cloud.connector.impl.DefaultLoggingServiceImpl;
import oracle.cloud.connector.impl.RESTCloudMessage;
import oracle.cloud.connector.impl.RESTSessionManager;
import oracle.cloud.connector.impl.rest.RESTUtil;

import omcstub.OmcServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The outbound job against the OMC stand-in server, through the factory the generated artifacts name. */
public class OutboundJobTest {
    private static OmcServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = OmcServer.start(0, "stubs/omcstub/data/swagger.json", false);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Client id, scope and token URI are fixed; only policy and secret vary. With policy NONE a
     * secret is still present, but outboundRules shows that no Authorization header is sent.
     */
    private static Map<String, String> connection(String policy, String secret) {
        Map<String, String> c = new HashMap<>();
        c.put("securityPolicy", policy);
        c.put("oauth.access.token.uri", server.baseUrl() + "/oauth2/v1/token");
        c.put("oauth.client.id", "omc-client");
        c.put("oauth.client.secret", secret);
        c.put("oauth.scope", "omc");
        return c;
    }

    /**
     * Request element, namespace and media type are added only when request is non-null, which is
     * how the GET and DELETE operations here describe a call without a body. The response side is
     * always described, in urn:resp and as JSON unless a test overrides it.
     */
    private static Map<String, String> operation(String verb, String uri, String request, String response) {
        Map<String, String> op = new HashMap<>();
        op.put("HttpVerb", verb);
        op.put("ResourceURI", uri);
        if (request != null) {
            op.put("RequestElementName", request);
            op.put("RequestElementNS", "urn:req");
            op.put("RequestMediaType", "application/json");
        }
        op.put("ResponseElementName", response);
        op.put("ResponseElementNS", "urn:resp");
        op.put("ResponseMediaType", "application/json");
        return op;
    }

    /**
     * The connection map serves both as the factory properties and as the context's connection
     * properties, and a new factory is made on every call. ResourceURI in op may hold a template
     * such as /omc/v1.0/customers/{id}, while path is the resolved path, for example
     * /omc/v1.0/customers/1001, placed in endpointURL under the server's base URL.
     */
    private static CloudMessage invoke(Map<String, String> connection, Map<String, String> op, String path,
                                       RESTCloudMessage request) throws Exception {
        CloudApplicationConnectionFactory factory = (CloudApplicationConnectionFactory) Class
            .forName("oracle.monetization.cloud.adapter.runtime.OracleMonetizationOutboundConnectionFactory")
            .getDeclaredConstructor().newInstance();
        factory.setConnectionFactoryProperties(connection);
        CloudInvocationContextImpl context = new CloudInvocationContextImpl(op, connection, new DefaultLoggingServiceImpl(Level.ERROR));
        context.setContextObject("endpointURL", server.baseUrl() + path);
        return factory.getConnection().invoke(context, request);
    }

    private static RESTCloudMessage xml(String text) throws Exception {
        RESTCloudMessage m = new RESTCloudMessage();
        // Null text leaves the payload null, for requests without a body; otherwise the text is
        // parsed into a DOM Document.
        m.setMessagePayload(text == null ? null : RESTUtil.parse(text.getBytes(StandardCharsets.UTF_8)));
        return m;
    }

    private static String header(CloudMessage m, String name) {
        // Returns the first value of the first header whose name matches exactly, case included,
        // or null when there is no such header.
        return m.getMessageHeaders().stream().filter(h -> h.getName().equals(name)).findFirst()
            .map(h -> h.getValues().get(0)).orElse(null);
    }

    /**
     * A new HttpClient is used on each call; a null auth sends no Authorization header.
     */
    private static HttpResponse<byte[]> get(String path, String auth) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.baseUrl() + path));
        if (auth != null) {
            b.header("Authorization", auth);
        }
        return HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofByteArray());
    }

    @Test
    public void postedXmlRecordArrivesAsJsonAndTheAnswerComesBackAsXml() throws Exception {
        RESTCloudMessage request = xml("<Note xmlns='urn:req'><customerId>1002</customerId><subject>Call back</subject></Note>");
        CloudMessage response = invoke(connection("OAUTH_CLIENT_CREDENTIALS", "omc-secret"),
                                       operation("POST", "/omc/v1.0/notes", "Note", "NoteOut"), "/omc/v1.0/notes", request);

        // The invocation writes its headers onto the request message passed in, so they can be
        // read back from request after the call.
        assertEquals("application/json", header(request, "Content-Type"));
        assertEquals("application/json", header(request, "Accept"));
        String auth = header(request, "Authorization");
        assertTrue(auth.startsWith("Bearer "));
        // The server refuses a token it never issued with 401, so the later 200 proves the
        // adapter's bearer token was one the server issued.
        assertEquals(401, get("/omc/v1.0/notes", "Bearer not-issued").statusCode());
        HttpResponse<byte[]> stored = get("/omc/v1.0/notes?subject=Call%20back", auth);
        assertEquals(200, stored.statusCode());
        // customerId arrives in the stored JSON as the string "1002", not as a number.
        assertTrue(new String(stored.body(), StandardCharsets.UTF_8).contains("\"customerId\":\"1002\""));

        // The JSON answer is turned back into XML whose root takes ResponseElementName and
        // ResponseElementNS from the operation map, here NoteOut in urn:resp.
        Element root = ((Document) response.getMessagePayload()).getDocumentElement();
        assertEquals("NoteOut", root.getLocalName());
        assertEquals("urn:resp", root.getNamespaceURI());
        assertEquals("Call back", root.getElementsByTagNameNS("urn:resp", "subject").item(0).getTextContent());
    }

    @Test
    public void outboundRules() throws Exception {
        // policy NONE sends no Authorization header; an array answer becomes repeated items
        RESTCloudMessage get = xml(null);
        CloudMessage reasons = invoke(connection("NONE", "omc-secret"), operation("GET", "/omc/v1.0/lookups/reasons", null, "Root-Reason"),
                                      "/omc/v1.0/lookups/reasons", get);
        assertNull(header(get, "Authorization"));
        assertEquals(3, ((Document) reasons.getMessagePayload()).getElementsByTagNameNS("urn:resp", "Reason").getLength());

        // PATCH sends the single object
        RESTCloudMessage patch = xml("<Root-Patch xmlns='urn:req'><Patch><email>new@acme.example</email></Patch></Root-Patch>");
        CloudMessage patched = invoke(connection("NONE", ""), operation("PATCH", "/omc/v1.0/customers/{id}", "Root-Patch", "Customer"),
                                      "/omc/v1.0/customers/1001", patch);
        // After the call, the request payload holds the JSON bytes actually sent. Both the
        // Root-Patch wrapper and the Patch element are gone, leaving a single object rather than
        // an array.
        assertEquals("{\"email\":\"new@acme.example\"}", new String((byte[]) patch.getMessagePayload(), StandardCharsets.UTF_8));
        // The wildcard namespace matches email whatever namespace the converted answer gives it.
        assertEquals("new@acme.example", ((Document) patched.getMessagePayload()).getElementsByTagNameNS("*", "email").item(0).getTextContent());

        // a pdf resource asks for application/pdf and the binary answer comes back whole
        Map<String, String> pdfOp = operation("GET", "/omc/v1.0/invoices/{id}/pdf", null, "streamReference");
        // Overriding ResponseMediaType and setting isResponseRawBytes switch the operation to a
        // binary answer.
        pdfOp.put("ResponseMediaType", "application/pdf");
        pdfOp.put("isResponseRawBytes", "true");
        RESTCloudMessage pdfRequest = xml(null);
        CloudMessage pdf = invoke(connection("NONE", ""), pdfOp, "/omc/v1.0/invoices/5001/pdf", pdfRequest);
        assertEquals("application/pdf", header(pdfRequest, "Accept"));
        // The binary answer arrives Base64-encoded as the text of the document element.
        String base64 = ((Document) pdf.getMessagePayload()).getDocumentElement().getTextContent();
        // ISO-8859-1 maps each byte to exactly one character, so comparing the two strings
        // compares the raw bytes of the direct download with the decoded answer.
        assertEquals(new String(get("/omc/v1.0/invoices/5001/pdf", null).body(), StandardCharsets.ISO_8859_1),
                     new String(Base64.getDecoder().decode(base64), StandardCharsets.ISO_8859_1));

        // a DELETE answer is left untranslated
        CloudMessage deleted = invoke(connection("NONE", ""), operation("DELETE", "/omc/v1.0/notes/{id}", null, "deleteNote"),
                                      "/omc/v1.0/notes/7001", xml(null));
        assertTrue(new String((byte[]) deleted.getMessagePayload(), StandardCharsets.UTF_8).contains("\"id\":\"7001\""));
        // A direct GET of the same note now gets 404, which shows the DELETE took effect on the
        // server.
        assertEquals(404, get("/omc/v1.0/notes/7001", null).statusCode());

        // a refused token ends in the header-processing fault
        try {
            // The wrong secret makes the token request fail, which surfaces as a
            // CloudInvocationException from invoke.
            invoke(connection("OAUTH_CLIENT_CREDENTIALS", "wrong"), operation("GET", "/omc/v1.0/notes", null, "Root-Note"),
                   "/omc/v1.0/notes", xml(null));
            fail("a refused token must fail");
        } catch (CloudInvocationException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Request header processing failed"));
        }
    }

    @Test
    public void sessionManagerFollowsThePolicy() throws Exception {
        OracleMonetizationOutboundConnectionFactory factory = new OracleMonetizationOutboundConnectionFactory();
        // The connection is taken before any properties are set, so getSessionManager has no
        // policy to read and returns null.
        OracleMonetizationOutboundConnection connection = (OracleMonetizationOutboundConnection) factory.getConnection();
        assertNull(connection.getSessionManager());
        Map<String, String> props = new HashMap<>();
        // The map is filled only after it is handed to the factory, so these checks rely on the
        // connection reading the policy from that same map on each call.
        factory.setConnectionFactoryProperties(props);
        props.put("securityPolicy", "NONE");
        assertNull(connection.getSessionManager());
        props.put("securityPolicy", "BASIC");
        assertNull(connection.getSessionManager());
        // Only OAUTH_CLIENT_CREDENTIALS yields a manager; NONE and BASIC both give null.
        props.put("securityPolicy", "OAUTH_CLIENT_CREDENTIALS");
        SessionManager manager = connection.getSessionManager();
        assertTrue(manager instanceof RESTSessionManager);
        // Repeated calls return the same manager instance rather than a new one each time.
        assertSame(manager, connection.getSessionManager());
    }
}
