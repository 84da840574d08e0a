/*
 * Drawable that fills a list of vector paths parsed from path strings, giving each path its own
 * color where one is set, and sizes itself to the union of the path bounds. setPathStrings parses
 * the strings into source paths, and computeBounds then measures them and keeps that first size as
 * the intrinsic size. A later setBounds with a different size rescales the source paths by the
 * ratio to the intrinsic size and measures again. draw paints directly when the paint alpha is
 * 255; otherwise it renders into a cached bitmap and draws that bitmap with the paint.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ProgressPathDrawable extends Drawable {

	/**
	 * These static scratch regions are shared by every instance. boundsRegion is refilled for each
	 * path during measuring, and clipRegion spans the whole int range so no path is clipped while
	 * it is measured.
	 */
	protected static final Region boundsRegion = new Region();
	protected static final Region clipRegion = new Region(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE,
			Integer.MAX_VALUE);

	/**
	 * paths holds what gets drawn, possibly scaled, and is rebuilt from pathData on each resize,
	 * so repeated scaling never compounds.
	 */
	protected List<Path> paths;
	protected List<String> pathStrings;
	protected List<Integer> pathColors;
	/**
	 * Size and top-left corner of the union of path bounds, in path coordinates. Drawing
	 * translates by the negative offset so that corner lands on the drawable's origin.
	 */
	protected int width = 1;
	protected int height = 1;
	protected int offsetX = 0;
	protected int offsetY = 0;

	protected Paint paint;

	/**
	 * Size from the first measurement after setPathStrings, used as the denominator when
	 * rescaling. Zero means not yet captured.
	 */
	protected int intrinsicWidth;
	protected int intrinsicHeight;
	/**
	 * Unscaled parsed paths, which every rescale starts from.
	 */
	protected List<Path> pathData;

	public ProgressPathDrawable() {
		paint = new Paint();
		paint.setColor(0xff11bbff);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
	}

	/**
	 * Takes the union of the integer bounds of every path. With no paths, all four edges stay null
	 * and the result is size 0x0 at offset 0. For example, paths spanning (10,20)-(50,60) and
	 * (0,30)-(40,80) give offset (0,20) and size 50x60.
	 */
	protected void computeBounds() {
        Integer top = null, left = null, right = null, bottom = null;
        if (paths != null) {
            for (Path path : paths) {
                boundsRegion.setPath(path, clipRegion);
                Rect r = boundsRegion.getBounds();
                top = Math.min(top == null ? r.top : top, r.top);
                left = Math.min(left == null ? r.left : left, r.left);
                right = Math.max(right == null ? r.right : right, r.right);
                bottom = Math.max(bottom == null ? r.bottom : bottom, r.bottom);
            }
        }

		offsetX = left == null ? 0 : left;
		offsetY = top == null ? 0 : top;
		width = right == null ? 0 : right - offsetX;
		height = bottom == null ? 0 : bottom - offsetY;
		
		// Only the first measurement fixes the intrinsic size. Later, rescaled measurements leave
		// it alone, so scale ratios stay relative to the original paths.
		if (intrinsicWidth == 0) {
			intrinsicWidth = width;
		}
		
		if (intrinsicHeight == 0) {
			intrinsicHeight = height;
		}

		Rect b = getBounds();
		// Keeps the current bounds origin but sets the bounds size to the measured path size,
		// bypassing the rescaling override.
		super.setBounds(b.left, b.top, b.left + width, b.top + height);
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		int width = right - left;
		int height = bottom - top;

		// Rescales only when source paths exist and the requested size differs from the current
		// measured size; otherwise the bounds are stored as given. For example, intrinsic 100x50
		// with a request of 200x100 gives scale 2.0 on both axes, and the bounds then take the
		// measured size of the scaled paths.
		if (pathData != null && pathData.size() > 0 && (width != this.width || height != this.height)) {
			float scaleX = width * 1.0f / intrinsicWidth;
			float scaleY = height * 1.0f / intrinsicHeight;
			paths = PathParser.scalePaths(scaleX, scaleY, pathData, pathStrings);
			computeBounds();
		} else {
			super.setBounds(left, top, right, bottom);
		}
	}
	
	@Override
	public void setBounds(Rect bounds) {
		setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
	}

	/**
	 * Resets the intrinsic size so the coming computeBounds captures it from the new paths. paths
	 * and pathData start as the same list, so drawing uses the originals until the first resize.
	 */
	public void setPathStrings(String... paths) {
		intrinsicWidth = intrinsicHeight = 0;
		pathStrings = new ArrayList<String>();
		this.paths = pathData = new ArrayList<Path>();
		for (String pathStr : paths) {
			pathStrings.add(pathStr);
			pathData.add(PathParser.parsePath(pathStr));
		}
		computeBounds();
	}

	/**
	 * Colors match paths by index, and a path past the end of this list is drawn with whatever
	 * color the paint last had.
	 */
	public void setPathColors(int... colors) {
		pathColors = new ArrayList<Integer>();
		for (int color : colors) {
			pathColors.add(color);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
        int width = b.width();
        int height = b.height();
        // With the paint fully opaque, paths go straight to the canvas; with any lower alpha, they
        // are rendered into the cached bitmap, which is then drawn with the paint.
        if (paint.getAlpha() == 255) {
            canvas.save();

            // Moves the paths' top-left corner (offsetX, offsetY) onto the top-left of the bounds.
            canvas.translate(b.left - offsetX, b.top - offsetY);
            
            if (paths != null) {
                for (int i = 0; i < paths.size(); i++) {
                    if (pathColors != null && i < pathColors.size()) {
                        paint.setColor(pathColors.get(i));
                    }
                    canvas.drawPath(paths.get(i), paint);
                }
                
                paint.setAlpha(255);
            }
            
            canvas.restore();
        } else {
            // A bitmap is created when none exists or the bounds size has changed. Each new bitmap
            // is dirty, so it is repainted once and then reused.
            ensureCache(width, height);
            if (!isCacheValid()) {
                redrawCache(width, height);
                markCacheValid();
            }
            canvas.drawBitmap(cacheBitmap, b.left, b.top, paint);
        }
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	public int getWidth() {
		return getBounds().width();
	}
	
	public int getHeight() {
		return getBounds().height();
	}

    private Bitmap cacheBitmap;
    /**
     * cacheDirty becomes true only when ensureCache allocates a new bitmap, and markCacheValid
     * clears it.
     */
    private boolean cacheDirty;

    public void redrawCache(int width, int height) {
        // Clears to fully transparent first so pixels from the earlier contents do not show
        // through.
        cacheBitmap.eraseColor(0x00000000);
        
        drawPathsToCanvas(new Canvas(cacheBitmap));
    }

    private void drawPathsToCanvas(Canvas canvas) {
        // Only the negative offset is applied, because the bitmap itself is placed at the bounds'
        // left and top in draw.
        canvas.translate(-offsetX, -offsetY);
        if (paths != null) {
            for (int i = 0; i < paths.size(); i++) {
                if (pathColors != null && i < pathColors.size()) {
                    paint.setColor(pathColors.get(i));
                }
                canvas.drawPath(paths.get(i), paint);
            }
        }
    }

    public void ensureCache(int width, int height) {
        if (cacheBitmap == null || !isCacheSize(width, height)) {
            cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            cacheDirty = true;
        }
    }

    /**
     * Requires cacheBitmap to be non-null; ensureCache checks for null before calling this.
     */
    public boolean isCacheSize(int width, int height) {
         return width == cacheBitmap.getWidth() && height == cacheBitmap.getHeight();
    }

    public boolean isCacheValid() {
        return !cacheDirty;
    }

    public void markCacheValid() {
        cacheDirty = false;
    }
}
