/*
 * Renders one notification row in a list and wires up its taps. The adapter-facing bind unwraps
 * the entry and passes the notification to the private bind. That method sets the unread highlight
 * and picks which image area to show from the notification kind and its first attached object. It
 * then fills the relative date and the linked HTML text and installs click handlers. Tapping the
 * row marks an unread notification read locally and calls read, which the subclass runs off the
 * main thread to post the read state and an analytics event. setFragment also hands the fragment
 * to the products adapter.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KUserActivity_;
import com.lantatia.tvshowtime.adapter.RelatedProductsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry;
import com.lantatia.tvshowtime.fragment.IEventsFragment;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestNotification;
import com.lantatia.tvshowtime.model.RestProductCollection;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostNotifications;
import com.lantatia.tvshowtime.widget.TintableImageView;

import java.util.Collections;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(value = R.layout.item_notification)
public class NotificationItemView extends TZItemView<Entry<RestNotification>> {

    @ViewById
    View layout;
    @ViewById
    View image;
    @ViewById
    ImageView showPoster;
    @ViewById
    ImageView userImage;
    @ViewById
    TintableImageView specialImage;
    @ViewById
    TextView textView;
    @ViewById
    TextView dateView;

    @Bean
    RelatedProductsAdapter productsAdapter;
    @ViewById
    RecyclerView productsList;
    @ViewById
    View btActionWrapper;
    @ViewById
    TextView btAction;

    protected IEventsFragment fragment;

    public NotificationItemView(Context context) {
        super(context);
    }

    public NotificationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationItemView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Keeps the hosting fragment and forwards it to the products adapter as well, so both share
     * the same fragment.
     */
    public void setFragment(IEventsFragment fragment) {
        this.fragment = fragment;
        productsAdapter.bind(fragment);
    }

    private void bind(final RestNotification notification) {
        if (notification == null)
            return;
        // The activated state marks unread rows; the row click handler clears it again once the
        // notification is read.
        setActivated(!notification.isRead());

        // A new horizontal layout manager is created on every bind and attached together with the
        // products adapter whenever the layout contains the products list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        if (productsList != null) {
            productsList.setAdapter(productsAdapter);
            productsList.setLayoutManager(linearLayoutManager);
        }
        // Stays null except for user notifications, where it holds the user's small image URL. It
        // is then passed to urlToOnClick in the branch without an update requirement.
        String icon = null;
        // Delivered-product notifications are checked before the attached objects, so they win
        // even when objects exist. They show the shop icon and a review button that opens the
        // notification URL.
        if (notification.isProductDeliveredNotification()) {
            showPoster.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the user image's space in the layout while showing
            // nothing.
            userImage.setVisibility(View.INVISIBLE);
            userImage.setImageDrawable(null);
            specialImage.setImageResource(R.drawable.shop);
            specialImage.setColorFilter(getResources().getColorStateList(R.color.primary_text_black));
            specialImage.setVisibility(View.VISIBLE);
            image.setVisibility(View.VISIBLE);
            productsList.setVisibility(View.GONE);
            btActionWrapper.setVisibility(View.VISIBLE);
            btAction.setText(R.string.WriteAReview);
            btAction.setOnClickListener(TZIntent.urlToOnClick(getContext(), notification.getUrl(), null));
        } else if (!notification.getObjects().isEmpty()) {
            RestEntityObject object = notification.getObjects().get(0);
            // Each kind check comes before the matching cast, so an object of another kind falls
            // through to the next test instead of failing the cast.
            if (object.isUser()) {
                RestUser restUser = (RestUser) object;
                showPoster.setVisibility(View.GONE);
                userImage.setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(restUser.getSmallImage())
                        .user()
                        .into(userImage);
                icon = restUser.getSmallImage();
                specialImage.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                productsList.setVisibility(View.GONE);
                btActionWrapper.setVisibility(View.GONE);
            } else if (object.isShow()) {
                RestShow show = (RestShow) object;
                showPoster.setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(show.getListPoster(getContext()))
                        .poster()
                        .into(showPoster);
                userImage.setVisibility(View.GONE);
                specialImage.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                productsList.setVisibility(View.GONE);
                btActionWrapper.setVisibility(View.GONE);
            } else if (object.isEpisode()) {
                RestEpisode episode = (RestEpisode) object;
                showPoster.setVisibility(View.VISIBLE);
                // Episodes show their show's poster, loaded the same way as for a show
                // notification.
                GlideApp.with(getContext()).load(episode.getShow().getListPoster(getContext()))
                        .poster()
                        .into(showPoster);
                userImage.setVisibility(View.GONE);
                specialImage.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                productsList.setVisibility(View.GONE);
                btActionWrapper.setVisibility(View.GONE);
            } else if (notification.isShopNotification() && object.isProductCollection()) {
                RestProductCollection collection = (RestProductCollection) object;
                showPoster.setVisibility(View.GONE);
                userImage.setVisibility(View.VISIBLE);
                userImage.setImageDrawable(null);
                GlideApp.with(getContext()).load(R.drawable.shop)
                        .fitCenter()
                        .into(specialImage);
                specialImage.setColorFilter(getResources().getColorStateList(R.color.primary_text_black));
                specialImage.setVisibility(View.VISIBLE);
                image.setVisibility(View.VISIBLE);
                productsAdapter.bindNotification(collection.getProducts());
                // An empty collection hides the list after the adapter has been given the empty
                // product list.
                productsList.setVisibility(collection.getProducts().isEmpty() ? View.GONE : View.VISIBLE);
                btActionWrapper.setVisibility(View.GONE);
            } else {
                // Object kinds not handled above hide the whole image area, the products list and
                // the button.
                image.setVisibility(View.GONE);
                productsList.setVisibility(View.GONE);
                btActionWrapper.setVisibility(View.GONE);
            }
        } else {
            // A notification with no objects shows text and date only.
            image.setVisibility(View.GONE);
            productsList.setVisibility(View.GONE);
            btActionWrapper.setVisibility(View.GONE);
        }
        dateView.setText(TZUtils.formatRelativeDate(getContext(), notification
                .getNotificationDate()));
        // The HTML body becomes styled text in the primary colour, and TZUtils.linkify then
        // applies the link colour to the text view.
        textView.setText(TZUtils.toSpanned(getContext(), notification.getHtml(),
                R.color.primary_text_black));
        TZUtils.linkify(getContext(), textView, R.color.notification_link_text);
        OnClickListener ocl;
        // A null minimum version means no requirement. For example, minVersion 120 on an app at
        // version 115 gets the update dialog instead of the URL handler.
        if (notification.getMinVersion() != null && notification.getMinVersion() > app.getAppVersion()) {
            ocl = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    new MaterialDialog.Builder(getContext())
                            .title(R.string.AppUpdateRequiredTitle)
                            .content(R.string.AppUpdateRequiredMsg)
                            .positiveText(R.string.AppUpdateCTA)
                            .neutralText(R.string.Cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    TZIntent.openPlayStore(getContext(), getContext().getPackageName());
                                }
                            })
                            .show();
                    // The event is sent on every tap, even when the user then cancels the dialog.
                    // It is tagged with requires_update and the running version.
                    JsonObject jsonObject = getEventParam();
                    jsonObject.addProperty("requires_update", true);
                    jsonObject.addProperty("current_version", app.getAppVersion());
                    app.sendAPIEvent(notification.getNotificationType(), notification.getId(), "Opened notification", jsonObject);
                }
            };
            // The text view gets the bare handler, while the row listener below first marks the
            // notification read and then delegates to the same handler.
            textView.setOnClickListener(ocl);
            final OnClickListener finalOcl = ocl;
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The isRead check makes only the first tap clear the highlight and call read.
                    // The flag is set before the background call, so a failed request still leaves
                    // it read locally.
                    if (!notification.isRead()) {
                        setActivated(false);
                        notification.setRead(true);
                        read(notification);
                    }
                    finalOcl.onClick(v);
                }
            });
        } else {
            // Follow requests open the current user's followers list instead of a URL. When
            // app.getUser() is null the tap does nothing.
            if ("follow-requested".equals(notification.getNotificationType())) {
                ocl = new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (app.getUser() != null)
                            KUserActivity_.intent(getContext())
                                    .userId(app.getUserId())
                                    .newUser(new RestNewUser(app.getUser()))
                                    .followers(true)
                                    .start();
                    }
                };
            } else
                ocl = TZIntent.urlToOnClick(getContext(), notification.getUrl(), icon, notification.getBadgeName());
            // Same split as the update case: the text runs the action directly, and the row marks
            // the notification read before running it.
            textView.setOnClickListener(ocl);
            final OnClickListener finalOcl = ocl;
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!notification.isRead()) {
                        setActivated(false);
                        notification.setRead(true);
                        read(notification);
                    }
                    // If no handler was produced, a row tap only does the read marking.
                    if (finalOcl != null)
                        finalOcl.onClick(v);
                }
            });
        }
    }

    /**
     * Runs through the subclass override on a background thread. It posts this single id as read
     * for the current user, then sends the "Opened notification" event. Any exception is printed
     * and swallowed, so nothing is retried and the local read flag stays set.
     */
    @Background
    public void read(final RestNotification notification) {
        try {
            PostNotifications data = new PostNotifications(Collections
                    .singletonList(notification.getId()));
            app.getRestClient().setNotificationsRead(app.getUserId(), data);
            app.sendAPIEvent(notification.getNotificationType(), notification.getId(), "Opened notification", getEventParam());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The base bind always runs first. A null entry or an entry without data then returns early,
     * leaving the views showing whatever was bound before.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position,
                     Entry<RestNotification> entry) {
        super.bind(adapter, position, entry);
        if (entry == null)
            return;
        final RestNotification data = entry.getData();
        if (data == null)
            return;
        bind(data);
    }

}
