/*
 * Collects a user's profile (avatar, nickname, height, weight, birthday and a short description)
 * and posts it to the server, then opens the main screen. onCreate picks a layout and registers on
 * EventBus. findViews binds the widgets, setupData fills height, weight, birthday and description
 * with random values, and initListeners wires the clickable rows. Height, weight and birthday live
 * in string fields shared by the random defaults, the pickers and submitInfo, while nickname and
 * description are read from their inputs at submit time. The avatar arrives through a
 * ChangeHeadEvent, an image pick and an upload that stores the returned URL.
 */
package com.sylavex.lib.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.sylavex.lib.base.BaseActivity;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.OnOptionsSelectListener;
import unnamed.OnTimeSelectListener;
import unnamed.OptionsPickerBuilder;
import unnamed.OptionsPickerView;
import unnamed.TimePickerBuilder;
import unnamed.ActivityUtils;
import unnamed.ImageUtil;
import unnamed.ToastUtils;
import unnamed.AppPrefs;
import unnamed.UploadCallback;
import unnamed.CodeGroups;
import unnamed.ChangeHeadDialog;
import unnamed.ChangeHeadEvent;
import unnamed.ApiRequest;
import unnamed.SuccessCallback;
import unnamed.PictureSelectorUtil;
import unnamed.PathPickCallback;
import unnamed.AppRouter;
import unnamed.UploadHelper;
import unnamed.R;
import unnamed.LoadingDialog;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ArrayMap2;

/**
 * Description：新用户完善信息
 */
@Route(path = "/common/PerfectInformationActivity")
public class PerfectInformationActivity extends BaseActivity implements View.OnClickListener {

    private ImageView avatarView;
    private EditText nickNameInput;
    private QMUIRoundButton submitButton;
    private RelativeLayout heightLayout;
    private TextView heightText;
    private RelativeLayout weightLayout;
    private TextView weightText;
    private RelativeLayout birthdayLayout;
    private TextView birthdayText;
    private EditText shortDescInput;

    /**
     * avatarUrl is set only by a successful upload in uploadAvatar, and submit is refused while it
     * is empty; the other three are also checked for emptiness before submit.
     */
    private String avatarUrl = "";
    private String height = "";
    private String weight = "";
    private String birthday = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration lets event() receive ChangeHeadEvent; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        ActivityUtils.finishOthers();

        // The three checks are independent ifs, so if more than one group check is true the last
        // setContentView wins.
        if (CodeGroups.isCodeTypeNine())
            setContentView(R.layout.activity_ninth_perfect_info);

        if (CodeGroups.isCodeTypeTen())
            setContentView(R.layout.activity_perfect_info);

        if (CodeGroups.isCodeTypeEleven())
            setContentView(R.layout.activity_eleventh_perfect_info);
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        avatarView = findViewById(R.id.iv_head);
        nickNameInput = findViewById(R.id.et_nick_name);
        submitButton = findViewById(R.id.button_enter);
        submitButton.setChangeAlphaWhenPress(true);
        heightLayout = findViewById(R.id.rl_height);
        heightText = findViewById(R.id.tv_height_content);
        weightLayout = findViewById(R.id.rl_weight);
        weightText = findViewById(R.id.tv_weight_content);
        birthdayLayout = findViewById(R.id.rl_birthday);
        birthdayText = findViewById(R.id.tv_birthday);
        shortDescInput = findViewById(R.id.et_short_desc);
    }

    /**
     * Needs the text views from findViews to be bound already, since it writes into them.
     */
    @Override
    public void setupData() {
        // 随机高度
        int height = new Random().nextInt(175) % (175 - 160 + 1) + 160;
        // nextInt(175) gives 0..174, and % 16 maps that to 0..15, so height is 160..175; e.g. a
        // draw of 100 gives 100 % 16 = 4, so 164.
        this.height = height + "";
        heightText.setText(height + "cm");

        // 随机体重
        int weight = new Random().nextInt(50) % (50 - 40 + 1) + 40;
        // nextInt(50) gives 0..49, and % 11 maps that to 0..10, so weight is 40..50; e.g. a draw
        // of 37 gives 37 % 11 = 4, so 44.
        this.weight = weight + "";
        weightText.setText(weight + "kg");

        // 随机生日
        Date date = randomDate("1996-1-01", "2001-11-31");
        // randomDate returns an instant strictly between the two parsed bounds; with
        // SimpleDateFormat's default lenient parsing, day 31 of November rolls over to 1 December
        // 2001.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Uses the same yyyy-MM-dd pattern as the birthday picker callback, so the string has one
        // shape whichever path set it.
        birthday = simpleDateFormat.format(date);
        birthdayText.setText(birthday);

        // Some lines appear more than once, which raises their chance of being picked.
        List<String> list = new ArrayList<>();
        list.add("两情若是久长时，又岂在朝朝暮暮");
        list.add("遇见你是我这辈子的惊喜");
        list.add("有些人注定是等待别人的，有些人是注定被人等的");
        list.add("当我遇到你的那一刻，我知道我将永远在你身边");
        list.add("你是那用一个眼神就可以点燃我心火的灵魂伴侣！");
        list.add("爱情是风花雪月的事，失意的人是玩不起");
        list.add("如果我们无法做大事，那么就怀着大爱做些小事");
        list.add("原谅我这一生放荡不羁爱自由，纯交往看缘分~");
        list.add("只是想找个懂我的欲言又止，懂我的坚强背后心酸罢了");
        list.add("等一个满眼都是我的人");
        list.add("想找一个爱我的人，真的很缺乏安全感");
        list.add("遇见你是我这辈子的惊喜");
        list.add("请相信，我们的爱算数");
        list.add("你要只对我一人掏心挖肺");
        list.add("如果你想交朋友，请先为别人做些事");
        list.add("有时候，简单就是一种幸福");
        list.add("曾经相遇，总胜过从未碰头");
        list.add("遇见你是我这辈子的惊喜");
        list.add("等一个满眼都是我的人");
        list.add("愿得一人心，白头终不离");


        int size = list.size();
        // nextInt(size) % size is 0..size-1, and adding 1 gives 1..size; size itself is pulled
        // back to the last index on the next line. With 20 entries, a draw of 19 becomes 20 and is
        // clamped to 19.
        int position = new Random().nextInt(size) % (size - 1 + 1) + 1;
        if (position == list.size()) position = list.size() - 1;
        shortDescInput.setText(list.get(position));
    }

    @Override
    public void initListeners() {
        avatarView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        heightLayout.setOnClickListener(this);
        weightLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
    }

    /**
     * Runs on the main thread. Each ChangeHeadEvent opens a single-image picker. A picked path
     * goes to uploadAvatar, and cancelling leaves the current avatar unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(ChangeHeadEvent event) {
        PictureSelectorUtil.pickSingleImage(this, new PathPickCallback() {
            @Override
            public void onResult(String path) {
                uploadAvatar(path);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * avatarUrl and the preview change only after the upload reports a URL. The preview is decoded
     * from the local path, not loaded from the URL.
     */
    private void uploadAvatar(final String path) {
        UploadHelper.upload(this, path, new UploadCallback() {
            @Override
            public void onUploaded(String url) {
                avatarUrl = url;
                Bitmap bitmap = ImageUtil.decodeBitmap(path);
                avatarView.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps onDestroy from unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Dispatches on view id for some branches and on the view reference for the three picker rows;
     * each branch opens a picker or a dialog, or runs the submit checks.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.ll_return) {
            finish();
        } else if (id == R.id.iv_head) {
            ChangeHeadDialog changeHeadDialog = new ChangeHeadDialog();
            changeHeadDialog.show(getFragmentManager(), "");
        } else if (v == heightLayout) {
            // Options run 150..250 cm, so index i holds 150 + i. Selection 15 preselects 165 cm,
            // and the callback maps the chosen index back through the same list.
            final List<Integer> heights = new ArrayList<>();
            for (int i = 150; i <= 250; i++) {
                heights.add(i);
            }
            final OptionsPickerView<Integer> optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    height = "" + heights.get(options1);
                    heightText.setText(height + "cm");
                }
            }).build();

            optionsPickerView.setPicker(heights);
            optionsPickerView.setSelectOptions(15);
            optionsPickerView.show();
        } else if (v == weightLayout) {
            // Weights run 40..100 kg, so index i holds 40 + i. Selection 5 preselects 45 kg.
            final List<Integer> weights = new ArrayList<>();
            for (int i = 40; i <= 100; i++) {
                weights.add(i);
            }
            final OptionsPickerView<Integer> optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int option3, View v) {
                    weight = "" + weights.get(option1);
                    weightText.setText(weight + "kg");
                }
            }).build();

            optionsPickerView.setPicker(weights);
            optionsPickerView.setSelectOptions(5);
            optionsPickerView.show();
        } else if (v == birthdayLayout) {
            // Calendar months are zero-based: 0 is January and 11 is December. The picker opens at
            // 1996-01-01 and limits choice to 1970-01-01 through 2001-12-31.
            Calendar startDate = Calendar.getInstance();
            startDate.set(1996, 0, 1);

            final Calendar startYear = Calendar.getInstance();
            final Calendar endYear = Calendar.getInstance();

            startYear.set(1970, 0, 1);
            endYear.set(2001, 11, 31);

            TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    birthday = simpleDateFormat.format(date);
                    birthdayText.setText(birthday);
                }
            });

            timePickerBuilder
                    .setDate(startDate)
                    .setRangeDate(startYear, endYear)
                    .build()
                    .show();
        } else if (id == R.id.button_enter) {
            // Checks run in a fixed order and stop at the first failure with one toast: avatar,
            // nickname, height, weight, birthday, description. Nickname and description are
            // trimmed only for the check; submitInfo sends the untrimmed text.
            if (TextUtils.isEmpty(avatarUrl)) {
                ToastUtils.show("请先上传头像");
                return;
            }

            if (TextUtils.isEmpty(nickNameInput.getText().toString().trim())) {
                ToastUtils.show("请输入昵称");
                return;
            }

            if (TextUtils.isEmpty(height)) {
                ToastUtils.show("请填写身高");
                return;
            }

            if (TextUtils.isEmpty(weight)) {
                ToastUtils.show("请填写体重");
                return;
            }

            if (TextUtils.isEmpty(birthday)) {
                ToastUtils.show("请填写生日");
                return;
            }

            if (TextUtils.isEmpty(shortDescInput.getText().toString().trim())) {
                ToastUtils.show("请填写交友宣言");
                return;
            }

            submitInfo();
        }
    }

    /**
     * The profile fields go into one map that is serialized to a JSON string and sent as the
     * single parameter newInfoJson, with sex fixed to 1. The loading dialog is shown first and
     * also handed to the request helper. On success the dialog is dismissed, the main screen
     * opens, this screen finishes, and the stored flag that a full profile is needed is cleared.
     */
    private void submitInfo() {
        final LoadingDialog loadingDialog = new LoadingDialog.Builder(this)
                .setType(1)
                .setMessage("正在加载...")
                .build();
        loadingDialog.show();

        Map<String, String> personInfo = new ArrayMap2<>();
        personInfo.put("avatar", avatarUrl);
        personInfo.put("name", nickNameInput.getText().toString());
        personInfo.put("height", height);
        personInfo.put("weight", weight);
        personInfo.put("birthday", birthday);
        personInfo.put("shortDesc", shortDescInput.getText().toString());
        personInfo.put("sex", "1");

        String newInfoJson = JSON.toJSONString(personInfo);
        Map<String, String> paramMap = new ArrayMap2<>();
        paramMap.put("newInfoJson", newInfoJson);
        ApiRequest.postRequestWithDialog(this, loadingDialog, paramMap, "/v1/user/changeInfo", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                AppRouter.openMain();
                finish();
                AppPrefs.setNeedFullUserInfo(false);
            }
        });
    }


    /**
     * Parses both bounds as yyyy-MM-dd and picks a random instant strictly between them. Returns
     * null when start is not before end, and also when parsing throws, because the exception is
     * caught while date is still null.
     */
    public static Date randomDate(String beginDate, String endDate) {
        List<Long> list = new ArrayList<Long>();
        Date date = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date start = format.parse(beginDate);//构造开始日期
            Date end = format.parse(endDate);//构造结束日期
            if (start.getTime() >= end.getTime()) {
                return null;
            }
            long date0 = start.getTime();
            long date1 = end.getTime();
            long ltime = randomTimestamp(date0, date1);
            date = new Date(ltime);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    private static long randomTimestamp(long time1, long time2) {
        // Math.random() lies in [0, 1), so the value falls from time1 toward time2. A result equal
        // to either bound causes another draw, so the returned value is strictly between them.
        long ltime = (long) (Math.random() * (time2 - time1)) + time1;
        if (ltime == time1 || ltime == time2) {
            return randomTimestamp(time1, time2);
        }
        return ltime;
    }
}
