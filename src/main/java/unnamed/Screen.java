/*
 * An empty subclass of DialogWidget that adds no behaviour of its own.
 */
package unnamed;

public class Screen extends DialogWidget {
}
