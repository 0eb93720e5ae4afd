/*
 * Empty class with only a no-argument constructor and no state or behaviour.
 */
package app.placeholder;

public class PlaceholderHolder {

    public PlaceholderHolder() {
    }
}
