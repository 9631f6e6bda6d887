/*
 * Shows a product collection as a swipeable ViewPager of featured products, with a circle
 * indicator below it. bind hands the collection and the fragment to the pager adapter, then
 * attaches the adapter. The indicator is shown only when there is more than one page. The first
 * bind of each collection uid sends one seen event, with the collection's own params merged into
 * the base event params. initViews has nothing to set up.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.adapter.FeaturedProductPagerAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestProductCollection;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.featured_products)
public class ProductsFeaturedView extends ProductItemView {

    @Bean
    FeaturedProductPagerAdapter featuredAdapter;

    @ViewById
    ViewPager viewPager;

    @ViewById
    CirclePageIndicator viewPagerIndicator;

    public ProductsFeaturedView(Context context) {
        super(context);
    }

    public ProductsFeaturedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductsFeaturedView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    void initViews() {

    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position,
            TZRecyclerAdapter.Entry<RestEntityObject> entry) {
        // super.bind runs before the null checks, so the parent is told about every entry, even
        // one with no data.
        super.bind(adapter, position, entry);
        if (entry == null)
            return;
        RestEntityObject data = entry.getData();
        if (data == null || !data.isProductCollection())
            return;
        RestProductCollection collection = (RestProductCollection) data;
        // The adapter gets its collection and fragment before it is attached to the pager, so the
        // pages are built with both.
        featuredAdapter.setCollection(collection);
        featuredAdapter.setFragment(fragment);
        viewPager.setAdapter(featuredAdapter);
        viewPagerIndicator.setViewPager(viewPager);
        // A single page hides the indicator. For example, a count of 1 gives GONE and a count of 3
        // gives VISIBLE.
        viewPagerIndicator.setVisibility(featuredAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
        // The uid is stored in the fragment first, so binding the same collection again, even in a
        // recycled view, sends no second event.
        if (fragment != null && !fragment.containsEvent(collection.getUid())) {
            fragment.addEvent(collection.getUid());
            if(collection.getParams() != null) {
                JsonObject eventParam = getEventParam();
                // Each param is added to the base event object; addProperty replaces a property of
                // the same name, so the collection's value wins on a clash.
                for(Map.Entry<String, String> param : collection.getParams().entrySet()) {
                    eventParam.addProperty(param.getKey(), param.getValue());
                }
                sendSeen(collection.getId(),
                        TVShowTimeObjects.PRODUCT_COLLECTION,
                        "Seen product collection", eventParam);
            } else {
                sendSeen(collection.getId(),
                        TVShowTimeObjects.PRODUCT_COLLECTION,
                        "Seen product collection", getEventParam());
            }
        }
    }

}
