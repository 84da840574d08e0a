/*
 * Holds typed references to the views of the fragment_mine_second layout. It shares many view ids
 * with FragmentMineFirstBinding, and it also has title-bar views (rl_base_title, ll_return,
 * iv_return, tv_title) and a settings row (rl_base_setting, iv_setting). Callers get an instance
 * from inflate or bind. bind checks the root tag, and the constructor has mapBindings fill a
 * 38-slot array in one pass, which every field is then cast from. No variables or observed fields
 * are kept, so a rebind only clears the single dirty bit that invalidateAll sets.
 */
package com.evranor.makefriends.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evranor.makefriends.R;
import com.evranor.makefriends.ui.CircleImageView;

public class FragmentMineSecondBinding extends ViewDataBinding {

    /**
     * Without included layouts, mapBindings builds no child bindings for this hierarchy.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the only index without an entry, since here only the root is found without an id.
     * Ids fill slots 1 through 37; for example tv_title goes to slot 7 and is read back as
     * tvTitle.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Numbering starts at 1 here, so shared ids sit at different slots in the two bindings
        // (iv_head is slot 9 here and slot 6 in FragmentMineFirstBinding). Slot numbers cannot be
        // copied between the classes.
        sViewsWithIds.put(R.id.rl_phone_author, 1);
        sViewsWithIds.put(R.id.iv_tips, 2);
        sViewsWithIds.put(R.id.tv_binding_phone, 3);
        sViewsWithIds.put(R.id.rl_base_title, 4);
        sViewsWithIds.put(R.id.ll_return, 5);
        sViewsWithIds.put(R.id.iv_return, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.rl_mine_profile, 8);
        sViewsWithIds.put(R.id.iv_head, 9);
        sViewsWithIds.put(R.id.tv_nickname, 10);
        sViewsWithIds.put(R.id.iv_vip, 11);
        sViewsWithIds.put(R.id.ll_validty_title, 12);
        sViewsWithIds.put(R.id.tv_validty_title, 13);
        sViewsWithIds.put(R.id.tv_my_validity_period, 14);
        sViewsWithIds.put(R.id.ll_vip, 15);
        sViewsWithIds.put(R.id.ll_buy_diamod, 16);
        sViewsWithIds.put(R.id.tv_my_diamod_numbers, 17);
        sViewsWithIds.put(R.id.rl_add, 18);
        sViewsWithIds.put(R.id.iv_add, 19);
        sViewsWithIds.put(R.id.rv_my_photo, 20);
        sViewsWithIds.put(R.id.tv_id, 21);
        sViewsWithIds.put(R.id.ll_book_city, 22);
        sViewsWithIds.put(R.id.iv_book_first, 23);
        sViewsWithIds.put(R.id.tv_book_city, 24);
        sViewsWithIds.put(R.id.tv_vip_exclu, 25);
        sViewsWithIds.put(R.id.ll_lead_fee, 26);
        sViewsWithIds.put(R.id.iv_make_fee, 27);
        sViewsWithIds.put(R.id.rl_base_setting, 28);
        sViewsWithIds.put(R.id.iv_setting, 29);
        sViewsWithIds.put(R.id.ll_little_assistant, 30);
        sViewsWithIds.put(R.id.iv_little, 31);
        sViewsWithIds.put(R.id.ll_real_cerfica, 32);
        sViewsWithIds.put(R.id.iv_real_person_cer, 33);
        sViewsWithIds.put(R.id.tv_real_person_cer, 34);
        sViewsWithIds.put(R.id.ll_phone_cerfica, 35);
        sViewsWithIds.put(R.id.iv_phone_cer, 36);
        sViewsWithIds.put(R.id.tv_phone_cer, 37);
    }
    // views
    @NonNull
    public final ImageView ivAdd;
    @NonNull
    public final ImageView ivBookFirst;
    /**
     * Read from slot 9 and cast to the app's CircleImageView. The iv_head element in this layout
     * must be that class, or construction throws ClassCastException.
     */
    @NonNull
    public final CircleImageView ivHead;
    @NonNull
    public final ImageView ivLittle;
    @NonNull
    public final ImageView ivMakeFee;
    @NonNull
    public final ImageView ivPhoneCer;
    @NonNull
    public final ImageView ivRealPersonCer;
    @NonNull
    public final ImageView ivReturn;
    @NonNull
    public final ImageView ivSetting;
    @NonNull
    public final ImageView ivTips;
    @NonNull
    public final ImageView ivVip;
    @NonNull
    public final LinearLayout llBookCity;
    @NonNull
    public final LinearLayout llBuyDiamod;
    @NonNull
    public final LinearLayout llLeadFee;
    @NonNull
    public final LinearLayout llLittleAssistant;
    @NonNull
    public final LinearLayout llPhoneCerfica;
    @NonNull
    public final LinearLayout llRealCerfica;
    @NonNull
    public final LinearLayout llReturn;
    @NonNull
    public final LinearLayout llValidtyTitle;
    @NonNull
    public final LinearLayout llVip;
    /**
     * The layout root in slot 0, the only view held without a public field.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout rlAdd;
    @NonNull
    public final RelativeLayout rlBaseSetting;
    @NonNull
    public final RelativeLayout rlBaseTitle;
    @NonNull
    public final RelativeLayout rlMineProfile;
    @NonNull
    public final RelativeLayout rlPhoneAuthor;
    @NonNull
    public final RecyclerView rvMyPhoto;
    @NonNull
    public final TextView tvBindingPhone;
    @NonNull
    public final TextView tvBookCity;
    @NonNull
    public final TextView tvId;
    @NonNull
    public final TextView tvMyDiamodNumbers;
    @NonNull
    public final TextView tvMyValidityPeriod;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvPhoneCer;
    @NonNull
    public final TextView tvRealPersonCer;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvValidtyTitle;
    @NonNull
    public final TextView tvVipExclu;

    /**
     * Needs root to be an inflated fragment_mine_second hierarchy, which the tag check in bind
     * ensures for calls through the factories.
     */
    public FragmentMineSecondBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Registers no observable fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Requests 38 slots: the highest mapped index is 37, and slot 0 is the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds);
        this.ivAdd = (ImageView) bindings[19];
        this.ivBookFirst = (ImageView) bindings[23];
        this.ivHead = (CircleImageView) bindings[9];
        this.ivLittle = (ImageView) bindings[31];
        this.ivMakeFee = (ImageView) bindings[27];
        this.ivPhoneCer = (ImageView) bindings[36];
        this.ivRealPersonCer = (ImageView) bindings[33];
        this.ivReturn = (ImageView) bindings[6];
        this.ivSetting = (ImageView) bindings[29];
        this.ivTips = (ImageView) bindings[2];
        this.ivVip = (ImageView) bindings[11];
        this.llBookCity = (LinearLayout) bindings[22];
        this.llBuyDiamod = (LinearLayout) bindings[16];
        this.llLeadFee = (LinearLayout) bindings[26];
        this.llLittleAssistant = (LinearLayout) bindings[30];
        this.llPhoneCerfica = (LinearLayout) bindings[35];
        this.llRealCerfica = (LinearLayout) bindings[32];
        this.llReturn = (LinearLayout) bindings[5];
        this.llValidtyTitle = (LinearLayout) bindings[12];
        this.llVip = (LinearLayout) bindings[15];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the tag that mapBindings used to find the root, leaving the view tag empty.
        this.mboundView0.setTag(null);
        this.rlAdd = (RelativeLayout) bindings[18];
        this.rlBaseSetting = (RelativeLayout) bindings[28];
        this.rlBaseTitle = (RelativeLayout) bindings[4];
        this.rlMineProfile = (RelativeLayout) bindings[8];
        this.rlPhoneAuthor = (RelativeLayout) bindings[1];
        this.rvMyPhoto = (RecyclerView) bindings[20];
        this.tvBindingPhone = (TextView) bindings[3];
        this.tvBookCity = (TextView) bindings[24];
        this.tvId = (TextView) bindings[21];
        this.tvMyDiamodNumbers = (TextView) bindings[17];
        this.tvMyValidityPeriod = (TextView) bindings[14];
        this.tvNickname = (TextView) bindings[10];
        this.tvPhoneCer = (TextView) bindings[37];
        this.tvRealPersonCer = (TextView) bindings[34];
        this.tvTitle = (TextView) bindings[7];
        this.tvValidtyTitle = (TextView) bindings[13];
        this.tvVipExclu = (TextView) bindings[25];
        // Attaches this binding to the root, so looking the binding up from the view later returns
        // this instance.
        setRootTag(root);
        // Leaves the binding with a pending rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static FragmentMineSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMineSecondBinding)DataBindingUtil.<FragmentMineSecondBinding>inflate(inflater,
            com.evranor.makefriends.R.layout.fragment_mine_second, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMineSecondBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.evranor.makefriends.R.layout.fragment_mine_second, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMineSecondBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineSecondBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for fragment_mine_second. Anything else throws
        // RuntimeException with the tag it found; for example, a root from fragment_mine_first is
        // rejected because it carries that layout's tag.
        if (!"layout/fragment_mine_second_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineSecondBinding(bindingComponent, view);
    }
}
