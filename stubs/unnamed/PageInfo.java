// Stand-in for the renamed pull-to-refresh footer type (library not served); only passed around.
package unnamed;

public interface PageInfo {
}
