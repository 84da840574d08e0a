// Stand-in for the SVGA player's parsed animation (library not served). It holds only the name of
// the animation asset; no animation is decoded.
package unnamed;

public class SVGAVideoEntity {
    private final String name;

    SVGAVideoEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
