/*
 * Wraps the person-information screen's inflated view tree and hands callers typed, non-null
 * references to its inputs, labels, icons and row containers. The static id table tells the data
 * binding library's mapBindings which slot of a 50-entry array each id-tagged view fills, and the
 * constructor copies those slots into final fields. The static inflate and bind methods are the
 * entry points; each ends in the constructor, either directly or through DataBindingUtil. The
 * class binds no variables and observes no fields, so its binding cycle only sets and clears a
 * dirty flag.
 */
package com.evranor.makefriends.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evranor.makefriends.R;

/**
 * Only fields are exposed, not setters, so screen code reads and writes the views directly, for
 * example the EditText contents, instead of going through bound variables.
 */
public class ActivityPersonInforBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is left for the
     * layout root, so the ids here run from 1 to 49 with no gaps or repeats, which matches the
     * array size of 50 passed in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Worked trace: R.id.et_nick_name is stored with slot 2, and the constructor then casts
        // bindings[2] to EditText for etNickName. A new id in the layout needs a new slot here, a
        // larger array size and a matching field assignment.
        sViewsWithIds.put(R.id.tv_nickname, 1);
        sViewsWithIds.put(R.id.et_nick_name, 2);
        sViewsWithIds.put(R.id.tv_user_id_title, 3);
        sViewsWithIds.put(R.id.tv_user_id, 4);
        sViewsWithIds.put(R.id.tv_gender_title, 5);
        sViewsWithIds.put(R.id.tv_gender, 6);
        sViewsWithIds.put(R.id.rl_age, 7);
        sViewsWithIds.put(R.id.tv_age_title, 8);
        sViewsWithIds.put(R.id.tv_age, 9);
        sViewsWithIds.put(R.id.rl_height, 10);
        sViewsWithIds.put(R.id.tv_height_title, 11);
        sViewsWithIds.put(R.id.tv_height, 12);
        sViewsWithIds.put(R.id.iv_height, 13);
        sViewsWithIds.put(R.id.rl_basic_income, 14);
        sViewsWithIds.put(R.id.tv_income_title, 15);
        sViewsWithIds.put(R.id.tv_basic_income, 16);
        sViewsWithIds.put(R.id.iv_incmome, 17);
        sViewsWithIds.put(R.id.rl_marital_status, 18);
        sViewsWithIds.put(R.id.tv_marital_title, 19);
        sViewsWithIds.put(R.id.tv_marital_status, 20);
        sViewsWithIds.put(R.id.iv_marital_status, 21);
        sViewsWithIds.put(R.id.tv_short_desc, 22);
        sViewsWithIds.put(R.id.et_short_desc, 23);
        sViewsWithIds.put(R.id.rl_education, 24);
        sViewsWithIds.put(R.id.tv_education_title, 25);
        sViewsWithIds.put(R.id.tv_education, 26);
        sViewsWithIds.put(R.id.iv_education, 27);
        sViewsWithIds.put(R.id.rl_career, 28);
        sViewsWithIds.put(R.id.tv_career_title, 29);
        sViewsWithIds.put(R.id.tv_career, 30);
        sViewsWithIds.put(R.id.iv_career, 31);
        sViewsWithIds.put(R.id.rl_birthday, 32);
        sViewsWithIds.put(R.id.tv_birthday_title, 33);
        sViewsWithIds.put(R.id.tv_birthday, 34);
        sViewsWithIds.put(R.id.iv_birthday, 35);
        sViewsWithIds.put(R.id.rl_body_weight, 36);
        sViewsWithIds.put(R.id.tv_body_weight_title, 37);
        sViewsWithIds.put(R.id.tv_body_weight, 38);
        sViewsWithIds.put(R.id.iv_body_weight, 39);
        sViewsWithIds.put(R.id.rl_figure, 40);
        sViewsWithIds.put(R.id.tv_figure_title, 41);
        sViewsWithIds.put(R.id.tv_figure, 42);
        sViewsWithIds.put(R.id.iv_figure, 43);
        sViewsWithIds.put(R.id.tv_wechat_title, 44);
        sViewsWithIds.put(R.id.et_wechat_num, 45);
        sViewsWithIds.put(R.id.tv_qq_title, 46);
        sViewsWithIds.put(R.id.et_qq_num, 47);
        sViewsWithIds.put(R.id.tv_phone_title, 48);
        sViewsWithIds.put(R.id.et_phone_num, 49);
    }

    @NonNull
    public final EditText etNickName;
    @NonNull
    public final EditText etPhoneNum;
    @NonNull
    public final EditText etQqNum;
    @NonNull
    public final EditText etShortDesc;
    @NonNull
    public final EditText etWechatNum;
    @NonNull
    public final ImageView ivBirthday;
    @NonNull
    public final ImageView ivBodyWeight;
    @NonNull
    public final ImageView ivCareer;
    @NonNull
    public final ImageView ivEducation;
    @NonNull
    public final ImageView ivFigure;
    @NonNull
    public final ImageView ivHeight;
    @NonNull
    public final ImageView ivIncmome;
    @NonNull
    public final ImageView ivMaritalStatus;
    /**
     * The root LinearLayout sits in slot 0 and is kept private because no other member reads it
     * after construction.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout rlAge;
    @NonNull
    public final RelativeLayout rlBasicIncome;
    @NonNull
    public final RelativeLayout rlBirthday;
    @NonNull
    public final RelativeLayout rlBodyWeight;
    @NonNull
    public final RelativeLayout rlCareer;
    @NonNull
    public final RelativeLayout rlEducation;
    @NonNull
    public final RelativeLayout rlFigure;
    @NonNull
    public final RelativeLayout rlHeight;
    @NonNull
    public final RelativeLayout rlMaritalStatus;
    @NonNull
    public final TextView tvAge;
    @NonNull
    public final TextView tvAgeTitle;
    @NonNull
    public final TextView tvBasicIncome;
    @NonNull
    public final TextView tvBirthday;
    @NonNull
    public final TextView tvBirthdayTitle;
    @NonNull
    public final TextView tvBodyWeight;
    @NonNull
    public final TextView tvBodyWeightTitle;
    @NonNull
    public final TextView tvCareer;
    @NonNull
    public final TextView tvCareerTitle;
    @NonNull
    public final TextView tvEducation;
    @NonNull
    public final TextView tvEducationTitle;
    @NonNull
    public final TextView tvFigure;
    @NonNull
    public final TextView tvFigureTitle;
    @NonNull
    public final TextView tvGender;
    @NonNull
    public final TextView tvGenderTitle;
    @NonNull
    public final TextView tvHeight;
    @NonNull
    public final TextView tvHeightTitle;
    @NonNull
    public final TextView tvIncomeTitle;
    @NonNull
    public final TextView tvMaritalStatus;
    @NonNull
    public final TextView tvMaritalTitle;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvPhoneTitle;
    @NonNull
    public final TextView tvQqTitle;
    @NonNull
    public final TextView tvShortDesc;
    @NonNull
    public final TextView tvUserId;
    @NonNull
    public final TextView tvUserIdTitle;
    @NonNull
    public final TextView tvWechatTitle;

    /**
     * Starts at -1 so every bit is set before the constructor runs. The constructor's call to
     * invalidateAll replaces it with 0x1, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;

    public ActivityPersonInforBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The third argument, 50, must be larger than the highest slot number in sViewsWithIds,
        // otherwise mapBindings has no slot for that view. sIncludes is null because no included
        // layouts are mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds);
        // Each cast must match the element type used for that id in the layout. If the types
        // differ, the constructor throws ClassCastException.
        this.etNickName = (EditText) bindings[2];
        this.etPhoneNum = (EditText) bindings[49];
        this.etQqNum = (EditText) bindings[47];
        this.etShortDesc = (EditText) bindings[23];
        this.etWechatNum = (EditText) bindings[45];
        this.ivBirthday = (ImageView) bindings[35];
        this.ivBodyWeight = (ImageView) bindings[39];
        this.ivCareer = (ImageView) bindings[31];
        this.ivEducation = (ImageView) bindings[27];
        this.ivFigure = (ImageView) bindings[43];
        this.ivHeight = (ImageView) bindings[13];
        this.ivIncmome = (ImageView) bindings[17];
        this.ivMaritalStatus = (ImageView) bindings[21];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag that bind checked, so the root view no longer carries it
        // once the binding owns the view.
        this.mboundView0.setTag(null);
        this.rlAge = (RelativeLayout) bindings[7];
        this.rlBasicIncome = (RelativeLayout) bindings[14];
        this.rlBirthday = (RelativeLayout) bindings[32];
        this.rlBodyWeight = (RelativeLayout) bindings[36];
        this.rlCareer = (RelativeLayout) bindings[28];
        this.rlEducation = (RelativeLayout) bindings[24];
        this.rlFigure = (RelativeLayout) bindings[40];
        this.rlHeight = (RelativeLayout) bindings[10];
        this.rlMaritalStatus = (RelativeLayout) bindings[18];
        this.tvAge = (TextView) bindings[9];
        this.tvAgeTitle = (TextView) bindings[8];
        this.tvBasicIncome = (TextView) bindings[16];
        this.tvBirthday = (TextView) bindings[34];
        this.tvBirthdayTitle = (TextView) bindings[33];
        this.tvBodyWeight = (TextView) bindings[38];
        this.tvBodyWeightTitle = (TextView) bindings[37];
        this.tvCareer = (TextView) bindings[30];
        this.tvCareerTitle = (TextView) bindings[29];
        this.tvEducation = (TextView) bindings[26];
        this.tvEducationTitle = (TextView) bindings[25];
        this.tvFigure = (TextView) bindings[42];
        this.tvFigureTitle = (TextView) bindings[41];
        this.tvGender = (TextView) bindings[6];
        this.tvGenderTitle = (TextView) bindings[5];
        this.tvHeight = (TextView) bindings[12];
        this.tvHeightTitle = (TextView) bindings[11];
        this.tvIncomeTitle = (TextView) bindings[15];
        this.tvMaritalStatus = (TextView) bindings[20];
        this.tvMaritalTitle = (TextView) bindings[19];
        this.tvNickname = (TextView) bindings[1];
        this.tvPhoneTitle = (TextView) bindings[48];
        this.tvQqTitle = (TextView) bindings[46];
        this.tvShortDesc = (TextView) bindings[22];
        this.tvUserId = (TextView) bindings[4];
        this.tvUserIdTitle = (TextView) bindings[3];
        this.tvWechatTitle = (TextView) bindings[44];
        // Registers this binding on the root view through the library, which is how the root is
        // later linked back to this binding object.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
                return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityPersonInforBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPersonInforBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout resource and returns a binding for it, which ends in
        // this class's constructor.
        return DataBindingUtil.<ActivityPersonInforBinding>inflate(inflater, com.evranor.makefriends.R.layout.activity_person_infor, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPersonInforBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPersonInforBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.evranor.makefriends.R.layout.activity_person_infor, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPersonInforBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPersonInforBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag is this layout's marker string is accepted. Any other view, or a
        // tag that is already null, throws a RuntimeException that quotes the tag it found.
        if (!"layout/activity_person_infor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPersonInforBinding(bindingComponent, view);
    }
}
