/*
 * Asks the server for popup data for a scene. When the reply says to pop up and isText is 0, it
 * shows an AlertPopupDialog built from the reply's fields.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.sylavex.lib.bean.AlertViewInfo;

import java.util.Map;

public class PopupHelper {
    public static void showPopup(Activity activity, String scere) {
        Map<String, String> params = new CompactArrayMap<>();
        params.put("scene", scere);

        ApiRequest.postRequest(activity, params, "/v1/popup/getPopupData", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AlertViewInfo alertViewInfo = JsonListUtils.fromJson2(result, AlertViewInfo.class);
                // Nothing is shown if the reply does not parse to an object, if isPopup is false,
                // or if isText is anything but 0.
                if (alertViewInfo == null) {
                    return;
                }
                if (!alertViewInfo.getIsPopup()) {
                    return;
                }
                if (alertViewInfo.getIsText() == 0) {
                    showAlert(activity, alertViewInfo);
                }
            }
        });
    }

    /**
     * Copies the type, picture url, link url, title and open type into the dialog arguments, then
     * shows the dialog on the activity's fragment manager with an empty tag.
     */
    public static void showAlert(Activity activity, AlertViewInfo alertViewInfo) {
        AlertPopupDialog dialog = new AlertPopupDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", alertViewInfo.getType());
        bundle.putString("picUrl", alertViewInfo.getPicUrl());
        bundle.putString("linkUrl", alertViewInfo.getLinkUrl());
        bundle.putString("title", alertViewInfo.getTitle());
        bundle.putInt("openType", alertViewInfo.getOpenType());
        dialog.setArguments(bundle);
        dialog.show(activity.getFragmentManager(), "");
    }
}
