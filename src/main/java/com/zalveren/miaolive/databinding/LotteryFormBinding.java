/*
 * Abstract binding for a form layout: submit and reset buttons, three spinners, an icon, four text
 * labels and a ConstraintLayout Layer. The protected constructor only stores the views a concrete
 * subclass provides, and there are no binding variables or setters.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.databinding.ViewDataBinding;

public abstract class LotteryFormBinding extends ViewDataBinding
{

  public final Button submitButton;
  public final Spinner typeSpinner;
  public final Spinner timeSpinner;
  public final Button resetButton;
  public final Spinner rangeSpinner;
  public final ImageView iconView;
  public final TextView labelText;
  public final TextView valueText;
  public final TextView noteText;
  public final TextView totalText;
  public final Layer formLayer;

  /**
   * The three Spinner parameters share a type, so passing them in the wrong order would still
   * compile and silently swap typeSpinner, timeSpinner and rangeSpinner; the same holds for the
   * four TextViews.
   */
  protected LotteryFormBinding(Object bindingComponent, View view, int localFieldCount, Button submit, Spinner typeSpinner, Spinner timeSpinner, Button reset, Spinner rangeSpinner, ImageView iconImage, TextView label, TextView value, TextView note, TextView total, Layer form)
  {
      super(bindingComponent, view, localFieldCount);
      this.submitButton = submit;
      this.typeSpinner = typeSpinner;
      this.timeSpinner = timeSpinner;
      this.resetButton = reset;
      this.rangeSpinner = rangeSpinner;
      this.iconView = iconImage;
      this.labelText = label;
      this.valueText = value;
      this.noteText = note;
      this.totalText = total;
      this.formLayer = form;
  }
}
