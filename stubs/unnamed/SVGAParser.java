// Stand-in for the SVGA player's parser (library not served; no animation renderer is rebuilt).
// parse hands back an entity naming the asset, on the calling thread.
package unnamed;

import android.content.Context;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    public void parse(String assetName, ParseCompletion completion) {
        completion.onComplete(new SVGAVideoEntity(assetName));
    }
}
