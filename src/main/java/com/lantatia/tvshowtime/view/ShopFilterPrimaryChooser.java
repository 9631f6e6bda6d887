/*
 * First filter screen: shows the category and show currently chosen in a SearchShopAdapter, and a
 * price range bar whose changes post a ShopPriceFilterEvent on the bus. Tapping the category or
 * show row asks the parent ShopFilterChooser to open the matching list view. bind must run after
 * inflation, because it uses the view fields, and before any tap, because the click handlers use
 * parent.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.appyvet.rangebar.IRangeBarFormatter;
import com.appyvet.rangebar.RangeBar;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.SearchShopAdapter;
import com.lantatia.tvshowtime.event.ShopPriceFilterEvent;
import com.lantatia.tvshowtime.helper.TZUtils;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_shop_filter_primary_chooser)
public class ShopFilterPrimaryChooser extends TZView {

    @ViewById
    TextView selectedCategory;
    @ViewById
    TextView selectedShow;
    @ViewById
    TextView selectedRange;
    @ViewById
    RangeBar priceRange;
    @Bean
    OttoBus bus;

    /**
     * Both references are set only by bind, and the click handlers below dereference parent.
     */
    private SearchShopAdapter adapter;
    private ShopFilterChooser parent;

    public ShopFilterPrimaryChooser(Context context) {
        super(context);
    }

    public ShopFilterPrimaryChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopFilterPrimaryChooser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShopFilterPrimaryChooser bind(ShopFilterChooser parent, SearchShopAdapter adapter) {
        this.parent = parent;
        this.adapter = adapter;
        // A null category counts as no filter and shows the "all categories" string. Any text is
        // lowercased before display.
        String cat = this.adapter.getCategory() == null ? getContext().getString(R.string.AllCategories)
                : this.adapter.getCategory();
        selectedCategory.setText(cat.toLowerCase());
        // Three cases: no show gives AnyShow, a show with id 0 gives AllYourShows, and any other
        // show gives its stripped name.
        String show = this.adapter.getShow() == null ? getContext().getString(R.string.AnyShow)
                : this.adapter.getShow().getId() == 0 ? getContext().getString(R.string.AllYourShows)
                : this.adapter.getShow().getStrippedName();
        selectedShow.setText(show.toLowerCase());
        priceRange.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int minimum, int maximum,
                                              String leftPinValue, String rightPinValue) {
                String text = null;
                Integer min = null;
                Integer max = null;
                // A bound is sent only when a pin has left its end. For example, minimum 0 leaves
                // min null (no lower bound), while minimum 4 gives min 5.
                if (minimum > 0) {
                    min = (minimum + 1);
                    text = TZUtils.formatValueWithCurrency(min, "EUR");
                }
                // A right pin at max_price - 1 or higher leaves max null (no upper bound). With
                // both bounds the text reads "low - high". With only a lower bound the OverXPrice
                // string wraps it. With neither, text and both event values stay null.
                if (maximum < getResources().getInteger(R.integer.max_price) - 1) {
                    max = (maximum + 1);
                    if (text != null)
                        text += String.format(" - %s", TZUtils.formatValueWithCurrency(max, "EUR"));
                    else
                        text = getContext().getString(R.string.LessThanXPrice, TZUtils.formatValueWithCurrency(max, "EUR")).toLowerCase();
                } else if (text != null) {
                    text = getContext().getString(R.string.OverXPrice, text).toLowerCase();
                }
                selectedRange.setText(text);
                // Posts on every range change, and null min or max means no limit on that side.
                bus.post(new ShopPriceFilterEvent(min, max));
            }
        });
        // Labels the pin equal to max_price as "N+". A value that does not parse is caught and
        // shown unchanged.
        priceRange.setFormatter(new IRangeBarFormatter() {
            @Override
            public String format(String value) {
                try {
                    Integer val = Integer.parseInt(value);
                    if (val == getResources().getInteger(R.integer.max_price))
                        return String.format("%d+", val);
                } catch (Exception ignored) {
                }
                return value;
            }
        });
        // Null stored prices fall back to the min_price and max_price resources.
        Integer minPrice = adapter.getMinPrice() == null ? getResources().getInteger(R.integer.min_price)
                : adapter.getMinPrice().intValue();
        Integer maxPrice = adapter.getMaxPrice() == null ? getResources().getInteger(R.integer.max_price)
                : adapter.getMaxPrice().intValue();
        // Placed after the listener and formatter are attached, so the new pin positions go
        // through them.
        priceRange.setRangePinsByValue(minPrice, maxPrice);
        return this;
    }

    @Click
    void categoryFilter() {
        // Hands over to the parent to show the category list.
        parent.loadCategoryView();
    }

    @Click
    void showFilter() {
        parent.loadShowView();
    }
}
