// Stand-in for AndroidSwipeLayout (not served by any registry).
// Remembers which RecyclerView rows are open, restores that state when a row is bound
// (updateConvertView), and in Single mode keeps at most one row open.
package com.daimajia.swipe.implments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps open rows by adapter position and reapplies that state when a row is bound. The library
 * asks the adapter's getSwipeLayoutResourceId for the swipe layout id. This stub's
 * getSwipeLayoutId always gives View.NO_ID instead, so the bound row view itself must be the
 * SwipeLayout, or updateConvertView does nothing.
 */
public class SwipeItemRecyclerMangerImpl implements SwipeItemMangerInterface {

    protected RecyclerView.Adapter mAdapter;
    protected Attributes.Mode mode = Attributes.Mode.Single;
    protected final Set<Integer> mOpenPositions = new LinkedHashSet<>();
    protected final Set<SwipeLayout> mShownLayouts = new HashSet<>();
    private final Map<SwipeLayout, PositionTracker> trackers = new WeakHashMap<>();

    public SwipeItemRecyclerMangerImpl(RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
    }

    /** Id of the SwipeLayout inside the row at this position; View.NO_ID means the row itself. */
    public int getSwipeLayoutId(int position) {
        return View.NO_ID;
    }

    /** Called when a row is bound: tracks its position and opens or closes it as remembered. */
    public void updateConvertView(View convertView, int position) {
        if (convertView == null) {
            return;
        }
        int id = getSwipeLayoutId(position);
        View found = id != View.NO_ID ? convertView.findViewById(id) : convertView;
        if (!(found instanceof SwipeLayout)) {
            return;
        }
        SwipeLayout layout = (SwipeLayout) found;
        PositionTracker tracker = trackers.get(layout);
        if (tracker == null) {
            tracker = new PositionTracker(layout);
            trackers.put(layout, tracker);
            layout.addSwipeListener(tracker);
        }
        tracker.position = position;
        mShownLayouts.add(layout);
        tracker.restoring = true;
        if (isOpen(position)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        tracker.restoring = false;
    }

    @Override
    public void openItem(int position) {
        if (mode == Attributes.Mode.Single) {
            mOpenPositions.clear();
        }
        mOpenPositions.add(position);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void closeItem(int position) {
        mOpenPositions.remove(position);
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        PositionTracker keep = layout != null ? trackers.get(layout) : null;
        mOpenPositions.clear();
        if (keep != null && layout.getOpenStatus() != SwipeLayout.Status.Close) {
            mOpenPositions.add(keep.position);
        }
        for (SwipeLayout s : new ArrayList<>(mShownLayouts)) {
            if (s != layout) {
                s.close();
            }
        }
    }

    @Override
    public void closeAllItems() {
        mOpenPositions.clear();
        for (SwipeLayout s : new ArrayList<>(mShownLayouts)) {
            s.close();
        }
    }

    @Override
    public List<Integer> getOpenItems() {
        return new ArrayList<>(mOpenPositions);
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> open = new ArrayList<>();
        for (SwipeLayout s : mShownLayouts) {
            if (s.getOpenStatus() == SwipeLayout.Status.Open) {
                open.add(s);
            }
        }
        return open;
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        mShownLayouts.remove(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return mOpenPositions.contains(position);
    }

    @Override
    public Attributes.Mode getMode() {
        return mode;
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        mOpenPositions.clear();
        mShownLayouts.clear();
    }

    private class PositionTracker extends SimpleSwipeListener {
        final SwipeLayout layout;
        int position = RecyclerView.NO_POSITION;
        boolean restoring;

        PositionTracker(SwipeLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onStartOpen(SwipeLayout l) {
            if (mode == Attributes.Mode.Single && !restoring) {
                closeAllExcept(layout);
            }
        }

        @Override
        public void onOpen(SwipeLayout l) {
            if (restoring) {
                return;
            }
            if (mode == Attributes.Mode.Single) {
                mOpenPositions.clear();
            }
            mOpenPositions.add(position);
        }

        @Override
        public void onClose(SwipeLayout l) {
            if (!restoring) {
                mOpenPositions.remove(position);
            }
        }
    }
}
