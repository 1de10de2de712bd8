/*
 * Abstract binding for a list-item layout that exposes fourteen views: one button, header and
 * footer constraint layouts, four images, a nested RecyclerView and six text labels. It holds no
 * variables and no binding logic, and the constructor only stores the views in public final
 * fields.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListItemBinding extends ViewDataBinding
{

  public final Button actionButton;
  public final ConstraintLayout headerLayout;
  public final ConstraintLayout footerLayout;
  public final ImageView avatarView;
  public final ImageView coverView;
  public final ImageView badgeView;
  public final ImageView iconView;
  public final RecyclerView listView;
  public final TextView titleText;
  public final TextView detailText;
  public final TextView dateText;
  public final TextView countText;
  public final TextView statusText;
  public final TextView extraText;

  /**
   * Each parameter maps to one field in declaration order, so a subclass must pass views in
   * exactly this sequence; swapping two views of the same type, such as two TextViews, would
   * compile but fill the wrong fields.
   */
  protected ListItemBinding(Object bindingComponent, View view, int localFieldCount, Button actionView, ConstraintLayout headerView, ConstraintLayout footerView, ImageView avatar, ImageView cover, ImageView badge, ImageView iconImage, RecyclerView list, TextView title, TextView detail, TextView date, TextView count, TextView status, TextView extra)
  {
      super(bindingComponent, view, localFieldCount);
      this.actionButton = actionView;
      this.headerLayout = headerView;
      this.footerLayout = footerView;
      this.avatarView = avatar;
      this.coverView = cover;
      this.badgeView = badge;
      this.iconView = iconImage;
      this.listView = list;
      this.titleText = title;
      this.detailText = detail;
      this.dateText = date;
      this.countText = count;
      this.statusText = status;
      this.extraText = extra;
  }
}
