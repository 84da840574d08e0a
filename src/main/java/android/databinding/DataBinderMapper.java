/*
 * Maps data-binding layouts to their generated binding classes. getLayoutId turns a view tag of
 * the form "layout/<name>_0" into a layout resource id. getDataBinder turns that id, plus the
 * inflated view, into the matching binding object. Both return a 0 or null sentinel when nothing
 * matches. convertBrIdToString resolves a binding-resource id to its name through a one-entry
 * lookup table, and no method depends on another having been called first.
 */
package android.databinding;

import android.view.View;

import com.evranor.makefriends.databinding.ActivityCertificationBinding;
import com.evranor.makefriends.databinding.ActivityCompleteMatBinding;
import com.evranor.makefriends.databinding.ActivityDetailsBinding;
import com.evranor.makefriends.databinding.ActivityEidtPhotoBinding;
import com.evranor.makefriends.databinding.ActivityFirstDetailBinding;
import com.evranor.makefriends.databinding.ActivityNearbyBinding;
import com.evranor.makefriends.databinding.ActivityPersonInforBinding;
import com.evranor.makefriends.databinding.ActivitySecondDetailBinding;
import com.evranor.makefriends.databinding.ActivityThirdDetailBinding;
import com.evranor.makefriends.databinding.FragmentHomeBinding;
import com.evranor.makefriends.databinding.FragmentMineBinding;
import com.evranor.makefriends.databinding.FragmentMineFirstBinding;
import com.evranor.makefriends.databinding.FragmentMineSecondBinding;
import com.evranor.makefriends.databinding.FragmentThirdHomeBinding;
import com.evranor.makefriends.databinding.FragmentThirdMineBinding;
import com.jm.tcyl.R;

class DataBinderMapper  {
  final static int TARGET_MIN_SDK = 19;
  public DataBinderMapper() {
  }
  /**
   * Selects the binding by exact layout resource id and calls that class's static bind with the
   * given view and component. The fifteen cases here cover the same fifteen layouts whose tags
   * getLayoutId accepts.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
                case R.layout.activity_certification: {
          return ActivityCertificationBinding.bind(view, bindingComponent);
        }
        case R.layout.activity_complete_mat: {
          return ActivityCompleteMatBinding.bind(view, bindingComponent);
        }
        case R.layout.activity_details: {
          return ActivityDetailsBinding.bind(view, bindingComponent);
        }
        case R.layout.activity_eidt_photo: {
          return ActivityEidtPhotoBinding.bind(view, bindingComponent);
        }
        case R.layout.activity_first_detail: {
          return ActivityFirstDetailBinding.bind(view, bindingComponent);
        }
        case R.layout.activity_nearby: {
          return ActivityNearbyBinding.bind(view, bindingComponent);
        }
        case R.layout.activity_person_infor: {
          return ActivityPersonInforBinding.bind(view, bindingComponent);
        }
        case R.layout.activity_second_detail: {
          return ActivitySecondDetailBinding.bind(view, bindingComponent);
        }
        case R.layout.activity_third_detail: {
          return ActivityThirdDetailBinding.bind(view, bindingComponent);
        }
        case R.layout.fragment_home: {
          return FragmentHomeBinding.bind(view, bindingComponent);
        }
        case R.layout.fragment_mine: {
          return FragmentMineBinding.bind(view, bindingComponent);
        }
        case R.layout.fragment_mine_first: {
          return FragmentMineFirstBinding.bind(view, bindingComponent);
        }
        case R.layout.fragment_mine_second: {
          return FragmentMineSecondBinding.bind(view, bindingComponent);
        }
        case R.layout.fragment_third_home: {
          return FragmentThirdHomeBinding.bind(view, bindingComponent);
        }
        case R.layout.fragment_third_mine: {
          return FragmentThirdMineBinding.bind(view, bindingComponent);
        }
    }
    // Any id not listed falls through to null, including the 0 that getLayoutId returns for an
    // unknown tag, so callers must null-check the result.
    return null;
  }
  /**
   * Returns null for every layout id and every array of views; only the single-view overload maps
   * a layout to a binding.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }
  int getLayoutId(String tag) {
    // A null tag is treated like an unknown tag and yields 0 instead of throwing on hashCode.
    if (tag == null) {
      return 0;
    }
    // Switching on the tag's hashCode narrows the match to one case with a single int comparison.
    // The equals check inside each case is still required, because a different string can share
    // the same hash. On a mismatch the break leads to return 0.
    final int code = tag.hashCode();
    switch(code) {
      case 1880723456: {
        // Example: "layout/activity_certification_0" lands in this case and equals the literal,
        // giving R.layout.activity_certification. "layout/activity_certification_1" fails the
        // literal comparison in whatever case its hash reaches, so it yields 0.
        if(tag.equals("layout/activity_certification_0")) {
          return R.layout.activity_certification;
        }
        break;
      }
      case -141786525: {
        if(tag.equals("layout/activity_eidt_photo_0")) {
          return R.layout.activity_eidt_photo;
        }
        break;
      }
      case 1154350230: {
        if(tag.equals("layout/activity_person_infor_0")) {
          return R.layout.activity_person_infor;
        }
        break;
      }
      case -844374425: {
        if(tag.equals("layout/fragment_mine_second_0")) {
          return R.layout.fragment_mine_second;
        }
        break;
      }
      case 453318418: {
        if(tag.equals("layout/fragment_third_home_0")) {
          return R.layout.fragment_third_home;
        }
        break;
      }
      case 590952838: {
        if(tag.equals("layout/fragment_third_mine_0")) {
          return R.layout.fragment_third_mine;
        }
        break;
      }
      case -868149531: {
        if(tag.equals("layout/activity_third_detail_0")) {
          return R.layout.activity_third_detail;
        }
        break;
      }
      case 617326303: {
        if(tag.equals("layout/fragment_mine_first_0")) {
          return R.layout.fragment_mine_first;
        }
        break;
      }
      case 1575582018: {
        if(tag.equals("layout/activity_second_detail_0")) {
          return R.layout.activity_second_detail;
        }
        break;
      }
      case -22504965: {
        if(tag.equals("layout/activity_nearby_0")) {
          return R.layout.activity_nearby;
        }
        break;
      }
      case 2136845244: {
        if(tag.equals("layout/activity_first_detail_0")) {
          return R.layout.activity_first_detail;
        }
        break;
      }
      case -978359506: {
        if(tag.equals("layout/fragment_mine_0")) {
          return R.layout.fragment_mine;
        }
        break;
      }
      case -1115993926: {
        if(tag.equals("layout/fragment_home_0")) {
          return R.layout.fragment_home;
        }
        break;
      }
      case -1109274154: {
        if(tag.equals("layout/activity_complete_mat_0")) {
          return R.layout.activity_complete_mat;
        }
        break;
      }
      case -600875192: {
        if(tag.equals("layout/activity_details_0")) {
          return R.layout.activity_details;
        }
        break;
      }
    }
    // 0 is the "no layout" result for any tag not listed above.
    return 0;
  }
  String convertBrIdToString(int id) {
    // Example: the table has one entry, so id 0 returns "_all". Id -1 or 1 fails this check and
    // returns null instead of throwing ArrayIndexOutOfBoundsException.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }
    /**
     * Nested holder class, so the key array is built only when the class is first used, on the
     * first convertBrIdToString call. The array index is the binding-resource id.
     */
    private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all"};
  }
}
