/*
 * Runs the inbound path end to end without a network. The connector class named by
 * OracleMonetizationOutboundConnectionFactory is loaded by reflection, activated as an event
 * listener with the endpoint factory built in activate(), and fed JSON through the returned
 * receiver's onMessage. The endpoint stores the XML document it is given in received and answers
 * with whatever the running test's integration function returns. Each test therefore sets
 * integration first, then sends, then inspects both received and the JSON answer. The second test
 * also covers a fault answer, a parse failure and deactivation on one receiver.
 */
package oracle.monetization.cloud.adapter.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.json.Json;
import javax.json.JsonObject;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.cloud.connector.api.CloudAdapterLoggingService.Level;
import oracle.cloud.connector.api.CloudConnector;
import oracle.cloud.connector.api.CloudEndpoint;
import oracle.cloud.connector.api.CloudEndpointFactory;
import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.api.CloudMessage;
import oracle.cloud.connector.api.CloudMessageReceiver;
import oracle.cloud.connector.impl.CloudInvocationContextImpl;
import oracle.cloud.connector.impl.DefaultLoggingServiceImpl;
import oracle.cloud.connector.impl.RESTCloudMessage;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** The inbound job through the connector the outbound factory names, with an endpoint playing the integration. */
public class InboundJobTest {
    /**
     * Set by the endpoint on each message. JUnit 4 creates a new instance for each test method, so
     * a value never carries over between tests.
     */
    private Document received;
    /**
     * Read by the endpoint when a message arrives, not at activation, so it must be set before
     * send is called.
     */
    private Function<Document, Document> integration;

    /**
     * The operation map describes one event, noteEvent, whose request element is Note in urn:req
     * and whose request and response are both JSON. The connection property map is empty, and
     * logging is limited to ERROR.
     */
    private CloudMessageReceiver activate(CloudConnector connector) throws Exception {
        Map<String, String> op = new HashMap<>();
        op.put("operation", "noteEvent");
        op.put("RequestElementName", "Note");
        op.put("RequestElementNS", "urn:req");
        op.put("RequestMediaType", "application/json");
        op.put("ResponseMediaType", "application/json");
        CloudInvocationContext context = new CloudInvocationContextImpl(op, new HashMap<>(), new DefaultLoggingServiceImpl(Level.ERROR));
        // Each call overwrites received and wraps the integration's Document in a new
        // RESTCloudMessage; an exception thrown by integration propagates out of this endpoint.
        CloudEndpoint endpoint = message -> {
            received = message.getMessagePayloadAsDocument();
            RESTCloudMessage answer = new RESTCloudMessage();
            answer.setMessagePayload(integration.apply(received));
            return answer;
        };
        // The factory returns the same endpoint instance and context on every call, so all
        // messages for this receiver share them.
        return connector.eventListenerActivation(new OracleMonetizationOutboundConnectionFactory(), new CloudEndpointFactory() {
            public CloudEndpoint createEndpoint() {
                return endpoint;
            }

            public CloudInvocationContext getCloudInvocationContext() {
                return context;
            }
        });
    }

    private static CloudConnector connector() throws Exception {
        String name = new OracleMonetizationOutboundConnectionFactory().getCloudConnectorClassName();
        // Creating the connector by name checks that getCloudConnectorClassName names a loadable
        // class with a no-argument constructor that implements CloudConnector.
        return (CloudConnector) Class.forName(name).getDeclaredConstructor().newInstance();
    }

    private static JsonObject send(CloudMessageReceiver receiver, String json) throws Exception {
        RESTCloudMessage request = new RESTCloudMessage();
        request.setMessagePayload(json.getBytes(StandardCharsets.UTF_8));
        CloudMessage answer = receiver.onMessage(request);
        // The answer payload is cast to byte[] and decoded as UTF-8 JSON, so this helper needs a
        // non-null byte answer. A null answer, as after deactivation, has to be checked through
        // onMessage directly.
        return Json.createReader(new StringReader(new String((byte[]) answer.getMessagePayload(), StandardCharsets.UTF_8))).readObject();
    }

    private static Document newDocument() throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    }

    @Test
    public void jsonEventReachesTheEndpointAsXmlAndTheAnswerComesBackAsJson() throws Exception {
        // Copies the children of the first child under the document element, which is the Note
        // element, into a NoteAck root in urn:resp; the operation and Note wrappers themselves are
        // not copied.
        integration = got -> {
            try {
                Document answer = newDocument();
                Element root = answer.createElementNS("urn:resp", "NoteAck");
                for (Node n = got.getDocumentElement().getFirstChild().getFirstChild(); n != null; n = n.getNextSibling()) {
                    root.appendChild(answer.importNode(n, true));
                }
                answer.appendChild(root);
                return answer;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
        JsonObject answer = send(activate(connector()), "{\"id\":\"7\",\"tags\":[\"a\",\"b\"],\"customer\":{\"name\":\"Acme\"}}");

        // The document reaching the endpoint is wrapped in an element named after the operation,
        // noteEvent, with the request element Note in urn:req as its first child.
        Element operation = received.getDocumentElement();
        assertEquals("noteEvent", operation.getLocalName());
        Element note = (Element) operation.getFirstChild();
        assertEquals("urn:req", note.getNamespaceURI());
        assertEquals("Note", note.getLocalName());
        // The array ["a","b"] arrives as two repeated tags elements, and the nested customer
        // object as an element holding name, all in the request namespace.
        assertEquals(2, note.getElementsByTagNameNS("urn:req", "tags").getLength());
        assertEquals("Acme", note.getElementsByTagNameNS("urn:req", "name").item(0).getTextContent());
        // The JSON answer equals the input exactly: the NoteAck root does not appear, the two tags
        // elements come back as an array, and field order is kept.
        assertEquals("{\"id\":\"7\",\"tags\":[\"a\",\"b\"],\"customer\":{\"name\":\"Acme\"}}", answer.toString());
    }

    @Test
    public void inboundRules() throws Exception {
        // a fault with prefixed errorDetails XML is reworked; CDATA-wrapped values are unwrapped
        integration = got -> {
            try {
                Document fault = newDocument();
                // The fault carries its error XML as escaped text inside detail/instance, after
                // the literal prefix "Fault Details : " and a newline, not as child elements.
                Element root = fault.createElementNS("http://schemas.xmlsoap.org/soap/envelope/", "soap:Fault");
                Element faultString = fault.createElement("faultstring");
                faultString.setTextContent("Integration failed");
                Element instance = fault.createElement("instance");
                // The inner instance text holds &lt; and &gt; as characters, so parsing the
                // embedded XML yields the value <![CDATA[note 7]]>, which is expected back
                // unwrapped as note 7.
                instance.setTextContent("Fault Details : \n<ns2:APIInvocationError xmlns:ns2='urn:e'><ns2:errorDetails>"
                    + "<ns2:type>urn:err</ns2:type><ns2:title>Bad note</ns2:title><ns2:instance>&lt;![CDATA[note 7]]&gt;</ns2:instance>"
                    + "<ns2:errorPath>/notes/7</ns2:errorPath></ns2:errorDetails></ns2:APIInvocationError>");
                root.appendChild(faultString);
                root.appendChild(fault.createElement("detail")).appendChild(instance);
                fault.appendChild(root);
                return fault;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
        CloudConnector connector = connector();
        CloudMessageReceiver receiver = activate(connector);
        JsonObject fault = send(receiver, "{\"id\":\"7\"}");
        // title comes from faultstring, and errorDetails is an array whose first object takes
        // type, title, instance and errorPath from the embedded errorDetails element.
        assertEquals("Integration failed", fault.getString("title"));
        JsonObject detail = fault.getJsonArray("errorDetails").getJsonObject(0);
        assertEquals("urn:err", detail.getString("type"));
        assertEquals("Bad note", detail.getString("title"));
        assertEquals("note 7", detail.getString("instance"));
        assertEquals("/notes/7", detail.getString("errorPath"));
        // errorCode is expected as the embedded root's local name APIInvocationError preceded by a
        // colon.
        assertEquals(":APIInvocationError", detail.getString("errorCode"));

        // malformed JSON ends in the translation fault answer
        assertEquals("Translation failure", send(receiver, "{\"id\": ").getString("title"));

        // after deactivation onMessage answers null
        connector.eventListenerDeactivation(receiver);
        assertNull(receiver.onMessage(new RESTCloudMessage()));
    }
}
