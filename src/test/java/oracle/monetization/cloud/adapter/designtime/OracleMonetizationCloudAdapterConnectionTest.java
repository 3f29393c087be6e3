package oracle.monetization.cloud.adapter.designtime;

import java.util.EnumSet;
import java.util.Properties;

import junit.framework.JUnit4TestAdapter;
import junit.framework.Test;

import oracle.tip.tools.ide.adapters.cloud.api.connection.PingStatus;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.impl.plugin.DefaultAdapterPluginContext;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.JUnitCore;

/**
 * JUnit 4 tests. main runs them through JUnitCore, and suite() wraps the class for JUnit 3 style
 * runners.
 */
public class OracleMonetizationCloudAdapterConnectionTest {

    public static enum CON_TYPE {SECURITY_POLICY_NONE};

    public static void main(String[] args) {
        String[] args2 = { OracleMonetizationCloudAdapterConnectionTest.class.getName() };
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

    public static Test suite() {
        return new JUnit4TestAdapter(OracleMonetizationCloudAdapterConnectionTest.class);
    }


    /**
     * Assert failures are Errors, not Exceptions, so the catch blocks below do not catch them; an
     * exception from the setup or the call under test is printed and fails the test.
     */
    @org.junit.Test
    public void testGetAuthenticationScheme() {
        try {
            AdapterPluginContext AppCTX = new DefaultAdapterPluginContext("REST", "REST_REF_BINDING", null);
            OracleMonetizationCloudAdapterConnection obj = new OracleMonetizationCloudAdapterConnection(AppCTX);
            Assert.assertNotNull(obj.getAuthenticationScheme());
        } catch (CloudApplicationAdapterException caae) {
            caae.printStackTrace();
            Assert.fail("setup failed: " + caae);
        } catch (Exception genExc) {
            genExc.printStackTrace();
            Assert.fail("getAuthenticationScheme failed: " + genExc);
        }
    }

    @org.junit.Test
    public void testPing() {
        try {
            AdapterPluginContext AppCTX = new DefaultAdapterPluginContext("REST", "REST_REF_BINDING", null);
            OracleMonetizationCloudAdapterConnection obj = new OracleMonetizationCloudAdapterConnection(AppCTX);
            // The properties carry no integration_role, so trigger mode is off and the
            // securityPolicy path in ping() runs: NONE on a connection with no agent group is
            // refused, since that policy is supported only through an agent.
            EnumSet conType = EnumSet.of(CON_TYPE.SECURITY_POLICY_NONE);
            obj.setConnectionProperties(getConnectionProperties(conType));
            PingStatus status = obj.ping();
            status.isSuccess();
            Assert.assertFalse(status.isSuccess());
        } catch (CloudApplicationAdapterException caae) {
            caae.printStackTrace();
            Assert.fail("setup failed: " + caae);
        } catch (Exception genExc) {
            genExc.printStackTrace();
            Assert.fail("ping failed: " + genExc);
        }
    }

    /**
     * connectionUrl is always set. securityPolicy is added only when the set contains
     * SECURITY_POLICY_NONE.
     */
    public static Properties getConnectionProperties(EnumSet enumSet) {
        Properties props = new Properties();
        props.put("connectionUrl", "http://omc-host.example");

        if (enumSet.contains(CON_TYPE.SECURITY_POLICY_NONE)) {
            props.put("securityPolicy", "NONE");
        }
        return props;
    }
}
