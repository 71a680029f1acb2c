package unnamed;

/**
 * Marker for classes whose state goes into a save.
 */
public interface Saveable {
}
