// Stand-in for the host SDK type CloudMessageReceiver: the host SDK can't be had here; the host
// hands each inbound request to onMessage and releases the receiver on deactivation.
package oracle.cloud.connector.api;

public interface CloudMessageReceiver {
    CloudMessage onMessage(CloudMessage request) throws Exception;

    void release();
}
