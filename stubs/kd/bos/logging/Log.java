// Stand-in for the host platform's logger, over java.util.logging.
package kd.bos.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {

    private final Logger logger;

    Log(String name) {
        this.logger = Logger.getLogger(name);
    }

    public void info(String message) {
        logger.info(message);
    }

    public void error(Throwable throwable) {
        logger.log(Level.SEVERE, throwable.getMessage(), throwable);
    }
}
