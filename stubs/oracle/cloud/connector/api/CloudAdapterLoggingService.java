// Stand-in for the host SDK type CloudAdapterLoggingService: the host SDK can't be had here; the
// run-time logging the adapter's files call.
package oracle.cloud.connector.api;

public interface CloudAdapterLoggingService {
    enum Level { DEBUG, INFO, ERROR }

    boolean isLevel(Level level);

    void logInfo(String message);

    void logError(String message);

    void logDebug(String message);

    void logDebug(String message, Throwable t);
}
