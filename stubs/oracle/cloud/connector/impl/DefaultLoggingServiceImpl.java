// Stand-in for the host SDK type DefaultLoggingServiceImpl: the host SDK can't be had here; the
// run-time logging service, printing to stderr at or above its level (INFO unless given).
package oracle.cloud.connector.impl;

import oracle.cloud.connector.api.CloudAdapterLoggingService;

public class DefaultLoggingServiceImpl implements CloudAdapterLoggingService {
    private final Level level;

    public DefaultLoggingServiceImpl() {
        this(Level.INFO);
    }

    public DefaultLoggingServiceImpl(Level level) {
        this.level = level;
    }

    public boolean isLevel(Level l) {
        return l.compareTo(level) >= 0;
    }

    private void log(Level l, String message) {
        if (isLevel(l)) {
            System.err.println("[" + l + "] " + message);
        }
    }

    public void logInfo(String message) {
        log(Level.INFO, message);
    }

    public void logError(String message) {
        log(Level.ERROR, message);
    }

    public void logDebug(String message) {
        log(Level.DEBUG, message);
    }

    public void logDebug(String message, Throwable t) {
        log(Level.DEBUG, message + ": " + t);
    }
}
