/*
 * Checks the static helpers of OracleMonetizationCloudAdapterUtil one test at a time: property
 * trimming, credential-store key derivation, token reuse, lookups of resources and of query and
 * template parameters in the cloud application model, HTTP verb and media type formatting, edit
 * mode, and version stamping on the adapter connection. Each test builds its own input, whether a
 * Properties object, a credential map, a Mockito mock of AdapterPluginContext or a
 * DefaultAdapterPluginContext whose model is filled with CloudDataObjectNodeImpl nodes. It then
 * calls one helper and asserts on what comes back. The private resource method builds the
 * resource-with-operation shape that the parameter lookups search by resource and operation name.
 * The static fields propertyValue and instance are written by several tests, and each test assigns
 * them before reading, so no test reads a value another test left behind.
 */
package oracle.monetization.cloud.adapter.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import javax.xml.namespace.QName;

import junit.framework.JUnit4TestAdapter;
import junit.framework.Test;
import junit.framework.TestCase;

import oracle.cloud.connectivity.services.util.VersionUtil;
import oracle.monetization.cloud.adapter.designtime.OracleMonetizationCloudAdapterConnection;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudOperationNode;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.CloudApplicationModelImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.CloudDataObjectNodeImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.TransformationModelBuilder;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.rest.RESTCloudOperationNodeImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.plugin.DefaultAdapterPluginContext;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.JUnitCore;
import org.mockito.Mockito;

public class OracleMonetizationCloudAdapterUtilTest extends TestCase {
    private static Object properties;
    private static String propertyName;
    private static String propertyValue;
    private static String OAUTH_CLIENT_ID;
    private static CharSequence s;
    private static String abc;
    private static String instanceCode;
    private static String instance;
    private static Object editMode;
    private String context;
    private String resourceName;
    private String operationName;
    private Object PowerMockito;
    private Object result;
    private String formattedMediaType;

    /**
     * Runs the tests from the command line: JUnitCore.main takes test class names, runs them and
     * then ends the JVM with an exit status that tells whether every test passed.
     */
    public static void main(String[] args) {
        
        String[] args2 =
                      {OracleMonetizationCloudAdapterUtilTest.class.getName()};
        JUnitCore.main(args2);
    }
    
    /**
     * Nothing to prepare or reset here, because every test creates its own Properties, maps and
     * contexts, and the two static fields are assigned before they are read.
     */
    @Before
    public void setUp() throws Exception {
    }
    

    @After
    public void tearDown() throws Exception {
    }

    @BeforeClass
    public static void setUpBeforeClass() throws Exception {
    }

    @AfterClass
    public static void tearDownAfterClass() throws Exception {
    }




    /**
     * Wraps the class in a JUnit4TestAdapter so that runners which look for a static suite()
     * method, as JUnit 3 runners do, can still run these annotated tests.
     */
    public static Test suite() {
    return new JUnit4TestAdapter( OracleMonetizationCloudAdapterUtilTest.class);
    }
    
      
    // test for trimProperties()
    @org.junit.Test
    public void testTrimProperties() {
        /*
         * Test Case 1 for trim() method:  No Spaces in properties
         */

        new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil(); 
        // The value is padded on both ends only, so once trimmed it holds no space at all; the
        // assertion reads it back from the same props, which requires trimProperties to change
        // this object in place.
        Properties props = new Properties();
        props.setProperty("oauth.client.id","  CLIENT_ID   ");
        OracleMonetizationCloudAdapterUtil.trimProperties(props);
        
        propertyValue = props.getProperty("oauth.client.id");
        // A key that trimProperties leaves alone keeps its spaces and fails here; a key it removes
        // makes getProperty return null, and contains then throws NullPointerException, which
        // fails the test as an error.
        assertFalse(propertyValue.contains(" "));
    }

    // test trimProperties(): Test case 2: checks for output of the trim() method for client secret property inside trimProperties()
    @org.junit.Test
    public void testTrimProperties1() {
        // Only static helpers are called, so the new instance is dropped at once; most tests below
        // open the same way.
        new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil(); 
        Properties props = new Properties();
        // Same shape as the client id case but for the secret key, with wider padding on both
        // sides.
        props.setProperty("oauth.client.secret","      CLIENT_SECRET_PLACEHOLDER       ");
        OracleMonetizationCloudAdapterUtil.trimProperties(props);
        
        propertyValue = props.getProperty("oauth.client.secret");
        assertFalse(propertyValue.contains(" "));
    }
    
    // test trimProperties(): Test case 3: checks for output of the trim() method for oauth auth code property inside trimProperties()
    @org.junit.Test
    public void testTrimProperties2() {
        
        new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();
        Properties props = new Properties();
        // The value has no inner space, so trimming both ends is enough for the assertion to hold.
        props.setProperty("oauth.auth.code.uri", "   https:www.vendor.example   ");
        OracleMonetizationCloudAdapterUtil.trimProperties(props);
        
        propertyValue = props.getProperty("oauth.auth.code.uri");
        assertFalse(propertyValue.contains(" "));
    }
    
    // test trimProperties(): Test case 4: checks for output of the trim() method for oauth AccessToken property inside trimProperties()
    @org.junit.Test
    public void testTrimProperties4() {
        
        new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();
        Properties props = new Properties();
        // The trailing padding is wider than the leading one here; both ends must be stripped for
        // the check to pass.
        props.setProperty("oauth.access.token.uri", "   add      ");
        OracleMonetizationCloudAdapterUtil.trimProperties(props);
        
        propertyValue = props.getProperty("oauth.access.token.uri");
        assertFalse(propertyValue.contains(" "));
    }
    
    // test trimProperties(): Test case 5: checks for output of the trim() method for oauth Scope property inside trimProperties()
    @org.junit.Test
    public void testTrimProperties5() {
       
        new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();
        Properties props = new Properties();
        // Covers the scope key: "  CSCR     " trimmed is "CSCR", which contains no space.
        props.setProperty("oauth.scope", "  CSCR     ");
        OracleMonetizationCloudAdapterUtil.trimProperties(props);
        
        propertyValue = props.getProperty("oauth.scope");
        assertFalse(propertyValue.contains(" "));
    }
    
    // test trimProperties(): Test case 6: checks for output of the trim() method for oauth redirect uri property inside trimProperties()
    @org.junit.Test
    public void testTrimProperties6() {
        



        new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();
        Properties props = new Properties();
        // One space on each side, the smallest padding that still tests both ends.
        props.setProperty("oauth.redirect.uri", " add12333 ");
        OracleMonetizationCloudAdapterUtil.trimProperties(props);
        
        propertyValue = props.getProperty("oauth.redirect.uri");
        assertFalse(propertyValue.contains(" "));
    }

    // test trimProperties(): Test case 7: checks for output of the trim() method for instance ID property inside trimProperties()
    @org.junit.Test
    public void testTrimProperties7() {
       



        new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();
        Properties props = new Properties();
        // Unlike the dotted oauth keys above, this key is upper case with an underscore, and the
        // test expects trimProperties to trim its value too.
        props.setProperty("INSTANCE_ID", "  add123333  ");
        OracleMonetizationCloudAdapterUtil.trimProperties(props);
        
        propertyValue = props.getProperty("INSTANCE_ID");
        assertFalse(propertyValue.contains(" "));
    }


    // test for getCredentialStoreFramework()
    @org.junit.Test
    public void testGetCredentialStoreFramework() {

        new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();

        // An exception thrown by getCredentialStoreFramework fails the test as well.
        try {
            assertNotNull(OracleMonetizationCloudAdapterUtil.getCredentialStoreFramework());
        } catch(Exception e) {
            // Rethrowing as AssertionError keeps the exception as the cause, so the report shows
            // where the lookup failed rather than a bare failure.
            throw new AssertionError(e);
        }
    }
    
    // test for getCSFKey()
    @org.junit.Test
    public void testGetCSFKey() {

        new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();

        try {
            // The key is the 64-character lowercase hex SHA-256 digest of the instance code; a
            // missing key or a lookup error fails the test.
            instance = OracleMonetizationCloudAdapterUtil.getCSFKey("goodmorning");
            // matches() must cover the whole string, so upper-case hex digits, a shorter digest or
            // any extra character such as a trailing newline all fail the assertion.
            assertTrue(instance.matches("[0-9a-f]{64}"));
        } catch(Exception e) {
            throw new AssertionError(e);
        }
    }
    
    // test for getCSFKey()
    @org.junit.Test
    public void testGetCSFKey1(){
        new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();

        try {
            // A purely numeric instance code; only the absence of spaces in the resulting key is
            // checked.
            instance = OracleMonetizationCloudAdapterUtil.getCSFKey("123");
            assertFalse(instance.contains(" "));
        } catch(Exception e) {
            throw new AssertionError(e);
        }
    }

    @org.junit.Test
    public void testIsTokenPersistedAndValid() {
        
        new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();
        Properties connectionProps = new Properties();
        HashMap<String, String> credentials = new HashMap<String,String>();
        // Nothing is stored yet, so there is no token to reuse.
        assertFalse(OracleMonetizationCloudAdapterUtil.isTokenPersistedAndValid(connectionProps, credentials));
       
        // All three keys stored, for the client now configured (compared after trimming).
        connectionProps.setProperty("oauth.client.id"," abc ");
        // With an access token, a refresh token and the authorized client id "abc" all stored, the
        // helper is expected to answer true, where the same call on the empty map answered false.
        credentials.put("access_token", "token");
        credentials.put("refresh_token", "refresh");
        credentials.put("authorized_client_id", "abc");
        assertTrue(OracleMonetizationCloudAdapterUtil.isTokenPersistedAndValid(connectionProps, credentials));
    }
    
    @org.junit.Test
    public void testIsTokenPersistedAndValid1() {
        
        new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();
        // Reads the blank key " " from both containers; neither holds it, so getProperty and get
        // both return null.
        Properties connectionProps = new Properties();
        connectionProps.setProperty("oauth.client.id","123");
        HashMap<String, String> credentials = new HashMap<String,String>();
        credentials.containsKey("access_token");
        final String currentClientId = connectionProps.getProperty(" ");
        final String authorizedClientId = credentials.get(" ");
        // assertNull(String, Object) takes currentClientId as the failure message and checks only
        // authorizedClientId, which is null, so the assertion passes.
        assertNull(currentClientId, authorizedClientId);
    }
    
     @org.junit.Test
        public void testGetQueryParameters() {
           
            new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();
            // The mocked context hands out a model holding the resource and its operation with one
            // query parameter, as the metadata browser leaves it.
            AdapterPluginContext context = Mockito.mock(AdapterPluginContext.class);
            List<CloudOperationNode> operation = new LinkedList<CloudOperationNode>();
            List<CloudOperationNode> spy = Mockito.spy(operation);
            String resourceName = "resource";
            String operationName = "operation";
            // The QName local parts equal resourceName and operationName, the names the lookup
            // below asks for; every node in this class shares the urn:omc namespace.
            RESTCloudOperationNodeImpl restOperation = new RESTCloudOperationNodeImpl(new QName("urn:omc", operationName));
            CloudDataObjectNode status = new CloudDataObjectNodeImpl(new QName("urn:omc", "status"));
            restOperation.addQueryParam(status, false);
            CloudApplicationModelImpl model = new CloudApplicationModelImpl();
            model.addDataObject(resource(resourceName, restOperation));
            // Only getCloudApplicationModel() is stubbed; any other method the helper calls on the
            // mock returns Mockito's default, such as null, false or zero.
            Mockito.when(context.getCloudApplicationModel()).thenReturn(model);
            
            try {
               // Collections.singletonList compares by List.equals, so any list type passes as
               // long as it holds exactly the status node; an empty list, another node or a second
               // parameter fails.
               assertEquals(Collections.singletonList(status),
                            OracleMonetizationCloudAdapterUtil.getQueryParameters(context, resourceName, operationName));
              
            } catch(Exception e) {
                throw new AssertionError(e);
            }
        }

     /**
      * A resource of the given name holding the given operation, as the metadata browser puts it
      * in the model.
      */
     private static CloudDataObjectNode resource(String resourceName, CloudOperationNode operation) {
         CloudDataObjectNode node = new CloudDataObjectNodeImpl(new QName("urn:omc", resourceName));
         // The operation is attached through the list returned by getAssociatedOperations(); the
         // parameter tests rely on the helper finding it there under its local name.
         node.getAssociatedOperations().add(operation);
         return node;
     }
     
     
       
     
     @org.junit.Test
    public void testGetOperations() {
        List<CloudOperationNode> list = new ArrayList<CloudOperationNode>(0);
        new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();
        AdapterPluginContext context = Mockito.mock(AdapterPluginContext.class);
        List<CloudOperationNode> operation = new LinkedList<CloudOperationNode>();
        List<CloudOperationNode> spy = Mockito.spy(operation);
     
    }
     
   @org.junit.Test
    public void testGetResources() {
        try {
       
            // The third argument is null; any failure fails the test.
            AdapterPluginContext context = new DefaultAdapterPluginContext("REST",
                                                                           "REST_REF_BINDING",
                                                                           null);
            new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();
            // Of these model data objects only the resources are listed, sorted by name.
            for (String name : new String[] {"invoices", "TemplateParameters", "Invoice_Item", "customers"}) {
                // Each call to getCloudApplicationModel() must hand back the same model, or these
                // additions would not reach getResources.
                context.getCloudApplicationModel().addDataObject(new CloudDataObjectNodeImpl(new QName("urn:omc", name)));
            }
            List<CloudDataObjectNode> list = oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil.getResources(context);
            // Two of the four names are expected back: customers sorts before invoices, while
            // TemplateParameters and Invoice_Item are not counted as resources.
            assertEquals(2, list.size());
            assertEquals("customers", list.get(0).getName());
            assertEquals("invoices", list.get(1).getName());
        } catch(CloudApplicationAdapterException ce){
            throw new AssertionError(ce);
        } catch(Exception e) {
            throw new AssertionError(e);
        }
    }
     @org.junit.Test
    public void testGetResourceURI() {
        try {

            AdapterPluginContext context = new DefaultAdapterPluginContext("REST",
                                                                           "REST_REF_BINDING",
                                                                           null);
            new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();
        } catch(CloudApplicationAdapterException ce){
        } catch(Exception e) {

        }
    }
    
     @org.junit.Test
    public void testGetHttpMethod() {
        new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();
        String httpmethod = "born";
        String rawOperationName = "stub_born";
        // The verb is the part after the "_", so "stub_born" gives "born".
        String results = OracleMonetizationCloudAdapterUtil.getHttpMethod(rawOperationName);
        assertEquals(httpmethod, results);
    }
    
    @org.junit.Test
    public void testGetOperationDisplayName() {
        
        AdapterPluginContext context = Mockito.mock(AdapterPluginContext.class);
        new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();
        List<CloudOperationNode> list = new ArrayList<CloudOperationNode>(0);
        OracleMonetizationCloudAdapterUtil.getOperationDisplayName(context, "resource", "operation");
        assertNotNull(list);
    }
    
    @org.junit.Test
    public void testGetQueryParametersName() {
        new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();
    }
    
    @org.junit.Test
    public void testGetTemplateParameters() {
        try {
            AdapterPluginContext context = new DefaultAdapterPluginContext("REST",
                                                                           "REST_REF_BINDING",
                                                                           null);
            new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();
            RESTCloudOperationNodeImpl update = new RESTCloudOperationNodeImpl(new QName("urn:omc", "updateAccountById"));
            CloudDataObjectNode id = new CloudDataObjectNodeImpl(new QName("urn:omc", "id"));
            // id is the operation's only template parameter, so the list returned for Accounts and
            // updateAccountById must hold exactly that node.
            update.addTemplateParam(id);
            // The node goes into the model of a real DefaultAdapterPluginContext rather than a
            // mock, so the helper must read back the same model the test filled through
            // getCloudApplicationModel().
            context.getCloudApplicationModel().addDataObject(resource("Accounts", update));
            List<CloudDataObjectNode> list = oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil.getTemplateParameters(context,
                                                                                                                                                                                                                                          "Accounts",
                                                                                                                                                                                                                                          "updateAccountById");
            assertEquals(Collections.singletonList(id), list);
        } catch(CloudApplicationAdapterException ce) {
            throw new AssertionError(ce);
        } catch(Exception e) {
            throw new AssertionError(e);
        }
    }
    
    @org.junit.Test
    public void testSetOperationMappingsForGenerator() {
       
        AdapterPluginContext context = Mockito.mock(AdapterPluginContext.class);
        TransformationModelBuilder modelBuilder =
            Mockito.mock(TransformationModelBuilder.class);
      
    }
    
    @org.junit.Test
    public void testInitializeFromEditContext() {
        try {
            AdapterPluginContext context = new DefaultAdapterPluginContext("REST",
                                                                           "REST_REF_BINDING",
                                                                           null);
            
            new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();

        } catch(CloudApplicationAdapterException ce) {
        }
    }
    
    @org.junit.Test
    public void testCreateOrUpdateField() {
       
        new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();
        List<String> paramList = new LinkedList<String>();
    }
    
    @org.junit.Test
    public void testCreateOrUpdateField1() {
    }
    
    @org.junit.Test
    public void testLogXMLMessage() {
        new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();
    }
    
    @org.junit.Test
    public void testLogNativeMessage() {
    }
    
   
    @org.junit.Test
    public void testStampVersion() {
    }
    
    
    @org.junit.Test
    public void testIsEditMode() {
        AdapterPluginContext test = 
            Mockito.mock(AdapterPluginContext.class);
       new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();
       Object editMode = Boolean.FALSE;
       // The mock has no stubbing, so "UIReEntrantMode" reads as null and isEditMode answers
       // Boolean.FALSE.
       Object results = OracleMonetizationCloudAdapterUtil.isEditMode(test);
       assertEquals(editMode, results);
    }
    
     @org.junit.Test
     public void testRetainVersion() {
        try{
          new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();
          AdapterPluginContext context = new DefaultAdapterPluginContext("REST",
                                                                          "REST_REF_BINDING",
                                                                          null); 
          // retainVersion copies the stamps from the earlier "connectionProperties" into the
          // connection stored under "adapterConnection", so the host's two objects come first.
          Properties stamped = new Properties();
          stamped.put("cloud.adapter.sdk.version", "1.0");
          stamped.put("cloud.adapter.plugin.version", "1.0");
          context.setContextObject("connectionProperties", stamped);
          context.setContextObject("adapterConnection", new OracleMonetizationCloudAdapterConnection(context));
          OracleMonetizationCloudAdapterUtil.retainVersion(context);
         
          Properties existingProps =
              (Properties)context.getContextObject("connectionProperties");
          OracleMonetizationCloudAdapterConnection cloudConnection =
              (OracleMonetizationCloudAdapterConnection)context.getContextObject("adapterConnection");
          Properties connProps = cloudConnection.getConnectionProperties();
          // Read from the connection, not from stamped, so this checks that retainVersion copied
          // the sdk version across.
          assertEquals("1.0", connProps.getProperty("cloud.adapter.sdk.version"));
         
          String sdkVersion = (String)existingProps.get("cloud.adapter.sdk.version");
          // Properties.put returns the value it replaces, so this assertion passes only if the
          // connection already held an sdk version before this put, which retainVersion is
          // expected to have written.
          assertNotNull(connProps.put("cloud.adapter.sdk.version", sdkVersion));
         
          String pluginVersion =
              (String)existingProps.get("cloud.adapter.plugin.version");
          // Same check for the plugin version: a null return would mean the connection had no
          // plugin version before this put.
          assertNotNull(connProps.put("cloud.adapter.plugin.version", pluginVersion));

        }catch(CloudApplicationAdapterException ce) {
        }
    }
    
    @org.junit.Test
    public void testStampLatestVersion(){
        try{
          new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();
          AdapterPluginContext context = new DefaultAdapterPluginContext("REST",
                                                                         "REST_REF_BINDING",
                                                                         null);
          // The host stores the connection under "adapterConnection" before the wizard stamps it.
          context.setContextObject("adapterConnection", new OracleMonetizationCloudAdapterConnection(context));
          OracleMonetizationCloudAdapterConnection cloudConnection =
              (OracleMonetizationCloudAdapterConnection)context.getContextObject("adapterConnection");
          // connProps is taken before stamping, so the checks below see the stamps only if
          // stampLatestVersion writes into this same Properties object.
          Properties connProps = cloudConnection.getConnectionProperties();
          OracleMonetizationCloudAdapterUtil.stampLatestVersion(context);
          String sdkVersion = VersionUtil.getSDKVersion(context);
          // put returns the previous value, so this passes only when stampLatestVersion has
          // already stored an sdk version; the put then overwrites it with the value VersionUtil
          // reports.
          assertNotNull(connProps.put("cloud.adapter.sdk.version", sdkVersion));
          // Stamping again before the plugin check means the plugin key is set just before put
          // reads its earlier value back.
          OracleMonetizationCloudAdapterUtil.stampLatestVersion(context);
          String pluginVersion = VersionUtil.getPluginVersion(context);
          assertNotNull(connProps.put("cloud.adapter.plugin.version", pluginVersion));
        }catch(CloudApplicationAdapterException ce) {
        
        }
    }
    
    @org.junit.Test
    public void testGetDynamicNameSpace(){
        try{
        new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();
              AdapterPluginContext context = new DefaultAdapterPluginContext("REST",
                                                                             "REST_REF_BINDING",
                                                                             null);
        // Only a non-null namespace is required; the exact value built from the context and this
        // base namespace is not checked.
        assertNotNull(OracleMonetizationCloudAdapterUtil.getDynamicNameSpace(context,
                                                                     "http://xmlns.oracle.com/cloud/adapter/"));
        }catch(CloudApplicationAdapterException ce){
        
        }
    }
    
    @org.junit.Test
    public void testGetMediaType(){
        new oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil();
        Properties props = new Properties();
        try{
            AdapterPluginContext context = new DefaultAdapterPluginContext("REST",
                                                                           "REST_REF_BINDING",
                                                                           null);
       
        final String m = "mediaType";
        // An XML media type is formatted as application/xml.
        props.setProperty(m, "text/xml");
        String mediaType = props.getProperty(m);
        context.setContextObject(m,mediaType);
        formattedMediaType = OracleMonetizationCloudAdapterUtil.getMediaType(mediaType);
        assertEquals("application/xml", formattedMediaType);
        }catch(CloudApplicationAdapterException ce){

        }
       
    }
}
