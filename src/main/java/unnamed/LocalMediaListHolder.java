/*
 * Carries a list of picture-selector LocalMedia items. The no-argument constructor starts with an
 * empty list; the other keeps the list it is passed.
 */
package unnamed;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class LocalMediaListHolder {
    private List<LocalMedia> medias = new ArrayList<>();
    public LocalMediaListHolder(){
    }

    public LocalMediaListHolder(List<LocalMedia> medias){
        this.medias = medias;
    }
}
