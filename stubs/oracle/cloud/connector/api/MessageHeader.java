// Stand-in for the host SDK type MessageHeader: the host SDK can't be had here; an HTTP header
// built by HTTPHeaderBuilder.
package oracle.cloud.connector.api;

import java.util.List;

public class MessageHeader {
    private final String name;
    private final List<String> values;

    public MessageHeader(String name, List<String> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public List<String> getValues() {
        return values;
    }

    public String toString() {
        return name + ": " + String.join(",", values);
    }
}
