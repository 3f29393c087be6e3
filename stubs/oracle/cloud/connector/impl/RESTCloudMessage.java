// Stand-in for the host SDK type RESTCloudMessage: the host SDK can't be had here; a message whose
// payload is a DOM node or native bytes, with its HTTP headers and content type.
package oracle.cloud.connector.impl;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import oracle.cloud.connector.api.CloudInvocationException;
import oracle.cloud.connector.api.CloudMessage;
import oracle.cloud.connector.api.MessageHeader;
import oracle.cloud.connector.api.MessageType;
import oracle.cloud.connector.impl.rest.RESTUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class RESTCloudMessage implements CloudMessage {
    private Object payload;
    private final List<MessageHeader> headers = new ArrayList<>();
    private String contentType;

    public RESTCloudMessage() {
    }

    /** A copy sharing the other message's payload, headers and content type. */
    public RESTCloudMessage(CloudMessage other) {
        payload = other.getMessagePayload();
        headers.addAll(other.getMessageHeaders());
        contentType = other.getContentType();
    }

    public Object getMessagePayload() {
        return payload;
    }

    public void setMessagePayload(Object payload) {
        this.payload = payload;
    }

    /** A node payload gives its document; native bytes are parsed once and kept as the payload. */
    public Document getMessagePayloadAsDocument() throws CloudInvocationException {
        if (payload instanceof Document) {
            return (Document) payload;
        }
        if (payload instanceof Node) {
            return ((Node) payload).getOwnerDocument();
        }
        byte[] bytes = payload instanceof byte[] ? (byte[]) payload : String.valueOf(payload).getBytes(StandardCharsets.UTF_8);
        payload = RESTUtil.parse(bytes);
        return (Document) payload;
    }

    public MessageType getPayloadMessageType() {
        return payload instanceof Node ? MessageType.XML : MessageType.NATIVE;
    }

    public void addMessageHeader(MessageHeader header) {
        headers.add(header);
    }

    public List<MessageHeader> getMessageHeaders() {
        return headers;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
