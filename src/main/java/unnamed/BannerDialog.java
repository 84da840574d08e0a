package unnamed;

/**
 * Code group eleven's chat-right tip for type 1 (VIP needed); it acts as VipMsgDialogFragment.
 * Its arguments carry only "bannerIndex", so the message line stays empty.
 */
public class BannerDialog extends VipMsgDialogFragment {
}
