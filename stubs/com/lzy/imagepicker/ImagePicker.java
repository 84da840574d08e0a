// Stand-in for ImagePicker (com.lzy.imagepicker): the shared pick settings that ImageGridActivity applies.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

public class ImagePicker {

    private static final ImagePicker INSTANCE = new ImagePicker();

    private boolean multiMode = true;
    private boolean crop = true;
    private int selectLimit = 9;
    private int focusWidth = 280, focusHeight = 280, outPutX = 800, outPutY = 800;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    // The system picker draws its own grid, offers the camera itself and always saves the cropped rectangle,
    // so these settings have nothing to change here.
    public void setImageLoader(ImageLoader imageLoader) { }

    public void setMultiMode(boolean multiMode) { this.multiMode = multiMode; }

    public boolean isMultiMode() { return multiMode; }

    public void setShowCamera(boolean showCamera) { }

    public void setCrop(boolean crop) { this.crop = crop; }

    public boolean isCrop() { return crop; }

    public void setSaveRectangle(boolean saveRectangle) { }

    public void setSelectLimit(int selectLimit) { this.selectLimit = selectLimit; }

    public int getSelectLimit() { return selectLimit; }

    public void setStyle(CropImageView.Style style) { }

    public void setFocusWidth(int focusWidth) { this.focusWidth = focusWidth; }

    public int getFocusWidth() { return focusWidth; }

    public void setFocusHeight(int focusHeight) { this.focusHeight = focusHeight; }

    public int getFocusHeight() { return focusHeight; }

    public void setOutPutX(int outPutX) { this.outPutX = outPutX; }

    public int getOutPutX() { return outPutX; }

    public void setOutPutY(int outPutY) { this.outPutY = outPutY; }

    public int getOutPutY() { return outPutY; }
}
