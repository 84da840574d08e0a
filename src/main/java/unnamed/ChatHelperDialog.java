/*
 * Private-chat helper sheet with theme chips across the top and canned phrases for the selected
 * theme below. Tapping a phrase sends it to the chat partner as a P2P text message. Both lists are
 * backed by themeInfos and contentTexts, which the adapters hold directly, so every change is
 * followed by notifyDataSetChanged. Themes are first parsed from the "content" argument as JSON,
 * and the refresh button replaces them with the server's response through the same loadThemes
 * path. selectedIndex is kept across refreshes, so the same position is selected again in the new
 * list.
 */
package unnamed;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavex.lib.bean.ThemeListInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 私聊助手弹窗
 *
 */
public class ChatHelperDialog extends DialogFragment implements View.OnClickListener {

    private Context activity;
    /**
     * 标签列表
     */
    private RecyclerView themeTypeList;
    private ThemeTypeAdapter themeTypeAdapter;
    /**
     * Shared with themeTypeAdapter by reference. The list is changed in place and never replaced,
     * so the adapter keeps seeing its contents.
     */
    private List<ThemeListInfo> themeInfos = new ArrayList<>();
    /**
     * 内容列表
     */
    private RecyclerView themeContentList;
    private ThemeContentAdapter themeContentAdapter;
    /**
     * Holds only the texts of the selected theme. It is cleared and refilled on every theme tap or
     * refresh.
     */
    private List<String> contentTexts = new ArrayList<>();
    /**
     * 换一批
     */
    private TextView refreshView;

    private String content = "";
    /**
     * Read from the arguments only when loadThemes gets empty text. Refreshes keep it, so phrases
     * go to the account given when the dialog opened.
     */
    private String accid = "";
    /**
     * Position of the selected theme. It starts at 0, so the first theme is shown on open, and it
     * survives refreshes.
     */
    private int selectedIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(activity).inflate(ResIds.layout.dialog_fragment_chat_helper, null);
        initViews(view);
        // initViews must run first, because loadThemes notifies both adapters and they exist only
        // after initViews.
        loadThemes("");
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    /**
     * 创建视图
     *
     * @param view 视图
     */
    private void initViews(View view) {
        // 标签
        themeTypeList = view.findViewById(ResIds.id.rv_theme_type);
        themeTypeList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        themeTypeAdapter = new ThemeTypeAdapter(activity, ResIds.layout.item_theme_type, themeInfos);
        themeTypeList.setAdapter(themeTypeAdapter);
        themeTypeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter adapter, View view, int position) {
                // 点击保护
                if (!ClickGuard.isValidClick()) {
                    return;
                }
                // 清空内容列表数据并跳转到第一项
                contentTexts.clear();
                themeContentList.scrollToPosition(0);
                // 记录当前选中的指定类型内容
                selectedIndex = position;
                for (ThemeListInfo info : themeInfos) {
                    // Selection matches by type, not by position. Every theme that shares the
                    // tapped theme's type becomes selected and adds its texts.
                    if (info.getType().equals(themeInfos.get(position).getType())) {
                        info.setSelected(true);
                        // 加入新内容
                        contentTexts.addAll(info.getTexts());
                    } else {
                        info.setSelected(false);
                    }
                }
                themeTypeAdapter.notifyDataSetChanged();
                themeContentAdapter.notifyDataSetChanged();
            }
        });

        // 内容列表
        themeContentList = view.findViewById(ResIds.id.rv_theme_content);
        themeContentList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        themeContentAdapter = new ThemeContentAdapter(activity, ResIds.layout.item_theme_content, contentTexts);
        themeContentList.setAdapter(themeContentAdapter);
        themeContentAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter adapter, View view, int position) {
                // 点击保护
                if (!ClickGuard.isValidClick()) {
                    return;
                }
                // position indexes contentTexts, which matches what the content adapter shows
                // because both use the same list.
                String text = contentTexts.get(position);
                sendMessage(text);
                dismissSafely();
            }
        });

        // 换一批
        refreshView = view.findViewById(ResIds.id.tv_refresh);
        refreshView.setOnClickListener(this);
    }

    /**
     * 加载标签列表
     */
    private void loadThemes(String text) {
        // Empty text means the first load, so content and accid come from the arguments; a refresh
        // passes the response body instead. An empty response body therefore falls back to the
        // arguments again.
        if (TextUtils.isEmpty(text)) {
            content = getArguments().getString("content");
            accid = getArguments().getString("accid");
        } else {
            content = text;
        }
        // Parsed themes are appended. Callers must clear themeInfos and contentTexts first, as
        // requestContent does, or items pile up.
        List<ThemeListInfo> infos = JsonListUtils.parseList(content, ThemeListInfo.class);
        for (int i = 0; i < infos.size(); i++) {
            ThemeListInfo info = infos.get(i);
            // If the new list has no entry at selectedIndex, no theme is selected and the content
            // list stays empty; for example, selectedIndex 3 with only two themes.
            if (i == selectedIndex) {
                info.setSelected(true);
                // 加入新内容
                contentTexts.addAll(info.getTexts());
            } else {
                info.setSelected(false);
            }
            themeInfos.add(info);
        }
        themeTypeAdapter.notifyDataSetChanged();
        themeContentAdapter.notifyDataSetChanged();
    }

    /**
     * 发送消息
     *
     * @param text 文本消息内容
     */
    private void sendMessage(String text) {
        // accid is the receiver. The built message is wrapped in an IMMessageHolder and handed to
        // cvn.a().d rather than sent here.
        IMMessage message = MessageBuilder.createTextMessage(accid, SessionTypeEnum.P2P, text);
        cvn.a().d(new IMMessageHolder(message));
    }

    @Override
    public void onClick(View v) {
        // 点击保护
        if (!ClickGuard.isValidClick()) {
            return;
        }

        if (v == refreshView) {
            requestContent();
            return;
        }
    }

    /**
     * 请求数据
     */
    private void requestContent() {
        // Only a success callback is given. On success, both lists are cleared and the content
        // list is scrolled to the top before the response is parsed.
        ApiRequest.postRequest(getActivity(), null, "/v1/ext/getChatHelperContent",
                new SuccessCallback() {
                    @Override
                    public void onSuccess(String content) {
                        themeInfos.clear();
                        contentTexts.clear();
                        themeContentList.scrollToPosition(0);
                        loadThemes(content);
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Anchored to the bottom at full width, with the height taken from cji.a(activity, 300).
        wl.height = cji.a(activity, 300);
        window.setAttributes(wl);
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    public void dismissSafely() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }
}
