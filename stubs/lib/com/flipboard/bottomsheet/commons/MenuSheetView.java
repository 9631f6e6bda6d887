// Stand-in for Flipboard BottomSheet commons (not served by any registry).
// A sheet view that shows a title and the visible items of a menu as a list or a grid, and hands
// clicks to its OnMenuItemClickListener.
package com.flipboard.bottomsheet.commons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;

import java.util.ArrayList;
import java.util.List;

public class MenuSheetView extends FrameLayout {

    public enum MenuType {
        LIST,
        GRID
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private final MenuBuilder menu;
    private final MenuType menuType;
    private final OnMenuItemClickListener listener;
    private final TextView titleView;
    private final AbsListView itemsView;
    private final ItemsAdapter adapter = new ItemsAdapter();
    private final List<MenuItem> visibleItems = new ArrayList<>();
    private int listItemLayoutRes;

    public MenuSheetView(Context context, MenuType menuType, int titleRes, OnMenuItemClickListener listener) {
        this(context, menuType, titleRes != 0 ? context.getString(titleRes) : null, listener);
    }

    public MenuSheetView(Context context, MenuType menuType, CharSequence title, OnMenuItemClickListener listener) {
        super(context);
        this.menuType = menuType;
        this.listener = listener;
        this.menu = new MenuBuilder(context);

        float density = getResources().getDisplayMetrics().density;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(resolveColor(context, android.R.attr.colorBackground, Color.WHITE));

        titleView = new TextView(context);
        int pad = (int) (16 * density);
        titleView.setPadding(pad, pad, pad, pad / 2);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setTextColor(resolveColor(context, android.R.attr.textColorSecondary, Color.GRAY));
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        column.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (menuType == MenuType.GRID) {
            GridView grid = new GridView(context);
            grid.setNumColumns(3);
            grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            itemsView = grid;
        } else {
            ListView list = new ListView(context);
            list.setDivider(null);
            itemsView = list;
        }
        itemsView.setAdapter(adapter);
        itemsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuItem item = visibleItems.get(position);
                if (MenuSheetView.this.listener != null) {
                    MenuSheetView.this.listener.onMenuItemClick(item);
                }
            }
        });
        column.addView(itemsView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Inflates the menu resource into this sheet's menu and refreshes the shown items. */
    public void inflateMenu(int menuRes) {
        if (menuRes != 0) {
            new SupportMenuInflater(getContext()).inflate(menuRes, menu);
        }
        updateMenu();
    }

    public Menu getMenu() {
        return menu;
    }

    /** Re-reads the menu (visibility, titles, icons) after the caller changed it. */
    public void updateMenu() {
        visibleItems.clear();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                visibleItems.add(item);
            }
        }
        adapter.notifyDataSetChanged();
        requestLayout();
    }

    /** Layout inflated for each item; its text goes into android:id/text1 (or title, or its first TextView). */
    public void setListItemLayoutRes(int layoutRes) {
        this.listItemLayoutRes = layoutRes;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The list and grid are not scrolled inside the sheet: they take the height of all rows,
        // up to what the parent offers.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int rowsHeight = 0;
        int columns = menuType == MenuType.GRID ? 3 : 1;
        int columnWidth = width / columns;
        for (int i = 0; i < adapter.getCount(); i += columns) {
            View row = adapter.getView(i, null, itemsView);
            row.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowsHeight += row.getMeasuredHeight();
        }
        int titleHeight = titleView.getVisibility() == GONE ? 0 : titleView.getMeasuredHeight();
        int wanted = rowsHeight + titleHeight + getPaddingTop() + getPaddingBottom();
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int available = MeasureSpec.getSize(heightMeasureSpec);
        int height = mode == MeasureSpec.UNSPECIFIED ? wanted : Math.min(wanted, available);
        itemsView.getLayoutParams().height = Math.max(0, height - titleHeight - getPaddingTop() - getPaddingBottom());
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private static int resolveColor(Context context, int attr, int fallback) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, fallback);
        } catch (RuntimeException e) {
            return fallback;
        } finally {
            a.recycle();
        }
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        View v = view.findViewById(android.R.id.text1);
        if (v instanceof TextView) {
            return (TextView) v;
        }
        v = view.findViewById(android.R.id.title);
        if (v instanceof TextView) {
            return (TextView) v;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView t = findTextView(group.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private class ItemsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return visibleItems.size();
        }

        @Override
        public MenuItem getItem(int position) {
            return visibleItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return visibleItems.get(position).getItemId();
        }

        @Override
        public boolean isEnabled(int position) {
            return visibleItems.get(position).isEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuItem item = visibleItems.get(position);
            View view = convertView;
            if (view == null) {
                view = listItemLayoutRes != 0 && menuType == MenuType.LIST
                        ? LayoutInflater.from(getContext()).inflate(listItemLayoutRes, parent, false)
                        : defaultItemView();
            }
            TextView text = findTextView(view);
            if (text != null) {
                text.setText(item.getTitle());
                text.setEnabled(item.isEnabled());
            }
            Drawable icon = item.getIcon();
            View iconView = view.findViewById(android.R.id.icon);
            if (iconView instanceof ImageView) {
                ((ImageView) iconView).setImageDrawable(icon);
                iconView.setVisibility(icon != null ? VISIBLE : GONE);
            } else if (text != null && view.getTag() == DEFAULT_TAG) {
                if (menuType == MenuType.GRID) {
                    text.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
                } else {
                    text.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                }
            }
            return view;
        }

        private View defaultItemView() {
            float density = getResources().getDisplayMetrics().density;
            TextView text = new TextView(getContext());
            text.setTag(DEFAULT_TAG);
            int pad = (int) (16 * density);
            text.setPadding(pad, 0, pad, 0);
            text.setCompoundDrawablePadding(pad);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            text.setTextColor(resolveColor(getContext(), android.R.attr.textColorPrimary, Color.BLACK));
            if (menuType == MenuType.GRID) {
                text.setGravity(Gravity.CENTER);
                text.setPadding(pad / 2, pad, pad / 2, pad);
                text.setMinHeight((int) (96 * density));
            } else {
                text.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
                text.setMinHeight((int) (48 * density));
            }
            text.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return text;
        }
    }

    private static final Object DEFAULT_TAG = new Object();
}
