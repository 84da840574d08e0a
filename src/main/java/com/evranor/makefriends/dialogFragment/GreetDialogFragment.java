/*
 * Shows a dialog of users to greet with one tap. onCreateView parses the JSON list passed as the
 * "greetInfo" argument, copies each user's avatar and id into two lists in the same order, fills a
 * three-column grid and shows how many users there are. Clicking the greet button posts all ids as
 * one comma-joined "id" parameter to /v1/ta/greet, then closes the dialog on success or failure
 * and shows a toast only on success. mContext is set in onAttach, which runs before onCreateView
 * inflates the layout and builds the adapter. Back and outside touches can't close the dialog, so
 * the click handler closes it through dismissDialog.
 */
package com.evranor.makefriends.dialogFragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.util.DataUtil;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.adapter.OneKeyGreetAdapter;
import com.evranor.makefriends.bean.GreetListInfo;

import java.util.ArrayList;
import java.util.Map;

public class GreetDialogFragment extends DialogFragment implements View.OnClickListener {

    private Context mContext;
    /**
     * Raw JSON array from the "greetInfo" argument; it stays null if no arguments were set.
     */
    private String greetInfoStr;// 用户信息
    private ArrayList<GreetListInfo> greetListInfos;//用户实体
    private ArrayList<String> greetImgArr;// 用户头像数组
    /**
     * Ids as strings, in list order; its size is the number shown and its contents become the
     * request parameter.
     */
    private ArrayList<String> taIdArr;// 用户id数组
    private RecyclerView mRvGreet;// 一键打招呼recyclerView
    private TextView mTvGreetNum;// 一键打招呼人数
    private TextView mTvGreet;// 一键打招呼
    private OneKeyGreetAdapter mOneKeyGreetAdapter;// 适配器

    public GreetDialogFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null){
            greetInfoStr = bundle.getString("greetInfo");
        }

        // The loop below iterates the parsed list directly.
        greetListInfos = DataUtil.jsonToArrayList(greetInfoStr,GreetListInfo.class);

        // 初始化数组
        greetImgArr = new ArrayList<>();
        taIdArr = new ArrayList<>();

        for (GreetListInfo g:greetListInfos) {

            // 头像
            greetImgArr.add(g.getAvatar());
            // 用户id
            taIdArr.add(g.getId()+ "");

        }

        // Uses mContext captured in onAttach rather than the inflater passed in.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_greet_dialog,null);

        //一键打招呼 RecyclerView
        mRvGreet = (RecyclerView)view.findViewById(R.id.rv_one_key_greet);
        setRecyclerView();

        // 一键打招呼事件
        mTvGreet = (TextView) view.findViewById(R.id.tv_greet);
        mTvGreet.setOnClickListener(this);

        // 一键打招呼人数
        mTvGreetNum = (TextView)view.findViewById(R.id.tv_title1);
        // Shows the count as text, e.g. "6" for six users.
        mTvGreetNum.setText(taIdArr.size() + "");

        // A transparent window background leaves only the layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));//取消背景
        getDialog().setCancelable(false);//返回键不消失
        getDialog().setCanceledOnTouchOutside(false);//点击外面不消失

        return view;

    }

    /**
     * recyclerView
     */
    private void setRecyclerView() {

        // The first call creates the adapter over greetListInfos and sets a 3-column grid. Later
        // calls only refresh, because the adapter already holds that same list.
        if (mOneKeyGreetAdapter == null){

            mOneKeyGreetAdapter = new OneKeyGreetAdapter(mContext,R.layout.item_one_key_greet,greetListInfos);
            mRvGreet.setLayoutManager(new GridLayoutManager(mContext,3));
            mRvGreet.setAdapter(mOneKeyGreetAdapter);

        }else {

            mOneKeyGreetAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onAttach(Activity activity) {

        mContext = activity;
        super.onAttach(activity);

    }

    @Override
    public void onClick(View v) {

        // 一键打招呼事件 如果taIdArr没有用户id  就退出 并不打招呼
        if (taIdArr.size() != 0 && taIdArr != null) {

            final Map<String, String> paraMap;
            paraMap = new ArrayMap<>();
            // Joins the ids with commas and leaves none after the last one, e.g. ids 7 and 9 give
            // "7,9".
            StringBuffer mapStr = new StringBuffer();
            // 遍历传递用户ID
            for (int i = 0; i < taIdArr.size(); i++) {

                if (i == taIdArr.size() - 1) {

                    mapStr.append(taIdArr.get(i));
                } else {

                    mapStr.append(taIdArr.get(i) + ",");
                }

            }

            paraMap.put("id", mapStr.toString());

            // Both callbacks dismiss the dialog, so it closes after any reply from the server.
            OkGoUtils.doStringPostRequest(getActivity(), paraMap, "/v1/ta/greet", this.hashCode(), new NetResultCallback() {

                @Override
                public void onSuccess(String data) {

                    dismissDialog();
                    ToastUtils.showSafeToast(getActivity(), "打招呼成功");

                }

                @Override
                public void onFail(String code, String error) {

                    dismissDialog();

                }

            });

        }else {
            // With no ids the dialog just closes and sends no request.
            dismissDialog();
        }

    }

    @Override
    public void show(FragmentManager manager, String tag) {

        // Showing after the host has saved its state throws IllegalStateException; it is
        // swallowed, so in that case the dialog is simply not shown.
        try {

            super.show(manager, tag);

        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * 销毁Fragment
     */
    public void dismissDialog() {

        // activity 不存在或正在结束时不 dismiss
        if (getActivity() != null && !getActivity().isFinishing()) {

            // Allowing state loss lets the dismiss go through even after the host saved its state,
            // e.g. when a network reply arrives while the app is in the background.
            super.dismissAllowingStateLoss();

        }
    }

}
