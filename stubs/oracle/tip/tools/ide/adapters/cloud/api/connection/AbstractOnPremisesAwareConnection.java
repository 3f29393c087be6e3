// Stand-in for the host SDK type AbstractOnPremisesAwareConnection: base of the adapter's design-time connection.
package oracle.tip.tools.ide.adapters.cloud.api.connection;

public abstract class AbstractOnPremisesAwareConnection extends AbstractOnPremisesConnection {
    protected AbstractOnPremisesAwareConnection(String connectionName) {
        super(connectionName);
    }
}
