// Stand-in for Matisse's PicassoEngine (Picasso is not in this build; the system picker draws its own thumbnails).
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class PicassoEngine implements ImageEngine {
}
