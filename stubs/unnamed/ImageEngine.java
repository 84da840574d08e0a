// Stand-in for the renamed PictureSelector image engine (Glide-backed in the library): the system picker here draws its own thumbnails, so it only marks the choice.
package unnamed;

public final class ImageEngine {
    private static final ImageEngine INSTANCE = new ImageEngine();

    public static ImageEngine create() {
        return INSTANCE;
    }
}
