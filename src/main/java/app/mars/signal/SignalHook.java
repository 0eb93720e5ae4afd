/*
 * Declares an empty public class with no members.
 */
package app.mars.signal;

public class SignalHook {
}
