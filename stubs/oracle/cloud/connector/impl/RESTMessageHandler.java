// Stand-in for the host SDK type RESTMessageHandler: the host SDK can't be had here; the base of
// an outbound REST message handler, translating by RESTUtil's shared rules.
package oracle.cloud.connector.impl;

import javax.ws.rs.core.MediaType;
import javax.xml.namespace.QName;

import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.api.CloudInvocationException;
import oracle.cloud.connector.api.CloudMessage;
import oracle.cloud.connector.api.CloudMessageHandler;
import oracle.cloud.connector.impl.rest.RESTUtil;

public abstract class RESTMessageHandler implements CloudMessageHandler {

    /** The request's XML payload becomes the native bytes of the media type. */
    protected void translateMessageFromXML(CloudInvocationContext context, CloudMessage message,
                                           MediaType mediaType) throws CloudInvocationException {
        RESTUtil.translateFromXML(message, mediaType);
    }

    /** The native answer becomes XML under the response element. */
    protected void translateMessageToXML(CloudInvocationContext context, CloudMessage message,
                                         MediaType mediaType) throws CloudInvocationException {
        RESTUtil.translateToXML(message, mediaType, getResponseElementQName());
    }

    protected abstract QName getRequestElementQName();

    protected abstract QName getResponseElementQName();
}
