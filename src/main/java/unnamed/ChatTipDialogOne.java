package unnamed;

/** Code group nine's chat-right tip for type 1 (VIP needed); it acts as VipMsgDialogFragment. */
public class ChatTipDialogOne extends VipMsgDialogFragment {
}
