/*
 * Holds typed references to the views of the fragment_third_mine layout, resolved once when the
 * binding is built. The static table maps each view id to a slot in the array that mapBindings
 * fills from the inflated tree. The constructor then casts each slot into its field, with slot 0
 * holding the root layout. Every inflate and bind factory ends in the constructor, and bind
 * rejects any view whose tag does not mark it as this layout. No variables or observable fields
 * are bound, so each pass of the dirty-flag cycle only clears the flag and never writes to a view.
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

public class FragmentThirdMineBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings receives null and finds views only through the id table
     * below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Keys are view ids and values are slots in the bindings array. The constructor must read each
     * view from the same slot it is given here, and slot 0 is kept for the root.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.rl_phone_author, 1);
        VIEWS_WITH_IDS.put(R.id.iv_tips, 2);
        VIEWS_WITH_IDS.put(R.id.tv_binding_phone, 3);
        VIEWS_WITH_IDS.put(R.id.ll_validty_title, 4);
        VIEWS_WITH_IDS.put(R.id.tv_validty_title, 5);
        VIEWS_WITH_IDS.put(R.id.tv_my_validity_period, 6);
        VIEWS_WITH_IDS.put(R.id.rl_mine_profile, 7);
        VIEWS_WITH_IDS.put(R.id.iv_head, 8);
        VIEWS_WITH_IDS.put(R.id.tv_nickname, 9);
        VIEWS_WITH_IDS.put(R.id.iv_vip, 10);
        VIEWS_WITH_IDS.put(R.id.tv_my_diamod_numbers, 11);
        VIEWS_WITH_IDS.put(R.id.ll_vip, 12);
        VIEWS_WITH_IDS.put(R.id.ll_buy_diamod, 13);
        VIEWS_WITH_IDS.put(R.id.rl_add, 14);
        VIEWS_WITH_IDS.put(R.id.iv_add, 15);
        VIEWS_WITH_IDS.put(R.id.rv_my_photo, 16);
        VIEWS_WITH_IDS.put(R.id.tv_id, 17);
        VIEWS_WITH_IDS.put(R.id.ll_lead_fee, 18);
        VIEWS_WITH_IDS.put(R.id.iv_make_fee, 19);
        VIEWS_WITH_IDS.put(R.id.ll_book_city, 20);
        VIEWS_WITH_IDS.put(R.id.iv_book_first, 21);
        VIEWS_WITH_IDS.put(R.id.tv_book_city, 22);
        VIEWS_WITH_IDS.put(R.id.tv_vip_exclu, 23);
        VIEWS_WITH_IDS.put(R.id.rl_base_setting, 24);
        VIEWS_WITH_IDS.put(R.id.iv_setting, 25);
        VIEWS_WITH_IDS.put(R.id.ll_little_assistant, 26);
        VIEWS_WITH_IDS.put(R.id.iv_little, 27);
        VIEWS_WITH_IDS.put(R.id.ll_real_cerfica, 28);
        VIEWS_WITH_IDS.put(R.id.iv_real_person_cer, 29);
        VIEWS_WITH_IDS.put(R.id.tv_real_person_cer, 30);
        VIEWS_WITH_IDS.put(R.id.ll_phone_cerfica, 31);
        VIEWS_WITH_IDS.put(R.id.iv_phone_cer, 32);
        VIEWS_WITH_IDS.put(R.id.tv_phone_cer, 33);
    }

    // views
    @NonNull
    public final ImageView ivAdd;
    @NonNull
    public final ImageView ivBookFirst;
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
    public final LinearLayout llValidtyTitle;
    @NonNull
    public final LinearLayout llVip;
    /**
     * Root of the layout and the only view read from slot 0. It has no entry in the id table and,
     * unlike the other views, is kept private.
     */
    @NonNull
    private final LinearLayout llRoot;
    @NonNull
    public final RelativeLayout rlAdd;
    @NonNull
    public final RelativeLayout rlBaseSetting;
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
    public final TextView tvValidtyTitle;
    @NonNull
    public final TextView tvVipExclu;
    /**
     * Bit 0x1 means a full rebind is due. The field starts at -1 (all bits set), and the
     * constructor's invalidateAll narrows it to 0x1 before any bind runs.
     */
    private long dirtyFlags = -1;

    public FragmentThirdMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The zero means no observable fields are tracked, which matches onFieldChange returning
        // false.
        super(bindingComponent, root, 0);
        // 34 is the array size: the root in slot 0 plus the 33 ids in the table, whose values run
        // from 1 to 33.
        final Object[] bindings = mapBindings(bindingComponent, root, 34, INCLUDES, VIEWS_WITH_IDS);
        this.ivAdd = (ImageView) bindings[15];
        this.ivBookFirst = (ImageView) bindings[21];
        this.ivHead = (CircleImageView) bindings[8];
        this.ivLittle = (ImageView) bindings[27];
        this.ivMakeFee = (ImageView) bindings[19];
        this.ivPhoneCer = (ImageView) bindings[32];
        this.ivRealPersonCer = (ImageView) bindings[29];
        this.ivSetting = (ImageView) bindings[25];
        this.ivTips = (ImageView) bindings[2];
        this.ivVip = (ImageView) bindings[10];
        this.llBookCity = (LinearLayout) bindings[20];
        this.llBuyDiamod = (LinearLayout) bindings[13];
        this.llLeadFee = (LinearLayout) bindings[18];
        this.llLittleAssistant = (LinearLayout) bindings[26];
        this.llPhoneCerfica = (LinearLayout) bindings[31];
        this.llRealCerfica = (LinearLayout) bindings[28];
        this.llValidtyTitle = (LinearLayout) bindings[4];
        this.llVip = (LinearLayout) bindings[12];
        this.llRoot = (LinearLayout) bindings[0];
        // Clears the layout marker tag on the root. setRootTag below then ties the root view to
        // this binding.
        this.llRoot.setTag(null);
        this.rlAdd = (RelativeLayout) bindings[14];
        this.rlBaseSetting = (RelativeLayout) bindings[24];
        this.rlMineProfile = (RelativeLayout) bindings[7];
        this.rlPhoneAuthor = (RelativeLayout) bindings[1];
        this.rvMyPhoto = (RecyclerView) bindings[16];
        this.tvBindingPhone = (TextView) bindings[3];
        this.tvBookCity = (TextView) bindings[22];
        this.tvId = (TextView) bindings[17];
        this.tvMyDiamodNumbers = (TextView) bindings[11];
        this.tvMyValidityPeriod = (TextView) bindings[6];
        this.tvNickname = (TextView) bindings[9];
        this.tvPhoneCer = (TextView) bindings[33];
        this.tvRealPersonCer = (TextView) bindings[30];
        this.tvValidtyTitle = (TextView) bindings[5];
        this.tvVipExclu = (TextView) bindings[23];
        setRootTag(root);
        // Queues a first bind pass. With nothing bound, that pass only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are written under this binding's lock so this write and the read-and-clear in
        // executeBindings never interleave.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flags, and true
            // again after each invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change notice never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the pending flags in one locked step, which is what lets
            // hasPendingBindings turn false.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentThirdMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes on the app-wide default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentThirdMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates against the given parent, so layout params come from root, and
        // whether the view is attached depends on attachToRoot.
        return (FragmentThirdMineBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_third_mine, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentThirdMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentThirdMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, then goes through bind so the layout tag is
        // still checked.
        return bind(inflater.inflate(R.layout.fragment_third_mine, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentThirdMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentThirdMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag. Any other view, or one with no
        // tag, fails here instead of failing later on a slot cast.
        if (!"layout/fragment_third_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentThirdMineBinding(bindingComponent, view);
    }
}
