/*
 * Base for recycler lists whose rows can be swiped open to reveal actions. Screens drive which
 * rows are open, and whether one or several may be open at once, through the adapter itself, while
 * TZSwipeItemManager does the work. Subclasses add only the row binding and pass each bound row to
 * the manager.
 */
package com.lantatia.tvshowtime.adapter;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;
import com.lantatia.tvshowtime.helper.TZSwipeItemManager;
import com.lantatia.tvshowtime.view.TZViewHolder;

import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * Recycler adapter whose rows hold a swipe layout. Every SwipeItemMangerInterface call goes to
 * mItemManger, so the mode and the open or closed state of rows live only there. Subclasses hand
 * each bound row to mItemManger.updateConvertView.
 */
@EBean
public abstract class TZSwipeRecyclerAdapter<T, V extends View & TZViewHolder.Binder<T>>
        extends TZRecyclerAdapter<T, V>
        implements SwipeItemMangerInterface {

    /**
     * Built with this adapter when the field is initialised, so it exists before any subclass
     * constructor body runs. Being protected and not final, a subclass can replace it.
     */
    protected TZSwipeItemManager mItemManger = new TZSwipeItemManager(this);

    @Override
    public void openItem(int position) {
        mItemManger.openItem(position);
    }

    @Override
    public void closeItem(int position) {
        mItemManger.closeItem(position);
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        mItemManger.closeAllExcept(layout);
    }

    @Override
    public void closeAllItems() {
        mItemManger.closeAllItems();
    }

    @Override
    public List<Integer> getOpenItems() {
        return mItemManger.getOpenItems();
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        return mItemManger.getOpenLayouts();
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        mItemManger.removeShownLayouts(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return mItemManger.isOpen(position);
    }

    @Override
    public Attributes.Mode getMode() {
        // getMode and setMode read and write the manager's mode, so there is no second copy of the
        // mode in the adapter to keep in step.
        return mItemManger.getMode();
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        mItemManger.setMode(mode);
    }
}
