package unnamed;

/**
 * The data of one list item, as held by ItemLayoutState and ListItemState.
 */
public class ItemData {
}
