package com.lantatia.tvshowtime;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.activity.AddFriendsActivity_;
import com.lantatia.tvshowtime.activity.MatchActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;
import java.util.function.Predicate;

/**
 * From the following list the user adds friends: the screen lists the people the server suggests, and the contacts'
 * mails that the server matches to members, whom the user follows all at once; the header's Twitter button opens the
 * Twitter match of a user who linked Twitter.
 */
public class FindFriendsTest extends ProfileHost {

    @Test
    public void suggestedAndContactMatchedPeopleAreListedAndFollowed() throws Exception {
        TVShowTimeApplication app = startApp();
        call("POST", "/user/" + app.getUserId() + "/twitterconnect", app.getAccessToken(), "oauth_token=at-finder8");
        signIn(app, "finder8");
        String[] ann = account("ann"); // ann@example.org, in the address book
        account("suggested8");
        Activity find = addFriends(app);
        RecyclerView people = find(find.getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> texts(people).containsAll(List.of("ann", "suggested8")));

        Activity match = matchContacts(app, find);
        waitFor(() -> texts(match.getWindow().getDecorView()).contains("Ann")); // the contact's name on the member's row
        assertTrue(texts(match.getWindow().getDecorView()).contains(app.getString(R.string.NbFriendsOnTVShowTimeSingular, 1)));
        match.findViewById(R.id.btFriend).performClick(); // follow all
        waitFor(() -> following(app).contains("\"id\":" + ann[1] + ","));

        // the header's Twitter button (the user linked Twitter): a tap goes to it, or to the view around it that takes taps
        tapTarget(find.findViewById(R.id.twitter)).performClick();
        assertTrue(started(i -> i.getComponent().getClassName().equals(MatchActivity_.class.getName())
                && i.getBooleanExtra(MatchActivity_.TWITTER_EXTRA, false)) instanceof MatchActivity_);
    }

    private static String following(TVShowTimeApplication app) {
        try {
            return call("GET", "/user/" + app.getUserId() + "/following", app.getAccessToken(), null).toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The following list's add-friend action: the find-friends screen. */
    static Activity addFriends(TVShowTimeApplication app) throws Exception {
        Activity following = openLink("tvst://profile/following");
        Toolbar[] bar = new Toolbar[1];
        waitFor(() -> (bar[0] = toolbarWith(following.getWindow().getDecorView(), R.id.menuAddFriend)) != null);
        bar[0].getMenu().performIdentifierAction(R.id.menuAddFriend, 0);
        return startedScreen(AddFriendsActivity_.class);
    }

    /** The find-friends header's contacts action, with contacts access granted and an address book of Ann and Bob. */
    static Activity matchContacts(TVShowTimeApplication app, Activity find) throws Exception {
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContactsSyncTest.AddressBook());
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        View[] contact = new View[1];
        waitFor(() -> (contact[0] = find.findViewById(R.id.contact)) != null);
        contact[0].performClick();
        return startedScreen(MatchActivity_.class);
    }

    private static Toolbar toolbarWith(View root, int item) {
        return find(root, Toolbar.class, bar -> bar.getMenu().findItem(item) != null && bar.getMenu().findItem(item).isVisible());
    }

    static <V extends View> V find(View root, Class<V> type) {
        return find(root, type, v -> true);
    }

    /** The first visible view of that type under root (depth first) that matches. */
    static <V extends View> V find(View root, Class<V> type, Predicate<V> match) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(root) && match.test(type.cast(root))) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type, match);
                if (found != null) return found;
            }
        return null;
    }
}
