// Stand-in for the Zendesk Support SDK (not served by any registry).
// A plain screen in place of the help center: a title, and a "contact us" line when configured, with
// the identity that a contact request would come from.
package zendesk.support.guide;

import zendesk.core.Zendesk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HelpCenterActivity extends Activity {
    private static final String EXTRA_CONTACT_US_VISIBLE = "zendesk.support.guide.CONTACT_US_VISIBLE";

    public static final class Config {
        private final boolean contactUsButtonVisible;

        private Config(boolean contactUsButtonVisible) {
            this.contactUsButtonVisible = contactUsButtonVisible;
        }
    }

    public static final class Builder {
        private boolean contactUsButtonVisible = true;

        public Builder withContactUsButtonVisible(boolean visible) {
            this.contactUsButtonVisible = visible;
            return this;
        }

        public Config config() {
            return new Config(contactUsButtonVisible);
        }

        public void show(Context context, Config config) {
            Intent intent = new Intent(context, HelpCenterActivity.class);
            intent.putExtra(EXTRA_CONTACT_US_VISIBLE, config != null ? config.contactUsButtonVisible : contactUsButtonVisible);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText("Help Center");
        layout.addView(title);
        if (getIntent().getBooleanExtra(EXTRA_CONTACT_US_VISIBLE, true)) {
            // The contact line is a plain text view with no click action, whereas the SDK's
            // contact button opens a screen for sending a request.
            TextView contact = new TextView(this);
            contact.setText(Zendesk.INSTANCE.getIdentity() == null ? "Contact us" : "Contact us as " + Zendesk.INSTANCE.getIdentity());
            layout.addView(contact);
        }
        setContentView(layout);
    }
}
