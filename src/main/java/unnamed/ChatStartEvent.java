package unnamed;

import android.content.Context;

/**
 * Asks for a voice chat with an account: the context it starts from, the account, the chat name and
 * the call type.
 */
public class ChatStartEvent {
    private Context context;
    private String accid;
    private String chatName;
    private int type;

    public ChatStartEvent(Context context, String accid, String chatName, int type) {
        this.context = context;
        this.accid = accid;
        this.chatName = chatName;
        this.type = type;
    }

    public Context getContext() {
        return context;
    }

    public String getAccid() {
        return accid;
    }

    public String getChatName() {
        return chatName;
    }

    public int getType() {
        return type;
    }
}
