/*
 * Builds the wizard page where the user picks a resource and one of its operations: outbound
 * operations, or inbound events when the context flag "UIIsInbound" is true. getPageEditFields
 * lists resources that have operations, preselects one, and lists that resource's operations that
 * match the page direction; getUpdatedEditPages rebuilds the operation list whenever the resource
 * field changes. updateBackEndModel reads both selections and derives the HTTP method and resource
 * URI from them. It writes the selections, method, URI and a JSON media type into the shared
 * plugin context. When either selection differs from what the context held, it clears the cached
 * query parameter selection, and on outbound pages it enables or disables the parameters page by
 * whether the operation has query parameters.
 */
package oracle.monetization.cloud.adapter.ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterText;
import oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterPageState;
import oracle.tip.tools.adapters.cloud.api.ICloudAdapterPage;
import oracle.tip.tools.adapters.cloud.impl.AbstractCloudAdapterPage;
import oracle.tip.tools.adapters.cloud.impl.CloudAdapterOperationsPage;
import oracle.tip.tools.adapters.cloud.utils.CloudAdapterUtils;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudOperationNode;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.service.LoggerService;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.CloudDataObjectNodeImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.rest.RESTCloudOperationNodeImpl;
import oracle.tip.tools.presentation.uiobjects.sdk.EditField;
import oracle.tip.tools.presentation.uiobjects.sdk.ISelectItem;
import oracle.tip.tools.presentation.uiobjects.sdk.TextBoxObject;
import oracle.tip.tools.presentation.uiobjects.sdk.UIFactory;
import oracle.tip.tools.presentation.uiobjects.sdk.UIObject;

/**
 * Page that lets users configure resource and the operation for outbound operations
 * or the event for inbound operations
 * 
 */
public class OracleMonetizationCloudOperationsPage extends CloudAdapterOperationsPage {

  // context
  protected AdapterPluginContext adapterPluginContext;
  /**
   * Stays null when the plugin context has no service registry, so every log call below checks it
   * first.
   */
  private  LoggerService logger =null;
  private static String payloadType = null;
  /**
   * Read once in the constructor. It chooses the help id, texts and labels, which operations are
   * filtered out, and whether the parameters page is enabled or disabled on commit.
   */
  private boolean inbound = false;

  /**
   * Set in the constructor and used by configureLifeCycleStatus; the other builders fetch their
   * own local locale.
   */
  private Locale locale = null;

  /**
   * Sole constructor
   * 
   * @param adapterPluginContext
   */
  public OracleMonetizationCloudOperationsPage(AdapterPluginContext adapterPluginContext) {
    super(adapterPluginContext);
    this.adapterPluginContext = adapterPluginContext;
    // A missing "UIIsInbound" object means outbound. A present value must be a Boolean, or the
    // cast throws ClassCastException and the page cannot be built.
    this.inbound = adapterPluginContext.getContextObject("UIIsInbound") != null ?
    ((Boolean) adapterPluginContext.getContextObject("UIIsInbound")).booleanValue() : false;
    this.locale = CloudAdapterUtils.getLocale(this.adapterPluginContext);
	// Without a registry no logger is looked up, and logging is skipped for the page's lifetime.
	if(this.adapterPluginContext.getServiceRegistry() != null){
      this.logger = (LoggerService)adapterPluginContext.getServiceRegistry().getService(LoggerService.class);
    } 
  }
  
  /**
   * Return the help link (guid) for the operations page
   * @return
   */
  @Override
  public String getHelpId(){
    // The help id is a fixed string chosen only by page direction.
    if(inbound)
    {
     return "GUID-DBD659BD-E59C-49C3-9E3D-D7B6C54490DC";
    }else
    {
      return "GUID-C40B7695-D55D-430B-8ECB-A612231CE229";
    }
  }

  /**
   * Return the welcome text for the operations page
   * @return
   */
  @Override
  public String getWelcomeText() {

    // Starts with the outbound key and switches to the inbound key, then resolves the chosen key
    // through the text bundle with no explicit locale.
    String welcomeText = OracleMonetizationCloudAdapterText.OPERATIONS_PAGE_OUTBOUND_WELCOME_TEXT; 
    if(inbound)
    {
      welcomeText = OracleMonetizationCloudAdapterText.OPERATIONS_PAGE_INBOUND_WELCOME_TEXT;
    }
    return OracleMonetizationCloudAdapterText.getString(welcomeText);
  }

  /**
   * Page title
   * @return
   */
  @Override
  public String getPageTitle() {
    // The inbound variant presents events, so it uses the events title.
    if(inbound){
      return OracleMonetizationCloudAdapterText.getString(OracleMonetizationCloudAdapterText.EVENTS_PAGE_TITLE);
    } else{
    return OracleMonetizationCloudAdapterText.getString(OracleMonetizationCloudAdapterText.OPERATIONS_PAGE_TITLE);
    }
  }

  /**
   * Page name
   * @return
   */
  @Override
  public String getPageName() {
    // Follows the same direction split as the title.
    if(inbound){
      return OracleMonetizationCloudAdapterText.getString(OracleMonetizationCloudAdapterText.EVENTS_PAGE_NAME);
    } else{
    return OracleMonetizationCloudAdapterText.getString(OracleMonetizationCloudAdapterText.OPERATIONS_PAGE_NAME);
    }
  }

  /**
   * The page edit fields
   * @return
   */
  @Override
  public LinkedList<EditField> getPageEditFields() {

    LinkedList<EditField> fields = new LinkedList<EditField>();
    // The resource returned here decides which operations configureOperations lists, so the
    // resource field must be built first.
    String selectResource = this.configureResources(fields);
    this.configureOperations(selectResource, fields);
    this.configureLifeCycleStatus(fields);
    return fields;
  }

  /**
   * Create UI for resource configuration within the operations page
   * @param fields - LinkedList of fields to display
   */
  private String configureResources(LinkedList<EditField> fields) {
    
    // Returns the resource to preselect: the one saved in the context under "resource", else the
    // first listed resource, else null when nothing could be listed.
    Locale locale = CloudAdapterUtils.getLocale(adapterPluginContext);
    String selectedResource = null;
    List<ISelectItem> resourceSelectItemList = new ArrayList<ISelectItem>();
    try
    {
      List<CloudDataObjectNode> resources = OracleMonetizationCloudAdapterUtil.getResources(adapterPluginContext);
      CloudDataObjectNode resource;
      if ( resources != null && resources.size() > 0){
        for(int iterator = 0; iterator < resources.size(); iterator++)
        {
          resource = resources.get(iterator);
          List<CloudOperationNode> operations =  resource.getAssociatedOperations();
          // Resources with no associated operations are left out. Every listed resource has at
          // least one operation, though the direction filter in configureOperations can still
          // leave its list empty.
          if (operations.size() > 0)
          {
            String resourceIdentifier = resource.getName();
            // A null name becomes the empty identifier, so the select item always has a non-null
            // value.
            if(resourceIdentifier == null){
              resourceIdentifier = "";
            }
            // The cast assumes each node is a CloudDataObjectNodeImpl. Any other type throws
            // ClassCastException, which is caught below and keeps only the resources added before
            // it. A null display name falls back to the identifier, e.g. name "Account" with no
            // display name shows "Account".
            String resourceDisplayName = ((CloudDataObjectNodeImpl)resource).getDisplayName();
            if ( resourceDisplayName == null)
            {
              resourceDisplayName = resourceIdentifier;
            }
            String resourceDescription = resource.getDescription();
            if ( resourceDescription == null)
            {
              resourceDescription = "";
            }
            ISelectItem selectItem = UIFactory.createSelectItem(resourceIdentifier, resourceDisplayName,
                                                                resourceDescription);
            resourceSelectItemList.add(selectItem);
          }
        }
      }
    }
    catch(Exception resourceExtractExc)
    {
      // Items collected before the failure stay in the list, and the page is still built with
      // whatever was gathered. The failure is logged only at INFO level.
      if ( this.logger != null)
      {
        this.logger.log(LoggerService.Level.INFO,
                        "[OracleMonetizationCloudOperationsPage] Exception while extracting resources");
      }
      resourceExtractExc.printStackTrace();
    }

    // A value saved by an earlier commit wins over the default. For example, a saved "" with items
    // [A, B] preselects A, and no saved value with an empty list leaves null, which is then passed
    // on to configureOperations.
    selectedResource = (String)this.adapterPluginContext.getContextObject("resource");
    if ( (selectedResource == null || selectedResource.trim().length() == 0)
         && resourceSelectItemList.size() > 0)
    {
      selectedResource = resourceSelectItemList.get(0).getValue();
    }
    
    // The select is built from the collected items with the chosen resource preselected and the
    // localized resource filter text.
    UIObject resourceUIObj =
      UIFactory.createSelectObject(resourceSelectItemList, false, null, selectedResource, true, true,
                                   OracleMonetizationCloudAdapterText.getString(locale,
                                                                          OracleMonetizationCloudAdapterText.OPERATIONS_PAGE_SELECT_RESOURCE_FILTER_TEXT),
                                   null);
    // Registered under the field name "resource", which getUpdatedEditPages compares against and
    // updateBackEndModel reads back. The same localized text is passed for both label arguments.
    OracleMonetizationCloudAdapterUtil.createOrUpdateField(fields, "resource",
                                   OracleMonetizationCloudAdapterText.getString(locale,
                                                                          OracleMonetizationCloudAdapterText.OPERATIONS_PAGE_SELECT_RESOURCE_LABEL),
                                                                          OracleMonetizationCloudAdapterText.getString(locale,
                                                                                                                 OracleMonetizationCloudAdapterText.OPERATIONS_PAGE_SELECT_RESOURCE_LABEL),
                                                                          true, false, resourceUIObj,
                                                                          EditField.LabelFieldLayout.ONE_ROW_LAYOUT,
                                                                          null, -1, EditField.LabelFieldAlignment.LEFT_LEFT);
    
    return selectedResource;
  }
  /**
   * Create UI for operation configuration within the operations page
   * @param resource - resource whose operations will be shown
   * @param fields - LinkedList of fields to display
   */
  private void configureOperations(String resource, LinkedList<EditField> fields) {

    
    // Builds the "operation" field for the given resource. It runs once from getPageEditFields and
    // again from getUpdatedEditPages each time the resource field changes, passing the same field
    // name to createOrUpdateField both times.
    Locale locale = CloudAdapterUtils.getLocale(adapterPluginContext);
    String selectedOperation = null;
    List<ISelectItem> operationSelectItemList = new ArrayList<ISelectItem>();
    try
    {
      List<CloudOperationNode> operations = OracleMonetizationCloudAdapterUtil.getOperations(adapterPluginContext, resource);
      
      if ( operations != null && operations.size() > 0)
      {
        for(CloudOperationNode operation : operations)
        {

          // Skip operations whose scope does not match the page direction
          if(operation instanceof RESTCloudOperationNodeImpl)
          {
            // Besides the exact opposite scope, any other scope value is listed on both inbound
            // and outbound pages, and nodes that are not REST nodes are never filtered.
            RESTCloudOperationNodeImpl.Scope scope = ((RESTCloudOperationNodeImpl)operation).getScope();
            if((inbound && scope.equals(RESTCloudOperationNodeImpl.Scope.OUTBOUND))
               || ((!inbound) && scope.equals(RESTCloudOperationNodeImpl.Scope.INBOUND)))
            {
              continue;
            }
          }
          // A null name becomes the empty identifier, as for resources.
          String operationIdentifier = operation.getName();
          if(operationIdentifier == null){
            operationIdentifier = "";
          }
          // Unlike a resource, an operation without a display name gets an empty label rather than
          // its name. Only the REST node type carries a display name.
          String operationDisplayName = operation instanceof RESTCloudOperationNodeImpl ?
            ((RESTCloudOperationNodeImpl)operation).getDisplayName() : null;
          if ( operationDisplayName == null)
          {
            operationDisplayName = "";
          }
          // A missing description becomes empty rather than null.
          String operationDescription = operation.getDescription();
          if ( operationDescription == null)
          {
            operationDescription = "";
          }
          ISelectItem selectItem = UIFactory.createSelectItem(operationIdentifier, operationDisplayName,
                                                              operationDescription);
          operationSelectItemList.add(selectItem);

        }
      }
    }
    catch(Exception operationExtractExp)
    {
      // Operations added before the failure are kept. The exception text is appended to the
      // WARNING message before the stack trace is printed.
      if ( this.logger != null)
      {
        this.logger.log(LoggerService.Level.WARNING,
                        "[OracleMonetizationCloudOperationsPage] Exception while extracting operations" +
                        operationExtractExp.toString());
        
      }
      operationExtractExp.printStackTrace();
    }

    // The operation saved by an earlier visit wins while its resource is the one shown.
    // Otherwise the first listed operation is preselected.
    selectedOperation = resource != null && resource.equals(this.adapterPluginContext.getContextObject("resource")) ?
      (String)this.adapterPluginContext.getContextObject("operation") : null;
    
    // For example, with "A" and "x" saved and the user switching to resource B, the saved "x" is
    // ignored and B's first listed operation is preselected. With an empty list and nothing saved,
    // no operation is selected.
    if ( (selectedOperation == null || selectedOperation.trim().length() == 0)
         && operationSelectItemList.size() > 0)
    {
      selectedOperation = operationSelectItemList.get(0).getValue();
    }
    
    // The two branches differ only in the filter text and label keys: event wording inbound,
    // operation wording outbound.
    if(inbound) {
     
      UIObject operationsUIObj =
        UIFactory.createSelectObject(operationSelectItemList, false, null, selectedOperation, false, true,
                                     OracleMonetizationCloudAdapterText.getString(locale,
                                                                            OracleMonetizationCloudAdapterText.OPERATIONS_PAGE_SELECT_EVENT_FILTER_TEXT),
                                     null);
      // Stored under "operation", the name updateBackEndModel reads back.
      OracleMonetizationCloudAdapterUtil.createOrUpdateField(fields, "operation",
                                     OracleMonetizationCloudAdapterText.getString(locale,
                                                                            OracleMonetizationCloudAdapterText.OPERATIONS_PAGE_SELECT_EVENT_LABEL),
                                                                            OracleMonetizationCloudAdapterText.getString(locale,
                                                                                                                   OracleMonetizationCloudAdapterText.OPERATIONS_PAGE_SELECT_EVENT_LABEL),
                                                                            true, false, operationsUIObj,
                                                                            EditField.LabelFieldLayout.ONE_ROW_LAYOUT,
                                                                            null, -1,
                                                                            EditField.LabelFieldAlignment.LEFT_LEFT);
    } else{
    
      UIObject operationsUIObj =
        UIFactory.createSelectObject(operationSelectItemList, false, null, selectedOperation, false, true,
                                     OracleMonetizationCloudAdapterText.getString(locale,
                                                                            OracleMonetizationCloudAdapterText.OPERATIONS_PAGE_SELECT_OPERATION_FILTER_TEXT),
                                     null);
      // Same field name as the inbound branch, so later code reads the selection without knowing
      // the direction.
      OracleMonetizationCloudAdapterUtil.createOrUpdateField(fields, "operation",
                                     OracleMonetizationCloudAdapterText.getString(locale,
                                                                            OracleMonetizationCloudAdapterText.OPERATIONS_PAGE_SELECT_OPERATION_LABEL),
                                                                            OracleMonetizationCloudAdapterText.getString(locale,
                                                                                                                   OracleMonetizationCloudAdapterText.OPERATIONS_PAGE_SELECT_OPERATION_LABEL),
                                                                            true, false, operationsUIObj,
                                                                            EditField.LabelFieldLayout.ONE_ROW_LAYOUT,
                                                                            null, -1,
                                                                            EditField.LabelFieldAlignment.LEFT_LEFT);
    }
  }

  /**
   * Refresh the operations list when the selected resource changes
   * @param wizardPages - all wizard pages
   * @param currentPageFields - fields for current page
   * @return - defined in super class
   */
  @Override
  public CloudAdapterPageState getUpdatedEditPages(LinkedHashMap<String, ICloudAdapterPage> wizardPages,
                                                LinkedList<EditField> currentPageFields, String fieldName) {

    // Maps each field name to its UI object. The value read is that of whichever field changed,
    // and it is used only when that field is "resource".
    Map<String, UIObject> map = EditField.getObjectMap(currentPageFields.toArray(new EditField[currentPageFields.size()]));
    String selectedResource = UIFactory.getStringValue(map, fieldName);
    if ( fieldName.equals("resource"))
    {
      // Rebuilds only the operation list. Any other field change returns the page state without
      // touching the fields.
      this.configureOperations(selectedResource, currentPageFields);
    }
    CloudAdapterPageState  pageState = new CloudAdapterPageState(false, wizardPages, currentPageFields);
    return pageState;
  }

/**
   * Update the backend model with selected values on this page
   * @param wizardPages - all wizard pages
   * @param currentPageFields - fields for current page
   * @return - defined in super class
   */
  @Override
  public CloudAdapterPageState updateBackEndModel(LinkedHashMap<String, ICloudAdapterPage> wizardPages,
                                                  LinkedList<EditField> currentPageFields) {

    
    String operationName = null;

    String resourceName = null;

    // Reads both selections back from the fields by the names the builders registered. Either one
    // may be null if its list was empty.
    Map<String, UIObject> map = EditField.getObjectMap(currentPageFields.toArray(new EditField[currentPageFields.size()]));
    resourceName = UIFactory.getStringValue(map, "resource");
    operationName = UIFactory.getStringValue(map, "operation");

    // Determine if the selected resource or operation is different from what's in the context
    String prevResourceName =
      (String) adapterPluginContext.getContextObject("resource");
    String prevOperationName =
      (String) adapterPluginContext.getContextObject("operation");

    // The context still holds the values saved on the previous pass, because they are overwritten
    // only at the end of this method. On the first pass both are null, so the cached query
    // parameter selection is always cleared. The parameters page then starts from an empty
    // selection. Either name is null when the page offered nothing to select.
    if (!Objects.equals(resourceName, prevResourceName) || !Objects.equals(operationName, prevOperationName))
    {
      // User changed the resource or operation.
      // Clear out the query fields so that they are rebuilt for the new operation
      adapterPluginContext.setContextObject("queryDynamicTableFields", null);
    }
    List<CloudDataObjectNode> parameters = null;
    String resourceURI ="";

    // Derived only from the operation name. This call sits outside the try block, so an exception
    // here propagates out of updateBackEndModel before anything is saved to the context.
    String httpMethod = OracleMonetizationCloudAdapterUtil.getHttpMethod(operationName);
    try{
      // If getQueryParameters throws, parameters stays null and the URI stays "". If only
      // getResourceURI throws, the parameters are kept but the URI saved below is the empty
      // string.
      parameters = OracleMonetizationCloudAdapterUtil.getQueryParameters(adapterPluginContext, resourceName, operationName);
      resourceURI = OracleMonetizationCloudAdapterUtil.getResourceURI(adapterPluginContext, resourceName, operationName, inbound);
    }catch(Exception queryParamExp){
      if ( this.logger != null)
      {
        this.logger.log(LoggerService.Level.WARNING,
                        "[OracleMonetizationCloudOperationsPage] Exception while extracting query parameters." + queryParamExp.getMessage());
        
      }
      queryParamExp.printStackTrace();
    }
    // Only outbound pages toggle the parameters page, looked up by the id that page returns from
    // getPageId. No parameters, or a failed lookup, disables it; inbound leaves its state as it
    // was.
    if(!inbound)
    {
       if (  parameters == null || parameters.size() == 0) {
        ((AbstractCloudAdapterPage)wizardPages.get("OracleMonetization_parameters_page_id")).setDisablePage(true);
      }else {
        ((AbstractCloudAdapterPage)wizardPages.get("OracleMonetization_parameters_page_id")).setDisablePage(false);
      }
    }

    // These are saved after the comparison above, so the next commit compares against this pass's
    // choices. The operation name is also stored as "elementNameResponse", and the media type is
    // always JSON.
    adapterPluginContext.setContextObject("resource", resourceName);
    adapterPluginContext.setContextObject("operation", operationName);
    adapterPluginContext.setContextObject("elementNameResponse", operationName);
    adapterPluginContext.setContextObject("resourceURI", resourceURI);
    adapterPluginContext.setContextObject("httpVerb", httpMethod);
    adapterPluginContext.setContextObject("mediaType", "application/json");
    CloudAdapterPageState  pageState = new CloudAdapterPageState(false, wizardPages, currentPageFields);
    return pageState;
  }  

	/**
	 * Adds a text box holding the fixed value "Active" under the localized status label. It is
	 * given no field name, so nothing on this page reads its value back.
	 */
	private void configureLifeCycleStatus(LinkedList<EditField> currentPageFields) {
	    //LifeCycleStatus UI - Create LifeCycleStatusObj 
	    String status = "Active";
	    TextBoxObject statusUIObj = UIFactory.createTextBox(status, true);
	   
	    OracleMonetizationCloudAdapterUtil.createOrUpdateField(currentPageFields, null,
	    	    OracleMonetizationCloudAdapterText.getString(locale, OracleMonetizationCloudAdapterText.OPERATIONS_PAGE_SHOW_STATUS_LABEL),
	    	    OracleMonetizationCloudAdapterText.getString(locale,OracleMonetizationCloudAdapterText.OPERATIONS_PAGE_SHOW_STATUS_LABEL),
	    	    false, true, statusUIObj, EditField.LabelFieldLayout.ONE_ROW_LAYOUT, null,
	    	    -1, EditField.LabelFieldAlignment.LEFT_LEFT);
	  }    

}
