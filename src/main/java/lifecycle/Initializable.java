package lifecycle;

/**
 * Interface declaring a name, a settings.Settings value and a no-argument initialize.
 */
public interface Initializable {
    String getName();
    settings.Settings getSettings();
    void initialize();
}
