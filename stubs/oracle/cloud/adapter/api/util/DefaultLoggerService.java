// Stand-in for the host SDK type DefaultLoggerService: a LoggerService that prints to stderr.
package oracle.cloud.adapter.api.util;

import oracle.tip.tools.ide.adapters.cloud.api.service.LoggerService;

public class DefaultLoggerService implements LoggerService {
    private final String name;

    public DefaultLoggerService(String name) {
        this.name = name;
    }

    /** Prints INFO and above; DEBUG and FINE are dropped. */
    public void log(Level level, String message) {
        if (level.compareTo(Level.INFO) >= 0)
            System.err.println("[" + name + "] " + level + ": " + message);
    }
}
