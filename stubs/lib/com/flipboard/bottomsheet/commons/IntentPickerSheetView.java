// Stand-in for Flipboard BottomSheet commons (not served by any registry).
// A sheet view that lists the activities able to handle an intent (icon and label in a grid),
// filtered by an optional Filter, and reports the one the user picks.
package com.flipboard.bottomsheet.commons;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IntentPickerSheetView extends FrameLayout {

    public interface OnIntentPickedListener {
        void onIntentPicked(ActivityInfo activityInfo);
    }

    public interface Filter {
        boolean include(ActivityInfo info);
    }

    /** One activity that can handle the intent. */
    public static class ActivityInfo {
        final Drawable icon;
        final String label;
        public final ComponentName componentName;
        final ResolveInfo resolveInfo;

        ActivityInfo(ResolveInfo resolveInfo, CharSequence label, ComponentName componentName, Drawable icon) {
            this.resolveInfo = resolveInfo;
            this.label = label != null ? label.toString() : "";
            this.componentName = componentName;
            this.icon = icon;
        }
    }

    private static final int COLUMNS = 3;

    private final Intent intent;
    private final OnIntentPickedListener listener;
    private final GridView grid;
    private final List<ActivityInfo> items = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    private Filter filter;

    public IntentPickerSheetView(Context context, Intent intent, String title, OnIntentPickedListener listener) {
        super(context);
        this.intent = intent;
        this.listener = listener;
        float density = getResources().getDisplayMetrics().density;

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(resolveColor(context, android.R.attr.colorBackground, Color.WHITE));

        TextView titleView = new TextView(context);
        int pad = (int) (16 * density);
        titleView.setPadding(pad, pad, pad, pad / 2);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setTextColor(resolveColor(context, android.R.attr.textColorSecondary, Color.GRAY));
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        column.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (IntentPickerSheetView.this.listener != null) {
                    IntentPickerSheetView.this.listener.onIntentPicked(items.get(position));
                }
            }
        });
        column.addView(grid, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadActivities();
    }

    /** Only activities the filter includes are shown. */
    public void setFilter(Filter filter) {
        this.filter = filter;
        loadActivities();
    }

    private void loadActivities() {
        items.clear();
        PackageManager pm = getContext().getPackageManager();
        List<ResolveInfo> infos = intent != null ? pm.queryIntentActivities(intent, 0) : null;
        if (infos != null) {
            for (ResolveInfo info : infos) {
                if (info.activityInfo == null) {
                    continue;
                }
                ComponentName name = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                ActivityInfo item = new ActivityInfo(info, info.loadLabel(pm), name, info.loadIcon(pm));
                if (filter == null || filter.include(item)) {
                    items.add(item);
                }
            }
        }
        final Collator collator = Collator.getInstance();
        Collections.sort(items, new Comparator<ActivityInfo>() {
            @Override
            public int compare(ActivityInfo a, ActivityInfo b) {
                return collator.compare(a.label, b.label);
            }
        });
        adapter.notifyDataSetChanged();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The grid shows all rows inside the sheet, up to the height the parent offers.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int columnWidth = getMeasuredWidth() / COLUMNS;
        int rowsHeight = 0;
        for (int i = 0; i < adapter.getCount(); i += COLUMNS) {
            View cell = adapter.getView(i, null, grid);
            cell.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowsHeight += cell.getMeasuredHeight();
        }
        int others = getMeasuredHeight() - grid.getMeasuredHeight();
        int wanted = rowsHeight + Math.max(0, others);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = mode == MeasureSpec.UNSPECIFIED ? wanted : Math.min(wanted, MeasureSpec.getSize(heightMeasureSpec));
        grid.getLayoutParams().height = Math.max(0, height - Math.max(0, others));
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

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ActivityInfo getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = (TextView) convertView;
            float density = getResources().getDisplayMetrics().density;
            if (cell == null) {
                cell = new TextView(getContext());
                int pad = (int) (8 * density);
                cell.setPadding(pad, 2 * pad, pad, 2 * pad);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                cell.setCompoundDrawablePadding(pad);
                cell.setMaxLines(2);
                cell.setEllipsize(TextUtils.TruncateAt.END);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                cell.setTextColor(resolveColor(getContext(), android.R.attr.textColorPrimary, Color.BLACK));
            }
            ActivityInfo info = items.get(position);
            cell.setText(info.label);
            Drawable icon = info.icon;
            if (icon != null) {
                int size = (int) (48 * density);
                icon.setBounds(0, 0, size, size);
            }
            cell.setCompoundDrawables(null, icon, null, null);
            return cell;
        }
    }
}
