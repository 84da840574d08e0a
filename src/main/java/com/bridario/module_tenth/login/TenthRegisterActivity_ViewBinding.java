/*
 * Connects TenthRegisterActivity's annotated fields to the views in a given root, and routes
 * clicks on nine of them to the activity's onClick(View). Each clickable view is also kept in a
 * field of its own so that unbind can remove its listener later. The consent icon is the
 * exception: it calls both onClick overloads. unbind nulls the activity's fields, detaches the
 * listeners and may run only once.
 */
package com.bridario.module_tenth.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import unnamed.AppResources;
import unnamed.ClickCallback;
import unnamed.ViewBinder;

public class TenthRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TenthRegisterActivity target;

  /**
   * Clickable views are held here because unbind clears the activity's fields before it removes
   * the listeners.
   */
  private View viewImgIcon;

  private View viewImgChangeName;

  private View viewLlMale;

  private View viewLlFemale;

  private View viewButtonOneKeyRegister;

  private View viewButtonPhoneRegister;

  private View viewTvUserProtocol;

  private View viewTvUserPolicy;

  private View viewImgAllowChoose;

  public TenthRegisterActivity_ViewBinding(final TenthRegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view goes through the same steps: look it up by id, cast it to the field's
    // type, keep it in a view field, and attach a ClickCallback that forwards to
    // target.onClick(View).
    view = ViewBinder.findRequiredView(source, AppResources.id.img_icon, "field 'mImgIcon' and method 'onClick'");
    target.mImgIcon = ViewBinder.castView(view, AppResources.id.img_icon, "field 'mImgIcon'", QMUIRadiusImageView2.class);
    viewImgIcon = view;
    view.setOnClickListener(new ClickCallback(){
          @Override
          public  void doClick(View v){
              target.onClick(v);

          }});
    // Views without click handling, such as the name field and the sex images, are only cast and
    // assigned.
    target.mEtName = ViewBinder.findRequiredViewAsType(source, AppResources.id.et_name,"field 'mEtName'", EditText.class);
    view = ViewBinder.findRequiredView(source, AppResources.id.img_change_name, "field 'mImgChangeName' and method 'onClick'");
    target.mImgChangeName = ViewBinder.castView(view, AppResources.id.img_change_name, "field 'mImgChangeName'", ImageView.class);
    viewImgChangeName = view;
    view.setOnClickListener(new ClickCallback(){
          @Override
          public  void doClick(View v){
              target.onClick(v);

          }});
    target.mImgMale = ViewBinder.findRequiredViewAsType(source, AppResources.id.img_male,"field 'mImgMale'", ImageView.class);
    // Selection comes from tapping the row; mImgMale only shows the selected or normal drawable.
    view = ViewBinder.findRequiredView(source, AppResources.id.ll_male, "field 'mLlMale' and method 'onClick'");
    target.mLlMale = ViewBinder.castView(view, AppResources.id.ll_male, "field 'mLlMale'", LinearLayout.class);
    viewLlMale = view;
    view.setOnClickListener(new ClickCallback(){
          @Override
          public  void doClick(View v){
              target.onClick(v);

          }});
    target.mImgFemale = ViewBinder.findRequiredViewAsType(source, AppResources.id.img_female,"field 'mImgFemale'", ImageView.class);
    view = ViewBinder.findRequiredView(source, AppResources.id.ll_female, "field 'mLlFemale' and method 'onClick'");
    target.mLlFemale = ViewBinder.castView(view, AppResources.id.ll_female, "field 'mLlFemale'", LinearLayout.class);
    viewLlFemale = view;
    view.setOnClickListener(new ClickCallback(){
          @Override
          public  void doClick(View v){
              target.onClick(v);

          }});
    // The register buttons forward every tap; the activity applies ClickGuard and the input checks
    // itself.
    view = ViewBinder.findRequiredView(source, AppResources.id.button_one_key_register, "field 'mButtonOneKeyRegister' and method 'onClick'");
    target.mButtonOneKeyRegister = ViewBinder.castView(view, AppResources.id.button_one_key_register, "field 'mButtonOneKeyRegister'", QMUIButton.class);
    viewButtonOneKeyRegister = view;
    view.setOnClickListener(new ClickCallback(){
          @Override
          public  void doClick(View v){
              target.onClick(v);

          }});
    view = ViewBinder.findRequiredView(source, AppResources.id.button_phone_register, "field 'mButtonPhoneRegister' and method 'onClick'");
    target.mButtonPhoneRegister = ViewBinder.castView(view, AppResources.id.button_phone_register, "field 'mButtonPhoneRegister'", QMUIButton.class);
    viewButtonPhoneRegister = view;
    view.setOnClickListener(new ClickCallback(){
          @Override
          public  void doClick(View v){
              target.onClick(v);

          }});
    // Both agreement links use the same forwarding and are told apart in onClick(View) by view id.
    view = ViewBinder.findRequiredView(source, AppResources.id.tv_user_protocol, "field 'mTvUserProtocol' and method 'onClick'");
    target.mTvUserProtocol = ViewBinder.castView(view, AppResources.id.tv_user_protocol, "field 'mTvUserProtocol'", TextView.class);
    viewTvUserProtocol = view;
    view.setOnClickListener(new ClickCallback(){
          @Override
          public  void doClick(View v){
              target.onClick(v);

          }});
    view = ViewBinder.findRequiredView(source, AppResources.id.tv_user_policy, "field 'mTvUserPolicy' and method 'onClick'");
    target.mTvUserPolicy = ViewBinder.castView(view, AppResources.id.tv_user_policy, "field 'mTvUserPolicy'", TextView.class);
    viewTvUserPolicy = view;
    view.setOnClickListener(new ClickCallback(){
          @Override
          public  void doClick(View v){
              target.onClick(v);

          }});
    // The consent icon is bound to both onClick overloads, so its callback makes two calls.
    view = ViewBinder.findRequiredView(source, AppResources.id.img_allow_choose, "field 'mImgAllowChoose', method 'onClick', and method 'onClick'");
    target.mImgAllowChoose = ViewBinder.castView(view, AppResources.id.img_allow_choose, "field 'mImgAllowChoose'", ImageView.class);
    viewImgAllowChoose = view;
    view.setOnClickListener(new ClickCallback(){
          @Override
          public  void doClick(View v){
              // onClick(View) runs first and toggles policyAccepted; the no-arg onClick() follows.
              target.onClick(v);
              target.onClick();
          }});
  }

  @Override
  public void unbind() {
    TenthRegisterActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve bound fields on the activity are nulled, so they must not be used after unbind.
    target.mImgIcon = null;
    target.mEtName = null;
    target.mImgChangeName = null;
    target.mImgMale = null;
    target.mLlMale = null;
    target.mImgFemale = null;
    target.mLlFemale = null;
    target.mButtonOneKeyRegister = null;
    target.mButtonPhoneRegister = null;
    target.mTvUserProtocol = null;
    target.mTvUserPolicy = null;
    target.mImgAllowChoose = null;

    // Each stored view has its listener removed and its reference dropped, which releases the
    // ClickCallback instances that captured target.
    viewImgIcon.setOnClickListener(null);
    viewImgIcon = null;
    viewImgChangeName.setOnClickListener(null);
    viewImgChangeName = null;
    viewLlMale.setOnClickListener(null);
    viewLlMale = null;
    viewLlFemale.setOnClickListener(null);
    viewLlFemale = null;
    viewButtonOneKeyRegister.setOnClickListener(null);
    viewButtonOneKeyRegister = null;
    viewButtonPhoneRegister.setOnClickListener(null);
    viewButtonPhoneRegister = null;
    viewTvUserProtocol.setOnClickListener(null);
    viewTvUserProtocol = null;
    viewTvUserPolicy.setOnClickListener(null);
    viewTvUserPolicy = null;
    viewImgAllowChoose.setOnClickListener(null);
    viewImgAllowChoose = null;

  }

}
