// Stand-in for StickyHeaderGrid (not served by any registry).
// A RecyclerView adapter organised in sections: each section is a header row followed by its
// items. Subclasses give counts, create and bind header and item holders; the adapter maps
// sections/offsets to adapter positions and turns section notifications into item ones.
// Adapter view types are (sectionViewType << 8) | kind, kind 0 for a header and 1 for an item.
package com.codewaves.stickyheadergrid;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class StickyHeaderGridAdapter extends RecyclerView.Adapter<StickyHeaderGridAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Item counts per section as last notified; positions are computed from these. */
    private List<Integer> sections;

    public StickyHeaderGridAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rebuild();
            }
        });
    }

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    public int getSectionItemViewType(int section, int offset) {
        return 0;
    }

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType);

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int section);

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int section, int offset);

    private void rebuild() {
        List<Integer> counts = new ArrayList<>();
        int n = getSectionCount();
        for (int s = 0; s < n; s++) {
            counts.add(Math.max(0, getSectionItemCount(s)));
        }
        sections = counts;
    }

    private List<Integer> sections() {
        if (sections == null) {
            rebuild();
        }
        return sections;
    }

    @Override
    public int getItemCount() {
        int total = 0;
        for (int count : sections()) {
            total += 1 + count;
        }
        return total;
    }

    /** Adapter position of the section's header. */
    int getSectionHeaderPosition(int section) {
        List<Integer> s = sections();
        int position = 0;
        for (int i = 0; i < section && i < s.size(); i++) {
            position += 1 + s.get(i);
        }
        return position;
    }

    /** Adapter position of an item in a section. */
    int getSectionItemPosition(int section, int offset) {
        return getSectionHeaderPosition(section) + 1 + offset;
    }

    /** Section containing this adapter position, or -1. */
    public int getAdapterPositionSection(int position) {
        if (position < 0) {
            return -1;
        }
        List<Integer> s = sections();
        int start = 0;
        for (int i = 0; i < s.size(); i++) {
            int end = start + 1 + s.get(i);
            if (position < end) {
                return i;
            }
            start = end;
        }
        return -1;
    }

    /** Offset of the adapter position inside its section; -1 for the header. */
    int getItemSectionOffset(int section, int position) {
        return position - getSectionHeaderPosition(section) - 1;
    }

    boolean isSectionHeader(int position) {
        int section = getAdapterPositionSection(position);
        return section >= 0 && getItemSectionOffset(section, position) < 0;
    }

    @Override
    public int getItemViewType(int position) {
        int section = getAdapterPositionSection(position);
        if (section < 0) {
            return TYPE_ITEM;
        }
        int offset = getItemSectionOffset(section, position);
        if (offset < 0) {
            return TYPE_HEADER;
        }
        return (getSectionItemViewType(section, offset) << 8) | TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int kind = viewType & 0xFF;
        int type = viewType >> 8;
        if (kind == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, type);
        }
        return onCreateItemViewHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int section = getAdapterPositionSection(position);
        if (section < 0) {
            return;
        }
        int offset = getItemSectionOffset(section, position);
        if (offset < 0) {
            if (holder instanceof HeaderViewHolder) {
                onBindHeaderViewHolder((HeaderViewHolder) holder, section);
            }
        } else if (holder instanceof ItemViewHolder) {
            onBindItemViewHolder((ItemViewHolder) holder, section, offset);
        }
    }

    // ---- section notifications ----

    public void notifyAllSectionsDataSetChanged() {
        rebuild();
        notifyDataSetChanged();
    }

    private boolean known(int section) {
        return section >= 0 && section < sections().size();
    }

    public void notifySectionDataSetChanged(int section) {
        if (!known(section)) {
            notifyAllSectionsDataSetChanged();
            return;
        }
        int oldCount = sections.get(section);
        int newCount = Math.max(0, getSectionItemCount(section));
        sections.set(section, newCount);
        int header = getSectionHeaderPosition(section);
        notifyItemRangeChanged(header, 1 + Math.min(oldCount, newCount));
        if (newCount > oldCount) {
            notifyItemRangeInserted(header + 1 + oldCount, newCount - oldCount);
        } else if (oldCount > newCount) {
            notifyItemRangeRemoved(header + 1 + newCount, oldCount - newCount);
        }
    }

    public void notifySectionInserted(int section) {
        if (section < 0 || section > sections().size()) {
            notifyAllSectionsDataSetChanged();
            return;
        }
        int count = Math.max(0, getSectionItemCount(section));
        sections.add(section, count);
        notifyItemRangeInserted(getSectionHeaderPosition(section), 1 + count);
    }

    public void notifySectionRemoved(int section) {
        if (!known(section)) {
            notifyAllSectionsDataSetChanged();
            return;
        }
        int header = getSectionHeaderPosition(section);
        int count = sections.remove(section);
        notifyItemRangeRemoved(header, 1 + count);
    }

    public void notifySectionItemInserted(int section, int offset) {
        notifySectionItemRangeInserted(section, offset, 1);
    }

    public void notifySectionItemRangeInserted(int section, int offset, int count) {
        if (!known(section) || count <= 0) {
            notifyAllSectionsDataSetChanged();
            return;
        }
        sections.set(section, sections.get(section) + count);
        notifyItemRangeInserted(getSectionItemPosition(section, offset), count);
    }

    public void notifySectionItemRemoved(int section, int offset) {
        notifySectionItemRangeRemoved(section, offset, 1);
    }

    private void notifySectionItemRangeRemoved(int section, int offset, int count) {
        if (!known(section) || count <= 0 || offset < 0 || offset + count > sections.get(section)) {
            notifyAllSectionsDataSetChanged();
            return;
        }
        sections.set(section, sections.get(section) - count);
        notifyItemRangeRemoved(getSectionItemPosition(section, offset), count);
    }

    public void notifySectionItemChanged(int section, int offset) {
        if (!known(section) || offset < 0 || offset >= sections.get(section)) {
            return;
        }
        notifyItemChanged(getSectionItemPosition(section, offset));
    }
}
