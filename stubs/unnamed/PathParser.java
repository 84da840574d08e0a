// Stand-in for a renamed SVG path-data parser: parsing hands on to androidx's PathParser; scaling transforms copies of the unscaled paths.
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathParser {

    public static Path parsePath(String pathData) {
        return androidx.core.graphics.PathParser.createPathFromPathData(pathData);
    }

    /** The paths scaled by scaleX/scaleY; the originals (and their source strings) stay as they are. */
    public static List<Path> scalePaths(float scaleX, float scaleY, List<Path> paths, List<String> pathStrings) {
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY);
        List<Path> scaled = new ArrayList<>();
        for (Path path : paths) {
            Path copy = new Path(path);
            copy.transform(matrix);
            scaled.add(copy);
        }
        return scaled;
    }
}
