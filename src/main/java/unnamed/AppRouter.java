package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.sylavex.lib.bean.AccountDetailInfo;

import java.util.Map;

public class AppRouter {
    /**
     * Opens the VIP purchase screen for the current code type. The checks form an if/else chain
     * with no final else, so when none of the three types holds, nothing opens. openBuyDiamond,
     * openUserDetail and startRegisterByVersion follow the same pattern.
     */
    public static void openBuyVip() {
        if (CodeGroups.isCodeTypeNine()) {
            Router.getInstance()
                    .build("/ninth/NinthBuyVipActivity")
                    .navigation();
        } else if (CodeGroups.isCodeTypeTen()) {
            Router.getInstance()
                    .build("/tenth/TenthBuyVipActivity")
                    .navigation();
        } else if (CodeGroups.isCodeTypeEleven()) {
            Router.getInstance()
                    .build("/eleventh/EleventhBuyVipActivity")
                    .navigation();
        }
    }

    public static void openBuyDiamond() {
        if (CodeGroups.isCodeTypeNine()) {
            Router.getInstance()
                    .build("/ninth/NinthBuyDiamondActivity")
                    .navigation();
        } else if (CodeGroups.isCodeTypeTen()) {
            Router.getInstance()
                    .build("/tenth/TenthBuyDiamondActivity")
                    .navigation();
        } else if (CodeGroups.isCodeTypeEleven()) {
            Router.getInstance()
                    .build("/eleventh/EleventhBuyDiamondActivity")
                    .navigation();
        }
    }

    /**
     * A null or empty account id gets a toast and no navigation. Otherwise the id is passed under
     * the key yunxinAccid to the detail screen for the current code type.
     */
    public static void openUserDetail(String yunxinAccid) {
        // TextUtils.isEmpty already returns true for null, so the whole condition is true exactly
        // for null or zero-length ids.
        if (yunxinAccid == null || (yunxinAccid != null && TextUtils.isEmpty(yunxinAccid))) {
            ToastUtils.show("系统异常，请稍后重试");
            return;
        }

        if (CodeGroups.isCodeTypeNine()) {
            Router.getInstance()
                    .build("/ninth/NinthUserDetailActivity")
                    .withString("yunxinAccid", yunxinAccid)
                    .navigation();
        } else if (CodeGroups.isCodeTypeTen()) {
            Router.getInstance()
                    .build("/tenth/TenthUserDetailActivity")
                    .withString("yunxinAccid", yunxinAccid)
                    .navigation();
        } else if (CodeGroups.isCodeTypeEleven()) {
            Router.getInstance()
                    .build("/eleventh/EleventhUserDetailActivity")
                    .withString("yunxinAccid", yunxinAccid)
                    .navigation();
        }
    }

    public static void openMain() {
        Router.getInstance()
                .build("/main/MainActivity")
                .navigation();
    }

    /**
     * Unlike the purchase routes, this one has a fallback. Code type eleven gets its own screen,
     * and every other case, including no type matching, gets the common screen.
     */
    public static void openPerfectInfo() {
        if (CodeGroups.isCodeTypeEleven()) {
            Router.getInstance()
                    .build("/eleventh/EleventhPerfectInfoActivity")
                    .navigation();
        } else {
            Router.getInstance()
                    .build("/common/PerfectInformationActivity")
                    .navigation();
        }
    }

    /**
     * Clears the stored user session before routing, so the register flow starts with no signed-in
     * user. startRegisterFresh also resets register state before routing.
     */
    public static void startRegister(Context activity) {
        AppPrefs.clearUserSession();
        startRegisterByVersion(activity);
    }

    public static void startRegisterFresh(Context activity) {
        AppPrefs.clearUserSession();
        AppConfig.resetRegisterState();
        startRegisterByVersion(activity);
    }

    /**
     * Code types nine and ten route by path and ignore the context. Type eleven hands the context
     * to RegisterHelper instead of using the router.
     */
    private static void startRegisterByVersion(Context activity) {
        if (CodeGroups.isCodeTypeNine()) {
            Router.getInstance()
                    .build("/ninth/NinthRegisterActivity")
                    .navigation();
        } else if (CodeGroups.isCodeTypeTen()) {
            Router.getInstance()
                    .build("/tenth/TenthRegisterActivity")
                    .navigation();
        } else if (CodeGroups.isCodeTypeEleven()) {
            RegisterHelper.register(activity);

        }
    }

    public static void openPersonInfo() {
        Router.getInstance()
                .build("/common/PersonInforActivity")
                .navigation();
    }

    public static void openRelatedUser(Bundle extra) {
        Router.getInstance()
                .build("/common/RelatedUserActivity")
                .with(extra)
                .navigation();
    }

    public static void openRealCertification() {
        Router.getInstance()
                .build("/common/RealCertigicationActivity")
                .navigation();
    }

    public static void openLuckHelper() {
        Router.getInstance()
                .build("/common/LuckHelperHomeActivity")
                .navigation();
    }

    /**
     * Delegates with an empty string for yunxinAccid, so the complaint screen receives no target
     * account.
     */
    public static void openComplain() {
        openComplainFor("");
    }

    public static void openComplainFor(String yunxinAccid) {
        Router.getInstance()
                .build("/common/ComplainActivity")
                .withString("yunxinAccid", yunxinAccid)
                .navigation();
    }

    public static void openDriftBottle() {
        Router.getInstance()
                .build("/common/DriftBottleActivity")
                .navigation();
    }

    public static void openWantChat() {
        Router.getInstance()
                .build("/common/WantChatActivity")
                .navigation();
    }

    public static void openDynamicDetail(int actionId) {
        Router.getInstance()
                .build("/common/DynamicDetailsActivity")
                .withInt("actionId", actionId)
                .navigation();
    }

    public static void openWebView(String title, String url) {
        Router.getInstance()
                .build("/common/BaseWebViewActivity")
                .withString("EXTRA_TITLE", title)
                .withString("EXTRA_URL", url)
                .navigation();
    }

    /**
     * Uses a fixed bannerIndex of 1. Both public entry points pass an empty account, so the type 4
     * dialog never receives an account from this class.
     */
    public static void showChatDialog(Context context,String msg, int type) {
        showChatDialogByRedirect(context,1, "", msg, type);
    }


    public static void showChatDialogWithType(Context context,int bannerIndex, String msg, int type) {
        showChatDialogByRedirect(context,bannerIndex, "", msg, type);
    }


    /**
     * Returns silently when the context is null, has no backing activity, or that activity is no
     * longer alive. Otherwise it picks one dialog from type and code type, and the first matching
     * branch wins. For example, type 1 with code type ten shows VipMsgDialogFragment. Type 4 shows
     * SendChatMsgDialog under any code type. Type 1 with none of the three code types, or a type
     * such as 3, ends in ChatRightMsgDialog.
     */
    private static void showChatDialogByRedirect(Context context,int bannerIndex, String account, String msg, int type) {
        if (context == null) {
            return;
        }
        if (ActivityUtils.getActivity(context) == null) {
            return;
        }

        if (!ActivityUtils.isAlive(ActivityUtils.getActivity(context))) {
            return;
        }
        if (type == 1 && CodeGroups.isCodeTypeNine()) {

            ChatTipDialogOne dialog = new ChatTipDialogOne();
            Bundle bundle = new Bundle();
            bundle.putString("chatRightMsg", msg);
            bundle.putInt("chatRightRedirect", type);
            dialog.setArguments(bundle);

            dialog.show(ActivityUtils.getActivity(context).getFragmentManager(), "");
        } else if (type == 2 && CodeGroups.isCodeTypeNine()) {
            ChatTipDialogTwo dialog = new ChatTipDialogTwo();
            Bundle bundle = new Bundle();
            bundle.putString("chatRightMsg", msg);
            bundle.putInt("chatRightRedirect", type);
            dialog.setArguments(bundle);

            dialog.show(ActivityUtils.getActivity(context).getFragmentManager(), "");
        } else if (type == 1 && CodeGroups.isCodeTypeTen()) {

            VipMsgDialogFragment dialog = new VipMsgDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("chatRightMsg", msg);
            bundle.putInt("chatRightRedirect", type);
            dialog.setArguments(bundle);

            dialog.show(ActivityUtils.getActivity(context).getFragmentManager(), "");
        } else if (type == 2 && CodeGroups.isCodeTypeTen()) {
            DiamondMsgDialog dialog = new DiamondMsgDialog();
            Bundle bundle = new Bundle();
            bundle.putString("chatRightMsg", msg);
            bundle.putInt("chatRightRedirect", type);
            dialog.setArguments(bundle);

            dialog.show(ActivityUtils.getActivity(context).getFragmentManager(), "");
        } else if (type == 1 && CodeGroups.isCodeTypeEleven()) {
            // The banner dialog for code type eleven gets only bannerIndex; msg and type are not
            // passed to it.
            BannerDialog dialog = new BannerDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("bannerIndex", bannerIndex);
            dialog.setArguments(bundle);
            dialog.show(ActivityUtils.getActivity(context).getFragmentManager(), "");
        } else if (type == 2 && CodeGroups.isCodeTypeEleven()) {
            DiamondMsgDialog dialog = new DiamondMsgDialog();
            Bundle bundle = new Bundle();
            bundle.putString("chatRightMsg", msg);
            bundle.putInt("chatRightRedirect", type);
            dialog.setArguments(bundle);

            dialog.show(ActivityUtils.getActivity(context).getFragmentManager(), "");
        } else if (type == 4) {
            SendChatMsgDialog dialog = new SendChatMsgDialog();
            Bundle bundle = new Bundle();
            bundle.putString("chatRightMsg", msg);
            bundle.putString("account", account);
            dialog.setArguments(bundle);

            dialog.show(ActivityUtils.getActivity(context).getFragmentManager(), "");
        } else {
            ChatRightMsgDialog dialog = new ChatRightMsgDialog();
            Bundle bundle = new Bundle();
            bundle.putString("chatRightMsg", msg);
            bundle.putInt("chatRightRedirect", type);
            dialog.setArguments(bundle);

            dialog.show(ActivityUtils.getActivity(context).getFragmentManager(), "");
        }
    }

    /**
     * Starts the voice chat flow with the call type fixed at 1; that value travels into the
     * ChatStartEvent.
     */
    public static void startVoiceChat(Context context, String yunxinAccid, int scene) {
        requestMicThenCall(context, yunxinAccid, scene, 1);
    }

    /**
     * Shows a toast and stops if the context or account id is null. Otherwise it requests the
     * microphone permission. On grant, it fetches the account detail for the scene, and the reply
     * decides between the match screen and a chat start event. On denial, it shows a confirm
     * dialog that can open the app settings.
     */
    private static void requestMicThenCall(final Context context, final String yunxinAccid, final int scene, final int type) {
        if (context == null || yunxinAccid == null) {
            ToastUtils.show("数据异常,请稍后重试");
            return;
        }

        PermissionUtils.request(new String[]{"MICROPHONE"})
                .callback(new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Map<String, String> params = new ArrayMap<>();
                        params.put("yunxinAccid", yunxinAccid);
                        // The params map holds only strings, so scene is sent as decimal text; for
                        // example, 3 becomes "3".
                        params.put("scene", scene + "");


                        ApiRequest.postRequest(context, params, "/v1/account/detail", new SuccessCallback() {
                            @Override
                            public void onSuccess(String result) {
                                AccountDetailInfo detailInfo = JsonListUtils.fromJson2(result, AccountDetailInfo.class);
                                // When the account lacks the voice chat right, the unparsed result
                                // string, not the parsed object, is forwarded to the match screen
                                // as its content.
                                if (!detailInfo.getVoiceChatRight()) {
                                    //如果没有权限则走匹配接口
                                    AppRouter.openMatchReceive(yunxinAccid, result);
                                } else {
                                    // With the right, the event carries the context, account id,
                                    // chat name from the detail reply, and the call type passed
                                    // in.
                                    EventBus.getDefault().post(new ChatStartEvent(context, yunxinAccid, detailInfo.getChatName(), type));
                                }
                            }
                        });
                    }

                    @Override
                    public void onDenied() {
                        // The confirm button opens the app's settings page; the cancel button runs
                        // no action.
                        DialogUtils.createConfirmDialog(context,
                                "提示", "App需要访问麦克风权限才能正常使用",
                                "去设置", "取消", true,
                                new DialogUtils.ConfirmCallback() {
                                    @Override
                                    public void doOkAction() {
                                        PermissionUtils.openAppSettings();
                                    }

                                    @Override
                                    public void doCancelAction() {
                                    }
                                }).show();
                    }
                }).start();
    }

    /**
     * Passes the account id and the raw account detail JSON as string extras under the keys
     * yunxinAccid and content.
     */
    public static void openMatchReceive(String yunxinAccid, String content) {
        Router.getInstance()
                .build("/main/ReceiveMatchActivity")
                .withString("yunxinAccid", yunxinAccid)
                .withString("content", content)
                .navigation();
    }

    /**
     * Wraps the account id in a TextHolderE event on the default EventBus. The chat detail branch
     * of handleMfUrl hands off its parsed account this way.
     */
    public static void postChatEvent(String accid) {
        EventBus.getDefault().post(new TextHolderE(accid));
    }

    public static void openVoiceRecord() {
        Router.getInstance()
                .build("/common/VoiceRecordActivity")
                .navigation();
    }

    public static void openMyAlbum() {
        Router.getInstance()
                .build("/common/MyAlbumActivity")
                .navigation();
    }

    public static void openPointStore() {
        Router.getInstance()
                .build("/common/PointStoreActivity")
                .navigation();
    }

    public static void openWithdrawal(int goodsId) {
        Router.getInstance()
                .build("/common/AlipayAndBankcardWithdrawalActivity")
                .withInt("goodsId", goodsId)
                .navigation();
    }

    public static void openRecTab() {
        EventBus.getDefault().post(new TextHolderD("mf://recTab"));
    }

    public static void openActionList() {
        EventBus.getDefault().post(new TextHolderD("mf://actionList"));
    }

    /**
     * Code type nine posts an event; ten and eleven both open the same white-match screen; with
     * none of the three, nothing happens.
     */
    public static void openVoiceChatYijian() {
        if (CodeGroups.isCodeTypeNine()) {
            EventBus.getDefault().post(new TextHolderD("mf://voiceChatYijian"));
        } else if (CodeGroups.isCodeTypeTen()) {
            Router.getInstance()
                    .build("/common/WhiteMatchActivity")
                    .navigation();
        } else if (CodeGroups.isCodeTypeEleven()) {
            Router.getInstance()
                    .build("/common/WhiteMatchActivity")
                    .navigation();
        }
    }

    public static void openTextChatYijian() {
        EventBus.getDefault().post(new TextHolderD("mf://textChatYijian"));
    }

    public static void openMsgListTab() {
        EventBus.getDefault().post(new TextHolderD("mf://msgListTab"));
    }

    public static void openMyTab() {
        EventBus.getDefault().post(new TextHolderD("mf://myTab"));
    }

    public static void openTakePhoto() {
        Router.getInstance()
                .build("/common/UserTakePhotoAtivity")
                .navigation();
    }

    public static void openBindingPhone() {
        Router.getInstance()
                .build("/common/BindingPhoneActivity")
                .navigation();
    }

    public static void openCoverVideo() {
        Router.getInstance()
                .build("/common/CoverVideoActivity")
                .navigation();
    }

    public static void openReleaseDynamic() {
        Router.getInstance()
                .build("/common/ReleaseDynamicActivity")
                .navigation();
    }

    public static void openVideoPlay(String videoPath) {
        Router.getInstance()
                .build("/common/VideoPlayActivity")
                .withString("video_path", videoPath)
                .navigation();
    }

    public static void openDynamicNotice() {
        Router.getInstance()
                .build("/common/DynamicNoticeActivity")
                .navigation();
    }

    public static void handleMfUrl(String url) {
        if (url.contains("mf://editVoiceInfo")) {
            openVoiceRecord();
        } else if (url.contains("mf://editPhotos")) {
            openMyAlbum();
        } else if (url.contains("mf://editUserInfo")) {
            openPersonInfo();
        } else if (url.contains("mf://mh")) {
            openLuckHelper();
        } else if (url.contains("mf://diamondPay")) {
            openBuyDiamond();
        } else if (url.contains("mf://vipPay")) {
            openBuyVip();
        } else if (url.contains("mf://pointWithdraw")) {
            openPointStore();
        } else if (url.contains("mf://realTaAuth")) {
            openRealCertification();
        } else if (url.contains("mf://selfPhoto")) {
            openTakePhoto();
        } else if (url.contains("mf://recTab")) {
            openRecTab();
        } else if (url.contains("mf://actionList")) {
            openActionList();
        } else if (url.contains("mf://voiceChatYijian")) {
            openVoiceChatYijian();
        } else if (url.contains("mf://textChatYijian")) {
            openTextChatYijian();
        } else if (url.contains("mf://msgListTab")) {
            openMsgListTab();
        } else if (url.contains("mf://myTab")) {
            openMyTab();
        } else if (url.contains("mf://bindingPhone")) {
            openBindingPhone();
        } else if (url.contains("mf://chatDetailPage?accid=")) {
            try {
                String accid = url.substring(url.indexOf("accid=") + 6, url.indexOf("&_linkId"));

                if (accid == null) {
                    return;
                }
                if (TextUtils.isEmpty(accid)) {
                    return;
                }
                AppLogger.debug("accidaccidaccid:", accid);
                EventBus.getDefault().post(new ChatTextEvent(""));
                AppRouter.postChatEvent(accid);
            } catch (Exception e) {

            }
        } else if (url.contains("mf://complain")) {
            openComplain();
        } else if (url.contains("mf://bottle")) {
            openDriftBottle();
        } else if (url.contains("mf://releaseDynamic")) {
            openReleaseDynamic();
        } else if (url.contains("mf://coverVideo")) {
            openCoverVideo();
        } else if (url.contains("mf://dynamicNotice")) {
            openDynamicNotice();
        }
    }
}
