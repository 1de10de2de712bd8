/*
 * Concrete binding for a ranking row whose one variable is a click handler shared by the follow
 * button and two text views. setClickListener stores the handler, sets dirty bit 1 and schedules a
 * rebind, and invalidateAll sets bit 2. executeBindings takes and clears the bits under the lock
 * and, if either bit is set, assigns the current handler to all three views. The constructor calls
 * invalidateAll, so the first pass attaches whatever handler is stored at that moment, possibly
 * null.
 */
package com.zalveren.miaolive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.view.CircleImageView;

public class RankItemBinding extends WatchEndFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    private long dirtyBits = -1L;

    private final RelativeLayout rootLayout;

    static {
        // Ids fill slots 4 to 11; slots 0 to 3 are not in this map, and the constructor takes the
        // root from slot 0.
        VIEWS_WITH_IDS.put(R.id.iv_color_bar, 4);
        VIEWS_WITH_IDS.put(R.id.ll_info, 5);
        VIEWS_WITH_IDS.put(R.id.tv_name, 6);
        VIEWS_WITH_IDS.put(R.id.tv_idx, 7);
        VIEWS_WITH_IDS.put(R.id.tv_follow_tip, 8);
        VIEWS_WITH_IDS.put(R.id.sd_head, 9);
        VIEWS_WITH_IDS.put(R.id.ll_time, 10);
        VIEWS_WITH_IDS.put(R.id.tv_time, 11);
    }

    public RankItemBinding(DataBindingComponent bindingComponent, View view)
    {
        // Twelve slots, numbered 0 to 11.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    @Override
    public void setClickListener(View.OnClickListener clickHandler)
    {
        // The field is written before the lock is taken, and executeBindings reads it after
        // releasing the lock.
        this.mClickHandler = clickHandler;
        synchronized (this) {
            this.dirtyBits |= 1L;
        }
        // Notifies observers of property id 5, the same id that setVariable routes here.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyBits;
            this.dirtyBits = 0L;
        }

        View.OnClickListener clickHandler = this.mClickHandler;

        // The mask 3 covers bit 1 (handler set) and bit 2 (invalidateAll). Example: after the
        // constructor the flags are 2, and 2 & 3 = 2, so the handler is applied; a later
        // setClickListener leaves 1, and 1 & 3 = 1, so the handler is applied again.
        if ((3 & dirtyFlags) != 0L)
        {
            this.buttonFollow.setOnClickListener(clickHandler);
            this.textName.setOnClickListener(clickHandler);
            this.textFans.setOnClickListener(clickHandler);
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
            // Assigning rather than OR-ing drops a pending bit 1, but bit 2 triggers the same work
            // in executeBindings.
            this.dirtyBits = 2L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private RankItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        super(bindingComponent, view, 0, (Button) bindings[3], (ImageView) bindings[4], (LinearLayout) bindings[5], (LinearLayout) bindings[10], (CircleImageView) bindings[9], (TextView) bindings[1], (TextView) bindings[8], (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[11]);

        // These views receive the handler; their tags are cleared once mapBindings has collected
        // them.
        this.buttonFollow.setTag(null);

        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);

        this.textName.setTag(null);

        this.textFans.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 takes a View.OnClickListener, and an object of another type would fail the cast
        // with ClassCastException; any other id returns false without a change.
        if (5 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
