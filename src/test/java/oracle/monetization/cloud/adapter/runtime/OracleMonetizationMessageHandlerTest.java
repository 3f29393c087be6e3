/*
 * JUnit 4 test class for the message handler. It can be run from main through JUnitCore or as a
 * JUnit 3 suite through JUnit4TestAdapter. The single test builds the mock context from
 * MockHelper, reads its operation properties and sets a context object, turning any exception into
 * an AssertionError so that the test fails.
 */
package oracle.monetization.cloud.adapter.runtime;

import java.util.HashMap;
import java.util.Map;

import junit.framework.JUnit4TestAdapter;
import junit.framework.Test;

import oracle.cloud.connector.api.CloudInvocationContext;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.JUnitCore;

public class OracleMonetizationMessageHandlerTest  {
    /**
     * Runs executable tests through the JUnit text ui
     * @param args command line arguments
     */
    public static void main(String[] args){
        String[] args2 = {OracleMonetizationMessageHandlerTest.class.getName()};
        JUnitCore.main(args2);
    }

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
     * Returns the JUnit 3.x test suite
     * @return test
     */
    public static Test suite() {
        return new JUnit4TestAdapter(OracleMonetizationMessageHandlerTest.class);
    }

    @org.junit.Test
    public void testHandleRequestMessage() {
        try {
            
            CloudInvocationContext ctx = MockHelper.getCloudInvocationContext();
            String resourceURI = (String)ctx.getCloudOperationProperties().get("ResourceURI");
            Map propMap = new HashMap();
            // Replaces the empty map with the mock's fixed operation properties.
            propMap = ctx.getCloudOperationProperties();
            // This method is not stubbed on the mock, so the call stores nothing.
            ctx.setContextObject("targetOperation", "post");
        } catch (Exception e) {
            // Wrapping keeps the test method free of a throws clause while still failing the test
            // on any exception.
            throw new AssertionError(e);
        }
    }
}
