/*
 * Wraps the inflated fragment_mine layout and gives typed access to its 29 id-bearing views, among
 * them an app-specific CircleImageView, a RecyclerView, and several RelativeLayout and
 * LinearLayout rows. Every static inflate or bind path ends in the constructor. The constructor
 * lets mapBindings walk the view tree once, fills a 30-slot array, and casts each slot into a
 * field. The layout has no variables or expressions, so the dirty-flag word is the only state.
 * That word is set by invalidateAll, read by hasPendingBindings and zeroed by executeBindings, and
 * no view content is written by any of them.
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

public class FragmentMineBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_phone_author, 1);
        sViewsWithIds.put(R.id.iv_tips, 2);
        sViewsWithIds.put(R.id.tv_binding_phone, 3);
        sViewsWithIds.put(R.id.rl_mine_profile, 4);
        sViewsWithIds.put(R.id.iv_head, 5);
        sViewsWithIds.put(R.id.tv_nickname, 6);
        sViewsWithIds.put(R.id.iv_vip, 7);
        sViewsWithIds.put(R.id.tv_id, 8);
        sViewsWithIds.put(R.id.tv_my_diamod_numbers, 9);
        sViewsWithIds.put(R.id.ll_validty_title, 10);
        sViewsWithIds.put(R.id.tv_validty_title, 11);
        sViewsWithIds.put(R.id.tv_my_validity_period, 12);
        sViewsWithIds.put(R.id.ll_photo, 13);
        sViewsWithIds.put(R.id.rl_add, 14);
        sViewsWithIds.put(R.id.iv_add, 15);
        sViewsWithIds.put(R.id.rv_my_photo, 16);
        sViewsWithIds.put(R.id.iv_arrow, 17);
        sViewsWithIds.put(R.id.ll_buy_diamod, 18);
        sViewsWithIds.put(R.id.ll_vip, 19);
        sViewsWithIds.put(R.id.ll_lead_fee, 20);
        sViewsWithIds.put(R.id.ll_book_city, 21);
        sViewsWithIds.put(R.id.tv_vip_exclu, 22);
        sViewsWithIds.put(R.id.ll_real_cerfica, 23);
        sViewsWithIds.put(R.id.iv_real_person_cer, 24);
        sViewsWithIds.put(R.id.tv_real_person_cer, 25);
        sViewsWithIds.put(R.id.ll_phone_cerfica, 26);
        sViewsWithIds.put(R.id.iv_phone_cer, 27);
        sViewsWithIds.put(R.id.tv_phone_cer, 28);
        sViewsWithIds.put(R.id.ll_little_assistant, 29);
    }
    // views
    @NonNull
    public final ImageView ivAdd;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final CircleImageView ivHead;
    @NonNull
    public final ImageView ivPhoneCer;
    @NonNull
    public final ImageView ivRealPersonCer;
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
    public final LinearLayout llPhoto;
    @NonNull
    public final LinearLayout llRealCerfica;
    @NonNull
    public final LinearLayout llValidtyTitle;
    @NonNull
    public final LinearLayout llVip;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout rlAdd;
    @NonNull
    public final RelativeLayout rlMineProfile;
    @NonNull
    public final RelativeLayout rlPhoneAuthor;
    @NonNull
    public final RecyclerView rvMyPhoto;
    @NonNull
    public final TextView tvBindingPhone;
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
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 30 is 29 mapped ids plus the root. If a view is added to the table above,
        // both this count and the slot numbers must grow together, or indexing goes past the
        // array.
        final Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        this.ivAdd = (ImageView) bindings[15];
        this.ivArrow = (ImageView) bindings[17];
        // ivHead is cast to the app's CircleImageView, not a plain ImageView, so the layout must
        // declare that exact class at that id.
        this.ivHead = (CircleImageView) bindings[5];
        this.ivPhoneCer = (ImageView) bindings[27];
        this.ivRealPersonCer = (ImageView) bindings[24];
        this.ivTips = (ImageView) bindings[2];
        this.ivVip = (ImageView) bindings[7];
        this.llBookCity = (LinearLayout) bindings[21];
        this.llBuyDiamod = (LinearLayout) bindings[18];
        this.llLeadFee = (LinearLayout) bindings[20];
        this.llLittleAssistant = (LinearLayout) bindings[29];
        this.llPhoneCerfica = (LinearLayout) bindings[26];
        this.llPhoto = (LinearLayout) bindings[13];
        this.llRealCerfica = (LinearLayout) bindings[23];
        this.llValidtyTitle = (LinearLayout) bindings[10];
        this.llVip = (LinearLayout) bindings[19];
        // The root is reached through slot 0 rather than by id. Its tag is wiped after mapping,
        // since the check in bind only needs it before construction.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlAdd = (RelativeLayout) bindings[14];
        this.rlMineProfile = (RelativeLayout) bindings[4];
        this.rlPhoneAuthor = (RelativeLayout) bindings[1];
        this.rvMyPhoto = (RecyclerView) bindings[16];
        this.tvBindingPhone = (TextView) bindings[3];
        this.tvId = (TextView) bindings[8];
        this.tvMyDiamodNumbers = (TextView) bindings[9];
        this.tvMyValidityPeriod = (TextView) bindings[12];
        this.tvNickname = (TextView) bindings[6];
        this.tvPhoneCer = (TextView) bindings[28];
        this.tvRealPersonCer = (TextView) bindings[25];
        this.tvValidtyTitle = (TextView) bindings[11];
        this.tvVipExclu = (TextView) bindings[22];
        // The binding is first attached to the root, then invalidated, and this order readies it
        // for its first rebind. Before the call, mDirtyFlags still holds -1L, which is all bits
        // set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces any earlier flag value with the single bit 0x1L; it is not OR-ed in. The flag
        // is set under the lock and the rebind is requested outside it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work for any nonzero word. After construction this is 0x1L, so it
            // returns true until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no declared variables, every id is accepted and nothing is kept, so the result is
        // always true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so false is returned for every field change and no rebind is
        // scheduled from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the current flags and resets them in one locked step, so hasPendingBindings turns
        // false afterwards. The layout has no expressions, so no view is touched.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component. attachToRoot decides whether the inflated tree is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil does the inflating and creates the binding. The cast narrows its generic
        // result to this class.
        return (FragmentMineBinding)DataBindingUtil.<FragmentMineBinding>inflate(inflater, com.evranor.makefriends.R.layout.fragment_mine, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the overload below, but uses the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with a null parent and not attached, so its root has no
        // container. The bind call then checks its tag before construction.
        return bind(inflater.inflate(com.evranor.makefriends.R.layout.fragment_mine, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, including one with a null tag.
        // The message includes the tag that was actually found.
        if (!"layout/fragment_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Construction happens only after the tag check passes, so the casts run on a tree already
        // known to come from fragment_mine.
        return new FragmentMineBinding(bindingComponent, view);
    }
}
