/*
 * Builds the wizard page where the user chooses, in a shuttle, which query parameters of the
 * selected operation to use. getPageEditFields reads the resource and operation saved in the
 * context by the operations page and looks up their query parameters into the queryParameters map;
 * createSelectItems turns that map into the available items. Names already saved under
 * "queryDynamicTableFields" are preselected, and updateBackEndModel writes the chosen names back
 * there as name and "string" pairs. The operations page clears that entry when the resource or
 * operation changes, and disables this page on outbound flows when the operation has no query
 * parameters. getPageEditFields must run before createSelectItems, since the map is filled only
 * there.
 */
package oracle.monetization.cloud.adapter.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterText;
import oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterPageState;
import oracle.tip.tools.adapters.cloud.api.ICloudAdapterPage;
import oracle.tip.tools.adapters.cloud.impl.AbstractCloudAdapterPage;
import oracle.tip.tools.adapters.cloud.utils.CloudAdapterUtils;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.service.LoggerService;
import oracle.tip.tools.presentation.uiobjects.sdk.EditField;
import oracle.tip.tools.presentation.uiobjects.sdk.ILabelObject;
import oracle.tip.tools.presentation.uiobjects.sdk.ISelectItem;
import oracle.tip.tools.presentation.uiobjects.sdk.IShuttleObject;
import oracle.tip.tools.presentation.uiobjects.sdk.UIError;
import oracle.tip.tools.presentation.uiobjects.sdk.UIFactory;
import oracle.tip.tools.presentation.uiobjects.sdk.UIObject;

public class OracleMonetizationCloudParametersConfigPage extends AbstractCloudAdapterPage {

  protected AdapterPluginContext adapterPluginContext;
  /**
   * Maps parameter name to description. It is null until the first getPageEditFields and refilled
   * on every build. Because it is a HashMap, the available items come out in no set order.
   */
  private Map<String, String> queryParameters = null;
  /**
   * Stays null when the context has no service registry; each log call checks it.
   */
  private  LoggerService logger = null;

  /**
   * Sole constructor
   * 
   * @param adapterPluginContext
   */
  public OracleMonetizationCloudParametersConfigPage(AdapterPluginContext adapterPluginContext) {
    super();
    this.adapterPluginContext = adapterPluginContext;
   	 if(adapterPluginContext.getServiceRegistry() != null){
	      this.logger = (LoggerService)adapterPluginContext.getServiceRegistry().getService(LoggerService.class);
	 }
  }

  /**
   * Returns the id of the page
   * 
   * @return
   */
  @Override
  public String getPageId() {
    // The operations page looks this page up by this exact string in the wizard pages map to
    // enable or disable it, so the two must stay equal.
    return "OracleMonetization_parameters_page_id";
  }

  /**
   * Returns the name of the page
   * 
   * @return
   */
  @Override
  public String getPageName() {
    return OracleMonetizationCloudAdapterText.getString(CloudAdapterUtils.getLocale(this.adapterPluginContext),
                                                  OracleMonetizationCloudAdapterText.PARAM_CONFIG_PAGE_NAME);
  }

  /**
   * Returns the title of the page
   * 
   * @return
   */
  @Override
  public String getPageTitle() {
    return OracleMonetizationCloudAdapterText.getString(CloudAdapterUtils.getLocale(this.adapterPluginContext),
                                                  OracleMonetizationCloudAdapterText.PARAM_CONFIG_PAGE_TITLE);
  }
  
   /**
   * Returns the help id of the page
   * 
   * @return
   */
  @Override
  public String getHelpId() {
    // Fixed help id for this page.
    return "GUID-5DEAEA4C-5DCC-48A8-90D0-A831E16FADBA";
  }

  /**
   * Returns the welcome text of the page
   * 
   * @return
   */
  @Override
  public String getWelcomeText() {
    return OracleMonetizationCloudAdapterText.getString(CloudAdapterUtils.getLocale(this.adapterPluginContext),
                                                  OracleMonetizationCloudAdapterText.PARAM_CONFIG_PAGE_WELCOME_TEXT);
  }

  /**
   * Define all the edit fields for the page
   * 
   * @return
   */
  @Override
  public LinkedList<EditField> getPageEditFields() {
    // Both values come from the operations page's updateBackEndModel and reflect the latest commit
    // there.
    String resourceName = (String)adapterPluginContext.getContextObject("resource");
    String rawOperationName =
      (String)adapterPluginContext.getContextObject("operation");

    try{
      // The map is reused and emptied, before the lookup that may fail, so that parameters of a
      // previously chosen operation do not remain available.
      if(queryParameters == null)  {
        queryParameters = new HashMap<String, String> ();
      } else {
        queryParameters.clear();
      }
      // If this lookup throws, the map stays empty after the clear above, and the page is still
      // built with no available parameters.
      List<CloudDataObjectNode> parameters = OracleMonetizationCloudAdapterUtil.getQueryParameters(adapterPluginContext, resourceName, rawOperationName);
      
      if (parameters != null && parameters.size() > 0)  {
        for (int index = 0; index < parameters.size(); index++) {
          // A repeated name keeps the description of its last occurrence. A null or blank name is
          // stored but skipped by createSelectItems.
          queryParameters.put(parameters.get(index).getName(), parameters.get(index).getDescription());
        }
      }
    }catch(Exception queryParamExp){
      if ( this.logger != null) {
        this.logger.log(LoggerService.Level.WARNING,
                        "[OracleMonetizationCloudParametersConfigPage] Exception while working with query parameters.");
      }
      queryParamExp.printStackTrace();      
    }
    
    // The caption label is added before the shuttle. If building the shuttle fails, the page shows
    // only the label.
    LinkedList<EditField> fields = new LinkedList<EditField>();
    Locale locale = CloudAdapterUtils.getLocale(this.adapterPluginContext);
    
    UIObject queryParamCaptionLabelUIObj =
      UIFactory.createLabelObject(null,
                                  OracleMonetizationCloudAdapterText.getString(locale,
                                                                         OracleMonetizationCloudAdapterText.PARAM_CONFIG_PAGE_QUERY_LABEL),
                                  ILabelObject.Alignment.LEFT);
    // Named "queryParamShuttleObjectLabel" but given no label text; the localized caption is
    // carried by the label object itself.
    OracleMonetizationCloudAdapterUtil.createOrUpdateField(fields, "queryParamShuttleObjectLabel", null, null, false,
                                   false, queryParamCaptionLabelUIObj,
                                   EditField.LabelFieldLayout.ONE_ROW_LAYOUT, null, -1,
                                   EditField.LabelFieldAlignment.LEFT_LEFT);
    try{
      this.configureQueryShuttleBox(fields);
    }catch(Exception queryParamExp){
      if ( this.logger != null) {
        this.logger.log(LoggerService.Level.WARNING,
                        "[OracleMonetizationCloudParametersConfigPage] Exception while populating the query parameter shuttle object.");
      }
      queryParamExp.printStackTrace();      
    }
    return fields;
  }

  /**
   * With this function create the UI for query params (shuttle box).
   * @param currentPageFields
   */
  private void configureQueryShuttleBox(LinkedList<EditField> currentPageFields) {

    Locale locale = CloudAdapterUtils.getLocale(this.adapterPluginContext);
    // Relies on queryParameters having just been filled by getPageEditFields.
    List<ISelectItem> selectItems = createSelectItems();
    List<String> shuttleValues = new ArrayList<String> ();
    // Null on the first visit and after the operations page clears it; otherwise it holds the
    // pairs written by updateBackEndModel below.
    List<String[]> queryParamList = (ArrayList<String[]>)adapterPluginContext.getContextObject("queryDynamicTableFields");

    // Only the first element of each saved pair is preselected, e.g.
    // [["limit","string"],["offset","string"]] gives ["limit","offset"]. When nothing is saved, a
    // single empty string is passed as the selected value.
    if(queryParamList != null && queryParamList.size() > 0) {
      for(String[] queryParam : queryParamList) {
       shuttleValues.add(queryParam[0]);
      }
    }else {
      shuttleValues.add("");
    }
    
    
    UIObject queryParamObj = UIFactory.createShuttleObject(selectItems, OracleMonetizationCloudAdapterText.getString(locale,
                                                                                                                    OracleMonetizationCloudAdapterText.QUERY_PARAM_SHUTTLE_OBJECT_AVAILABLE), shuttleValues,
                                 OracleMonetizationCloudAdapterText.getString(locale,
                                                                        OracleMonetizationCloudAdapterText.QUERY_PARAM_SHUTTLE_OBJECT_SELECTED), IShuttleObject.MultiSelectComponentType.SELECT_ORDER_SHUTTLE, false, true,
                                 OracleMonetizationCloudAdapterText.getString(locale,
                                                                        OracleMonetizationCloudAdapterText.QUERY_PARAM_SHUTTLE_OBJECT_FILTER), false, null, null);
    // Registered as "queryParamShuttleObject", the name updateBackEndModel reads the selection
    // from.
    OracleMonetizationCloudAdapterUtil.createOrUpdateField(currentPageFields, "queryParamShuttleObject", null, null, false, false, queryParamObj,
                                 EditField.LabelFieldLayout.ONE_ROW_LAYOUT, null, -1,
                                 EditField.LabelFieldAlignment.LEFT_LEFT);
  }

  /**
   * When the shuttle box values change, update the backend model
   * @param wizardPages
   * @param currentPageFields
   * @return
   */
  @Override
  public CloudAdapterPageState updateBackEndModel(LinkedHashMap<String, ICloudAdapterPage> wizardPages,
                                                  LinkedList<EditField> currentPageFields) {

    
    // Reads the shuttle's selection by the field name used in configureQueryShuttleBox.
    Map<String, UIObject> map = EditField.getObjectMap(currentPageFields.toArray(new EditField[currentPageFields.size()]));
    List<String[]> shuttleSelectedValues =
      (List<String[]>)UIFactory.getStringValues(map, "queryParamShuttleObject");
    List<String[]>  queryParamsVsTypeList = new ArrayList<String[]>();

    // Each selected entry may hold several names, and every name becomes its own pair typed
    // "string". For example, [["a","b"]] gives [["a","string"],["b","string"]], while null or
    // empty entries are skipped.
    for(String[] queryParams : shuttleSelectedValues){
      if(queryParams != null && queryParams.length > 0) {
        for(String queryParamName : queryParams) {
          queryParamsVsTypeList.add(new String[]{queryParamName, "string"});
        }
      }
    }
    // Replaces the whole context value, so an empty selection stores an empty list rather than
    // null.
    adapterPluginContext.setContextObject("queryDynamicTableFields", queryParamsVsTypeList);
    CloudAdapterPageState  pageState = new CloudAdapterPageState(false, wizardPages, currentPageFields);
    return pageState;
  }


  /**
   * After changing value of any field on the page, this function lets you update the other pages with this change.
   * @param wizardPages
   * @param currentPageFields
   * @param fieldName
   * @return
   */
  @Override
  public CloudAdapterPageState getUpdatedEditPages(LinkedHashMap<String, ICloudAdapterPage> wizardPages,
                                                   LinkedList<EditField> currentPageFields, String fieldName) {

    // No field on this page changes another, so the state is returned with the fields untouched.
    CloudAdapterPageState  pageState = new CloudAdapterPageState(false, wizardPages, currentPageFields);
    return pageState;
  }

  @Override
  public LinkedHashMap<String, ICloudAdapterPage> getChildrenEditPages() {
    // This page has no child pages.
    return null;
  }

  /**
   * Populate the select items which forms list of query parameters
   * @return
   */
  private List<ISelectItem> createSelectItems() {

    List<ISelectItem> selectItems = new ArrayList<ISelectItem> ();
    
    String value;
    String description;
    // Before the first getPageEditFields the map is null and no items are offered.
    if(queryParameters != null)  { 
      Iterator<String> queryParamsIterator = queryParameters.keySet().iterator();
      while (queryParamsIterator.hasNext()) {
       
       value = queryParamsIterator.next();

        // Null or blank names are left out. A missing description becomes empty, e.g. a name
        // "limit" with a null description is offered as "limit" with "".
        if(value != null && value.trim().length() > 0 )  {
          description = queryParameters.get(value);
          if (description == null)
          {
            description = "";
          }
          selectItems.add(UIFactory.createSelectItem(value, description));
        }  
      }
    }

    return selectItems;
  }

  @Override
  public LinkedHashMap<String, UIError[]> validatePage(LinkedHashMap<String, ICloudAdapterPage> wizardPages,
                                                       LinkedList<EditField> currentPageFields) {
      // No validation is done; null is returned for any selection.
      return null;
    }
}
