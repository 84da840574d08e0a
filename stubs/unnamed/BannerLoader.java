// Stand-in: the app's renamed copy of Banner 1.4's ImageLoader (the obfuscated Banner.a(BannerLoader) takes it); joined to the Banner stand-in's ImageLoader.
package unnamed;

import com.youth.banner.loader.ImageLoader;

public abstract class BannerLoader extends ImageLoader {
}
