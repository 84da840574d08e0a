// Stand-in for Matisse's ImageEngine: the thumbnail loader type; the system picker used by this stand-in draws its own thumbnails.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
