package writer;

/**
 * The project file could not be used: it is not set, cannot be read, parsed or written, or lacks
 * the scene that is being saved. The message says which.
 */
public class ProjectSettingsException extends Exception {

    public ProjectSettingsException(String message) {
        super(message);
    }
}
