// Stand-in for the host SDK type BaseRESTMessageReceiver: the host SDK can't be had here; the base
// of an inbound REST receiver, translating by RESTUtil's shared rules.
package oracle.cloud.connector.impl.rest;

import javax.ws.rs.core.MediaType;
import javax.wsdl.Definition;
import javax.xml.namespace.QName;

import oracle.cloud.connector.api.CloudAdapterLoggingService;
import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.api.CloudInvocationException;
import oracle.cloud.connector.api.CloudMessage;
import oracle.cloud.connector.api.CloudMessageReceiver;

public abstract class BaseRESTMessageReceiver implements CloudMessageReceiver {
    private CloudAdapterLoggingService logger;
    private Definition externalWSDL;

    public void setLogger(CloudAdapterLoggingService logger) {
        this.logger = logger;
    }

    public CloudAdapterLoggingService getLogger() {
        return logger;
    }

    public void setExternalWSDL(Definition externalWSDL) {
        this.externalWSDL = externalWSDL;
    }

    /** The native request becomes XML under the request element. */
    protected void translateMessageToXML(CloudInvocationContext context, CloudMessage message,
                                         MediaType mediaType) throws CloudInvocationException {
        RESTUtil.translateToXML(message, mediaType, getRequestElementQName());
    }

    /** The integration's XML answer becomes the native bytes of the media type. */
    protected void translateMessageFromXML(CloudInvocationContext context, CloudMessage message,
                                           MediaType mediaType) throws CloudInvocationException {
        RESTUtil.translateFromXML(message, mediaType);
    }

    protected abstract QName getRequestElementQName();

    protected abstract QName getResponseElementQName();
}
