package unnamed;

/** Code group nine's chat-right tip for type 2 (diamonds needed); it acts as DiamondMsgDialog. */
public class ChatTipDialogTwo extends DiamondMsgDialog {
}
