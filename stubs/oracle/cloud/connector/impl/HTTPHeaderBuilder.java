// Stand-in for the host SDK type HTTPHeaderBuilder: the host SDK can't be had here; builds the
// HTTP headers the message handler adds to a request.
package oracle.cloud.connector.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.cloud.connector.api.MessageHeader;

public class HTTPHeaderBuilder {
    private String name;
    private final List<String> values = new ArrayList<>();

    public void setName(String name) {
        this.name = name;
    }

    public void addValue(String value) {
        values.add(value);
    }

    public MessageHeader build() {
        return new MessageHeader(name, new ArrayList<>(values));
    }
}
