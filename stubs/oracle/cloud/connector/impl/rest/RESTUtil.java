// Stand-in for the host SDK type RESTUtil: the host SDK can't be had here. Besides the members the
// adapter calls, it holds the XML <-> JSON translation that RESTMessageHandler and
// BaseRESTMessageReceiver share (rules in STANDINS.md).
package oracle.cloud.connector.impl.rest;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;
import javax.json.JsonReader;
import javax.json.JsonString;
import javax.json.JsonValue;
import javax.ws.rs.core.MediaType;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.api.CloudInvocationException;
import oracle.cloud.connector.api.CloudMessage;
import oracle.cloud.connector.impl.CloudAdapterUtil;
import oracle.cloud.connector.impl.RESTCloudMessage;
import oracle.cloud.connector.impl.rest.translator.RESTTranslationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public final class RESTUtil {
    private RESTUtil() {
    }

    public static boolean isNull(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A copy of the message whose payload is a new document: the operation's element holding the request element. */
    public static CloudMessage wrapRestRequestWithinOperationNode(RESTCloudMessage message, CloudInvocationContext context)
        throws CloudInvocationException {
        Object payload = message.getMessagePayload();
        Element request = payload instanceof Element ? (Element) payload : message.getMessagePayloadAsDocument().getDocumentElement();
        Document doc = newDocument();
        Element operation = doc.createElementNS(request.getNamespaceURI(), context.getCloudOperationProperties().get("operation"));
        operation.appendChild(doc.importNode(request, true));
        doc.appendChild(operation);
        RESTCloudMessage wrapped = new RESTCloudMessage(message);
        wrapped.setMessagePayload(doc);
        return wrapped;
    }

    /** Namespace-aware parse that reports a failure as a translation fault, printing nothing. */
    public static Document parse(byte[] bytes) throws RESTTranslationException {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            DocumentBuilder b = f.newDocumentBuilder();
            b.setErrorHandler(new DefaultHandler());
            return b.parse(new ByteArrayInputStream(bytes));
        } catch (Exception e) {
            throw new RESTTranslationException("Payload is not XML: " + e.getMessage(), e);
        }
    }

    private static Document newDocument() throws RESTTranslationException {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (Exception e) {
            throw new RESTTranslationException(e.getMessage(), e);
        }
    }

    /** Native payload (JSON, XML, else binary as base64) to XML under the element named by qname. */
    public static void translateToXML(CloudMessage message, MediaType type, QName qname) throws CloudInvocationException {
        Object payload = message.getMessagePayload();
        if (payload instanceof Node) {
            return;
        }
        byte[] bytes = payload instanceof byte[] ? (byte[]) payload : payload == null ? new byte[0] : payload.toString().getBytes(StandardCharsets.UTF_8);
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        Document doc = newDocument();
        try {
            Element root = doc.createElementNS(qname.getNamespaceURI(), qname.getLocalPart());
            doc.appendChild(root);
            if (text.isEmpty()) {
                // nothing to carry
            } else if (type.getSubtype().contains("json")) {
                JsonValue value;
                try (JsonReader reader = Json.createReader(new ByteArrayInputStream(bytes))) {
                    value = reader.readValue();
                }
                if (value.getValueType() == JsonValue.ValueType.ARRAY) {
                    String local = qname.getLocalPart();
                    add(root, local.startsWith("Root-") ? local.substring(5) : local, value);
                } else {
                    fill(root, value);
                }
            } else if (text.startsWith("<") && isXml(bytes)) {
                doc = parse(bytes);
            } else {
                root.setTextContent(Base64.getEncoder().encodeToString(bytes));
            }
        } catch (RuntimeException e) {
            throw new RESTTranslationException("Cannot translate the " + type + " payload to XML: " + e.getMessage(), e);
        }
        message.setMessagePayload(doc);
        message.setContentType("application/xml");
    }

    private static boolean isXml(byte[] bytes) {
        try {
            parse(bytes);
            return true;
        } catch (RESTTranslationException e) {
            return false;
        }
    }

    private static void fill(Element e, JsonValue v) {
        switch (v.getValueType()) {
            case OBJECT:
                v.asJsonObject().forEach((name, member) -> add(e, name, member));
                break;
            case ARRAY:
                throw new IllegalArgumentException("nested array under " + e.getLocalName());
            case NULL:
                break;
            case STRING:
                e.setTextContent(((JsonString) v).getString());
                break;
            default:
                e.setTextContent(v.toString());
        }
    }

    private static void add(Element parent, String name, JsonValue v) {
        if (v.getValueType() == JsonValue.ValueType.ARRAY) {
            v.asJsonArray().forEach(item -> add(parent, name, item));
            return;
        }
        Element child = parent.getOwnerDocument().createElementNS(parent.getNamespaceURI(), name);
        parent.appendChild(child);
        fill(child, v);
    }

    /** XML to the native media type: JSON by the rules, else the XML text; the payload becomes bytes. */
    public static void translateFromXML(CloudMessage message, MediaType type) throws CloudInvocationException {
        Element root = message.getMessagePayloadAsDocument().getDocumentElement();
        try {
            String text = type.getSubtype().contains("json") ? toJson(root, true).toString()
                : CloudAdapterUtil.getDomAsString(root, null, false);
            message.setMessagePayload(text.getBytes(StandardCharsets.UTF_8));
            message.setContentType(type.toString());
        } catch (Exception e) {
            throw new RESTTranslationException("Cannot translate the XML payload to " + type + ": " + e.getMessage(), e);
        }
    }

    private static JsonValue toJson(Element e, boolean top) {
        List<Element> kids = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                kids.add((Element) n);
            }
        }
        String name = local(e);
        if (top && name.startsWith("Root-") && !kids.isEmpty()
            && kids.stream().allMatch(k -> local(k).equals(name.substring(5)))) {
            if (kids.size() == 1 && toJson(kids.get(0), false).getValueType() == JsonValue.ValueType.STRING) {
                return toJson(kids.get(0), false);
            }
            JsonArrayBuilder array = Json.createArrayBuilder();
            kids.forEach(k -> array.add(toJson(k, false)));
            return array.build();
        }
        if (kids.isEmpty() && !top) {
            return Json.createValue(e.getTextContent());
        }
        Map<String, List<JsonValue>> members = new LinkedHashMap<>();
        kids.forEach(k -> members.computeIfAbsent(local(k), n -> new ArrayList<>()).add(toJson(k, false)));
        JsonObjectBuilder object = Json.createObjectBuilder();
        members.forEach((n, vs) -> {
            JsonArrayBuilder array = Json.createArrayBuilder();
            vs.forEach(array::add);
            object.add(n, vs.size() == 1 ? vs.get(0) : array.build());
        });
        return object.build();
    }

    private static String local(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName().replaceFirst(".*:", "");
    }
}
