/*
 * Concrete binding for a user info card with two variables, an item-click listener and a user
 * level, and one clickable image. The constructor wraps this binding in a PositionClickListener
 * with position 1 and calls invalidateAll, and the first executeBindings sees bit 4 and attaches
 * that wrapper to imageIcon. A click then reaches onPositionClick, which reads the current
 * listener and level at click time and forwards the view and level. Because of that, changing
 * either later needs no rebind.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.ui.listener.PositionClickListener;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.ui.view.UserStatusView;

public class UserInfoBinding extends UserInfoCardBinding
  implements PositionClickListener.PositionClickCallback
{

  private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

  /**
   * Bit 1 means the user level was set, bit 2 the listener, and bit 4 invalidateAll; the initial
   * -1 is replaced by the constructor's invalidateAll.
   */
  private long dirtyBits = -1L;
  private final ConstraintLayout rootLayout;
  /**
   * One wrapper per binding, created once; it calls back into onPositionClick.
   */
  private final View.OnClickListener clickListener;

  static {
      // Ids fill slots 2 to 8; slot 0 (the root) and slot 1 (the clickable image) are not listed
      // here.
      VIEWS_WITH_IDS.put(R.id.user_head, 2);
      VIEWS_WITH_IDS.put(R.id.ll, 3);
      VIEWS_WITH_IDS.put(R.id.user_nick, 4);
      VIEWS_WITH_IDS.put(R.id.cl, 5);
      VIEWS_WITH_IDS.put(R.id.user_sex, 6);
      VIEWS_WITH_IDS.put(R.id.user_grade_level, 7);
      VIEWS_WITH_IDS.put(R.id.tv_status, 8);
  }

  public UserInfoBinding(DataBindingComponent bindingComponent, View view)
  {
      // Nine slots, numbered 0 to 8.
      this(bindingComponent, view, mapBindings(bindingComponent, view, 9, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
  }

  @Override
  public void setListener(OnItemClickListener userInfo)
  {
      this.mUserInfo = userInfo;
      synchronized (this) {
          this.dirtyBits |= 2L;
      }
      // Property id 32 matches the id that setVariable routes to this setter.
      notifyPropertyChanged(32);
      super.requestRebind();
  }

  @Override
  public void setUserLevel(Integer userLevel) {
      this.mUserLevel = userLevel;
      synchronized (this) {
          this.dirtyBits |= 1L;
      }
      // Property id 33, likewise matched in setVariable.
      notifyPropertyChanged(33);
      super.requestRebind();
  }

  @Override
  public final void onPositionClick(int position, View view)
  {
      // Copied to locals so the null check and the call use the same listener even if a setter
      // runs in between.
      Integer level = this.mUserLevel;
      OnItemClickListener userInfoItemClick = this.mUserInfo;

      // With no listener set, the click is ignored; the position argument is not used, and level
      // is null if setUserLevel was never called.
      boolean userInfoItemJavaLangObjectNull = userInfoItemClick != null;
      if (userInfoItemJavaLangObjectNull)
          userInfoItemClick.onItemClick(view, level);
  }

  @Override
  protected void executeBindings()
  {
      // Flags are read and zeroed under the lock, so a setter call that arrives during the pass is
      // kept for the next one.
      long dirtyFlags = 0L;
      synchronized (this) {
          dirtyFlags = this.dirtyBits;
          this.dirtyBits = 0L;
      }

      boolean userInfoItemJavaLangObjectNull = false;
      // bit 4 is only set by invalidateAll(), so the click listener is bound once
      userInfoItemJavaLangObjectNull = (4 & dirtyFlags) != 0L;

      if (userInfoItemJavaLangObjectNull)
      {
          this.imageIcon.setOnClickListener(this.clickListener);
      }
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized (this) {
          if (this.dirtyBits != 0L) {
              return true;
          }
          return false;
      }
  }

  @Override
  public void invalidateAll() {
      synchronized (this) {
          // Replaces any pending bits with 4, the bit that executeBindings checks.
          this.dirtyBits = 4L;
      }

      requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }

  private UserInfoBinding(DataBindingComponent bindingComponent, View view, Object[] bindings)
  {
      // Slots are cast in the superclass's parameter order: 5, 1, 3, 8, 7, 2, 4, 6.
      super(bindingComponent, view, 0, (ConstraintLayout) bindings[5], (ImageView) bindings[1], (ConstraintLayout) bindings[3], (UserStatusView) bindings[8], (GradeLevelView) bindings[7], (CircleImageView) bindings[2], (TextView) bindings[4], (ImageView) bindings[6]);

      this.imageIcon.setTag(null);

      this.rootLayout = ((ConstraintLayout) bindings[0]);
      this.rootLayout.setTag(null);

      setRootTag(view);

      // Created before invalidateAll, so the wrapper exists before the first pass attaches it.
      this.clickListener = new PositionClickListener(this, 1);
      invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 32 routes to setListener and 33 to setUserLevel, and a value of the wrong type fails its
        // cast with ClassCastException; other ids return false.
        if (32 == variableId) {
            setListener((OnItemClickListener) variable);
        }
        else if (33 == variableId) {
            setUserLevel((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
