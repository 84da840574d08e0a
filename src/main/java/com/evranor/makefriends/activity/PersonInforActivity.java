/*
 * Shows the signed-in user's profile and lets them edit it, then posts the changes back to the
 * server. initData fills fixed option lists and requests "/v1/user/detail"; the reply fills the
 * views and a set of code fields (heightStr, incomeStr and the rest). Tapping a row opens a bottom
 * picker whose callback updates both the shown label and the matching code field. The save button
 * packs those codes, plus the text typed into the edit fields, into one JSON string and posts it
 * to "/v1/user/changeInfo". On success it returns the nickname to the caller and closes.
 */
package com.evranor.makefriends.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.SPUtil;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.bean.UserDetailInfo;
import com.evranor.makefriends.bean.UserInfoManager;
import com.evranor.makefriends.databinding.ActivityPersonInforBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：个人资料
 */

@Route(path = "/common/PersonInforActivity")
public class PersonInforActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Kept for the nickname read in the save callback and for unbind in onDestroy.
     */
    private ActivityPersonInforBinding mBinding;

    /**
     * Assigned in initView. Each RelativeLayout row opens a picker when clicked, and the TextView
     * after it shows the chosen label.
     */
    private TextView mTvSavePersonData;
    private EditText mEtNickName;
    private TextView mTvUserID;
    private TextView mTvSex;
    private TextView mTvage;
    private RelativeLayout mRlHeight;
    private TextView mTvHeight;
    private RelativeLayout mRlBaseIncome;
    private TextView mTvBaseIncome;
    private RelativeLayout mRlMaritalStatus;
    private TextView mTvMaritalStatus;
    private EditText mEtShortDesc;
    private RelativeLayout mRlEducation;
    private TextView mTvEducation;
    private RelativeLayout mRlCareer;
    private TextView mTvCareer;
    private RelativeLayout mRlBirthday;
    private TextView mTvBirthday;
    private RelativeLayout mRlBodyWeight;
    private TextView mTvBodyWeight;
    private RelativeLayout mRlFigure;
    private TextView mTvFigure;
    private EditText mEtWechat;
    private EditText mEtQQ;
    private EditText mEtPhone;


    /**
     * Filled by getListData. For income, marriage, education and male career, a label's position
     * in its list is the code the server stores, and position 0 is always "保密" (not disclosed).
     */
    private List<String> incomeList;
    private List<String> maritalStatusList;
    private List<String> maleCareerList;
    private List<String> femaleCareerList;
    private List<String> femaleFigureList;
    private List<String> maleFigureList;
    private List<String> educationList;


    /**
     * "1" selects the female career list and the +20 career offset; any other value selects the
     * male list. The default "2" is replaced in onCreate by the "SEX" value from SPUtil.
     */
    private String mStrSex = "2";
    /**
     * These fields hold the codes that saveUserInfo sends. "0" means not disclosed, and an empty
     * birthdayStr means no birthday. They keep these defaults until the server details arrive or a
     * picker changes them.
     */
    private String heightStr = "0";
    private String incomeStr = "0";
    private String maritalStatusStr = "0";
    private String educationStr = "0";
    private String careerStr = "0";
    private String birthdayStr = "";
    private String weightStr = "0";
    private String figureStr = "0";



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is created from the same layout the findViewById calls read, so
        // mBinding.etNickName and mEtNickName refer to the same view.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_person_infor);
        // The career picker reads this, but setUserDetailsInfo uses the sex code from the server
        // instead.
        mStrSex = SPUtil.getString(this, "SEX");

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTvSavePersonData = (TextView) findViewById(R.id.tv_save_person_data);
        // Shows the save action, which goes through onClick like the picker rows.
        mTvSavePersonData.setVisibility(View.VISIBLE);
        mEtNickName = (EditText) findViewById(R.id.et_nick_name);
        mTvUserID = (TextView) findViewById(R.id.tv_user_id);
        mTvSex = (TextView) findViewById(R.id.tv_gender);
        mTvage = (TextView) findViewById(R.id.tv_age);
        mRlHeight = (RelativeLayout) findViewById(R.id.rl_height);
        mTvHeight = (TextView) findViewById(R.id.tv_height);
        mRlBaseIncome = (RelativeLayout) findViewById(R.id.rl_basic_income);
        mTvBaseIncome = (TextView) findViewById(R.id.tv_basic_income);
        mRlMaritalStatus = (RelativeLayout) findViewById(R.id.rl_marital_status);
        mTvMaritalStatus = (TextView) findViewById(R.id.tv_marital_status);
        mEtShortDesc = (EditText) findViewById(R.id.et_short_desc);
        mRlEducation = (RelativeLayout) findViewById(R.id.rl_education);
        mTvEducation = (TextView) findViewById(R.id.tv_education);
        mRlCareer = (RelativeLayout) findViewById(R.id.rl_career);
        mTvCareer = (TextView) findViewById(R.id.tv_career);
        mRlBirthday = (RelativeLayout) findViewById(R.id.rl_birthday);
        mTvBirthday = (TextView) findViewById(R.id.tv_birthday);
        mRlBodyWeight = (RelativeLayout) findViewById(R.id.rl_body_weight);
        mTvBodyWeight = (TextView) findViewById(R.id.tv_body_weight);
        mRlFigure = (RelativeLayout) findViewById(R.id.rl_figure);
        mTvFigure = (TextView) findViewById(R.id.tv_figure);
        mEtWechat = (EditText) findViewById(R.id.et_wechat_num);
        mEtQQ = (EditText) findViewById(R.id.et_qq_num);
        mEtPhone = (EditText) findViewById(R.id.et_phone_num);
        // The phone number can't be edited here, but saveUserInfo still sends its text unchanged.
        mEtPhone.setEnabled(false);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Needs initView to have run first, since every field used here is assigned there. All
        // clicks go to the one switch in onClick.
        mTvSavePersonData.setOnClickListener(this);
        mRlHeight.setOnClickListener(this);
        mRlBaseIncome.setOnClickListener(this);
        mRlMaritalStatus.setOnClickListener(this);
        mRlEducation.setOnClickListener(this);
        mRlCareer.setOnClickListener(this);
        mRlBirthday.setOnClickListener(this);
        mRlBodyWeight.setOnClickListener(this);
        mRlFigure.setOnClickListener(this);

    }

    @Override
    public void initData() {
        super.initData();
        initTitle(getString(R.string.personal_data));
        // Must run before getUserDetails, because setUserDetailsInfo looks up labels in these
        // lists by the codes the server returns.
        getListData();
        getUserDetails();

    }

    private void getListData() {
        // Income codes run 0 to 6, marriage codes 0 to 3, education codes 0 to 4.
        incomeList = new ArrayList<>(Arrays.asList("保密", "2000以下", "2000-4000", "4000-6000", "6000-8000", "8000-10000", "10000以上"));
        maritalStatusList = new ArrayList<>(Arrays.asList("保密", "未婚", "已婚", "离异"));
        educationList = new ArrayList<>(Arrays.asList( "保密", "高中及以下", "专科", "本科", "硕士及以上"));

        // 职业
        maleCareerList = new ArrayList<>(Arrays.asList("保密", "私营业主", "自由职业", "公司职员", "在校学生", "人力资源", "销售运营",
                "娱乐传媒", "教育培训", "医疗健康", "生产制造", "产品设计", "电子商务", "其他"));
        // Seventeen entries, positions 0 to 16. The career picker saves a female choice as
        // position + 20, and setUserDetailsInfo takes 20 away again when it reads the value back.
        femaleCareerList = new ArrayList<>(Arrays.asList("保密", "私营业主", "自由职业", "公司职员",
                "在校学生", "影视媒体", "医生", "护士", "教师", "模特", "保姆", "销售", "空姐", "服务员", "公务员", "人事/财务/行政", "其他"));
        // 体形
        maleFigureList = new ArrayList<>(Arrays.asList("保密", "肌肉型", "精干型", "偏瘦型", "微胖型"));
        // The labels map to stature codes through getFigure and getFigureStr, not through their
        // positions.
        femaleFigureList = new ArrayList<>(Arrays.asList("保密", "丰满型", "高挑型", "小巧型", "微胖型"));
    }

    /**
     * 获取用户详情
     */
    private void getUserDetails() {
        // The progress dialog is dismissed in both callbacks, so a failed request doesn't leave it
        // on screen.
        pdShow();
        // Sends no parameters; the reply string is parsed with Gson into UserDetailInfo.
        OkGoUtils.doStringPostRequest(this, null, "/v1/user/detail",
                hashCode(), new NetResultCallback() {
                    @Override
                    public void onSuccess(String data) {
                        pdDismiss();
                        UserDetailInfo userDetailInfo = GsonFactory.fromJson(data, UserDetailInfo.class);
                        // Runs inside the success callback, so the views are only filled once the
                        // reply has arrived.
                        setUserDetailsInfo(userDetailInfo);
                    }

                    @Override
                    public void onFail(String code, String error) {
                        ToastUtils.showSafeToast(PersonInforActivity.this, error);
                        pdDismiss();
                    }
                });

    }

    /**
     * 显示用户的详细信息
     */
    private void setUserDetailsInfo(UserDetailInfo userDetailInfo) {
        // The server codes are used straight as list indices, so income must be 0-6, marriage 0-3,
        // education 0-4 and male job 0-13. Any other value throws IndexOutOfBoundsException, and
        // the remaining fields stay unfilled.
        mEtNickName.setText(userDetailInfo.getName());
        mTvUserID.setText("" + userDetailInfo.getId());
        // Sex code 1 shows as female; every other value, including 0, shows as male.
        if (userDetailInfo.getSex() == 1) {
            mTvSex.setText("女");
        } else {
            mTvSex.setText("男");
        }
        mTvage.setText(String.valueOf(userDetailInfo.getAge()));

        // A height of 0 is shown as "保密" and kept as "0", so saving without touching the row sends
        // it back unchanged.
        if (userDetailInfo.getHeight() == 0) {
            mTvHeight.setText("保密");
            heightStr = "0";
        } else {
            heightStr = String.valueOf(userDetailInfo.getHeight());
            mTvHeight.setText(heightStr + "cm");
        }
        // The raw code is kept for saving, and the label is looked up at the same position.
        incomeStr = String.valueOf(userDetailInfo.getIncome());
        mTvBaseIncome.setText(incomeList.get(userDetailInfo.getIncome()));
        maritalStatusStr = String.valueOf(userDetailInfo.getMarriage());
        mTvMaritalStatus.setText(maritalStatusList.get(userDetailInfo.getMarriage()));
        mEtShortDesc.setText(userDetailInfo.getShortDesc());
        educationStr = String.valueOf(userDetailInfo.getEducation());
        mTvEducation.setText(educationList.get(userDetailInfo.getEducation()));
        // Example for a female job of 25: 25 is not below 20, so the label is at position 5,
        // "影视媒体". careerStr keeps the raw 25, so an untouched career saves the same value.
        if (userDetailInfo.getSex() == 1) {
            // 女，职业值保存时加了 20 的偏移
            careerStr = String.valueOf(userDetailInfo.getJob());
            if(userDetailInfo.getJob()==0 || userDetailInfo.getJob() <20){
                mTvCareer.setText(femaleCareerList.get(userDetailInfo.getJob()));
            }else {
                mTvCareer.setText(femaleCareerList.get(userDetailInfo.getJob()-20));
            }

        } else {
            // 男
            careerStr = String.valueOf(userDetailInfo.getJob());
            // Male job codes have no offset, so the code is the list position.
            mTvCareer.setText(maleCareerList.get(userDetailInfo.getJob()));
        }
        // An empty or null birthday shows "保密" and saves as "".
        if (TextUtils.isEmpty(userDetailInfo.getBirthday())) {
            mTvBirthday.setText("保密");
            birthdayStr = "";
        } else {
            mTvBirthday.setText(userDetailInfo.getBirthday());
            birthdayStr = userDetailInfo.getBirthday();
        }
        // Treated like height: 0 means not disclosed, and any other value gets a "kg" suffix.
        if (userDetailInfo.getWeight() == 0) {
            mTvBodyWeight.setText("保密");
            weightStr = "0";
        } else {
            weightStr = String.valueOf(userDetailInfo.getWeight());
            mTvBodyWeight.setText(weightStr + "kg");
        }
        // Stature is kept as the raw code; getFigure turns it into a label.
        figureStr = String.valueOf(userDetailInfo.getStature());
        mTvFigure.setText(getFigure(userDetailInfo.getStature()));
        mEtWechat.setText(userDetailInfo.getWeixin());
        mEtQQ.setText(userDetailInfo.getQq());
        mEtPhone.setText(userDetailInfo.getPhone());

    }

    /**
     * Maps a stature code to its label: 0 is "保密", 11-14 are the female types, and 21, 22, 33 and
     * 34 are the male types. Any other code gives "". Both 14 and 34 give "微胖型".
     */
    private String getFigure(int count) {
        String figureStr = "";
        switch (count) {
            case 0:
                figureStr = "保密";
                break;
            case 11:
                figureStr = "丰满型";
                break;
            case 12:
                figureStr = "高挑型";
                break;
            case 13:
                figureStr = "小巧型";
                break;
            case 14:
                figureStr = "微胖型";
                break;
            case 21:
                figureStr = "肌肉型";
                break;
            case 22:
                figureStr = "精干型";
                break;
            case 33:
                figureStr = "偏瘦型";
                break;
            case 34:
                figureStr = "微胖型";
                break;
            default:
                break;
        }
        return figureStr;
    }

    /**
     * Reverse of getFigure, used when saving a picked label. The code depends on the sex from
     * UserInfoManager. For "微胖型", sex "男" gives "34" and any other sex gives "14". The male branch
     * has no "保密" case, so that label, like any other unmatched one, returns "".
     */
    private String getFigureStr(String type) {
        String figureStr = "";
        if (UserInfoManager.shareUserInfoManager(this).getSex().equals("男")) {
            switch (type) {
                case "肌肉型":
                    figureStr = "21";
                    break;
                case "精干型":
                    figureStr = "22";
                    break;
                case "偏瘦型":
                    figureStr = "33";
                    break;
                case "微胖型":
                    figureStr = "34";
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case "保密":
                    figureStr = "0";
                    break;
                case "丰满型":
                    figureStr = "11";
                    break;
                case "高挑型":
                    figureStr = "12";
                    break;
                case "小巧型":
                    figureStr = "13";
                    break;
                case "微胖型":
                    figureStr = "14";
                    break;
                default:
                    break;
            }
        }

        return figureStr;

    }

    @Override
    public void onClick(View v) {
        // Each picker row builds a new picker on every click and shows it right away. Its callback
        // writes the label into the row's TextView and the code into the matching field, which
        // saveUserInfo reads later.
        switch (v.getId()){
            case R.id.rl_career:
                // The picker reports the chosen position in options1; options2 and options3 aren't
                // used, since only one column is set.
                OptionsPickerView careerOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // 返回的分别是三个级别的选中位置
                        if (mStrSex.equals("1")) {
                            // Female positions get +20 so they don't overlap male codes. Example:
                            // position 5 is saved as "25" and shown as "影视媒体".
                            careerStr = String.valueOf(options1 + 20);
                            mTvCareer.setText(femaleCareerList.get(options1));
                        } else {
                            careerStr = String.valueOf(options1);
                            mTvCareer.setText(maleCareerList.get(options1));

                        }
                    }
                }).isDialog(true)
                        .build();

                // With isDialog(true) the picker lives in a Dialog; the null check just skips the
                // layout changes if there is none.
                Dialog careerDialog =  careerOptions.getDialog();

                if (careerDialog != null) {

                    // The dialog's content container is made as wide as the screen, with no side
                    // margins, so the picker sits flush at the bottom edge.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            Gravity.BOTTOM);

                    // Width comes from the default display's metrics, in pixels.
                    WindowManager manager =  getWindowManager();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    manager.getDefaultDisplay().getMetrics(outMetrics);
                    int width = outMetrics.widthPixels;

                    params.width = width;
                    params.leftMargin = 0;
                    params.rightMargin = 0;

                    // Must be set before show() so the first frame is drawn at full width.
                    careerOptions.getDialogContainerLayout().setLayoutParams(params);

                    Window dialogWindow = careerDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    }
                }
                // Must match the list the callback reads, which is picked by the same mStrSex
                // test; otherwise the position would index the other list.
                if (mStrSex.equals("1")) {
                    careerOptions.setPicker(femaleCareerList);
                } else {
                    careerOptions.setPicker(maleCareerList);
                }
                careerOptions.show();

                break;
            case R.id.rl_education:
                // 学历
                OptionsPickerView educationOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // 返回的分别是三个级别的选中位置
                        educationStr = String.valueOf(options1);
                        mTvEducation.setText(educationList.get(options1));
                    }
                }).isDialog(true).build();

                Dialog educatiDialog =  educationOptions.getDialog();

                if (educatiDialog != null) {

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            Gravity.BOTTOM);

                    WindowManager manager =  getWindowManager();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    manager.getDefaultDisplay().getMetrics(outMetrics);
                    int width = outMetrics.widthPixels;

                    params.width = width;
                    params.leftMargin = 0;
                    params.rightMargin = 0;

                    educationOptions.getDialogContainerLayout().setLayoutParams(params);

                    Window dialogWindow = educatiDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    }
                }
                educationOptions.setPicker(educationList);
                educationOptions.show();
                break;
            case R.id.rl_height:
                // 101 entries, from 150 to 250 cm. The list must stay effectively final because
                // the callback captures it.
                List<String> heightList = new ArrayList<>();
                for (int i = 150; i <= 250; i++) {
                    heightList.add(String.valueOf(i));
                }
                OptionsPickerView heightOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        heightStr = heightList.get(options1);
                        mTvHeight.setText(heightStr + "cm");
                    }
                }).isDialog(true).build();
                heightOptions.setPicker(heightList);
                // Index 20 starts the picker on "170", because the list begins at 150.
                heightOptions.setSelectOptions(20);

                Dialog mDialog = heightOptions.getDialog();
                if (mDialog != null) {

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            Gravity.BOTTOM);

                    WindowManager manager = getWindowManager();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    manager.getDefaultDisplay().getMetrics(outMetrics);
                    int width = outMetrics.widthPixels;

                    params.width = width;
                    params.leftMargin = 0;
                    params.rightMargin = 0;

                    heightOptions.getDialogContainerLayout().setLayoutParams(params);

                    Window dialogWindow = mDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    }
                }
                heightOptions.show();
                break;
            case R.id.rl_birthday:
                // 生日
                Calendar selectedDate = Calendar.getInstance();
                // 默认选中日期
                selectedDate.set(1990, 0, 1);

                //取得系统当前时间
                Calendar startDate = Calendar.getInstance();
                //取得系统当前时间
                Calendar endDate = Calendar.getInstance();
                // Calendar months count from 0, so the range covers whole years, from the first
                // month of the start year to the 31st of the last month of the end year.
                startDate.set(1958, 0, 1);
                endDate.set(2000, 11, 31);

                // The picker opens on selectedDate and only allows dates inside startDate to
                // endDate.
                TimePickerView birthdayTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Formats as yyyy-MM-dd, so the first four characters are always the year
                        // read below.
                        birthdayStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        mTvBirthday.setText(birthdayStr);
                        String yearStr = birthdayStr.substring(0, 4);
                        // The age is counted from the current year. Example: 1990 gives 36 in
                        // 2026. The shown age is also the value saved as "age".
                        int yearInt = Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(yearStr);
                        // The age view is updated together with the birthday, since saveUserInfo
                        // reads the age from this view.
                        mTvage.setText(String.valueOf(yearInt));

                    }
                }).setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .isDialog(true).build();
                // Same bottom, full-width dialog setup as the other pickers.
                Dialog birthdayDialog = birthdayTime.getDialog();
                if (birthdayDialog != null) {

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            Gravity.BOTTOM);

                    WindowManager manager = getWindowManager();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    manager.getDefaultDisplay().getMetrics(outMetrics);
                    int width = outMetrics.widthPixels;

                    params.width = width;
                    params.leftMargin = 0;
                    params.rightMargin = 0;

                    birthdayTime.getDialogContainerLayout().setLayoutParams(params);

                    Window dialogWindow = birthdayDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    }
                }
                birthdayTime.show();
                break;
            case R.id.rl_basic_income:
                // 月收入
                OptionsPickerView incomeOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        incomeStr = String.valueOf(options1);
                        mTvBaseIncome.setText(incomeList.get(options1));

                    }
                }).isDialog(true).build();
                // The list is set before the dialog is shown; only the order against show()
                // matters.
                incomeOptions.setPicker(incomeList);
                
                Dialog dialog = incomeOptions.getDialog();
                if (dialog != null) {

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            Gravity.BOTTOM);

                    WindowManager manager = getWindowManager();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    manager.getDefaultDisplay().getMetrics(outMetrics);
                    int width = outMetrics.widthPixels;

                    params.width = width;
                    params.leftMargin = 0;
                    params.rightMargin = 0;

                    incomeOptions.getDialogContainerLayout().setLayoutParams(params);

                    Window dialogWindow = dialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    }
                }
                incomeOptions.show();
                
                break;
            case R.id.rl_marital_status:
                // 婚姻状况
                OptionsPickerView maritalStatusOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        maritalStatusStr = String.valueOf(options1);
                        mTvMaritalStatus.setText(maritalStatusList.get(options1));

                    }
                }).isDialog(true).build();

                Dialog maDialog = maritalStatusOptions.getDialog();
                if (maDialog != null) {

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            Gravity.BOTTOM);

                    WindowManager manager = getWindowManager();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    manager.getDefaultDisplay().getMetrics(outMetrics);
                    int width = outMetrics.widthPixels;

                    params.width = width;
                    params.leftMargin = 0;
                    params.rightMargin = 0;

                    maritalStatusOptions.getDialogContainerLayout().setLayoutParams(params);

                    Window dialogWindow = maDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    }
                }
                maritalStatusOptions.setPicker(maritalStatusList);
                maritalStatusOptions.show();

                break;

            case R.id.rl_body_weight:
                // 体重
                List<String> bodyWeightList = new ArrayList<>();
                // 111 entries, from 40 to 150 kg; captured by the callback, so it must stay
                // effectively final.
                for (int i = 40; i <= 150; i++) {
                    bodyWeightList.add(String.valueOf(i));
                }
                OptionsPickerView bodyWeightOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        weightStr = bodyWeightList.get(options1);
                        mTvBodyWeight.setText(weightStr + "kg");
                    }
                }).build();
                bodyWeightOptions.setPicker(bodyWeightList);
                // Index 10 starts the picker on "50", because the list begins at 40.
                bodyWeightOptions.setSelectOptions(10);
                bodyWeightOptions.show();


                break;
            case R.id.rl_figure:
                // 体型
                List<String> list;
                // Sex "2" from UserInfoManager offers the male types, and any other value the
                // female types. Only one assignment runs, so list stays effectively final for the
                // callback.
                if (UserInfoManager.shareUserInfoManager(this).getSex().equals("2")) {
                    list = maleFigureList;
                } else {
                    list = femaleFigureList;
                }
                OptionsPickerView figureOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        mTvFigure.setText(list.get(options1));
                        // The label is turned back into a stature code through getFigureStr, since
                        // the figure lists' positions aren't the codes.
                        figureStr = getFigureStr(list.get(options1));
                    }
                }).isDialog(true).build();

                Dialog figureDialog = figureOptions.getDialog();
                if (figureDialog != null) {

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            Gravity.BOTTOM);

                    WindowManager manager = getWindowManager();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    manager.getDefaultDisplay().getMetrics(outMetrics);
                    int width = outMetrics.widthPixels;

                    params.width = width;
                    params.leftMargin = 0;
                    params.rightMargin = 0;

                    figureOptions.getDialogContainerLayout().setLayoutParams(params);

                    Window dialogWindow = figureDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    }
                }
                figureOptions.setPicker(list);
                figureOptions.show();
                break;
            case R.id.tv_save_person_data:
                // Saving stops with a toast if the nickname is empty; the other fields aren't
                // checked.
                if (TextUtils.isEmpty(mEtNickName.getText().toString())) {
                    ToastUtils.showSafeToast(this, "昵称不能为空");
                    return;
                }
                saveUserInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 保存用户的配置信息
     */
    private void saveUserInfo(){
        // Every value is sent as a string. Picker fields send their stored codes, and the edit
        // fields send their current text.
        Map<String, String> paraMap = new ArrayMap<>();
        paraMap.put("name", mEtNickName.getText().toString());
        // The age is taken from the view. It holds the server age, or the age worked out from a
        // newly picked birthday.
        paraMap.put("age", mTvage.getText().toString());
        paraMap.put("height", heightStr);
        paraMap.put("income", incomeStr);
        paraMap.put("marriage", maritalStatusStr);
        paraMap.put("shortDesc", mEtShortDesc.getText().toString());
        paraMap.put("education", educationStr);
        paraMap.put("job", careerStr);
        paraMap.put("birthday", birthdayStr);
        paraMap.put("weight", weightStr);
        paraMap.put("stature", figureStr);
        paraMap.put("weixin", mEtWechat.getText().toString());
        paraMap.put("qq", mEtQQ.getText().toString());
        paraMap.put("phone", mEtPhone.getText().toString());
        // The whole map is serialised by fastjson and sent as one form field, "newInfoJson",
        // rather than as separate parameters.
        String  jsonString = JSON.toJSONString(paraMap);
        Map<String, String> newParaMap = new ArrayMap<>();
        newParaMap.put("newInfoJson", jsonString);
        pdShow();
        // Same pattern as the detail request: progress shown, then dismissed in both callbacks.
        OkGoUtils.doStringPostRequest(this, newParaMap, "/v1/user/changeInfo", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                pdDismiss();
                ToastUtils.showSafeToast(PersonInforActivity.this, "修改成功");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The saved nickname goes back to the caller under "NICKNAME", with result code 2,
                // before the activity finishes.
                bundle.putString("NICKNAME", mBinding.etNickName.getText().toString());
                intent.putExtras(bundle);
                setResult(2, intent);
                finish();
            }

            @Override
            public void onFail(String code, String error) {
                ToastUtils.showSafeToast(PersonInforActivity.this, error);
                pdDismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mBinding is null if onCreate never reached setContentView, so the check avoids calling
        // unbind on null.
        if(mBinding!=null){
            mBinding.unbind();
        }
    }
    

}
