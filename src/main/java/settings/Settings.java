package settings;

/** The settings a lifecycle.Initializable component holds. */
public interface Settings {
}
