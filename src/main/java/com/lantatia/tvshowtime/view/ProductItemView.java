/*
 * Renders one card, or a detail header, for a product, a product collection or an ad inside the
 * item_product layout. Each public bind stores its model and then runs a shared pipeline of
 * private steps: click handling, layout margins, header, content, action bar and reply previews. A
 * null product makes the content step return at once. The isDetail flag switches between the
 * compact priced card and the full description with rating and shipping. The recycler bind picks
 * the product or ad overload from the entry's data. In list mode, a viewport listener on the text
 * reports each uid as seen once per fragment, through the fragment's event set and the app's API
 * event call.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.ProductActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.fragment.IEventsFragment;
import com.lantatia.tvshowtime.fragment.ProductReviewsFragment;
import com.lantatia.tvshowtime.fragment.ProductReviewsFragment_;
import com.lantatia.tvshowtime.fragment.ProductsFragment;
import com.lantatia.tvshowtime.fragment.ShopFragment;
import com.lantatia.tvshowtime.fragment.UsersFragment;
import com.lantatia.tvshowtime.fragment.UsersFragment_;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.ICommentable;
import com.lantatia.tvshowtime.model.RestAd;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestImage;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.model.RestProductCollection;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.util.UiUtils;
import com.lantatia.tvshowtime.widget.TZTextView;
import com.uservoice.uservoicesdk.UserVoice;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(R.layout.item_product)
public class ProductItemView extends EntityObjectItemView {

    @SystemService
    WindowManager windowManager;

    @ViewById
    LinearLayout layout;
    @ViewById
    LinearLayout productWrapper;
    @ViewById
    AuthorView productHeader;
    @ViewById
    LinearLayout productLayout;

    @ViewById
    RelativeLayout productContent;

    @ViewById
    TZTextView productTitle;
    @ViewById
    TZTextView productText;

    @ViewById
    Button btBuy;
    @ViewById
    TZTextView productLabel;
    @ViewById
    TZTextView productPrice;
    @ViewById
    TZTextView productNormalPrice;
    @ViewById
    TZTextView productQuestion;
    @ViewById
    ImageView productImage;
    @ViewById
    View productExtra;

    @ViewById
    View shippingEstimate;
    @ViewById
    TextView shippingEstimateText;

    @ViewById
    View productRating;

    @ViewById
    RatingBar productRatingBar;

    @ViewById
    TextView productRatingNumber;

    @ViewById
    ImageView showFanart;

    @ViewById
    ActionBarView actionBarView;

    @ViewById
    TextView aboutText;
    @ViewById
    LinearLayout repliesPreview;
    @Bean
    TZIntent tzIntent;
    /**
     * Host fragment. Its type decides whether the header and the buy button appear, its event set
     * removes duplicate seen events, and it supplies the analytics source and the activity for the
     * action bar. It must be set before a product or ad is bound.
     */
    protected IEventsFragment fragment;
    /**
     * Given to the action bar for products only; ads pass productWrapper instead. It stays null
     * until setShareView is called.
     */
    private ViewGroup shareView = null;
    /**
     * The product currently shown, or null after a collection or ad bind. The init steps test it
     * to tell a product bind from the other two.
     */
    private RestProduct product;
    private RestAd ad;

    private RestProductCollection collection;

    public ProductItemView(Context context) {
        super(context);
    }

    public ProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFragment(IEventsFragment fragment) {
        this.fragment = fragment;
    }

    public void setShareView(ViewGroup shareView) {
        this.shareView = shareView;
    }

    @AfterViews
    void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    /**
     * Binds a product. isDetail selects the full page layout, source goes to the action bar,
     * showReplies fills the reply preview from the product's comments, and headerSource goes to
     * the header. A null product returns early and leaves the view as it was last bound.
     */
    public void bind(RestProduct product, boolean isDetail, final String source, boolean showReplies, String headerSource) {
        if (product == null)
            return;

        this.product = product;
        initClick(isDetail);
        initLayout(isDetail);
        initHeader(isDetail, product, headerSource);
        initContent(isDetail);
        initActionBar(source, isDetail);
        // Passing null still clears any previews left from an earlier bind.
        initReplies(showReplies ? product : null);
        productLayout.setVisibility(View.VISIBLE);

        // Only list cards report visibility. A detail page never installs the listener, so it
        // sends no seen event.
        if (!isDetail) {
            TZTextView.InViewportListener listener = new TZTextView.InViewportListener() {

                @Override
                public void onViewportEnter(TZTextView view) {
                    // The fragment's event set counts a product once per fragment. For example,
                    // scrolling the same card out and back in sends one event, not two. Without a
                    // fragment, nothing is sent.
                    if (fragment != null && !fragment.containsEvent(product.getUid())) {
                        fragment.addEvent(product.getUid());
                        sendSeen(product.getId(), TVShowTimeObjects.PRODUCT, "Seen product");
                    }
                }

                @Override
                public void onViewportExit(TZTextView view) {

                }
            };
            productText.setInViewportListener(listener);
        }
    }

    /**
     * Collection counterpart of the product bind: the collection's name, without the product body,
     * header or action bar.
     */
    public void bind(RestProductCollection collection, boolean isDetail, final String source, boolean showReplies, String headerSource) {
        if (collection == null)
            return;

        // product is cleared so that initClick installs no click listener.
        this.collection = collection;
        this.product = null;
        initClick(isDetail);
        initLayout(isDetail);
        // A collection shows only its name in the text view. Header, product body and action bar
        // are hidden directly instead of going through the init steps.
        productHeader.setVisibility(View.GONE);
        productText.setText(collection.getName());
        productLayout.setVisibility(View.GONE);
        actionBarView.setVisibility(View.GONE);
        initReplies(null);
    }

    /**
     * Binds an ad through the same steps as a product. Because product is cleared, initContent
     * does nothing and productLayout is hidden, which leaves the header, the text listener, the
     * action bar and the replies.
     */
    public void bind(RestAd ad, boolean isDetail, final String source, boolean showReplies, String headerSource) {
        if (ad == null)
            return;

        this.ad = ad;
        this.product = null;
        initClick(isDetail);
        initLayout(isDetail);
        initHeader(isDetail, ad, headerSource);
        initContent(isDetail);
        initActionBar(source, isDetail);
        initReplies(showReplies ? ad : null);
        productLayout.setVisibility(View.GONE);

        if (!isDetail) {
            TZTextView.InViewportListener listener = new TZTextView.InViewportListener() {

                @Override
                public void onViewportEnter(TZTextView view) {
                    if (fragment != null && !fragment.containsEvent(ad.getUid())) {
                        fragment.addEvent(ad.getUid());
                        sendSeen(ad.getId(), TVShowTimeObjects.AD, "Seen ad");
                    }
                }

                @Override
                public void onViewportExit(TZTextView view) {

                }
            };
            productText.setInViewportListener(listener);
        }
    }

    /**
     * Only a list-mode product card is clickable, and a click opens the product screen by id. Any
     * other bind sets the listener to null, which drops a listener left from an earlier product
     * bind of this view.
     */
    private void initClick(boolean isDetail) {
        if (!isDetail && product != null) {
            setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ProductActivity_.intent(getContext()).productId(product.getId()).start();
                }
            });

        } else {
            setOnClickListener(null);
        }
    }

    /**
     * On detail pages this zeroes the margins of the root layout; the cast requires layout's
     * parent to be a FrameLayout. List binds do not touch the margins, so nothing here restores
     * them.
     */
    private void initLayout(boolean isDetail) {
        if (isDetail) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            layout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Hides the header inside shop or products fragments and on detail pages. Otherwise it shows a
     * store author line with the lowercased Featured subtitle, and tapping that line opens the
     * product.
     */
    private void initHeader(Boolean isDetail, final RestProduct product, String headerSource) {
        if ((fragment instanceof ShopFragment) || (fragment instanceof ProductsFragment) || isDetail)
            productHeader.setVisibility(View.GONE);
        else {
            RestUser user = new RestUser(getContext().getString(R.string.Store));
            productHeader.bind(user, getContext().getString(R.string.Featured).toLowerCase(), 0, null, false, null, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ProductActivity_.intent(getContext()).productId(product.getId()).start();
                }
            }, headerSource, null);
            productHeader.shop();
            productHeader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ad header. The ad's title, subtitle and image each replace the store name, the lowercased
     * Featured text and the logo drawable, but only when non-empty. For example, an ad with a
     * title but no image shows that title beside the logo. No click listener is passed.
     */
    private void initHeader(Boolean isDetail, final RestAd ad, String headerSource) {
        if ((fragment instanceof ShopFragment) || (fragment instanceof ProductsFragment) || isDetail)
            productHeader.setVisibility(View.GONE);
        else {
            String name = getContext().getString(R.string.Store);
            if (!StringUtils.isNullOrEmpty(ad.getHeaderTitle()))
                name = ad.getHeaderTitle();
            String text = getContext().getString(R.string.Featured).toLowerCase();
            if (!StringUtils.isNullOrEmpty(ad.getHeaderSubtitle()))
                text = ad.getHeaderSubtitle();
            RestUser defaultUser = new RestUser(R.drawable.logo, name);
            RestUser authorUser = defaultUser;
            if (!StringUtils.isNullOrEmpty(ad.getHeaderImage()))
                authorUser = new RestUser(ad.getHeaderImage(), name);
            productHeader.bind(authorUser, text, 0, null, false,
                    null, null, headerSource, null);
            productHeader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the product body; it returns for ads and collections because they have no product.
     * Detail mode shows the HTML description, a contact link, the rating and the shipping
     * estimate, and hides the purchase controls. List mode shows the name, label, prices and, in
     * shop or products fragments, the buy button, and hides the detail rows. Both modes end with
     * initImage.
     */
    private void initContent(boolean isDetail) {
        if (this.product == null)
            return;

        productContent.setVisibility(View.VISIBLE);
        productLayout.setVisibility(View.VISIBLE);
        if (isDetail) {
            productWrapper.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_MIDDLE);
            productLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_MIDDLE);
            productTitle.setVisibility(View.VISIBLE);
            productText.setText(TZUtils.toSpanned(getContext(), this.product.getHtmlDescription(),
                    R.color.primary_text_black));
            // Links are added after the spanned description is set, so they apply to the text just
            // shown.
            TZUtils.linkify(activity, productText, R.color.product_link_text);
            btBuy.setVisibility(View.GONE);
            productLabel.setVisibility(View.GONE);
            productPrice.setVisibility(View.GONE);
            productNormalPrice.setVisibility(View.GONE);
            productQuestion.setColor(getResources().getColor(R.color.bostonBlue));
            productQuestion.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    UserVoice.launchContactUs(getContext());
                }
            });
            productQuestion.setVisibility(View.VISIBLE);
            productExtra.setVisibility(View.VISIBLE);
            // The rating row appears only when there is at least one rate. For example, 12 rates
            // show the mean on the bar and "(12)" beside it, and a tap opens the reviews fragment
            // with the parceled product.
            if (product.getNbRates() > 0) {
                productRatingBar.setRating(product.getMeanRate());
                productRatingNumber.setText(String.format("(%d)", product.getNbRates()));
                productRating.setVisibility(View.VISIBLE);
                productRating.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ProductReviewsFragment fragment = ProductReviewsFragment_.builder()
                                .productId(product.getId())
                                .productParcel(Parcels.wrap(product))
                                .build();
                        activity.loadFragment(fragment, true);
                    }
                });
            } else
                productRating.setVisibility(View.GONE);

            // Pre-orders show the estimated shipping month. Otherwise the row shows a "min - max"
            // range, which needs both dates non-empty; if either is missing, the row is hidden.
            if (product.isPreOrder()) {
                shippingEstimate.setVisibility(View.VISIBLE);
                shippingEstimateText.setText(product.getEstimatedShippingMonth());
            } else if (!StringUtils.isNullOrEmpty(product.getMinShippingDate())
                    && !StringUtils.isNullOrEmpty(product.getMaxShippingDate())) {
                shippingEstimate.setVisibility(View.VISIBLE);
                shippingEstimateText.setText(String.format("%s - %s", product.getMinShippingDate(),
                        product.getMaxShippingDate()));
            } else {
                shippingEstimate.setVisibility(View.GONE);
            }

        } else {
            productWrapper.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
            productLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            productTitle.setVisibility(View.GONE);
            productText.setText(this.product.getName());
            btBuy.setEnabled(this.product.isAvailable());
            if ((fragment instanceof ShopFragment) || (fragment instanceof ProductsFragment)) {
                if (this.product.isAvailable())
                    btBuy.setText(R.string.Buy);
                else
                    btBuy.setText(R.string.SoldOut);
                btBuy.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ProductActivity_.intent(getContext()).productId(product.getId()).start();
                    }
                });
                // Replaces the enabled state set above. The button works only when the product is
                // available and its options are valid, so an available product with invalid
                // options reads Buy but stays disabled.
                btBuy.setEnabled(!product.isAvailable() || !product.isValidOptions() ? false : true);
                btBuy.setVisibility(View.VISIBLE);
            } else
                btBuy.setVisibility(View.GONE);
            if (StringUtils.isNullOrEmpty(this.product.getLabel()))
                productLabel.setVisibility(View.GONE);
            else {
                productLabel.setText(this.product.getLabel());
                productLabel.setVisibility(View.VISIBLE);
            }
            productPrice.setText(TZUtils.formatValueWithCurrency(this.product.getTotalPriceWithoutShipping(),
                    this.product.getCurrency()));
            productPrice.setVisibility(View.VISIBLE);
            // A non-null normal price is shown struck through beside the current total, which
            // excludes shipping.
            if (this.product.getNormalPrice() != null) {
                productNormalPrice.setText(TZUtils.formatValueWithCurrency(this.product.getNormalPrice(),
                        this.product.getCurrency()));
                productNormalPrice.setPaintFlags(productNormalPrice.getPaintFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG);
                productNormalPrice.setVisibility(View.VISIBLE);
            } else
                productNormalPrice.setVisibility(View.GONE);
            // Hiding these detail-only rows in list mode means that a view earlier bound as a
            // detail does not keep them.
            productExtra.setVisibility(View.GONE);
            productQuestion.setVisibility(View.GONE);
            productRating.setVisibility(View.GONE);
            shippingEstimate.setVisibility(View.GONE);
        }
        initImage(isDetail);
    }

    /**
     * Shows the first product image, on list cards only. Before loading, the view is made visible
     * and passed to UiUtils.prepareViewLayout with the image's width and height. Glide hides the
     * view if the load fails and shows it when the image is ready. Both callbacks return false, so
     * Glide still delivers the result to the target.
     */
    void initImage(boolean isDetail) {
        if (this.product.getImages().isEmpty() || isDetail)
            productImage.setVisibility(View.GONE);
        else {
            RestImage image = this.product.getImages().get(0);
            productImage.setVisibility(View.VISIBLE);
            int w = image.getWidth();
            int h = image.getHeight();
            UiUtils.Companion.prepareViewLayout(windowManager, productImage, w, h);
            GlideApp.with(getContext()).load(image.getUrl()).fitCenter()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            productImage.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            productImage.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .into(productImage);
        }
    }

    /**
     * Products get the action bar with the share view; on detail pages, a tap on the likes opens
     * the list of users who liked the product. Ads get the ad variant with productWrapper as the
     * share view, and anything else hides the bar. Both bind calls dereference fragment, so
     * setFragment must come first.
     */
    private void initActionBar(String source, boolean isDetail) {
        if (this.product != null) {
            actionBarView.bind(fragment.getSupportActivity(), this.product, isDetail, source, shareView,
                    !isDetail, (isDetail) ? new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UsersFragment fragment = UsersFragment_.builder()
                                    .users(new ArrayList<>(TZUtils.likesToUsers(product.getLikes())))
                                    .title(getContext().getString(R.string.WhoLiked))
                                    .build();
                            activity.loadFragment(fragment, true);
                        }
                    } : null, null);
            actionBarView.setVisibility(View.VISIBLE);
        } else if (ad != null) {
            actionBarView.bind(fragment.getSupportActivity(), this.ad, source, productWrapper,
                    false, null, null);
            actionBarView.setVisibility(View.VISIBLE);
        } else
            actionBarView.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the reply preview. Old rows are removed first, so a reused view never keeps another
     * item's replies. Then one SimpleReplyItemView is added per comment and bound as a product or
     * ad reply.
     */
    private void initReplies(ICommentable commentable) {
        repliesPreview.removeAllViews();
        if (commentable == null)
            return;

        for (RestComment comment : commentable.getComments()) {
            SimpleReplyItemView reply = SimpleReplyItemView_.build(getContext());
            if (commentable instanceof RestProduct)
                reply.bindProduct((RestProduct) commentable, comment);
            else if (commentable instanceof RestAd)
                reply.bindAd((RestAd) commentable, comment);
            repliesPreview.addView(reply);
        }
    }

    /**
     * Recycler entry point. After the base bind, products and ads are bound as list cards with
     * replies, the FeedPage action-bar source and the feed header source. A null entry, null data
     * or any other object type leaves the view as the base bind left it.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEntityObject> entry) {
        super.bind(adapter, position, entry);

        if (entry == null)
            return;
        RestEntityObject object = entry.getData();
        if (object == null)
            return;

        if (object.isProduct())
            bind((RestProduct) object, false, "FeedPage", true, "feed");
        else if (object.isAd())
            bind((RestAd) object, false, "FeedPage", true, "feed");
    }

    /**
     * The TVShowTimeObjects constant is mapped to the AppObjects constant of the same name, so
     * Enum.valueOf throws if AppObjects lacks it. The source string is derived from the host
     * fragment.
     */
    protected void sendSeen(String id, TVShowTimeObjects type, String eventName, JsonObject params) {
        app.sendAPISourceEvent(AppObjects.valueOf(type.name()), id, eventName, TZUtils.fragmentToSource(getContext(), fragment), params);
    }

    /**
     * Same event with no extra parameters; params is passed as null.
     */
    protected void sendSeen(String id, TVShowTimeObjects type, String eventName) {
        sendSeen(id, type, eventName, null);
    }
}
