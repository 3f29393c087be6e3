/*
 * Checks and configures a connection to a monetization REST service at design time, and answers
 * the remote commands sent to an on-premises agent. ping() chooses a path from the integration
 * role, from where the call runs and from the securityPolicy property. Cloud-side on-premise
 * connections forward a "ping" command to the agent, where remoteCall() fetches the version
 * resource and returns its body. Direct connections fetch an OAuth token and call
 * invokeVersionAPI(), which falls back to invoke18cOMC(). Both paths write the discovered
 * metadataURL and apiVersion into the shared connection properties. remoteCall() also serves
 * "browseMetadata" by downloading a Swagger document into a temporary folder and returning it
 * zipped.
 */
package oracle.monetization.cloud.adapter.designtime;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.MediaType;

import oracle.cloud.adapter.api.util.NetworkUtil;
import oracle.cloud.connectivity.IntegrationRole;
import oracle.cloud.security.oauth.client.AccessToken;
import oracle.cloud.security.oauth.client.util.OAuthUtil;
import oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil;
import oracle.tip.tools.ide.adapters.cloud.api.connection.AbstractOnPremisesAwareConnection;
import oracle.tip.tools.ide.adapters.cloud.api.connection.AuthenticationScheme;
import oracle.tip.tools.ide.adapters.cloud.api.connection.PingStatus;
import oracle.tip.tools.ide.adapters.cloud.api.connection.UsernamePasswordScheme;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.service.LoggerService;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.rest.AbstractRESTMetadataDataSource;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.rest.RESTMetadataDataSource;
import oracle.tip.tools.ide.adapters.cloud.impl.util.rest.RESTHelper;

public class OracleMonetizationCloudAdapterConnection extends AbstractOnPremisesAwareConnection {
	/**
	 * Path of the lookup resource used as a reachability probe when the version resource lists no
	 * items; it is also stripped from error paths so that messages show the configured base.
	 */
	private static final String LOOKUP_REASONS = "/lookups/reasons" ;

	private static final String BEARER_TOKEN = "Bearer ";
	private static final String OAUTH_CLIENT_CREDENTIALS = "OAUTH_CLIENT_CREDENTIALS";

	/**
	 * Supplies the plugin id, the reference binding name and the service registry used throughout.
	 */
	private AdapterPluginContext context;

	private UsernamePasswordScheme authenticationScheme;

	/**
	 * Stays null when the context has no service registry, so every log call below is guarded.
	 */
	private LoggerService logger = null;
    

    public OracleMonetizationCloudAdapterConnection(AdapterPluginContext context){
        super(context.getReferenceBindingName());
        this.context = context;

        if (context.getServiceRegistry() != null) {
			this.logger = (LoggerService) context.getServiceRegistry().getService(LoggerService.class);
		}
    }


   @Override
    public AuthenticationScheme getAuthenticationScheme() {
    	// Created lazily on first request; later calls return the same scheme bound to this
    	// connection.
    	if (authenticationScheme == null) {
          authenticationScheme = new UsernamePasswordScheme(context, this);
        }
        return authenticationScheme;
    }

   @Override
    public PingStatus ping() {

    	if(logger != null){
    		 logger.log(LoggerService.Level.INFO, "[OracleMonetizationCloudAdapterConnection] ping() method called for OracleMonetization adapter...");
    	}
    	
    	 OracleMonetizationCloudAdapterUtil.trimProperties(this.getConnectionProperties());

    	 PingStatus status = null;
    	 getConnectionProperties().put("connectionName",getConnectionName()); //NO I18N

    	 // Trigger (SOURCE role) connections skip every network check and report success; only
    	 // other roles are verified.
    	 if(!isTriggerMode()) {
    		 String policy = getConnectionProperties().getProperty("securityPolicy");

        	   // True only when the adapter runs in the cloud context against an on-premise
        	   // connection, so the request must go through the agent.
        	   if(isOnPremiseConnection()){
        		   if(logger != null){
        		   	logger.log(LoggerService.Level.INFO, "[OracleMonetizationCloudAdapterConnection] Checking ping() method for On Premise Connection");//NO I18N
        		   }

        			// Only non-OAuth policies are sent through the agent; the three named OAuth
        			// policies and the advanced ones are refused in the else branch below.
        			if(!OAUTH_CLIENT_CREDENTIALS.equals(policy) &&
	        				  !"OAUTH_RESOURCE_OWNER_PASSWORD_CREDENTIALS".equals(policy) &&
	        				  !"OAUTH_AUTHORIZATION_CODE_CREDENTIALS".equals(policy) &&
	        				  !OAuthUtil.isAdvancedSecurityPolicy(policy,context.getPluginID())){

        	  	    // The agent runs remoteCall("ping") and sends back either the response body or
        	  	    // the Exception it caught.
        	  	    Object returnedStatus =  sendCommandToAgent(context.getPluginID(), "ping", null);

        	  	    if(returnedStatus instanceof Exception){
	        	  		if(logger != null){
	        	  			logger.log(LoggerService.Level.SEVERE, "[OracleMonetizationCloudAdapterConnection] Exception while connecting to On Premise OMC "+returnedStatus);//NO I18N
	        	  		}
	 					return new PingStatus(new Exception("Exception while connecting to On Premise OMC. Please verify the connection details"));//NO I18N
	        	  	    }	
        	  	    String remoteRsp = returnedStatus.toString();
			  		ObjectMapper mapper = new ObjectMapper();
			  		
			  		try {
						//Build object
						 JsonNode node = mapper.readTree(remoteRsp);

						 // A version listing: the entry whose isLatest is true supplies the
						 // catalog link and the version; if no entry is flagged, status stays
						 // null.
						 if(node.has("items")){//NO I18N
					  		  	   JsonNode versionItems = node.get("items");//NO I18N
					  				for(int i =0;i<versionItems.size();i++){
					  					 JsonNode latest = versionItems.get(i);

					  					 if("true".equalsIgnoreCase(versionItems.get(i).get("isLatest").toString())){//NO I18N
					  	  	  						 String catalogURL = latest.get("metadataCatalog").get("items").get(0).get("links").get(0).get("href").toString().replaceAll("^\"|\"$", "");//NO I18N
					  	  	  						 String currentVersion = latest.get("version").textValue();//NO I18N

					  	  	  			     getConnectionProperties().put("metadataURL",catalogURL); //NO I18N
					  					   	 getConnectionProperties().put("apiVersion",currentVersion); //NO I18N
					  					   	 status = new PingStatus(true);
					  					}
					  				}
				  		  } else if(node.isArray()){
				  			  //Default values
				  			   getConnectionProperties().put("metadataURL","Metadata-Catalog");//NO I18N
 			  			       // A bare array is the lookup-reasons reply that remoteCall() falls
 			  			       // back to, so the service counts as reachable and fixed defaults
 			  			       // fill in the catalog name and version.
 			  			       getConnectionProperties().put("apiVersion","1.0.0");//NO I18N
 			  			       status = new PingStatus(true);	
				  		  }
				  		  else{
				  			    // Any other JSON object means the agent reached something that is
				  			    // not this service.
				  			    return new PingStatus(false);	
					  		}
						 
					} catch (JsonProcessingException e) {
						status = new PingStatus(e);
			     	} catch (IOException e) {		
						status = new PingStatus(e);
					  }

					return status;
        			} else{
        				return new PingStatus(new Exception("Security Policy "+policy+" not supported with Agent Group"));//NO I18N
        			}
				}
				else if("NONE".equals(policy)){//NO I18N
					// Without an agent, the NONE policy is refused outright.
					return new PingStatus(new Exception("No Security policy is supported only with Agent Group. Please configure OAuth Client Credentials and try again"));//NO I18N
				}
				else{
								 
					try{
					  	   		 if(OAUTH_CLIENT_CREDENTIALS.equals(policy)){
				  	   		 			
				  	   		 			// Obtains a token from the client credentials held in the
				  	   		 			// connection properties.
				  	   		 			AccessToken advancedOAuthAccessToken = OAuthUtil.getTwoLeggedOAuthAccessToken(getConnectionProperties(), context.getPluginID());
				  	                 if (advancedOAuthAccessToken.isValid()) {

				  	                      String connectionURL = getConnectionProperties().getProperty("connectionUrl");//NO I18N

				  	                      if (connectionURL != null) {
				  	                          Map headerMap =  new HashMap<>();
				  	                          headerMap.put("Authorization", BEARER_TOKEN + advancedOAuthAccessToken.getAccessToken());//NO I18N
				  	                          MediaType acceptMediaType = MediaType.APPLICATION_JSON_TYPE;
				  	                          // Uses the bearer token to read the version listing;
				  	                          // invokeVersionAPI() also updates metadataURL and
				  	                          // apiVersion.
				  	                          status= invokeVersionAPI(connectionURL,headerMap, acceptMediaType);
				  	                        }
				  	                    } else {
				  	                    	Exception oauthExp = new Exception("OAuth Token is not valid. Please verify security configurations and try again");//NO I18N
				  	                    	// Reported as an authentication failure so that the
				  	                    	// problem shows as a credentials issue rather than a
				  	                    	// connectivity one.
				  	                    	status = PingStatus.authenticationFailure(oauthExp); //NO I18N
				  	                    }
						  	   	 }
					}
					catch(Exception pingExp){
				    	    // Any failure, including the token request, becomes a failed status
				    	    // instead of propagating.
				    	    status = new PingStatus(pingExp);
		  	   		 }
			    }
    	 }
    	 else{
    		status =  PingStatus.SUCCESS_STATUS;
    	 }
    	 
    	 return status;
    }
   
   /**
    * Requests {connectionUrl}/omc/rest and, when the reply lists versions, stores the latest one's
    * catalog link and version; a reply without items is retried against the lookup resource by
    * invoke18cOMC().
    */
   private  PingStatus invokeVersionAPI(String connectionURL, Map headerMap, MediaType acceptMediaType){
	   String textResponse = null;
	   
	   try {
		   URL url = new URL((connectionURL+"/omc/rest").replaceAll("(?<!(http:|https:))//","/"));//NO I18N
            		ByteArrayInputStream response = RESTHelper.invokeGetRequest(url, headerMap, acceptMediaType);
            		textResponse = toString(response);

	   } catch (MalformedURLException e) {
		   return new PingStatus(e);
            } 
	   
	   ObjectMapper mapper = new ObjectMapper();
	   PingStatus status = null;
	   try{ 
		   JsonNode node = mapper.readTree(textResponse);
		   
		   if(node.has("items")){//NO I18N
	  		  	   JsonNode versionItems = node.get("items");//NO I18N
	  				for(int i =0;i<versionItems.size();i++){
	  					 JsonNode latest = versionItems.get(i);
	  					 
	  					 if("true".equalsIgnoreCase(versionItems.get(i).get("isLatest").toString())){//NO I18N
	  	  	  			 String catalogURL = latest.get("metadataCatalog").get("items").get(0).get("links").get(0).get("href").toString().replaceAll("^\"|\"$", "");  //NO I18N
	  	  	  			 String currentVersion = latest.get("version").textValue();//NO I18N
	  	  	  			
	  	  	  			getConnectionProperties().put("metadataURL",catalogURL); //NO I18N
	  				    getConnectionProperties().put("apiVersion",currentVersion); //NO I18N 
	  				     
	  				    status = new PingStatus(true);
	  					}
	  				
	  				}
		   }else{
			   // A service that does not expose the version listing is probed through the lookup
			   // resource instead.
			   status = invoke18cOMC(connectionURL, headerMap, acceptMediaType);
		   }
		
	   	} catch (JsonProcessingException e) {
	   		status = new PingStatus(e);
	   	} catch (IOException e) {
	   		status = new PingStatus(e);
		}  
	   	return status;
   }

/**
 * Probes the lookup-reasons resource and turns the reply into a status: an array means success,
 * known error bodies map to specific failures, and anything else is an unknown failure.
 */
private PingStatus invoke18cOMC(String connectionURL, Map headerMap, MediaType acceptMediaType) { 
	String textResponse = null;
	try {

		URL url; 

		if (connectionURL.contains("omc/v1.0")) {
			url = new URL((connectionURL + LOOKUP_REASONS).replaceAll("(?<!(http:|https:))//", "/"));
		} else {
			url = new URL((connectionURL + "/omc/v1.0"+LOOKUP_REASONS).replaceAll("(?<!(http:|https:))//", "/"));// NO I18N
		} 
		ByteArrayInputStream response = RESTHelper.invokeGetRequest(url, headerMap, acceptMediaType);
		textResponse = toString(response);
		
	} catch (MalformedURLException e) {
	}
	
	ObjectMapper mapper = new ObjectMapper();
	PingStatus status = null;
	try{  
	JsonNode node = mapper.readTree(textResponse);
	  // Object replies are error bodies; they are classified by their error field or errorCode.
	  if(!node.isArray()){
	      	 if(node.has("error")){  //NO I18N
      		  	  if("access_denied".equalsIgnoreCase(node.get("error").asText())){
      		  		Exception exp = new Exception("Access token denied.Please verify security configurations and try again");//NO I18N
      		  		status = PingStatus.authenticationFailure(exp); 
      		  	  }		
      		  	  
      		  	  if("invalid_token".equalsIgnoreCase(node.get("error").asText())){
       		  		Exception exp = new Exception("Access token expired.Please verify security configurations and try again");//NO I18N
       		  		status = PingStatus.authenticationFailure(exp);
       		  	  }	
      		  	  
      		  	if("Not Found".equalsIgnoreCase(node.get("error").asText())){//NO I18N
      		  		   if(node.has("message")){ //NO I18N
      		  			   if("No message available".equalsIgnoreCase(node.get("message").asText())) { //NO I18N
      		  				   
      		  				   if(node.has("path")){ //NO I18N
      		  					   String path = node.get("path").toString();    //NO I18N
      		  					   // Removes the lookup suffix from the reported path so that the
      		  					   // message names the base path the user configured.
      		  					   Exception exp = new Exception(path.replace(LOOKUP_REASONS, "")+" is not supported.Please configure OMC Base URL properly and try again");//NO I18N
      		  					   status = PingStatus.connectionTimeoutFailure(null,exp); 
      		  				   } 	
      		  			   } 
      		  		   }
      		  	   }   
      		  	  
      	       }else if(node.has("errorCode") && node.get("errorCode").toString().contains("OMC")){
	      	  		  // An error body carrying an OMC error code still proves the service
	      	  		  // answered, so it counts as reachable.
	      	  		  status = new PingStatus(true);
		      }else{
		    	  Exception exp = new Exception("Error connecting to the OMC Instance using the below configured values. Please verify the details and try again");//NO I18N
		    	  status = PingStatus.unknownFailure(exp);
		      }
	  }else{	  
		  		  // An array of reasons means the call succeeded; the same defaults as the agent
		  		  // path are stored.
		  		  status = new PingStatus(true);
		  		  
		  		  getConnectionProperties().put("metadataURL","Metadata-Catalog");//NO I18N
			      getConnectionProperties().put("apiVersion","1.0.0");//NO I18N
	  	  }
	}
       catch(Exception pingExp){
		// Any exception while parsing or inspecting the reply is reported as an unreachable host.
		status = PingStatus.hostUnreachableFailure("Verify the OMC Connectivity details and ensure the host details are correct and the version is v1.0", null);
          }

  return status;

  }
   
   @Override
   public Set<String> getPersistentPropertyNames() {
       Set<String> propertyNames = new HashSet<String>();
       propertyNames.add("connectionUrl");//NO I18N
       propertyNames.add("endpointURL");//NO I18N
       propertyNames.add("oauth.access.token.uri");//NO I18N
       propertyNames.add("oauth.scope");//NO I18N
       propertyNames.add("oauth.request.content.type");//NO I18N
       propertyNames.add("securityPolicy");//NO I18N
       propertyNames.add("csfkey");//NO I18N
       propertyNames.add("oauth.client.id");//NO I18N
       propertyNames.add("oauth.client.secret");//NO I18N
       propertyNames.add("oauth.redirect.uri");//NO I18N
       propertyNames.add("cloud.adapter.sdk.version");//NO I18N
       propertyNames.add("cloud.adapter.plugin.version");//NO I18N
    return propertyNames;
   }
    
    
	 //pings the URL and returns the response body, or the exception on failure
	public Object testPingConnectionURL(String connectionURL)
			throws Exception {
		// A null URL skips the request and yields an empty string.
		StringBuilder stringBuilder = new StringBuilder();

		if (connectionURL != null) {
			try {
				// Collapses doubled slashes except after http: or https:, as in
				// invokeVersionAPI().
				URL url = new URL(connectionURL.replaceAll("(?<!(http:|https:))//", "/"));
				URLConnection urlConnection = NetworkUtil.createConnectionWithSunHandler(url, getConnectionProperties());
				urlConnection.setDoOutput(true);
				urlConnection.setRequestProperty("X-HTTP-Method-Override", "GET");//NO I18N
				urlConnection.setRequestProperty("Content-Type", MediaType.APPLICATION_JSON);//NO I18N
				urlConnection.setRequestProperty("Accept", MediaType.APPLICATION_JSON);//NO I18N

				BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
				try {
					String inputLine;
					// Lines are joined without separators, which leaves a JSON body's meaning
					// unchanged.
					while ((inputLine = in.readLine()) != null) {
						stringBuilder.append(inputLine);
					}
				} finally {
					in.close();
				}

			} catch (Exception connExp) {
				// Returned rather than thrown so that the agent can ship it back and ping() can
				// detect it with instanceof.
				return connExp;
			}
		}

		return stringBuilder.toString();

	}
	 
    /**
     * A missing integration_role property is treated as not trigger mode.
     */
    private boolean isTriggerMode(){
   	 String iRole = getConnectionProperties().getProperty("integration_role");
   	 return IntegrationRole.SOURCE.toString().equals(iRole);
    }
    
    // Force-set cloud context flag off for remote calls
    public Object remoteCall(String command, Object input) {
    	// Cleared first because this runs on the agent; with it off, isOnPremiseConnection() is
    	// false for this call.
    	setCloudContext(false);
    	Object result = null;
    	  if (command.equalsIgnoreCase("ping")) {  //NO I18N
    	  
    		  	try{
    		  		
    		  		// The version resource is tried first; the lookup resource is the fallback.
    		  		String connectionURL = getConnectionProperties().getProperty("connectionUrl")+ "/omc/rest";
    		  		
    		  		result =  testPingConnectionURL(connectionURL);
    		  		
    		  		// On failure the lookup resource is tried, and its result, whether body or
    		  		// Exception, is returned as is without parsing.
    		  		if(result instanceof Exception){
    		  			String baseURL = getConnectionProperties().getProperty("connectionUrl");
    		  			if(baseURL.contains("omc/v1.0")) {
  		  				connectionURL = getConnectionProperties().getProperty("connectionUrl")+LOOKUP_REASONS;								
    		  			}else {
  		  				connectionURL = getConnectionProperties().getProperty("connectionUrl")+ "/omc/v1.0"+LOOKUP_REASONS;
    		  			}
    		  			
    		  			result =  testPingConnectionURL(connectionURL);
    		  			return result;
    		  		}
    		  		
    		  		// Parsing here makes a non-JSON body come back as an Exception through the
    		  		// catch below.
    		  		String remoteRsp = result.toString();
    		  		ObjectMapper mapper = new ObjectMapper();
    			  	JsonNode node = mapper.readTree(remoteRsp);
    			  	
    		  		if(node.has("items")){
    		  		}
    		  		
    		  	
    			}
    			catch(Exception remoteExp){
    				 // The exception goes back as an Exception object, which ping() reports as a failure.
    				 if(logger != null){
    				 	logger.log(LoggerService.Level.SEVERE, "[OracleMonetizationCloudAdapterConnection] exception while connecting to onPremise instance is "+remoteExp.toString());//NO I18N
    				 }
    	  	         result = remoteExp;
    	  	       	 
    	  		   }

    	  		return result;
    	  	}else if(command.equalsIgnoreCase("browseMetadata")){ //NO I18N
    	  	if(logger != null){
    	  		logger.log(LoggerService.Level.INFO, "[OracleMonetizationCloudAdapterConnection] Received remote call to browse metadata");//NO I18N
    	  	}
    	  	if(input!= null){
    	  		// Expects NAME as the folder name under the temp directory and URL as a
    	  		// java.net.URL.
    	  		Map params = (Map)input;
    	  		    String tempDirPath = System.getProperty("java.io.tmpdir")+File.separator+(String)params.get("NAME");
    	  		    // Rejects names that would place the working folder outside the temp directory
    	  		    // before anything is written or deleted.
    	  		    if(!isInsideTempDir(tempDirPath)){
    	  		    	IOException pathExp = new IOException("Invalid metadata folder name: "+params.get("NAME"));//NO I18N
    	  		    	if(logger != null){
    	  		    		logger.log(LoggerService.Level.SEVERE, " Caught exception while processing remote commands "+pathExp);//NO I18N
    	  		    	}
    	  		    	return pathExp;
    	  		    }
    	  		    try{
    	  		    	   URL url = (URL) params.get("URL");
    	  		    	   // The data source reads the Swagger document from the URL using the
    	  		    	   // connection properties.
    	  		    	   RESTMetadataDataSource dataSource = new RESTMetadataDataSource(context.getReferenceBindingName(), url,
                                                                                         getConnectionProperties(),
                                                                                       null,AbstractRESTMetadataDataSource.MetadataDataSourceType.SWAGGER_HTTP);

    	  				   InputStream is = dataSource.getInputStream();
    	  				   //download the file
    	  				   OracleMonetizationCloudAdapterUtil.download(is,"swagger.json",tempDirPath);
    	  				   //zip the files
    	  				   result = OracleMonetizationCloudAdapterUtil.getBytesFromZip(OracleMonetizationCloudAdapterUtil.zipFiles(new File(tempDirPath),"metadata.zip"));
    	  				   // The finally block still deletes the folder after this return, since
    	  				   // the zip bytes are already in memory.
    	  				   return result;
    	  		    }
    	  		    catch(Exception e){
    	  				if(logger != null){
    	  					logger.log(LoggerService.Level.SEVERE, " Caught exception while processing remote commands "+e);//NO I18N
    	  				}
    		  	        result = e;
    	  		    }	  finally{
    	  		    	//Clean up file system
    	  		    	OracleMonetizationCloudAdapterUtil.deleteFolder(new File(tempDirPath));
    	  		    	
    	  		    }  
    	     
    	  		}
    	  	}
    	  	// Unknown commands, and browseMetadata with null input, return null.
    	  	return result;
    }
    
    /**
     * Resolves both paths canonically so that ".." segments and links are evaluated before the
     * comparison.
     */
    private static boolean isInsideTempDir(String path) {
    	try {
    		File baseDir = new File(System.getProperty("java.io.tmpdir")).getCanonicalFile();
    		File dir = new File(path).getCanonicalFile();
    		// NAME "a" is accepted; "../a" resolves beside the temp directory and "." resolves to
    		// it, and both are rejected, so cleanup can never delete the temp directory itself.
    		return !dir.equals(baseDir) && dir.toPath().startsWith(baseDir.toPath());
    	} catch (IOException e) {
    		return false;
    	}
    }
    
    private boolean isOnPremiseConnection(){
    	// Both conditions must hold; on the agent, remoteCall() clears the cloud context, so this
    	// is false there.
    	if(isOnPremise() && isCloudContext()){
    		return true;
    	}
    	return false;
    }
    
    /**
     * For a ByteArrayInputStream, available() equals the remaining byte count, so one read takes
     * the whole rest of the stream, which is then decoded as UTF-8.
     */
    public static String toString(ByteArrayInputStream in) {
    	  int n = in.available();
    	  byte[] bytes = new byte[n];
    	  in.read(bytes, 0, n);
    	  return new String(bytes, StandardCharsets.UTF_8);
    	}

}
