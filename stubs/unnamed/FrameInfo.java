// Stand-in for the renamed pull-to-refresh header type (library not served); only passed around.
package unnamed;

public interface FrameInfo {
}
