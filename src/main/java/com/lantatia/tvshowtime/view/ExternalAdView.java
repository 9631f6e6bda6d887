/*
 * Recycler item that shows a native ad taken from the entry's custom data. The public bind accepts
 * the entry only when its custom data is an AdHolder, stores that holder, and fills the ad views
 * through the private bind; with no native ad the whole unit is hidden. The AdChoicesView field
 * also marks whether the current ad has been rendered, because onAdsEvent rebinds the stored
 * holder only while that field is null. When the call-to-action button enters the viewport, a seen
 * event is reported through the app once per ad id per fragment.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.AdsEvent;
import com.lantatia.tvshowtime.fragment.IEventsFragment;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.AdHolder;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.util.UiUtils;
import com.lantatia.tvshowtime.widget.TZButton;
import com.lantatia.tvshowtime.widget.TintableImageView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EViewGroup(R.layout.item_external_ad)
public class ExternalAdView extends EntityObjectItemView {

    @EventBusGreenRobot
    EventBus bus;
    @SystemService
    WindowManager windowManager;

    private AdChoicesView adChoicesView;
    /**
     * Last holder accepted by bind; onAdsEvent reuses it, and it is still null if no ad entry has
     * been bound yet.
     */
    private AdHolder adHolder;
    /**
     * Set through setFragment; while it is null, viewport entries report nothing.
     */
    private IEventsFragment fragment;

    @ViewById
    LinearLayout adUnit;
    @ViewById
    View adIconWrapper;
    @ViewById
    ImageView adIcon;
    @ViewById
    TextView adTitle, adSponsored;
    @ViewById
    TextView nativeAdBody;
    @ViewById
    MediaView nativeAdMedia;
    @ViewById
    ViewGroup adChoices;
    @ViewById
    TextView nativeAdSocialContext;
    @ViewById
    TextView adSubtitle;
    @ViewById
    TZButton nativeAdCallToAction;
    @ViewById
    TintableImageView actions;

    public ExternalAdView(Context context) {
        super(context);
    }

    public ExternalAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExternalAdView(Context context, AttributeSet attrs,
            int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    @Click
    void actions() {
    }

    public void setFragment(IEventsFragment fragment) {
        this.fragment = fragment;
    }

    private void bind(AdHolder holder) {
        // A null holder and a holder without an ad both take the branch that hides the unit.
        final NativeAd nativeAd = holder != null ? holder.getNativeAd() : null;
        if (nativeAd != null) {
            adUnit.setVisibility(View.VISIBLE);
            GlideApp.with(getContext()).load(nativeAd.getAdIcon().getUrl())
                    .fitCenter().into(adIcon);
            adTitle.setText(nativeAd.getAdTitle());

            adSponsored.setText(getResources().getString(R.string.AdSponsored)
                    .toLowerCase());
            actions.setColorFilter(getResources().getColor(
                    R.color.hint_text_black));

            nativeAdBody.setText(nativeAd.getAdBody());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            adSubtitle.setText(nativeAd.getAdSubtitle());
            TZButton.InViewportListener inViewportListener = new TZButton.InViewportListener() {

                @Override
                public void onViewportExit(TZButton view) {
                }

                @Override
                public void onViewportEnter(TZButton view) {
                    // containsEvent and addEvent on the fragment dedupe the report, so scrolling
                    // the button in and out repeatedly sends only one "Seen ad" event per ad id
                    // for that fragment.
                    if (fragment != null
                            && !fragment.containsEvent(nativeAd
                            .getId())) {
                        fragment.addEvent(nativeAd.getId());
                        app.sendAPISourceEvent(AppObjects.EXTERNAL_AD,
                                nativeAd.getId(),
                                "Seen ad",
                                TZUtils.fragmentToSource(
                                        getContext(),
                                        fragment));
                    }
                }
            };
            nativeAdCallToAction.setInViewportListener(inViewportListener);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            nativeAdCallToAction.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });

            NativeAd.Image nativeImage = nativeAd.getAdCoverImage();
            // The cover image's width and height are handed to prepareViewLayout along with the
            // window manager before the ad is attached to the media view.
            int imageWidth = nativeImage.getWidth();
            int imageHeight = nativeImage.getHeight();

            UiUtils.Companion.prepareViewLayout(windowManager, nativeAdMedia, imageWidth, imageHeight);
            nativeAdMedia.setNativeAd(nativeAd);

            // The AdChoicesView is created while none exists or while it belongs to another ad. The
            // else branch clears it, so a later ad gets a fresh one.
            if (adChoicesView == null || adChoicesView.getTag() != nativeAd) {
                adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
                adChoicesView.setTag(nativeAd);
                adChoices.removeAllViews();
                adChoices.addView(adChoicesView);
            }

            // The icon, the media view and the call-to-action button are registered as the ad's
            // clickable views, with adUnit as the containing view.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adIcon);
            clickableViews.add(nativeAdMedia);
            clickableViews.add(nativeAdCallToAction);
            nativeAd.registerViewForInteraction(adUnit, clickableViews);
        } else {
            adUnit.setVisibility(View.GONE);
            // Clearing the field also makes the next onAdsEvent retry binding with the stored
            // holder.
            adChoicesView = null;
        }
    }

    @Override
    public void bind(final TZRecyclerAdapter recyclerAdapter,
            int position,
            TZRecyclerAdapter.Entry<RestEntityObject> data) {
        super.bind(recyclerAdapter, position, data);
        // super.bind still runs for a null entry; only the ad part is skipped.
        if (data == null)
            return;
        if (data.getCustomData() != null
                && data.getCustomData() instanceof AdHolder) {
            adHolder = (AdHolder) data.getCustomData();
            bind(adHolder);
        }
    }

    @Subscribe
    public void onAdsEvent(AdsEvent event) {
        if (event == null)
            return;
        // The rebind runs only while no ad is rendered, so repeated events do not rebuild a
        // visible ad. For example, if the stored holder had no native ad at bind time, the unit
        // was hidden and adChoicesView cleared, so the next event binds again and shows the ad if
        // the holder now returns one.
        if (adChoicesView == null)
            bind(adHolder);
    }

}
