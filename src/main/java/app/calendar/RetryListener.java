/*
 * Callback contract with one no-argument method that returns nothing.
 */
package app.calendar;

public interface RetryListener {
	public void onRetry();
}
