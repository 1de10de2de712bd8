/*
 * Holds the views of a row that shows a LotteryRoomModel: an avatar, a root layout and five text
 * views. The model is set through the abstract setItem, so a subclass decides which views show
 * which model fields.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.model.LotteryRoomModel;
import com.zalveren.miaolive.ui.view.CircleImageView;

public abstract class LotteryRoomBinding extends ViewDataBinding {

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  /**
   * Set through setItem, even though the setter is named differently from the field. It is null
   * until setItem is called.
   */
  @Bindable
  protected LotteryRoomModel mLotteryRoom;

  /**
   * The five TextView parameters are positional. Their order must match the order in which the
   * subclass found them.
   */
  protected LotteryRoomBinding(Object bindingComponent, View root, int localFieldCount
      , CircleImageView avatarView
      , ConstraintLayout rootLayout
      , TextView text1
      , TextView text2
      , TextView text3
      , TextView text4
      , TextView text5
  ) {
    super(bindingComponent, root, localFieldCount);
    this.avatarView = avatarView;
    this.rootLayout = rootLayout;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
  }

  /**
   * A null model is allowed by the annotation. How it is shown depends on the subclass.
   */
  public abstract void setItem(@Nullable LotteryRoomModel lotteryRoom);
}
