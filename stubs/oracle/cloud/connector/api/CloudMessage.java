// Stand-in for the host SDK type CloudMessage: the host SDK can't be had here; a message's
// payload (a DOM node, or native bytes), its headers and content type.
package oracle.cloud.connector.api;

import java.util.List;

import org.w3c.dom.Document;

public interface CloudMessage {
    Object getMessagePayload();

    void setMessagePayload(Object payload);

    /** The payload as a DOM document, parsing native bytes once when needed. */
    Document getMessagePayloadAsDocument() throws CloudInvocationException;

    MessageType getPayloadMessageType();

    void addMessageHeader(MessageHeader header);

    List<MessageHeader> getMessageHeaders();

    String getContentType();

    void setContentType(String contentType);
}
