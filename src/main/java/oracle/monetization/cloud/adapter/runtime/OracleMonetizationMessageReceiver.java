/*
 * Receives inbound REST messages for an integration endpoint, raises each one as an event and
 * turns the endpoint's reply into the REST response. onMessage may first translate the request to
 * XML by media type. It then unwraps an XML payload to its root element, wraps it in the operation
 * node and raises it on the endpoint created in the constructor. A normal reply is translated out
 * of XML into the response media type. A SOAP fault that carries an instance element is cleaned up
 * and passed to the REST fault handler, and then its JSON errorDetails are rebuilt from the XML
 * held in that instance text. Operation properties from the invocation context drive the media
 * types and element names, and a release flag stops all further processing.
 */
package oracle.monetization.cloud.adapter.runtime;

import java.io.ByteArrayInputStream;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonReader;
import javax.json.JsonValue;
import javax.ws.rs.core.MediaType;
import javax.wsdl.Definition;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.cloud.connector.api.CloudApplicationConnectionFactory;
import oracle.cloud.connector.api.CloudConnectorException;
import oracle.cloud.connector.api.CloudEndpoint;
import oracle.cloud.connector.api.CloudEndpointFactory;
import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.api.CloudInvocationException;
import oracle.cloud.connector.api.CloudMessage;
import oracle.cloud.connector.api.MessageType;
import oracle.cloud.connector.impl.RESTCloudMessage;
import oracle.cloud.connector.impl.RESTFaultHandler;
import oracle.cloud.connector.impl.rest.BaseRESTMessageReceiver;
import oracle.cloud.connector.impl.rest.RESTUtil;
import oracle.cloud.connector.impl.rest.translator.RESTTranslationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OracleMonetizationMessageReceiver extends BaseRESTMessageReceiver {

    /**
     * Set by release; once true, onMessage returns null without touching the request.
     */
    private boolean isReleased = false;

    /**
     * Source of the operation properties, the logger and the integration WSDL; every translation
     * and element-name lookup reads from it.
     */
    private CloudInvocationContext cloudInvocationContext;
    private CloudEndpointFactory cloudEndpointFactory;
    /**
     * Created once per receiver; every request is raised on this same endpoint.
     */
    private CloudEndpoint cloudEndpoint;

    /**
     * Creates the endpoint first, then takes the logger and the integration WSDL from the
     * factory's invocation context, so the base receiver can log and translate against that WSDL
     * before any message arrives.
     */
    public OracleMonetizationMessageReceiver(CloudApplicationConnectionFactory connectionFactory,
                                             CloudEndpointFactory cloudEndpointFactory) throws CloudConnectorException, CloudInvocationException {
        cloudEndpoint = cloudEndpointFactory.createEndpoint();
        this.cloudEndpointFactory = cloudEndpointFactory;
        this.cloudInvocationContext = cloudEndpointFactory.getCloudInvocationContext();
        this.setLogger(cloudInvocationContext.getLoggingService());
        Definition intgWsdlDef = this.cloudEndpointFactory.getCloudInvocationContext().getIntegrationWSDL();
        this.setExternalWSDL(intgWsdlDef);
    }

    /**
     * Converts the request to XML only when the operation defines RequestMediaType, for example
     * application/json; without it the payload is left as received. The result is always true, and
     * onMessage ignores it.
     */
    private boolean translateRequestMessage(CloudMessage message) throws CloudInvocationException {
        String requestMediaType = this.cloudInvocationContext.getCloudOperationProperties().get("RequestMediaType");

        if (null != requestMediaType) {
            MediaType mediaType = MediaType.valueOf(requestMediaType);
            translateMessageToXML(cloudInvocationContext, message, mediaType);
        }

        return true;
    }

    /**
     * Returns the response to send back, or null after release. A RESTTranslationException becomes
     * a translation fault built from the request message. Any other CloudInvocationException is
     * logged and rethrown to the caller, because an exception thrown inside a catch clause skips
     * the sibling catch below. Every other exception becomes an unknown-error fault built from the
     * request.
     */
    public CloudMessage onMessage(CloudMessage requestCloudMessage) throws Exception {
        RESTCloudMessage restResponseMessage = null;
        if (isReleased) {
            return restResponseMessage;
        }

        RESTFaultHandler faultHandler = new RESTFaultHandler();
        try {
            // Translation runs before handleMessage so that a request in another media type is
            // already XML when handleMessage checks for an XML payload.
            translateRequestMessage(requestCloudMessage);
            handleMessage(requestCloudMessage);
            // The endpoint receives the payload inside the operation's element; its reply is
            // wrapped as a RESTCloudMessage so the payload helpers and the fault handler can work
            // on it.
            CloudMessage cloudMessage = RESTUtil.wrapRestRequestWithinOperationNode((RESTCloudMessage)requestCloudMessage,
                                                                                    cloudInvocationContext);
            CloudMessage cloudResponseMessage = cloudEndpoint.raiseEvent(cloudMessage);
            restResponseMessage = new RESTCloudMessage(cloudResponseMessage);
            // Only a SOAP Fault with at least one instance element takes the fault path; any other
            // reply, including a fault with no instance, is translated into the response media
            // type.
            if (isFaultResponseMessage(restResponseMessage) &&
                (restResponseMessage.getMessagePayloadAsDocument().getDocumentElement().getElementsByTagName("instance").getLength() >
                 0)) {
                
                    NodeList instancenodes = restResponseMessage.getMessagePayloadAsDocument().getDocumentElement().getElementsByTagName("instance");
                    Node instance = instancenodes.item(0);

                    String instanceString = instance.getTextContent();
                    
                    // The header "Fault Details : \n" is 17 characters long, so this skips 16 of
                    // them and keeps the header's newline, which the next line strips.
                    String actualFault = instanceString.substring(("Fault Details : \n").length()-1);
                    // Removes the remaining line breaks, so the embedded fault XML is on a single
                    // line before the prefix search and the later parse.
                    actualFault = actualFault.replaceAll("\\n","");
                    //Get Prefix
                    String faultNameSpace = "";
                    if(actualFault.contains("errorDetails"))
                    {
                      // Takes the text between the last "<" before errorDetails and errorDetails
                      // itself, colon included; for example "<ns1:errorDetails>" gives "ns1:", and
                      // an unprefixed "<errorDetails>" gives an empty prefix.
                      faultNameSpace = actualFault.substring(actualFault.substring(0,actualFault.indexOf("errorDetails")).lastIndexOf("<")+1,actualFault.indexOf("errorDetails"));
                        getLogger().logDebug("errordetails prefix "+ faultNameSpace);
                    }
                    // Writes the cleaned text back so that the fault handler sees it instead of
                    // the headed, multi-line original.
                    restResponseMessage.getMessagePayloadAsDocument().getDocumentElement().getElementsByTagName("instance").item(0).setTextContent(actualFault);

                    // The fault handler replaces the payload; the code below reworks it only when
                    // it is a byte array holding a JSON object.
                    faultHandler.handleFaultMessage(cloudInvocationContext,
                                                    restResponseMessage);

                    // rework the JSON fault payload built by the fault handler
                    Object restResponseMessageObj = restResponseMessage.getMessagePayload();

                    if(restResponseMessageObj instanceof byte[]) {
                      ByteArrayInputStream bais = new ByteArrayInputStream((byte[])restResponseMessageObj);
                      JsonReader reader=Json.createReader(bais);
                      JsonObject restResponseMessageJson = reader.readObject();
                      if(null != restResponseMessageJson){
                        // Keys are matched by substring, so a prefixed key that contains
                        // errorDetails is still found.
                        String errorDetailsKey = getJSONKeyOf(restResponseMessageJson, "errorDetails");
                        if(null != errorDetailsKey && restResponseMessageJson.getJsonArray(errorDetailsKey) instanceof JsonArray) {
                          JsonArray errorDetails = (JsonArray) restResponseMessageJson.get(errorDetailsKey);
                          // Goes on only when the first entry has a string instance; getString
                          // with a null default returns null, instead of throwing, when that entry
                          // is missing.
                          if(errorDetails.size() > 0 && null != errorDetails.getJsonObject(0).getString("instance", null)) {
                            JsonObject errorDetail = errorDetails.getJsonObject(0);
                            // Only the first entry is rebuilt, and the one-element array that
                            // comes back replaces the whole original array, so any later entries
                            // are dropped.
                            errorDetails = processFault(errorDetail, errorDetail.getString("instance"), faultNameSpace);

                            JsonObjectBuilder builder = Json.createObjectBuilder();

                            // JsonObject is immutable, so every entry is copied into a builder;
                            // adding errorDetailsKey again afterwards replaces the copied array
                            // with the rebuilt one.
                            for(Map.Entry<String, JsonValue> val:restResponseMessageJson.entrySet())
                            {
                                builder.add(val.getKey(),val.getValue());
                            }
                            builder.add(errorDetailsKey, errorDetails);
                            restResponseMessageJson = builder.build();

                            restResponseMessage.setMessagePayload(restResponseMessageJson.toString().getBytes());

                          }
                      }
                  }


              }
        }
        else
        {
            // Non-fault replies go back in the configured response media type.
            translateResponseMessage(restResponseMessage);
        }
        } catch (CloudInvocationException cie) {
            try {
                if (cie instanceof RESTTranslationException) {
                  getLogger().logError("[OracleMonetizationMessageReceiver] " +
                                                              "RESTTranslationException was raised during onmessage execution");
                    getLogger().logDebug("[OracleMonetizationMessageReceiver] " +
                                                                              "RESTTranslationException was raised during onmessage execution",
                                                                              cie);
                    restResponseMessage = new RESTCloudMessage(requestCloudMessage);
                    faultHandler.handleTranslationException(cloudInvocationContext,
                                                            restResponseMessage,
                                                            (RESTTranslationException)cie);
                } else {

                  getLogger().logError("[OracleMonetizationMessageReceiver] " +
                      "CloudInvocationException was raised while processing the " +
                      "cloudInvocationException during onmessage");
                  getLogger().logDebug("[OracleMonetizationMessageReceiver] " +
                      "CloudInvocationException was raised while processing the " +
                      "cloudInvocationException during onmessage", cie);
                    // Leaves onMessage: the inner catch logs it a second time and rethrows it, and
                    // the outer catch for Exception never sees it.
                    throw cie;
                }
            } catch (Exception excPrcCie) {

              getLogger().logError("[OracleMonetizationMessageReceiver] " +
                  "An exception was raised while processing the " +
                  "cloudInvocationException during onmessage");
              getLogger().logDebug("[OracleMonetizationMessageReceiver] " +
                  "An exception was raised while processing the " +
                  "cloudInvocationException during onmessage", excPrcCie);
                throw excPrcCie;
            }
        } catch (Exception eventRespExp) {
          getLogger().logError("[OracleMonetizationMessageReceiver] " +
              "An exception was raised while processing onmessage");
          getLogger().logDebug("[OracleMonetizationMessageReceiver] " +
              "An exception was raised while processing onmessage", eventRespExp);
            // Any other failure, including a parse error from processFault or a runtime error
            // during the fault rework, is reported as an unknown error built from the request.
            restResponseMessage = new RESTCloudMessage(requestCloudMessage);
            faultHandler.handleUnknownError(cloudInvocationContext,
                                            restResponseMessage,
                                            eventRespExp);
        }
        return restResponseMessage;
    }

    /**
     * True when the root element is a Fault in the SOAP 1.1 envelope namespace; it matches on
     * local name, so a prefixed soap:Fault also counts.
     */
    private boolean isFaultResponseMessage(RESTCloudMessage cloudResponseMessage) {
        try {
            return "Fault".equals(cloudResponseMessage.getMessagePayloadAsDocument().getDocumentElement().getLocalName()) &&
                "http://schemas.xmlsoap.org/soap/envelope/".equals(cloudResponseMessage.getMessagePayloadAsDocument().getDocumentElement().getNamespaceURI());
        } catch (Exception faultResp) {
          getLogger().logError("[OracleMonetizationMessageReceiver] " +
              "An exception was raised checking for fault response");
          getLogger().logDebug("[OracleMonetizationMessageReceiver] " +
              "An exception was raised checking for fault response", faultResp);
        }
        return true;
    }


    /**
     * Uses ResponseMediaType when it is set and application/json otherwise, so a reply is always
     * translated out of XML.
     */
    private void translateResponseMessage(CloudMessage cloudResponseMessage) throws CloudInvocationException {
      getLogger().logInfo("[OracleMonetizationMessageReceiver] " +
          "Translation response message OracleMonetizationCloudAdapterConstants.RESPONSE_MEDIA_TYPE is " +
          "ResponseMediaType");
        String responseMediaType = this.cloudInvocationContext.getCloudOperationProperties().get("ResponseMediaType");
      getLogger().logInfo("[OracleMonetizationMessageReceiver] " +
          "Translation response message responseMediaType is " +
          responseMediaType);

        if (null != responseMediaType) {
          getLogger().logInfo("[OracleMonetizationMessageReceiver] " +
              "Translation response message response mediatype not null block");
            MediaType mediaType = MediaType.valueOf(responseMediaType);
            translateMessageFromXML(cloudInvocationContext, cloudResponseMessage, mediaType);
        }
        else
        {
            // no response media type configured, fall back to JSON
            MediaType mediaType = MediaType.valueOf("application/json");
            translateMessageFromXML(cloudInvocationContext, cloudResponseMessage, mediaType);
        }
    }


    @Override
    public void release() {
        // Sets only the flag; the endpoint is kept, and any later onMessage call returns null.
        isReleased = true;
    }

    /**
     * An XML payload is replaced by its root element, which drops the Document around it; payloads
     * of other types pass through unchanged.
     */
    private void handleMessage(CloudMessage cloudRequestMessage) throws CloudInvocationException {
        if (cloudRequestMessage.getPayloadMessageType() == MessageType.XML) {
            Document messagePayloadAsDocument = cloudRequestMessage.getMessagePayloadAsDocument();
            Element adapterPayload = messagePayloadAsDocument.getDocumentElement();
            cloudRequestMessage.setMessagePayload(adapterPayload);
        }
    }

    public void run() {
    }

    /**
     * Builds the request element name from RequestElementName and RequestElementNS. A missing
     * namespace becomes the empty namespace under QName's rules, while a missing local name makes
     * QName throw IllegalArgumentException.
     */
    protected QName getRequestElementQName() {
        String localName = this.cloudInvocationContext.getCloudOperationProperties().get("RequestElementName");
        String nameSpace = this.cloudInvocationContext.getCloudOperationProperties().get("RequestElementNS");
        return new QName(nameSpace, localName);
    }

    /**
     * Same rules as the request name, read from ResponseElementName and ResponseElementNS.
     */
    protected QName getResponseElementQName() {
        String localName = this.cloudInvocationContext.getCloudOperationProperties().get("ResponseElementName");
        String nameSpace = this.cloudInvocationContext.getCloudOperationProperties().get("ResponseElementNS");
        return new QName(nameSpace, localName);
    }

    /**
     * Parses the fault XML in reasonString and, when it holds a prefix-qualified errorDetails
     * element, builds a new entry. The entry takes type and title from that element's direct
     * children, and instance and errorPath from the first matching elements anywhere in the
     * document. errorCode is set to :APIInvocationError, and no other original field is kept. The
     * keys reuse the original entry's key names. Without such an element the original entry is
     * returned unchanged, and malformed XML makes parse throw.
     */
    private JsonArray processFault(JsonObject errorDetail, String reasonString, String prefix) throws Exception {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // keep the fault text from resolving external entities or DTDs
        documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder newDocumentBuilder = documentBuilderFactory.newDocumentBuilder();
        Document instanceNode  = newDocumentBuilder.parse(new ByteArrayInputStream(reasonString.getBytes()));
        // The prefix already carries its colon, so "ns1:" looks for ns1:errorDetails, and an empty
        // prefix matches unprefixed names.
        if(null != instanceNode && null != instanceNode.getDocumentElement() && instanceNode.getDocumentElement().getElementsByTagName(prefix+ "errorDetails").getLength() > 0) {
          Node instanceErrorDetail = instanceNode.getDocumentElement().getElementsByTagName(prefix+ "errorDetails").item(0);
          JsonObjectBuilder builder = Json.createObjectBuilder();
          NodeList childNodes  = instanceErrorDetail.getChildNodes();
          for(int i = 0; i < childNodes.getLength(); i++) {
            Node childNode = childNodes.item(i);
            // Names are compared ignoring case, and only direct children are inspected, so nested
            // type or title elements are skipped; a later duplicate overwrites the earlier value
            // in the builder.
            if(childNode.getNodeName().equalsIgnoreCase(prefix+ "type")) {
              builder.add("type", childNode.getTextContent());
            } else if(childNode.getNodeName().equalsIgnoreCase(prefix+ "title")) {
              builder.add("title", childNode.getTextContent());
            }
          }

          if(instanceNode.getElementsByTagName(prefix+ "instance").getLength() > 0 && null != instanceNode.getElementsByTagName(prefix+ "instance").item(0).getTextContent()) {
            // CDATA markers that appear as literal text are stripped off; otherwise the text is
            // used as it is.
            if(isEnclosedWithInCdata(instanceNode.getElementsByTagName(prefix+ "instance").item(0).getTextContent())) {
              builder.add(getJSONKeyOf(errorDetail, "instance"), extractDataFromCDATA(instanceNode.getElementsByTagName(prefix+ "instance").item(0).getTextContent()));
            } else {
              builder.add(getJSONKeyOf(errorDetail, "instance"), instanceNode.getElementsByTagName(prefix+ "instance").item(0).getTextContent());
            }
          }

          if(instanceNode.getElementsByTagName(prefix+ "errorPath").getLength() > 0 && null != instanceNode.getElementsByTagName(prefix+ "errorPath").item(0).getTextContent()) {
            if(isEnclosedWithInCdata(instanceNode.getElementsByTagName(prefix+ "errorPath").item(0).getTextContent())) {
              builder.add(getJSONKeyOf(errorDetail, "errorPath"), extractDataFromCDATA(instanceNode.getElementsByTagName(prefix+ "errorPath").item(0).getTextContent()));
            } else {
              builder.add(getJSONKeyOf(errorDetail, "errorPath"), instanceNode.getElementsByTagName(prefix+ "errorPath").item(0).getTextContent());
            }
          }
          // A rebuilt entry always gets this fixed errorCode text.
          builder.add(getJSONKeyOf(errorDetail, "errorCode"), ":APIInvocationError");
          errorDetail = builder.build();
        }
        JsonArrayBuilder  arrayBuilder = Json.createArrayBuilder();
        // a single error detail is wrapped in an array
        return arrayBuilder.add(errorDetail).build();
    }
    /*
    * returns original key of any JSONObject 
    * derived based on presence of the search key
    */
    private String getJSONKeyOf(JsonObject jsonObject, String key) {
      // Returns the first key, in the object's iteration order, that contains key as a substring;
      // for example o:errorCode matches errorCode. Returns null when the object is null or no key
      // matches.
      if(null != jsonObject) {
        for(String jsonKey : jsonObject.keySet()) {
          if(jsonKey.contains(key)){
            return jsonKey;
          }
        }
      }
      return null;
    }

    /*
    * verify if the supplied string enclosed with CDATA
    */
    private boolean isEnclosedWithInCdata(String content) {
      // Both markers must be present; null, or a string with only one of the markers, counts as
      // plain text.
      if(null != content && content.startsWith("<![CDATA[") && content.endsWith("]]>")){
        return true;
      }
      return false;
    }

    /**
    * Extract data from the CDATA as is
    */
    private String extractDataFromCDATA(String cdataString){
      // Drops the 9 characters of "<![CDATA[" and the 3 of "]]>", so "<![CDATA[a<b]]>" gives
      // "a<b". Callers check isEnclosedWithInCdata first, since a shorter string would make
      // substring throw.
      return cdataString.substring(9, cdataString.length() - 3);
    }

}
