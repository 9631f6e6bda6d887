/*
 * Hosts the shop as a ViewPager of ShopTabFragment pages supplied by ShopPagerAdapter, with the
 * tab strip kept hidden. The options menu holds a search item and a cart action view that shows
 * the cart count. A CartUpdatedEvent from the event bus invalidates the menu, which rebuilds the
 * action view with a fresh count. Selecting a page notifies its tab fragment and sends an
 * analytics event for the first three positions.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Intent;
import android.os.Build;
import com.google.android.material.tabs.TabLayout;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.SearchActivity_;
import com.lantatia.tvshowtime.activity.StoreActivity_;
import com.lantatia.tvshowtime.adapter.ShopPagerAdapter;
import com.lantatia.tvshowtime.event.CartUpdatedEvent;
import com.lantatia.tvshowtime.widget.TintableImageView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_tabs_pager)
@OptionsMenu(R.menu.shop)
public class ShopFragment extends TZMainEventsFragment {
    @OptionsMenuItem
    MenuItem menuCart;

    @EventBusGreenRobot
    EventBus bus;

    @ViewById
    TabLayout tabs;
    @ViewById
    ViewPager pager;

    @OptionsMenuItem
    MenuItem menuSearchShop;

    private ShopPagerAdapter adapter;

    /**
     * Runs each time the menu is rebuilt, including after invalidateOptionsMenu, which is how the
     * cart badge picks up a new count.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        View view = MenuItemCompat.getActionView(menuCart);

        final TextView cartCnt = (TextView) view.findViewById(R.id.cartCount);
        cartCnt.setText(String.format("%d", app.getCartCount()));
        // The badge is hidden for a count of 0 or less. For example, 3 shows "3", and 0 shows
        // nothing.
        cartCnt.setVisibility(app.getCartCount() <= 0 ? View.GONE : View.VISIBLE);

        // A custom action view does not route its taps through options item selection, so the
        // click is forwarded to menuCart() by hand.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menuCart();
            }

        });

        TintableImageView cartImage = (TintableImageView) view.findViewById(R.id.cartImage);
        cartImage.setColorFilter(getResources().getColor(R.color.primary_text_white));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @OptionsItem
    void menuSearchShop() {
        SearchActivity_.intent(getContext())
                .product(true)
                .start();
    }

    @OptionsItem
    void menuCart() {
        StoreActivity_.intent(getContext())
                .cart(true)
                .flags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .start();
    }

    @AfterInject
    void init() {
        setScreenName("/shop");
        // The adapter is created before the views exist and uses the child fragment manager, so
        // the shop pages are nested inside this fragment.
        adapter = new ShopPagerAdapter(getChildFragmentManager(), getContext(), this);
    }

    @AfterViews
    void initViews() {
        // The tabs stay hidden but are still wired to the pager below, so their reselect handling
        // and custom views keep working.
        tabs.setVisibility(View.GONE);
        pager.setAdapter(adapter);
        // Existing listeners are cleared first so that repeated calls to initViews do not stack
        // duplicate listeners.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The cast requires every page the adapter returns to be a ShopTabFragment.
                ShopTabFragment fragment = (ShopTabFragment) adapter.getItem(position);
                fragment.notifyTabSelected();
                String action = null;
                // Positions beyond 2 leave action null, so no event is sent.
                switch (position) {
                    case 0:
                        action = "shop_mode_recommended";
                        break;
                    case 1:
                        action = "shop_mode_liked";
                        break;
                    case 2:
                        action = "shop_mode_ordered";
                        break;
                }
                if (action != null) {
                    app.sendFAEvent("click", action);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabs.setupWithViewPager(pager);
        // Selecting a tab moves the pager. Reselecting the current tab scrolls that page back to
        // the top.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                adapter.scrollToTop(tab.getPosition());
            }
        });
        // Custom tab views can only be set after setupWithViewPager has created the tabs from the
        // adapter.
        for (int nb = 0; nb < tabs.getTabCount(); nb++) {
            TabLayout.Tab tab = tabs.getTabAt(nb);
            if (tab != null)
                tab.setCustomView(adapter.getTabView(nb));
        }
    }

    @Override
    public void initToolbar() {
        setTitle(getString(R.string.ShopSideMenuTitle));
        updateToolbarTransparency(false);
        updateToolbarVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title, transparency and visibility are reapplied on every resume.
        initToolbar();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears any loading state left over when the screen goes to the background.
        loaded();
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // The null check covers a scrollToTop call that arrives before init() has created the
        // adapter.
        if (adapter != null)
            adapter.scrollToTop();
    }

    @Subscribe
    public void onCartUpdatedEvent(CartUpdatedEvent event) {
        activity.invalidateOptionsMenu();
    }
}
