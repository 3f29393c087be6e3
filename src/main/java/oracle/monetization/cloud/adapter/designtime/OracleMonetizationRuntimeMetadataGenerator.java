/*
 * Produces runtime metadata for the monetization adapter, and in regeneration mode it first
 * rebuilds the outbound operation's request and response mappings from the current cloud
 * application model, then hands off to the base generator. generate strips the reference binding
 * name. For outbound operations, generateArtifactsForOutbound then finds the operation node by
 * name through getSwaggerOperationNode, rewires the request mappings in setRequestMapping, and
 * replaces the response type and fault. The hasDynamicNamespaceEnabled flag is set only during
 * regeneration and moves the request parameter, body and response types into a namespace built
 * from NS_TYPES. The operation named getInvoiceDocumentById_GET gets its response replaced by a
 * stream reference parsed from the bundled binary attachment schema.
 */
package oracle.monetization.cloud.adapter.designtime;

import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaCollection;
import oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil;
import oracle.tip.tools.ide.adapters.cloud.api.generation.RuntimeGenerationContext;
import oracle.tip.tools.ide.adapters.cloud.api.generation.RuntimeMetadata;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.MetadataParserException;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.OperationMapping;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.TypeMapping;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudApplicationModel;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectReference;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudOperationNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.InvocationStyle;
import oracle.tip.tools.ide.adapters.cloud.api.model.OperationResponse;
import oracle.tip.tools.ide.adapters.cloud.api.model.RequestParameter;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.impl.generation.AbstractRuntimeMetadataGenerator;
import oracle.tip.tools.ide.adapters.cloud.impl.generation.wsdl.SchemaUtil;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.CloudApplicationModelImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.CloudDataObjectNodeImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.CloudOperationNodeImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.rest.RESTCloudOperationNodeImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.util.rest.RESTHelper;

/**
 * Runtime metadata generator for the OracleMonetization Adapter.
 */
public class OracleMonetizationRuntimeMetadataGenerator extends AbstractRuntimeMetadataGenerator {
    AdapterPluginContext adapterPluginContext;
    private String metadataType;
    /**
     * Starts false and is set to true only by generate in regeneration mode; every namespace
     * override below checks it, and the null test guards the unboxing.
     */
    private Boolean hasDynamicNamespaceEnabled = Boolean.FALSE;
    /**
     * Reference binding name after any _REQUEST suffix has been removed; written by generate
     * during regeneration.
     */
    private String referenceName;

    /**
     * Base string passed to getDynamicNameSpace when the namespace for overridden request and
     * response types is built.
     */
    private String NS_TYPES = "http://xml.oracle.com/types/";

    /**
     * Generator options are fixed at construction, so they are in place before any generate call.
     */
    public OracleMonetizationRuntimeMetadataGenerator(final AdapterPluginContext adapterPluginContext) {
        super(adapterPluginContext);
        setupGeneratorOptions();
    }

    /**
     * Stores the outbound connection factory class name, as a plain string, under
     * runtimeConnectionFactory in the generation context.
     */
    protected void initializeContext(final RuntimeGenerationContext context) {
        context.setContextObject("runtimeConnectionFactory", "oracle.monetization.cloud.adapter.runtime.OracleMonetizationOutboundConnectionFactory");
    }

    /**
     * Turns off changing the default namespace and turns on referencing source schemas.
     */
    private void setupGeneratorOptions() {
        setGeneratorOption("allowChangeDefaultNamespace", "false");
        setGeneratorOption("referenceSourceSchemas", "true");
    }

    @Override
    public RuntimeMetadata generate() throws CloudApplicationAdapterException {
        AdapterPluginContext pluginContext  = getAdapterConfig();
        // A missing regenerationMode flag counts as false, so a first-time generation goes
        // straight to super.generate.
        Boolean regenMode = (Boolean)pluginContext.getContextObject("cloud.adapter.regenerationMode");
        boolean regenModeValue = (regenMode!=null)?regenMode.booleanValue():false;
        /*Strip the "_REQUEST" suffix from the reference binding name*/
        if(regenModeValue)
        {
            referenceName= pluginContext.getReferenceBindingName();
            // The suffix is eight characters long, so a binding named Invoice_REQUEST becomes
            // Invoice; a name without the suffix is left as it is.
            if(referenceName.endsWith("_REQUEST"))
            {
                pluginContext.setReferenceBindingName(pluginContext.getReferenceBindingName().substring(0, referenceName.length()-8));
            }
            // Read again so the field holds the name after any stripping.
            referenceName = pluginContext.getReferenceBindingName();
            boolean isInbound = (Boolean) pluginContext.getContextObject("UIIsInbound");
            List<OperationMapping> operationMappings =
                model.getOperationMappings();
            // Only the first operation mapping is rebuilt, and get(0) requires that the model
            // holds at least one.
            OperationMapping operationMapping =operationMappings.get(0);
            // Set before the outbound rebuild so every namespace override in it runs; nothing
            // resets it afterwards.
            hasDynamicNamespaceEnabled = true;
            // Inbound operations keep their existing mappings and go directly to base generation.
            if(!isInbound)
            {
                generateArtifactsForOutbound(operationMapping,pluginContext);
            }
        }
        // Runs in both modes; in regeneration it works from the mappings just updated in place.
        return super.generate();
    }

    /**
     * Rebuilds the outbound operation from the model. The operation is found by name, the request
     * mappings are pointed at its current parameter types, the first response mapping receives its
     * response type, and a fault is attached to the node.
     */
    private void generateArtifactsForOutbound(OperationMapping operationMapping ,AdapterPluginContext pluginContext) {
        // The model comes from the adapter config's cloudApplicationModel entry and must be a
        // CloudApplicationModelImpl for this cast.
        CloudApplicationModelImpl cam = (CloudApplicationModelImpl)getAdapterConfig().getContextObject("cloudApplicationModel");
        CloudDataObjectNode responseDataType = null;
        TypeMapping responseObjTypeMapping = null;
        // Both the name and the path of the chosen operation are read, but only the name is used
        // to find its rebuilt node.
        String selectedOperationPath = operationMapping.getTargetOperation().getOperationPath();
        String selectedOperationName = operationMapping.getTargetOperation().getName();
        List<TypeMapping> responseTypeMapping = operationMapping.getResponseObjectMapping();
        // Only the first response mapping is updated.
        responseObjTypeMapping = responseTypeMapping.get(0);
        // Clears the stored schema collection on the adapter config before the operation is looked
        // up and any schema is parsed.
        getAdapterConfig().setContextObject("schemaCollection",null);
        /*In the regenerate case the operation node is rebuilt from the current model.*/
        CloudOperationNode newDefinitionOfOperationNode = getSwaggerOperationNode(cam,selectedOperationName,selectedOperationPath,pluginContext);
        setRequestMapping(operationMapping, newDefinitionOfOperationNode, pluginContext);
        CloudDataObjectNode response = newDefinitionOfOperationNode.getResponse().getResponseObject();
        // An operation without a response body keeps the response element the wizard made for it.
        responseDataType = response != null ? response : responseObjTypeMapping.getTargetDataObject();
        // The response type's namespace is overridden in place on whichever node was chosen above.
        if (hasDynamicNamespaceEnabled != null && hasDynamicNamespaceEnabled) {
            RESTHelper.overrideNameSpace(responseDataType,
                                         OracleMonetizationCloudAdapterUtil.getDynamicNameSpace(pluginContext, NS_TYPES));
        }
        // Writes the chosen response type back into the first response mapping, where the base
        // generator reads it.
        responseObjTypeMapping.setTargetDataObject(responseDataType);
        // A failure while setting the fault stops the generation, as artifacts without it are incomplete.
        try {
            // This cast requires a REST operation node.
            RESTHelper.setFaultOnOperationNode((RESTCloudOperationNodeImpl)newDefinitionOfOperationNode,pluginContext);
        } catch (CloudApplicationAdapterException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Matches the operation's existing request mappings to the parameters of the rebuilt operation
     * node. The first pass sorts mappings by the name of their target data object into template,
     * query and header mappings; any other name counts as the body mapping, and if several qualify
     * the last one wins. The second pass makes each request parameter of the node the new target
     * of the mapping with the same role.
     */
    private void setRequestMapping(OperationMapping pOperationMapping, CloudOperationNode pDefinitionOfOperationNode,
                                   AdapterPluginContext context) {
        CloudDataObjectNode reqNodeDataType = null;
        TypeMapping requestObjBodyTypeMapping = null;
        TypeMapping queryParameterTypeMapping = null;
        TypeMapping templateParameterTypeMapping = null;
        TypeMapping headerParameterTypeMapping = null;
        List<TypeMapping> requestTypeMapping = pOperationMapping.getRequestObjectMappings();
        for (TypeMapping typeMapping : requestTypeMapping) {
            // Mappings without a target data object are skipped and can never be matched.
            if (typeMapping.getTargetDataObject() != null) {
                String targetDataObjName = typeMapping.getTargetDataObject().getName();
                if ("TemplateParameters".equals(targetDataObjName)) {
                    templateParameterTypeMapping = typeMapping;
                } else if ("QueryParameters".equals(targetDataObjName)) {
                    queryParameterTypeMapping = typeMapping;
                } else if ("HTTPHeaders".equals(targetDataObjName)) {
                    headerParameterTypeMapping = typeMapping;
                } else {
                    requestObjBodyTypeMapping = typeMapping;
                }
            }
        }
        /*This is for the RequestParameter NS */
        for (RequestParameter requestParameter : pDefinitionOfOperationNode.getRequestParameters()) {
            // Each parameter is classified by its data type's name, using the same three names as
            // the first pass.
            String requestParameterName = requestParameter.getDataType().getName();
            if("TemplateParameters".equals(requestParameterName) || "QueryParameters".equals(requestParameterName)
               || "HTTPHeaders".equals(requestParameterName))
            {
                if (hasDynamicNamespaceEnabled != null && hasDynamicNamespaceEnabled) {
                    // The namespace override is applied to a new node that carries the parameter
                    // type's qualified name and fields, not to the parameter's own data type
                    // object.
                    CloudDataObjectNodeImpl requestParamDataNode = new CloudDataObjectNodeImpl(requestParameter.getDataType().getQualifiedName());
                    try {
                        requestParamDataNode.addFields(requestParameter.getDataType().getFields());
                        RESTHelper.overrideNameSpace(requestParamDataNode,
                                                     OracleMonetizationCloudAdapterUtil.getDynamicNameSpace(context, NS_TYPES));
                    } catch (CloudApplicationAdapterException e) {
                        throw new RuntimeException(e);
                    }
                    // Requires that the first pass found a mapping for this group.
                    if("TemplateParameters".equals(requestParameterName))
                    {
                        templateParameterTypeMapping.setTargetDataObject(requestParamDataNode);
                    }
                    if("QueryParameters".equals(requestParameterName))
                    {
                        queryParameterTypeMapping.setTargetDataObject(requestParamDataNode);
                    }
                    if("HTTPHeaders".equals(requestParameterName))
                    {
                        headerParameterTypeMapping.setTargetDataObject(requestParamDataNode);
                    }
                }
                else{
                    // Without the dynamic namespace, the parameter's own data type becomes the
                    // mapping target unchanged.
                    if("TemplateParameters".equals(requestParameterName))
                    {
                        templateParameterTypeMapping.setTargetDataObject(requestParameter.getDataType());
                    }
                    if("QueryParameters".equals(requestParameterName))
                    {
                        queryParameterTypeMapping.setTargetDataObject(requestParameter.getDataType());
                    }
                    if("HTTPHeaders".equals(requestParameterName))
                    {
                        headerParameterTypeMapping.setTargetDataObject(requestParameter.getDataType());
                    }
                }
            }
            else
            {
                // Any parameter whose type name is not one of the three group names is treated as
                // the request body.
                reqNodeDataType = requestParameter.getDataType();
                if (hasDynamicNamespaceEnabled != null && hasDynamicNamespaceEnabled) {
                    List<TypeMapping > operationMappings = pOperationMapping.getRequestObjectMappings();
                    CloudDataObjectNode requestBodyCdo = null;
                    for(int i=0;i< operationMappings.size();i++)
                    {
                        String operationName =  operationMappings.get(i).getOverridingName();
                        if(operationName != null && operationName.equals(requestParameterName))
                        {
                            requestBodyCdo = operationMappings.get(i).getTargetDataObject();
                        }
                    }
                    // Unlike the parameter groups, the body type's namespace is overridden in
                    // place on the node's own data type.
                    RESTHelper.overrideNameSpace(reqNodeDataType,
                                                 OracleMonetizationCloudAdapterUtil.getDynamicNameSpace(context, NS_TYPES));
                }
                // Runs whether or not the namespace was overridden.
                requestObjBodyTypeMapping.setTargetDataObject(reqNodeDataType);
            }
        }
    }

    /**
     * Searches each data object's associated operations and returns the first whose name equals
     * targetOperationName, or null when none matches or the name is null; the path argument takes
     * no part in the match. The match is cast to a REST operation node, set to request-response
     * invocation, and returned as the same object held by the model, so later changes to it change
     * the model.
     */
    public CloudOperationNode getSwaggerOperationNode(CloudApplicationModel pCam, String targetOperationName,
                                                      String targetOperationPath, AdapterPluginContext context) {
        List<CloudDataObjectNode> dataObjs = pCam.getDataObjects();
        for (CloudDataObjectNode cloudDataObjectNode : dataObjs) {
            List<CloudOperationNode> opNodes = cloudDataObjectNode.getAssociatedOperations();
            for (CloudOperationNode cloudOperationNode : opNodes) {
                RESTCloudOperationNodeImpl opNode = (RESTCloudOperationNodeImpl)cloudOperationNode;
                if (targetOperationName != null && targetOperationName.equals(opNode.getName())) {
                    /*This is to bundle the binary as attachment in case of getInvoiceDocumentById*/
                    if("getInvoiceDocumentById_GET".equalsIgnoreCase(opNode.getName()))
                    {
                        try {
                            setResponseBinaryAttachmentsOnOperationNodeForClaimCheck(opNode,context);
                        } catch (MetadataParserException e) {
                        }
                    }
                    opNode.setInvocationStyle(InvocationStyle.REQUEST_RESPONSE);
                    return opNode;
                }
            }
        }
        return null;
    }
    /**This method is to return the operationNode where the response is set as Binary Attachments
     * for claim check case.*/
    private CloudOperationNodeImpl setResponseBinaryAttachmentsOnOperationNodeForClaimCheck(CloudOperationNodeImpl opNode,
                                                                                            AdapterPluginContext context) throws MetadataParserException {

        // Parses the bundled binary attachment schema, takes its streamReference element and makes
        // it the node's response, replacing the previous one.
        SchemaCollection sc = null;
        Set<String> elementNamesSet =  null;
        Map<String, CloudDataObjectReference> map = null;
        // The stored schema collection is read and then cleared on the context before the schema
        // is parsed.
        sc = (SchemaCollection)context.getContextObject("schemaCollection");
        context.setContextObject("schemaCollection", null);

        try {
            // The surrogate namespace suffix for the response path is put on the context, and that
            // same context is then passed to parseSchema.
            context.setContextObject("surrogateNamespaceSuffix", SchemaUtil.getSurrogateNamespaceSuffix(context, "/response"));

            map = RESTHelper
                .parseSchema(
                        OracleMonetizationMetadataBrowser
                        .getBytes("xsd/binary_attachment.xsd"),
                        context);

                        elementNamesSet = map.keySet();

                        String responseElementName= "streamReference";

                        CloudDataObjectReference ref = map.get(responseElementName);


                        OperationResponse opResponse = OracleMonetizationMetadataBrowser
                            .createOperationResponse(ref);

                        // The node is changed in place, and the returned value is that same node.
                        opNode.setResponse(opResponse);
            return opNode;

        } catch (MetadataParserException mpe) {
            throw mpe;
        }
    }

}
