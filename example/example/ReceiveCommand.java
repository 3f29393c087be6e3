/*
 * Simulates one inbound event from the command line. main loads the artifacts and builds the
 * connection factory by reflection. It asks the factory for a connector class name, instantiates
 * that class too, and activates it with an endpoint factory that always returns one lambda
 * endpoint and one invocation context. A JSON file is fed to the returned receiver's onMessage.
 * Whatever message the connector passes on is handled by integration, which prints it and builds
 * an echo response or a SOAP Fault. The receiver's answer is printed as UTF-8 text, then the
 * listener is deactivated.
 */
package example;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;

import oracle.cloud.connector.api.CloudApplicationConnectionFactory;
import oracle.cloud.connector.api.CloudConnector;
import oracle.cloud.connector.api.CloudEndpoint;
import oracle.cloud.connector.api.CloudEndpointFactory;
import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.api.CloudMessage;
import oracle.cloud.connector.api.CloudMessageReceiver;
import oracle.cloud.connector.impl.CloudAdapterUtil;
import oracle.cloud.connector.impl.CloudInvocationContextImpl;
import oracle.cloud.connector.impl.DefaultLoggingServiceImpl;
import oracle.cloud.connector.impl.RESTCloudMessage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * receive <artifacts file> <request.json> [--fault <file>]: the host's inbound part. It activates
 * the connector the artifacts' factory names, with an endpoint that plays the integration: it
 * prints the XML it gets and answers with the response element holding the received fields, or
 * with --fault, a SOAP 1.1 Fault whose instance carries that file's XML. The receiver's JSON
 * answer is printed, then the connector is deactivated.
 */
public final class ReceiveCommand {

    private ReceiveCommand() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: receive <artifacts file> <request.json> [--fault <file>]");
            return;
        }
        Properties artifacts = Host.load(args[0]);
        Map<String, String> operation = InvokeCommand.section(artifacts, "operation.");
        Map<String, String> connection = InvokeCommand.section(artifacts, "connection.");
        // --fault counts only as the third argument followed by a file. For example, "receive
        // a.properties r.json --fault f.xml" reads f.xml, while a trailing --fault with no file
        // leaves fault null.
        String fault = args.length > 3 && "--fault".equals(args[2]) ? Files.readString(Paths.get(args[3])) : null;
        CloudApplicationConnectionFactory factory = (CloudApplicationConnectionFactory) Class
            .forName(artifacts.getProperty("runtimeConnectionFactory")).getDeclaredConstructor().newInstance();
        factory.setConnectionFactoryProperties(connection);
        // The connector class name is requested only after the factory has received its
        // properties.
        CloudConnector connector = (CloudConnector) Class.forName(factory.getCloudConnectorClassName())
            .getDeclaredConstructor().newInstance();
        CloudInvocationContext context = new CloudInvocationContextImpl(operation, connection, new DefaultLoggingServiceImpl());
        // The lambda captures operation and fault, so every message delivered during this run gets
        // the same kind of answer.
        CloudEndpoint endpoint = message -> integration(message, operation, fault);
        // The anonymous factory returns the same endpoint and context objects on every call rather
        // than new ones.
        CloudMessageReceiver receiver = connector.eventListenerActivation(factory, new CloudEndpointFactory() {
            public CloudEndpoint createEndpoint() {
                return endpoint;
            }

            public CloudInvocationContext getCloudInvocationContext() {
                return context;
            }
        });
        RESTCloudMessage request = new RESTCloudMessage();
        request.setMessagePayload(Files.readAllBytes(Paths.get(args[1])));
        // The content type tells the receiver that the raw bytes are JSON.
        request.setContentType("application/json");
        CloudMessage answer = receiver.onMessage(request);
        // The answer payload is read as a byte array and decoded as UTF-8.
        System.out.println("answer: " + new String((byte[]) answer.getMessagePayload(), "UTF-8"));
        connector.eventListenerDeactivation(receiver);
    }

    /** The integration: prints what it got, answers with its fields or with the fault. */
    private static CloudMessage integration(CloudMessage message, Map<String, String> operation, String fault) {
        RESTCloudMessage answer = new RESTCloudMessage();
        try {
            // Any exception in this block, whether from payload conversion or parser
            // configuration, is rethrown wrapped in IllegalStateException.
            Document got = message.getMessagePayloadAsDocument();
            System.out.println("integration received:\n" + CloudAdapterUtil.getDomAsString(got, null, true));
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            if (fault != null) {
                // The root is in the SOAP 1.1 envelope namespace under the prefix soap. Its
                // children, made by add, have no namespace.
                Element root = doc.createElementNS("http://schemas.xmlsoap.org/soap/envelope/", "soap:Fault");
                add(root, "faultcode", "soap:Server");
                add(root, "faultstring", "The integration raised a fault");
                // add returns the new element, so detail receives an instance child whose text is
                // the label followed by the fault file's content.
                add(add(root, "detail", null), "instance", "Fault Details : \n" + fault);
                doc.appendChild(root);
            } else {
                // The root takes ResponseElementNS as its namespace, where null means none, and
                // ResponseElementName, defaulting to "response".
                Element root = doc.createElementNS(operation.get("ResponseElementNS"),
                                                   operation.getOrDefault("ResponseElementName", "response"));
                // Copies the children of the received root's first child. For example,
                // <root><req><a>1</a><b>2</b></req></root> gives
                // <response><a>1</a><b>2</b></response>. A root with no children gives an empty
                // response.
                Node request = got.getDocumentElement().getFirstChild();
                for (Node n = request == null ? null : request.getFirstChild(); n != null; n = n.getNextSibling()) {
                    // importNode with deep=true copies each subtree into the new document, since
                    // DOM does not accept nodes owned by another document.
                    root.appendChild(doc.importNode(n, true));
                }
                doc.appendChild(root);
            }
            answer.setMessagePayload(doc);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return answer;
    }

    private static Element add(Element parent, String name, String text) {
        // Creates an element without a namespace in the parent's document. Null text leaves it
        // empty, as for detail.
        Element e = parent.getOwnerDocument().createElement(name);
        if (text != null) {
            e.setTextContent(text);
        }
        parent.appendChild(e);
        return e;
    }
}
