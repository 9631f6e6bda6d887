/*
 * Shows one product collection list as a feed row: an optional name and overview, one card per
 * collection, and a see-more button. initViews hooks the name text so the list is reported as seen
 * once per fragment when it scrolls into view, using the list stored by the last bind. bind fills
 * the row and rebuilds the cards each time; the adapter overload forwards to it only for entries
 * that are product collection lists, passing showAll as false.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.ProductActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestProductCollection;
import com.lantatia.tvshowtime.model.RestProductCollectionList;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_product_collections)
public class ProductCollectionsItemView extends ProductItemView {

    @ViewById
    Button btSeeMore;
    @ViewById
    TZTextView listName;
    @ViewById
    TextView listOverview;
    @ViewById
    ViewGroup collections;
    @ViewById
    View seeMore;

    /**
     * The list from the last bind; the viewport listener reads its uid and id, so the report
     * matches whatever list the row now shows.
     */
    private RestProductCollectionList collectionsList;

    public ProductCollectionsItemView(Context context) {
        super(context);
    }

    public ProductCollectionsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductCollectionsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    void initViews() {
        TZTextView.InViewportListener listener = new TZTextView.InViewportListener() {

            @Override
            public void onViewportEnter(TZTextView view) {
                // Keying the fragment's event set by the list uid makes the seen report fire once
                // per list even if the name enters the viewport repeatedly; with no fragment
                // nothing is sent.
                if (fragment != null && !fragment.containsEvent(collectionsList.getUid())) {
                    fragment.addEvent(collectionsList.getUid());
                    sendSeen(collectionsList.getId(), TVShowTimeObjects.PRODUCT_COLLECTION_LIST, "Seen product collection list");
                }
            }

            @Override
            public void onViewportExit(TZTextView view) {
            }

        };

        listName.setInViewportListener(listener);
    }

    public void bind(RestProductCollectionList collectionList, boolean showAll) {
        if (collectionList == null)
            return;

        this.collectionsList = collectionList;
        if (!StringUtils.isNullOrEmpty(collectionList.getName())) {
            listName.setText(collectionList.getName());
            listName.setVisibility(View.VISIBLE);
        } else
            listName.setVisibility(View.GONE);
        if (!StringUtils.isNullOrEmpty(collectionList.getOverview())) {
            listOverview.setText(collectionList.getOverview());
            listOverview.setVisibility(View.VISIBLE);
        } else
            listOverview.setVisibility(View.GONE);
        // Cleared first because the same row can be bound again; otherwise cards of the previous
        // list would stay and the new ones would be appended after them.
        collections.removeAllViews();
        for (RestProductCollection collection : collectionList.getCollections()) {
            ProductCollectionCardItemView collectionView = ProductCollectionCardItemView_.build(getContext());
            collectionView.setFragment(fragment);
            collectionView.bind(collection);
            collections.addView(collectionView);
        }
        collections.setVisibility(collectionList.getCollections().isEmpty() ? View.GONE : View.VISIBLE);
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductActivity_.intent(getContext()).collectionListId(collectionList.getId()).title(collectionList.getName()).start();
            }
        };
        // With showAll the row itself is not clickable, but the see-more button still opens the
        // list.
        if (!showAll)
            setOnClickListener(listener);
        else
            setOnClickListener(null);
        btSeeMore.setOnClickListener(listener);
        // True when more collections exist than are included: for example nbCollections 12 with 5
        // collections shows see-more and drops the end divider, while 5 of 5 hides it and adds the
        // end divider.
        boolean shouldShowSeeMore = collectionList.getNbCollections().intValue() > collectionList.getCollections().size();
        seeMore.setVisibility(shouldShowSeeMore ? View.VISIBLE : View.GONE);
        if (shouldShowSeeMore) {
            layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_BEGINNING);
        } else {
            layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_END);
        }
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEntityObject> entry) {
        RestEntityObject obj = entry.getData();
        if (obj != null && obj.isProductCollectionList()) {
            bind((RestProductCollectionList) obj, false);
        }
    }

}
