package unnamed;

/**
 * Posted by ChangeHeadDialog's submit: the screen that receives it lets the user pick a new avatar.
 */
public class ChangeHeadEvent {
}
