/*
 * Prepares outbound REST requests and translates their responses for the monetization adapter.
 * handleRequestMessage stores the invocation context in a field, then adds Content-Type, Accept
 * and, unless the security policy is NONE, a bearer Authorization header, and converts the XML
 * payload to the request media type. handleResponseMessage picks a media type and converts the
 * native response back to XML, except for DELETE calls. The request and response element QNames
 * are read through the stored context, so they depend on handleRequestMessage having run first on
 * this instance.
 */
package oracle.monetization.cloud.adapter.runtime;

import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.xml.namespace.QName;

import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.api.CloudInvocationException;
import oracle.cloud.connector.api.CloudMessage;
import oracle.cloud.connector.api.MessageHeader;
import oracle.cloud.connector.impl.HTTPHeaderBuilder;
import oracle.cloud.connector.impl.RESTFaultGenerator;
import oracle.cloud.connector.impl.RESTMessageHandler;
import oracle.cloud.connector.impl.rest.security.oauth.ClientCredentials;
import oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil;

public class OracleMonetizationMessageHandler extends RESTMessageHandler {

    private final static String BEARER_TOKEN_PREFIX = "Bearer ";
    /**
     * Holds the context of the most recent handleRequestMessage call; the QName getters,
     * addSecurityInformation and the endpoint and policy lookups read it.
     */
    private CloudInvocationContext context = null;
        
    public boolean handleRequestMessage(CloudInvocationContext context,
                                        CloudMessage message) throws CloudInvocationException {
                                            
        this.context = context;
        context.getLoggingService().logInfo("[OracleMonetizationMessageHandler] handleRequestMessage() called on OracleMonetization adapter...");
        processRequestMessageExecution(context, message);
        context.getLoggingService().logInfo("[OracleMonetizationMessageHandler] handleRequestMessage() successfully completed.");
        // Always returns true; failures leave as CloudInvocationException instead.
        return true;
    }

    /** 
     * Adds the request headers and translates the request payload from XML
     * to the native media type.
     * @param context
     * @param message
     * @throws CloudInvocationException
     */
    private void processRequestMessageExecution(CloudInvocationContext context,
                                                    CloudMessage message) throws CloudInvocationException {

        String resourceURI = context.getCloudOperationProperties().get("ResourceURI");
        String httpMethod = context.getCloudOperationProperties().get("HttpVerb");
        // The request and response media types may be missing, and each null case is handled
        // below.
        String requestMediaType = context.getCloudOperationProperties().get("RequestMediaType");
        String responseMediaType = context.getCloudOperationProperties().get("ResponseMediaType");
        // The endpoint URL and security policy come from the stored field, which is the same
        // object as the context parameter once handleRequestMessage has set it.
        String endpointURI = (String)this.context.getContextObject("endpointURL");
        String securityPolicy = this.context.getCloudConnectionProperties().get("securityPolicy");

        try {
            // A missing HttpVerb defaults to GET; the verb is stored as targetOperation and the
            // endpoint URL as operationPath on the context.
            httpMethod = httpMethod == null ? "GET" : httpMethod;
            context.setContextObject("targetOperation", httpMethod);
            context.getLoggingService().logInfo("[OracleMonetizationMessageHandler] httpMethod is " + httpMethod);
            context.setContextObject("operationPath", endpointURI);
            context.getLoggingService().logInfo("[OracleMonetizationMessageHandler] endpointURI is " + endpointURI);
            // Content-Type is sent only when there is a request media type, which also decides
            // below whether the payload is translated.
            if (requestMediaType != null) {
                message.addMessageHeader(buildHeader("Content-Type", requestMediaType));
            }
            if (responseMediaType != null) {
                // A resource URI containing pdf requests application/pdf whatever the configured
                // response type says; with no response media type at all, JSON is requested.
                if(resourceURI.contains("pdf")) {
                    message.addMessageHeader(buildHeader("Accept", "application/pdf"));
                } else {
                    message.addMessageHeader(buildHeader("Accept", responseMediaType));
                }
            } else {
                message.addMessageHeader(buildHeader("Accept", "application/json"));
            }
            // A missing securityPolicy is not equal to NONE, so that case still gets the
            // Authorization header.
            if(!"NONE".equals(securityPolicy)) {
                    addSecurityInformation(message);
            }
        } catch (Exception headerExp) {
            // throw annotated RESTException
            throw RESTFaultGenerator.RequestHandler.headerProcessingException(headerExp);
        }
                            
        try {
            // determine the request media type
            if (requestMediaType != null) {
                // MediaType.valueOf throws on a malformed value, which is reported as a payload
                // processing fault.
                MediaType mediaType = MediaType.valueOf(requestMediaType);
                context.getLoggingService().logInfo("[OracleMonetizationMessageHandler] translating message from XML ...");
                OracleMonetizationCloudAdapterUtil.logXMLMessage(context, message);
                // Convert payload from XML to custom native MediaType
                translateMessageFromXML(context, message, mediaType);
                // For PATCH, the translated payload loses its first and last character, so a
                // four-character payload [ab] becomes ab. A payload shorter than two characters
                // makes the second delete throw, and that is reported as a payload fault.
                if("PATCH".equalsIgnoreCase(httpMethod)) {
                    String payload = new String((byte[]) message.getMessagePayload());
                    StringBuilder payload_sb = new StringBuilder(payload);
                    payload_sb.delete(0,1);
                    payload_sb.delete(payload_sb.toString().length()-1, payload_sb.toString().length());
                    payload = payload_sb.toString();
                    byte[] byte_arr = payload.getBytes(); 
                    message.setMessagePayload(byte_arr);
                }
                /* We will log the after translation message*/
                OracleMonetizationCloudAdapterUtil.logNativeMessage(context, message);
            } else {
               // Without a request media type no translation is done, and the payload goes out as
               // it came in.
               context.getLoggingService().logInfo("[OracleMonetizationMessageHandler] No request message payload.");
            }
        } catch (Exception transExp) {
            // throw annotated RESTException
              throw RESTFaultGenerator.RequestHandler.payloadProcessingException(transExp);
        }
    }

    /**
     * Gets an access token from ClientCredentials using all connection properties and sends it as
     * a Bearer Authorization header. With a null token no header is added and the request proceeds
     * without one. Exceptions propagate to the header fault handling in the caller.
     */
    private void addSecurityInformation(CloudMessage message) throws Exception {
        context.getLoggingService().logInfo("[OracleMonetizationMessageHandler] adding security related info to the request ...");
        Map<String, String> authProperties = context.getCloudConnectionProperties();

        String authToken;
        ClientCredentials clientCr = new ClientCredentials();
        authToken = clientCr.generateAccessToken(authProperties);
        if (authToken != null) {
            message.addMessageHeader(buildHeader("Authorization", BEARER_TOKEN_PREFIX+authToken));
        }
        
    }
    
    /**
      * Returns the Request Element QName.
      * @return QName
      */
     protected QName getRequestElementQName() {
        // Built from RequestElementName and RequestElementNS in the context stored by
        // handleRequestMessage.
        String localName = context.getCloudOperationProperties().get("RequestElementName");
        String nameSpace = context.getCloudOperationProperties().get("RequestElementNS");
        return new QName(nameSpace, localName);
    }

    /**
      * Returns the Response Element QName.
      * @return QName
      */
    protected QName getResponseElementQName() {
        // Built from ResponseElementName and ResponseElementNS in the context stored by
        // handleRequestMessage.
        String localName = context.getCloudOperationProperties().get("ResponseElementName");
        String nameSpace = context.getCloudOperationProperties().get("ResponseElementNS");
        return new QName(nameSpace, localName);
    }
    
    /**
     * Builds a http header.
     *
     * @param name  String
     * @param value String
     * @return Object MessageHeader
     */
    private MessageHeader buildHeader(String name, String value) {
        // Each header built here carries exactly one value.
        HTTPHeaderBuilder headerBuilder = new HTTPHeaderBuilder();
        headerBuilder.setName(name);
        headerBuilder.addValue(value);
        return headerBuilder.build();
    }

    public boolean handleResponseMessage(CloudInvocationContext context,
                                         CloudMessage message) throws CloudInvocationException {
                                            
        context.getLoggingService().logInfo("[OracleMonetizationMessageHandler] handleResponseMessage() called on OracleMonetization adapter...");
        // get the application message format
        try {
            MediaType mediaType;
            String responseMediaType = context.getCloudOperationProperties().get("ResponseMediaType");
            // No configured type means JSON; a binary response means application/xml whatever was
            // configured; otherwise the configured type is used.
            if(responseMediaType==null) {
                // in case no media type was provided, JSON will be used by default
                mediaType=MediaType.valueOf("application/json");
            } else {
               if(OracleMonetizationCloudAdapterUtil.isResponseBinary(context)) {
                    /*This is binary case which we need to change to application/xml at run time to enable the 
                      processing of binary data in outbound scenario.*/
                    mediaType=MediaType.valueOf("application/xml");
               } else {
                    mediaType=MediaType.valueOf(responseMediaType);
               }
            }
            context.getLoggingService().logInfo("[OracleMonetizationMessageHandler] translating message to XML ");
            /* We will log the before translation message*/
            OracleMonetizationCloudAdapterUtil.logNativeMessage(context, message);
            String httpMethod = context.getCloudOperationProperties().get("HttpVerb");
            // DELETE responses, matched without regard to case, are logged but not translated; a
            // missing HttpVerb is not DELETE, so those responses are still translated.
            if(!"delete".equalsIgnoreCase(httpMethod)){
                context.getLoggingService().logInfo("[OracleMonetizationMessageHandler] before translating message to XML ");
                translateMessageToXML(context, message, mediaType);
            }
            
            
        } catch (Exception responseExp) {
            context.getLoggingService().logError("[OracleMonetizationMessageHandler]  an Exception was raised while handleResponseMessage");
            context.getLoggingService().logDebug("[OracleMonetizationMessageReceiver] an Exception was raised while handleResponseMessage", responseExp);
            // Any failure, including an invalid media type, is logged and rethrown as a response
            // payload fault.
            throw RESTFaultGenerator.ResponseHandler.payloadProcessingException(responseExp);
        }

        context.getLoggingService().logInfo("[OracleMonetizationMessageHandler] handleResponseMessage() successfully completed.");
        return true;
    }

    public boolean handleErrorMessage(CloudInvocationContext cloudInvocationContext,
                                      CloudMessage cloudMessage) throws CloudInvocationException {
        
        // Error messages are accepted as they are, with no processing.
        return true;
    }
}
