// Stand-in for the host SDK type MessageType: the host SDK can't be had here.
package oracle.cloud.connector.api;

public enum MessageType {
    XML, NATIVE
}
