/*
 * Performs one outbound call from the command line. main reads an artifacts file, splits it into
 * operation.* and connection.* maps with section, and instantiates the named runtime connection
 * factory by reflection. The request XML is parsed and endpoint computes the endpointURL from it.
 * Only after that are the TemplateParameters and QueryParameters elements removed, since value
 * searches the same document. The response is printed as XML when it is a DOM node, otherwise as
 * UTF-8 bytes. The connection is closed in every case.
 */
package example;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cloud.connector.api.CloudApplicationConnection;
import oracle.cloud.connector.api.CloudApplicationConnectionFactory;
import oracle.cloud.connector.api.CloudInvocationException;
import oracle.cloud.connector.api.CloudMessage;
import oracle.cloud.connector.impl.CloudAdapterUtil;
import oracle.cloud.connector.impl.CloudInvocationContextImpl;
import oracle.cloud.connector.impl.DefaultLoggingServiceImpl;
import oracle.cloud.connector.impl.RESTCloudMessage;
import oracle.cloud.connector.impl.rest.RESTUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * invoke <artifacts file> <request.xml>: the host's outbound part. It creates the factory the
 * artifacts name, gives it the connection properties, fills an invocation context with the
 * operation properties and "endpointURL", and calls the connection with the request XML. When the
 * connection's endpointURL is a bare server URL, the host puts the operation's ResourceURI after
 * it, each {name} and query parameter taken from the request element of that name; the request's
 * TemplateParameters and QueryParameters elements are kept apart from the payload, as message parts.
 */
public final class InvokeCommand {

    private InvokeCommand() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: invoke <artifacts file> <request.xml>");
            return;
        }
        Properties artifacts = Host.load(args[0]);
        Map<String, String> operation = section(artifacts, "operation.");
        Map<String, String> connection = section(artifacts, "connection.");
        // The class named by runtimeConnectionFactory is loaded by name and built through its
        // no-argument constructor.
        CloudApplicationConnectionFactory factory = (CloudApplicationConnectionFactory) Class
            .forName(artifacts.getProperty("runtimeConnectionFactory")).getDeclaredConstructor().newInstance();
        factory.setConnectionFactoryProperties(connection);
        CloudApplicationConnection conn = factory.getConnection();

        RESTCloudMessage request = new RESTCloudMessage();
        Document xml = RESTUtil.parse(Files.readAllBytes(Paths.get(args[1])));
        // The request holds this same Document, so the element removal below also strips those
        // parts from the payload that invoke sends.
        request.setMessagePayload(xml);
        CloudInvocationContextImpl context = new CloudInvocationContextImpl(operation, connection, new DefaultLoggingServiceImpl());
        // The endpoint is computed while the parameter elements are still in the document. If it
        // were computed after the removal loop, values inside those elements could no longer be
        // found by value.
        context.setContextObject("endpointURL", endpoint(connection.get("endpointURL"), operation, xml));
        for (String part : new String[] { "TemplateParameters", "QueryParameters" }) {
            NodeList nodes = xml.getDocumentElement().getElementsByTagNameNS("*", part);
            // getElementsByTagNameNS returns a live list, so the loop keeps removing item(0) until
            // the list is empty. Nested matches disappear along with their ancestor.
            while (nodes.getLength() > 0) {
                nodes.item(0).getParentNode().removeChild(nodes.item(0));
            }
        }
        try {
            CloudMessage response = conn.invoke(context, request);
            Object payload = response.getMessagePayload();
            // A non-Node payload is taken to be a byte array.
            System.out.println(payload instanceof Node ? CloudAdapterUtil.getDomAsString((Node) payload, null, true)
                : new String((byte[]) payload, StandardCharsets.UTF_8));
        } catch (CloudInvocationException e) {
            System.out.println("FAULT: " + e.getMessage());
        } finally {
            // Closed in finally, so a fault or any other exception still closes the connection.
            conn.close();
        }
    }

    /**
     * Keys lose the prefix, and keys without it are dropped. For example,
     * operation.ResourceURI=/customers/{id} becomes ResourceURI mapped to /customers/{id}.
     * ReceiveCommand reuses this.
     */
    static Map<String, String> section(Properties props, String prefix) {
        Map<String, String> map = new HashMap<>();
        props.stringPropertyNames().stream().filter(k -> k.startsWith(prefix))
            .forEach(k -> map.put(k.substring(prefix.length()), props.getProperty(k)));
        return map;
    }

    private static String endpoint(String endpointURL, Map<String, String> operation, Document xml) {
        String path = URI.create(endpointURL).getPath();
        String resource = operation.get("ResourceURI");
        if (resource == null || !(path == null || path.isEmpty() || path.equals("/"))) {
            return endpointURL;
        }
        StringBuilder url = new StringBuilder(endpointURL.replaceAll("/$", ""));
        Matcher m = Pattern.compile("\\{([^}]+)}").matcher(resource);
        while (m.find()) {
            m.appendReplacement(url, Matcher.quoteReplacement(String.valueOf(value(xml, m.group(1)))));
        }
        m.appendTail(url);
        String sep = "?";
        // QueryParameters is a comma-separated list of names. Empty names and names with no
        // matching element are skipped, and "?" goes only before the first one present. Example:
        // with names limit,offset and only <limit>10</limit> present, the result ends in
        // ?limit=10.
        for (String name : operation.getOrDefault("QueryParameters", "").split(",")) {
            if (!name.isEmpty() && value(xml, name) != null) {
                url.append(sep).append(name).append('=').append(URLEncoder.encode(value(xml, name), StandardCharsets.UTF_8));
                sep = "&";
            }
        }
        return url.toString();
    }

    private static String value(Document xml, String name) {
        // Searches the whole document by local name in any namespace and returns the first match
        // in document order, or null when there is none.
        NodeList nodes = xml.getElementsByTagNameNS("*", name);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : null;
    }
}
