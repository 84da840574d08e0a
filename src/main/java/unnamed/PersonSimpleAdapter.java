/*
 * Binds each recommended user to a grid cell: loads the cover picture, fills in the name and age,
 * and makes the greet button a child-click target.
 */
package unnamed;

import android.widget.ImageView;

import com.sylavex.lib.bean.PersonListInfo;

import java.util.List;

/** Recommended users in a grid: cover, name, age and a greet button. */
public class PersonSimpleAdapter extends BaseAdapter<PersonListInfo, ViewHolderHelper> {

    public PersonSimpleAdapter(int layoutResId, List<PersonListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolderHelper helper, PersonListInfo item) {
        ImageLoader.load((ImageView) helper.getView(ResIds.id.iv_cover), item.getCoverPic());
        helper.setText(ResIds.id.tv_name, item.getName());
        // Concatenating with an empty string turns the int age into text, so an age of 24 shows as
        // "24".
        helper.setText(ResIds.id.tv_age, item.getAge() + "");
        // Greet taps go to the adapter's child-click listener, which receives the row's data index
        // rather than its layout position.
        helper.addOnClickListener(ResIds.id.iv_greet);
    }
}
