/*
 * Holds typed references to the views of the fragment_mine_first layout, so callers can reach them
 * without findViewById. An inflate or bind factory supplies the root view, bind checks the root's
 * layout tag, and the constructor has mapBindings walk the hierarchy once to fill a 35-slot array
 * that every field is cast from. The binding passes 0 observed fields to the superclass and
 * setVariable stores nothing, so the invalidateAll, hasPendingBindings and executeBindings cycle
 * only sets and clears one dirty bit and writes nothing into the views.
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

public class FragmentMineFirstBinding extends ViewDataBinding {

    /**
     * No included layouts are declared, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; for example the view with
     * id iv_head lands in slot 6 and is read back as ivHead. Slots 0 and 1 have no entry because
     * those two views are not located by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Numbering starts at 2. Renumbering an entry means changing the matching index in the
        // constructor, or the cast there reads a different view.
        sViewsWithIds.put(R.id.rl_phone_author, 2);
        sViewsWithIds.put(R.id.iv_tips, 3);
        sViewsWithIds.put(R.id.tv_binding_phone, 4);
        sViewsWithIds.put(R.id.rl_mine_profile, 5);
        sViewsWithIds.put(R.id.iv_head, 6);
        sViewsWithIds.put(R.id.tv_nickname, 7);
        sViewsWithIds.put(R.id.tv_my_diamod_numbers, 8);
        sViewsWithIds.put(R.id.iv_vip, 9);
        sViewsWithIds.put(R.id.ll_validty_title, 10);
        sViewsWithIds.put(R.id.tv_validty_title, 11);
        sViewsWithIds.put(R.id.tv_my_validity_period, 12);
        sViewsWithIds.put(R.id.rl_add, 13);
        sViewsWithIds.put(R.id.iv_add, 14);
        sViewsWithIds.put(R.id.rv_my_photo, 15);
        sViewsWithIds.put(R.id.tv_id, 16);
        sViewsWithIds.put(R.id.ll_buy_diamod, 17);
        sViewsWithIds.put(R.id.iv_dia, 18);
        sViewsWithIds.put(R.id.ll_vip, 19);
        sViewsWithIds.put(R.id.iv_vip_first, 20);
        sViewsWithIds.put(R.id.ll_lead_fee, 21);
        sViewsWithIds.put(R.id.iv_make_fee, 22);
        sViewsWithIds.put(R.id.ll_book_city, 23);
        sViewsWithIds.put(R.id.iv_book_first, 24);
        sViewsWithIds.put(R.id.tv_book_city, 25);
        sViewsWithIds.put(R.id.tv_vip_exclu, 26);
        sViewsWithIds.put(R.id.ll_little_assistant, 27);
        sViewsWithIds.put(R.id.iv_little, 28);
        sViewsWithIds.put(R.id.ll_real_cerfica, 29);
        sViewsWithIds.put(R.id.iv_real_person_cer, 30);
        sViewsWithIds.put(R.id.tv_real_person_cer, 31);
        sViewsWithIds.put(R.id.ll_phone_cerfica, 32);
        sViewsWithIds.put(R.id.iv_phone_cer, 33);
        sViewsWithIds.put(R.id.tv_phone_cer, 34);
    }
    // views
    @NonNull
    public final ImageView ivAdd;
    @NonNull
    public final ImageView ivBookFirst;
    @NonNull
    public final ImageView ivDia;
    /**
     * Cast from slot 6 to the app's CircleImageView, so the view with id iv_head must be of that
     * class or the constructor throws ClassCastException.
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
    public final ImageView ivTips;
    @NonNull
    public final ImageView ivVip;
    @NonNull
    public final ImageView ivVipFirst;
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
     * The layout root in slot 0, kept private; callers reach the root through getRoot.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Inner container in slot 1, located by its binding tag rather than by an id.
     */
    @NonNull
    private final LinearLayout mboundView1;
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
     * Expects root to be an inflated fragment_mine_first hierarchy; the static bind method checks
     * the root's tag before calling this.
     */
    public FragmentMineFirstBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Asks for 35 slots, which is one more than the highest index, 34, used in sViewsWithIds
        // and in the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds);
        this.ivAdd = (ImageView) bindings[14];
        this.ivBookFirst = (ImageView) bindings[24];
        this.ivDia = (ImageView) bindings[18];
        this.ivHead = (CircleImageView) bindings[6];
        this.ivLittle = (ImageView) bindings[28];
        this.ivMakeFee = (ImageView) bindings[22];
        this.ivPhoneCer = (ImageView) bindings[33];
        this.ivRealPersonCer = (ImageView) bindings[30];
        this.ivTips = (ImageView) bindings[3];
        this.ivVip = (ImageView) bindings[9];
        this.ivVipFirst = (ImageView) bindings[20];
        this.llBookCity = (LinearLayout) bindings[23];
        this.llBuyDiamod = (LinearLayout) bindings[17];
        this.llLeadFee = (LinearLayout) bindings[21];
        this.llLittleAssistant = (LinearLayout) bindings[27];
        this.llPhoneCerfica = (LinearLayout) bindings[32];
        this.llRealCerfica = (LinearLayout) bindings[29];
        this.llValidtyTitle = (LinearLayout) bindings[10];
        this.llVip = (LinearLayout) bindings[19];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tag that let mapBindings find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rlAdd = (RelativeLayout) bindings[13];
        this.rlMineProfile = (RelativeLayout) bindings[5];
        this.rlPhoneAuthor = (RelativeLayout) bindings[2];
        this.rvMyPhoto = (RecyclerView) bindings[15];
        this.tvBindingPhone = (TextView) bindings[4];
        this.tvBookCity = (TextView) bindings[25];
        this.tvId = (TextView) bindings[16];
        this.tvMyDiamodNumbers = (TextView) bindings[8];
        this.tvMyValidityPeriod = (TextView) bindings[12];
        this.tvNickname = (TextView) bindings[7];
        this.tvPhoneCer = (TextView) bindings[34];
        this.tvRealPersonCer = (TextView) bindings[31];
        this.tvValidtyTitle = (TextView) bindings[11];
        this.tvVipExclu = (TextView) bindings[26];
        // Stores this binding on the root view, so DataBindingUtil.getBinding can later return it
        // from that view.
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, which only clears the flag again in
        // executeBindings.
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
    public static FragmentMineFirstBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineFirstBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMineFirstBinding)DataBindingUtil.<FragmentMineFirstBinding>inflate(inflater,
            com.evranor.makefriends.R.layout.fragment_mine_first, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMineFirstBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineFirstBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.evranor.makefriends.R.layout.fragment_mine_first, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMineFirstBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineFirstBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag written for this layout. A view from another layout, or one
        // with no tag, fails here and shows its actual tag; for example, a null tag gives "view
        // tag isn't correct on view:null".
        if (!"layout/fragment_mine_first_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineFirstBinding(bindingComponent, view);
    }
}
