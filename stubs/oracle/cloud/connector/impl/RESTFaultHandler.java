// Stand-in for the host SDK type RESTFaultHandler: the host SDK can't be had here; writes the JSON
// fault an inbound receiver answers with.
package oracle.cloud.connector.impl;

import java.nio.charset.StandardCharsets;

import javax.json.Json;
import javax.json.JsonObjectBuilder;

import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.api.CloudInvocationException;
import oracle.cloud.connector.api.CloudMessage;
import oracle.cloud.connector.impl.rest.translator.RESTTranslationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RESTFaultHandler {

    /** A SOAP 1.1 fault becomes {"title": faultstring, "errorDetails": [{instance, errorPath, errorCode}]}. */
    public void handleFaultMessage(CloudInvocationContext context, RESTCloudMessage message) throws CloudInvocationException {
        Element fault = message.getMessagePayloadAsDocument().getDocumentElement();
        JsonObjectBuilder detail = Json.createObjectBuilder().add("instance", text(fault, "instance"))
            .add("errorPath", text(fault, "faultactor")).add("errorCode", text(fault, "faultcode"));
        write(message, Json.createObjectBuilder().add("title", text(fault, "faultstring"))
            .add("errorDetails", Json.createArrayBuilder().add(detail)));
    }

    public void handleTranslationException(CloudInvocationContext context, RESTCloudMessage message,
                                           RESTTranslationException e) {
        write(message, fault("Translation failure", e));
    }

    public void handleUnknownError(CloudInvocationContext context, RESTCloudMessage message, Exception e) {
        write(message, fault("Unknown error", e));
    }

    private static JsonObjectBuilder fault(String title, Exception e) {
        return Json.createObjectBuilder().add("title", title).add("detail", String.valueOf(e.getMessage()));
    }

    private static void write(CloudMessage message, JsonObjectBuilder json) {
        message.setMessagePayload(json.build().toString().getBytes(StandardCharsets.UTF_8));
        message.setContentType("application/json");
    }

    private static String text(Element e, String localName) {
        NodeList nodes = e.getElementsByTagNameNS("*", localName);
        nodes = nodes.getLength() > 0 ? nodes : e.getElementsByTagName(localName);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
    }
}
