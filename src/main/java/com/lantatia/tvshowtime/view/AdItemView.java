/*
 * Feed item that renders a RestAd: a header through AuthorView, then the text, a Glide-loaded
 * image and a subtitle, then either a Facebook like view or a call-to-action button. Views, the
 * window manager and tzIntent are injected through AndroidAnnotations annotations. When the CTA
 * wrapper enters the viewport, a "Seen ad" event is sent once per ad uid, tracked through the
 * fragment given by setFragment. Taps on the CTA, the like view or the content open the ad URL and
 * send "Opened ad", with is_from_button telling button taps from content taps.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.CallbackManager;
import com.facebook.share.internal.LikeButton;
import com.facebook.share.widget.LikeView;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.fragment.CommentsFragment;
import com.lantatia.tvshowtime.fragment.IEventsFragment;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestAd;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.util.UiUtils;
import com.lantatia.tvshowtime.widget.BaseButton;
import com.lantatia.tvshowtime.widget.BaseRelativeLayout;

import java.util.HashMap;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_ad)
public class AdItemView extends EntityObjectItemView {

    /**
     * Passed to prepareViewLayout to size adImage from the ad image's dimensions.
     */
    @SystemService
    public WindowManager windowManager;
    @ViewById
    public View layout;
    @ViewById
    public AuthorView authorView;
    @ViewById
    public TextView adText;
    @ViewById
    public ImageView adImage;
    @ViewById
    public BaseButton adCTA;
    @ViewById
    public com.lantatia.tvshowtime.widget.BaseRelativeLayout adCTAWrapper;
    @ViewById
    public TextView adSubtitle;
    @ViewById
    public LikeView facebookLikeView;
    @ViewById
    public View adContent;
    /**
     * A new instance is created on each bind that shows the like button.
     */
    private CallbackManager callbackManager;

    @Bean
    public TZIntent tzIntent;
    /**
     * Tracks which ads were already seen; while it is null, no "Seen ad" event is sent.
     */
    private IEventsFragment fragment;

    public AdItemView(Context context) {
        super(context);
    }

    public AdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * In the recycler path, only entries whose data isAd are rendered, with source "feed"; a null
     * entry or null data leaves only what super.bind set.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEntityObject> value) {
        super.bind(adapter, position, value);
        if (value == null)
            return;
        RestEntityObject data = value.getData();
        if (data == null)
            return;
        if (data.isAd())
            bind(adapter, position, (RestAd) data, "feed");
    }

    public void setFragment(IEventsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Fills every part of the item from the ad and installs the viewport and click listeners; a
     * null ad leaves the view unchanged.
     */
    public void bind(TZAdapter adapter, int position, RestAd ad, String source) {
        if (ad == null)
            return;

        // The header title falls back to the app name when the ad's header title is null or empty.
        String title = getContext().getString(R.string.TVShowTimeAppName);
        if (!StringUtils.isNullOrEmpty(ad.getHeaderTitle()))
            title = ad.getHeaderTitle();
        String subtitle = null;
        if (!StringUtils.isNullOrEmpty(ad.getHeaderSubtitle()))
            subtitle = ad.getHeaderSubtitle();
        // The logo drawable is used unless the ad has a header image URL, which then replaces it.
        RestUser user = new RestUser(R.drawable.logo, title);
        if (!StringUtils.isNullOrEmpty(ad.getHeaderImage()))
            user = new RestUser(ad.getHeaderImage(), title);
        authorView.bind(user, subtitle, source);
        adText.setText(ad.getComment());
        adText.setVisibility(StringUtils.isNullOrEmpty(ad.getComment()) ? View.GONE : View.VISIBLE);
        // The image dimensions size adImage before loading starts, so the item keeps its height
        // while the image loads.
        int width = ad.getImage().getWidth();
        int height = ad.getImage().getHeight();
        UiUtils.Companion.prepareViewLayout(windowManager, adImage, width, height);
        // The image is hidden if loading fails and shown once it is ready; returning false lets
        // Glide still apply the resource or its own failure handling to the target.
        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                adImage.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                adImage.setVisibility(View.VISIBLE);
                return false;
            }
        };
        GlideApp.with(getContext())
                .load(Uri.parse(ad.getImage().getUrl()))
                .placeholder(R.drawable.ic_no_image)
                .fitCenter()
                .listener(listener)
                .into(adImage);
        adSubtitle.setText(ad.getDescription());
        adSubtitle.setVisibility(StringUtils.isNullOrEmpty(ad.getDescription()) ? View.GONE : View.VISIBLE);
        // Fire 'Seen Ad' event when the ad is shown.
        BaseRelativeLayout.InViewportListener viewportListener = new BaseRelativeLayout.InViewportListener() {
            @Override
            public void onViewportEnter(BaseRelativeLayout view) {
                if (fragment != null && !fragment.containsEvent(ad.getUid())) {
                    fragment.addEvent(ad.getUid());
                    app.sendAPIScreenNameEvent(AppObjects.AD, ad.getId(), "Seen ad", TZUtils.fragmentToScreenName(getContext(), fragment));
                }
            }

            @Override
            public void onViewportExit(BaseRelativeLayout view) {
                // Do nothing.
            }
        };
        adCTAWrapper.setInViewportListener(viewportListener);

        // Exactly one of the like view and the CTA is set up; the CTA can still end up hidden
        // below when its title is empty.
        if (ad.isFacebookLikeButton()) {

            callbackManager = CallbackManager.Factory.create();

            facebookLikeView.setVisibility(View.VISIBLE);
            adCTA.setVisibility(View.GONE);

            // The like view receives the fragment only when it is a CommentsFragment.
            if (fragment instanceof CommentsFragment) {
                facebookLikeView.setFragment(((CommentsFragment) fragment));
            }

            facebookLikeView.setLikeViewStyle(LikeView.Style.BUTTON);
            facebookLikeView.setObjectIdAndType(ad.getUrl(), LikeView.ObjectType.PAGE);


            // The inner like button is made not clickable;
            // taps on the like view are forwarded to it instead.
            if(facebookLikeView.getChildCount() > 0) {
                // Expects a LikeView, then a LinearLayout, then a LikeButton. If any check fails,
                // the inner button keeps its own click handling and no "Opened ad" event comes
                // from the like view.
                View likeViewChild = facebookLikeView.getChildAt(0);
                if (likeViewChild instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) likeViewChild;
                    if(linearLayout.getChildCount() > 0) {
                        View buttonChild = linearLayout.getChildAt(0);
                        if (buttonChild instanceof LikeButton) {
                            final LikeButton likeButton = (LikeButton) buttonChild;
                            likeButton.setClickable(false);
                            likeButton.setFocusable(false);

                            facebookLikeView.setClickable(true);
                            facebookLikeView.setFocusable(true);
                            facebookLikeView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Performs the like action first, then sends "Opened ad" with
                                    // is_from_button true.
                                    likeButton.performClick();

                                    // Fire other events.
                                    JsonObject param = getEventParam();
                                    param.addProperty("is_from_button", true);
                                    app.sendAPIScreenNameEvent(AppObjects.AD, ad.getId(), "Opened ad", TZUtils.fragmentToScreenName(getContext(), fragment), param);
                                }
                            });

                        }
                    }
                }
            }
        } else {
            facebookLikeView.setVisibility(View.GONE);
            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse;
            // the catch then falls back to the untinted background.
            try {
                if (ad.getButtonColor() != null) {
                    Drawable drawable = getResources().getDrawable(R.drawable.button_ad_cta_background);
                    // SRC_ATOP tints the drawable's opaque pixels with the ad's button color.
                    drawable.setColorFilter(Color.parseColor(ad.getButtonColor()), PorterDuff.Mode.SRC_ATOP);
                    adCTA.setBackgroundDrawable(drawable);
                } else {
                    adCTA.setBackgroundResource(R.drawable.button_ad_cta_background);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                adCTA.setBackgroundResource(R.drawable.button_ad_cta_background);
            }
            adCTA.setText(ad.getButtonTitle());
            // The click listener below is attached even when the button is hidden for an empty
            // title.
            adCTA.setVisibility(StringUtils.isNullOrEmpty(ad.getButtonTitle()) ? View.GONE : View.VISIBLE);
            adCTA.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Share buttons send a share with View=FeedPage and send no "Opened ad" event;
                    // other buttons open the ad URL.
                    if (ad.isShareButton()) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("View", "FeedPage");
                        tzIntent.shareAd(supportActivity, params, ad, null, null);
                    } else {
                        TZIntent.urlToOnClick(getContext(), ad.getUrl(), null).onClick(view);

                        // Fire other events.
                        JsonObject param = getEventParam();
                        param.addProperty("is_from_button", true);
                        app.sendAPIScreenNameEvent(AppObjects.AD, ad.getId(), "Opened ad", TZUtils.fragmentToScreenName(getContext(), fragment), param);
                    }
                }
            });
        }
        // Tapping the content opens the same URL as the CTA but reports is_from_button false.
        adContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                TZIntent.urlToOnClick(getContext(), ad.getUrl(), null).onClick(view);

                // Fire other events.
                JsonObject param = getEventParam();
                param.addProperty("is_from_button", false);
                app.sendAPIScreenNameEvent(AppObjects.AD, ad.getId(), "Opened ad", TZUtils.fragmentToScreenName(getContext(), fragment), param);
            }
        });
    }

}
