/*
 * Test helper that builds a Mockito mock invocation context returning a default logging service
 * and fixed operation properties for a PATCH call with JSON request and response media types.
 * Methods that are not stubbed fall back to Mockito defaults, so context objects read back as
 * null, connection properties come back as an empty map, and setContextObject stores nothing.
 */
package oracle.monetization.cloud.adapter.runtime;

import java.util.HashMap;
import java.util.Map;

import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.impl.DefaultLoggingServiceImpl;

import org.mockito.Mockito;

public class MockHelper {
    
    public static void main(String[] args) {
       
        // Builds the context and reads its resource URI; nothing is printed or checked.
        CloudInvocationContext ctx = getCloudInvocationContext();
        String resourceURI = (String)ctx.getCloudOperationProperties().get("ResourceURI");
    }

    public static CloudInvocationContext getCloudInvocationContext() {
        DefaultLoggingServiceImpl impl = new DefaultLoggingServiceImpl();
        Map propMap = new HashMap();
        propMap.put("ResourceURI", "http://omc-host.example:8080/omc/v1.0/notes/{id}");
        propMap.put("HttpVerb", "PATCH");
        propMap.put("RequestMediaType", "application/json");
        propMap.put("ResponseMediaType", "application/json");
        
        CloudInvocationContext ctx = Mockito.mock(CloudInvocationContext.class);
        Mockito.when(ctx.getLoggingService()).thenReturn(impl);
        Mockito.when(ctx.getCloudOperationProperties()).thenReturn(propMap);
        return ctx;
    }
    
    /**
     * Returns a new empty map on each call.
     */
    public static Map getConnectionProperties() {
        Map conProps = new HashMap();
        return conProps;
    }
}
