/*
 * Abstract binding for a room list screen: a LoadMoreRecyclerView, a bottom LinearLayout, content
 * and empty Groups, a Barrier, five plain Views and seven text labels. Besides storing the view
 * references passed to the constructor, it declares one boolean variable whose setter subclasses
 * implement.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

public abstract class RoomListBinding extends ViewDataBinding
{

  /**
   * Protected backing value for the boolean variable; this class declares it but never writes it.
   */
  protected boolean loading;
  public final View topDivider;
  public final View bottomDivider;
  public final Barrier listBarrier;
  public final View emptyView;
  public final LinearLayout bottomLayout;
  public final LoadMoreRecyclerView listView;
  public final View footerDivider;
  public final Group contentGroup;
  public final Group emptyGroup;
  public final View headerDivider;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView countText;
  public final TextView timeText;
  public final TextView statusText;
  public final TextView hintText;
  public final TextView valueText;

  /**
   * Seventeen views follow localFieldCount, and several share a type (five View, two Group, seven
   * TextView), so a subclass must match this order exactly or views land in the wrong fields
   * without a compile error.
   */
  protected RoomListBinding(Object bindingComponent, View view, int localFieldCount, View topLine, View bottomLine, Barrier divider, View emptyDivider, LinearLayout footerLayout, LoadMoreRecyclerView list, View footerLine, Group content, Group empty, View headerLine, TextView title, TextView subtitle, TextView count, TextView time, TextView status, TextView hint, TextView value)
  {
      super(bindingComponent, view, localFieldCount);
      this.topDivider = topLine;
      this.bottomDivider = bottomLine;
      this.listBarrier = divider;
      this.emptyView = emptyDivider;
      this.bottomLayout = footerLayout;
      this.listView = list;
      this.footerDivider = footerLine;
      this.contentGroup = content;
      this.emptyGroup = empty;
      this.headerDivider = headerLine;
      this.titleText = title;
      this.subtitleText = subtitle;
      this.countText = count;
      this.timeText = time;
      this.statusText = status;
      this.hintText = hint;
      this.valueText = value;
  }

  /**
   * Implemented by subclasses; the protected loading field above is available to them.
   */
  public abstract void setHasData(boolean loading);
}
