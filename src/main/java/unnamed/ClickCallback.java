package unnamed;

import butterknife.internal.DebouncingOnClickListener;

/** The _ViewBinding classes' name for ButterKnife's DebouncingOnClickListener (doClick). */
public abstract class ClickCallback extends DebouncingOnClickListener {
}
