/*
 * Header of the friend search list, offering three ways to find people: Facebook, Twitter and the
 * phone's contacts. bind marks each network icon activated when the current user has that account
 * linked. Tapping a linked network opens the match screen for it, while tapping an unlinked one
 * starts the fragment's connect flow. For that reason the fragment must be set through
 * bind(SearchUserFragment) before any tap. The contacts tap may show a consent dialog whose revoke
 * button clears the server-side contacts off the main thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeConstants;
import com.lantatia.tvshowtime.activity.MatchActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry;
import com.lantatia.tvshowtime.fragment.SearchUserFragment;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.header_find_friends)
public class SearchUsersHeaderView
        extends AddFriendItemView {

    @ViewById
    ImageView facebookIcon;
    @ViewById
    ImageView twitterIcon;
    /**
     * Set by the chaining bind(SearchUserFragment); read only by the click handlers for unlinked
     * networks.
     */
    private SearchUserFragment fragment;

    public SearchUsersHeaderView(Context context) {
        super(context);
    }

    public SearchUsersHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchUsersHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns this, so a caller can attach the fragment in the same expression that builds the
     * header.
     */
    public SearchUsersHeaderView bind(SearchUserFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, Entry<RestUser> item) {
        facebookIcon.setActivated(app.getUser() != null && app.getUser().hasFacebookAccount());
        twitterIcon.setActivated(app.getUser() != null && app.getUser().hasTwitterAccount());
    }

    @Click
    void facebook() {
        if (app.getUser().hasFacebookAccount())
            MatchActivity_.intent(getContext()).facebook(true).start();
        else
            fragment.fbUtil.connect(fragment, TVShowTimeConstants.FB_EXTENDED_READ_PERMISSIONS);
    }

    @Click
    void twitter() {
        if (app.getUser().hasTwitterAccount())
            MatchActivity_.intent(getContext()).twitter(true).start();
        else
            fragment.twUtil.connect(fragment, "searchFriends");
    }

    @Click
    void contact() {
        // When the user should be asked, a dialog explains the request first; otherwise the match
        // screen opens straight on contacts.
        if(app.getUser().askForContactsSync()) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .title(R.string.FindPeopleYouKnow)
                .content(R.string.FindPeopleYouKnowExplanation)
                .positiveText(R.string.AllowAccess)
                .neutralText(R.string.Cancel);
            // The revoke button is added only once access has been granted, so the negative
            // callback can only fire in that case.
            if(app.allowedContactsAccess())
                builder.negativeText(R.string.RevokeAccess);
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // Access is saved before the match screen starts and the contacts sync begins.
                    app.saveAllowedContactsAccess(true);
                    MatchActivity_.intent(getContext()).contacts(true).start();
                    app.initContactsSync();
                }
            })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    removeContacts();
                }
            })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .showListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {

                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .show();
        } else
            MatchActivity_.intent(getContext()).contacts(true).start();
    }

    /**
     * The wrapping subclass hands this to a background executor, so the network call does not
     * block the UI.
     */
    @Background
    void removeContacts() {
        try {
            ResponseEntity<RestResponse> response = app.getRestClient()
                    .removeContacts(app.getUserId());
            // Local state is cleared only when the HTTP status is 200 and the body also reports
            // success. Any other reply, or an exception, keeps access marked as allowed.
            if(response.getStatusCode() == HttpStatus.OK && response.getBody().isOK()) {
                app.saveAllowedContactsAccess(false);
                app.saveLastContactsSync(0);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
