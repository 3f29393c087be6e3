// Stand-in for the host SDK type RuntimeGenerationContext: the values a generator hands on to the run time.
package oracle.tip.tools.ide.adapters.cloud.api.generation;

import java.util.HashMap;
import java.util.Map;

public class RuntimeGenerationContext {
    private final Map<String, Object> objects = new HashMap<String, Object>();

    public void setContextObject(String key, Object value) {
        objects.put(key, value);
    }

    public Object getContextObject(String key) {
        return objects.get(key);
    }
}
