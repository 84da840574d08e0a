/*
 * Wraps a single IMMessage from the NIM SDK, readable through getMessage.
 */
package unnamed;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class IMMessageHolder {
    private IMMessage message;
    public IMMessageHolder(IMMessage message){
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }
}
