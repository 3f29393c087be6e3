// Stand-in for the host SDK type LoggerService: the host's design-time logging service.
package oracle.tip.tools.ide.adapters.cloud.api.service;

public interface LoggerService {
    enum Level { DEBUG, FINE, INFO, WARNING, SEVERE }

    void log(Level level, String message);

    default void logFine(String message) {
        log(Level.FINE, message);
    }

    default void logInfo(String message) {
        log(Level.INFO, message);
    }

    default void logSevere(String message) {
        log(Level.SEVERE, message);
    }
}
