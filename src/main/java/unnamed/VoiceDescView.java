/*
 * Pairs a voice description bean from TaDetailInfo with a TextView; both are fixed at construction
 * and read back through getters.
 */
package unnamed;

import android.widget.TextView;

import com.sylavex.lib.bean.TaDetailInfo;

public class VoiceDescView {

    private TaDetailInfo.VoiceDescInfoBean voiceDesc;
    private TextView textView;


    public VoiceDescView(TaDetailInfo.VoiceDescInfoBean voiceDesc, TextView textView) {
        this.voiceDesc = voiceDesc;
        this.textView = textView;
    }

    public TaDetailInfo.VoiceDescInfoBean getVoiceDesc(){
        return voiceDesc;
    }

    public TextView getTextView() {
        return textView;
    }
}
