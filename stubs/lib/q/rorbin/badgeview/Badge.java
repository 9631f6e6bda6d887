// Stand-in for BadgeView (q.rorbin) (not served by any registry).
// A badge (a dot, or a number or short text in a coloured bubble) drawn over a target view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge setBadgeText(String text);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge bindTarget(View view);

    void hide(boolean animate);
}
