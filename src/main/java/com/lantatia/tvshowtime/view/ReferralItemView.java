/*
 * Binds one referral list entry into an image, an optional title and a body text. bind first lets
 * the parent bind run, then ignores null or non-data entries. It lays the row out from the entry:
 * the custom int serves as the image resource, the label as the title and the data as the body.
 * The three view fields are filled by id lookup before any bind call can use them.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry;
import com.lantatia.tvshowtime.fragment.TZSupportFragment;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_referral)
public class ReferralItemView
        extends TZItemView<Entry<String>> {

    protected TZSupportFragment fragment;
    @ViewById
    AppCompatImageView featureImage;
    @ViewById
    TextView featureTitle;
    @ViewById
    TextView featureText;

    public ReferralItemView(Context context) {
        super(context);
    }

    public ReferralItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReferralItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFragment(TZSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, Entry<String> item) {
        super.bind(adapter, position, item);
        if (item == null || !item.isData())
            return;
        // A positive custom int is used as a drawable resource id; zero or a negative value hides
        // the image with GONE, so it takes no space.
        if (item.getCustomInt() > 0) {
            featureImage.setVisibility(View.VISIBLE);
            featureImage.setImageResource(item.getCustomInt());
        } else {
            featureImage.setVisibility(View.GONE);
        }
        if (item.getLabel() != null) {
            featureTitle.setVisibility(View.VISIBLE);
            featureTitle.setText(item.getLabel());
        } else {
            featureTitle.setVisibility(View.GONE);
        }
        featureText.setText(item.getData());
        // The text is centred when there is no image and starts at the leading edge beside one;
        // for example, custom int 0 gives CENTER.
        featureText.setGravity(item.getCustomInt() <= 0 ? Gravity.CENTER : Gravity.START);
    }

}
