/*
 * Shows each greeting string as the text of one list row, without filtering or formatting.
 */
package unnamed;

import java.util.List;

public class GreetWordAdapter extends BaseAdapter<String, ViewHolderHelper> {

    private List<String> words;

    public GreetWordAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.words=data;
    }


    @Override
    protected void convert(ViewHolderHelper helper, String item) {
        helper.setText(R.id.tv_greet_word,item);

    }
}
