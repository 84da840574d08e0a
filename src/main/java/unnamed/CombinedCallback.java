/*
 * Joins Callback and UpdateCallback into one type and adds no methods of its own.
 */
package unnamed;

public interface CombinedCallback extends Callback, UpdateCallback {
}
