/*
 * Renders one image tile in a list. It sizes the image view from the image's width and height,
 * loads the picture with Glide and, for screencaps, shows a minutes:seconds caption. There are two
 * bind paths. The fragment path has a selection mode capped at six images, plus a tap-then-post
 * flow, and it keeps state on both the image object and the fragment. The adapter path only
 * reports the tapped screencap on the event bus. Each bind replaces the click listener, so clicks
 * always act on the most recent image and position.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.ScreencapSelectedEvent;
import com.lantatia.tvshowtime.fragment.CaptionableImagesTabFragment;
import com.lantatia.tvshowtime.model.RestCaptionableImage;
import com.lantatia.tvshowtime.model.RestScreencap;
import com.lantatia.tvshowtime.util.UiUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.item_captionable_image)
public class CaptionableImageItemView extends TZItemView<RestScreencap> {

	@SystemService
	public WindowManager	windowManager;
	@EventBusGreenRobot
	public EventBus			bus;

	@ViewById
	public RelativeLayout	layout;
	@ViewById
	public ImageView		imageView;
	@ViewById
	public ImageView		imageSelected;
	@ViewById
	public TextView			postText;
	@ViewById
	public TextView			imageText;

	public CaptionableImageItemView(Context context) {
		super(context);
	}

	/**
	 * Sets the enabled state from the image's selection flag and then picks the icon from that
	 * state, so the flag must already be final when this is called.
	 */
	private void updateCheckmark(final RestCaptionableImage image) {
		imageSelected.setEnabled(image.isSelected());
		imageSelected.setImageResource(imageSelected.isEnabled() ? R.drawable.ic_checkmark_watched : R.drawable.ic_white_circle);
	}

	public void bind(final CaptionableImagesTabFragment fragment, final int position, final RestCaptionableImage image, final Boolean select_mode) {
		if (image == null)
			return;
		int width = image.getWidth().intValue();
		int height = image.getHeight().intValue();
		// Once the fragment holds six selections, unselected tiles drop to 40% opacity to show
		// they can't be picked. Selected tiles stay fully opaque.
		setAlpha(!image.isSelected() && fragment.nbSelected() >= 6 ? 0.4f : 1f);
		UiUtils.Companion.prepareViewLayout(windowManager, imageView, width, height);
		// If the image has no URL, the whole tile is hidden instead of showing an empty slot.
		if (image.getImage() != null) {
			setVisibility(VISIBLE);
			GlideApp.with(getContext()).load(image.getImage()).fitCenter().into(imageView);
		} else
			setVisibility(GONE);
		// When a recycled view is rebound, this restores the selection from the fragment's record.
		// It can only set the flag to true, never clear it.
		if (select_mode && fragment.isSelected(image))
			image.setSelected(true);
		updateCheckmark(image);
		// postText appears only for an image that has been clicked but is not selected.
		if (image.isSelected())
			postText.setVisibility(GONE);
		else {
			if (image.isClicked())
				postText.setVisibility(VISIBLE);
			else
				postText.setVisibility(GONE);
		}
		if (image instanceof RestScreencap) {
			int timestamp = ((RestScreencap)image).getTimestamp();
			// For example, timestamp 125 gives "02:05". %02d sets a minimum width, not a maximum,
			// so 6000 seconds gives "100:00".
			imageText.setText(String.format("%1$02d:%2$02d", (timestamp / 60), (timestamp % 60)));
			imageText.setVisibility(View.VISIBLE);
		} else
			imageText.setVisibility(GONE);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (select_mode) {
					// Deselecting is always allowed. A new selection is accepted only while fewer
					// than six are selected. Otherwise a toast explains the limit and the image
					// stays as it was.
					if (image.isSelected() || fragment.nbSelected() < 6) {
						image.toggleSelected();
						if (image.isSelected())
							fragment.select(position, image);
						else
							fragment.remove(position, image);
					} else {
						Toast.makeText(getContext(), getResources().getString(R.string.MaxPicturesSelected), Toast.LENGTH_SHORT).show();
					}
					// Posted after every select-mode tap, including a refused one, so listeners
					// always learn whether the six-image limit has been reached.
					bus.post(new ScreencapSelectedEvent(fragment.nbSelected() >= 6));
					updateCheckmark(image);
					postText.setVisibility(GONE);
				} else {
					// If the image does not yet report clicked, the tap goes to fragment.click and
					// shows postText. Once it reports clicked, the next tap goes to fragment.post
					// and hides postText.
					if (image.isClicked()) {
						fragment.post(image);
						postText.setVisibility(GONE);
					} else {
						fragment.click(image);
						postText.setVisibility(VISIBLE);
					}
				}
			}
		});
	}

	@Override
	public void bind(TZRecyclerAdapter adapter, final int position, final RestScreencap data) {
		// The base bind runs first. If the screencap is null, the view keeps the visibility, image
		// and listener left by its previous bind.
		super.bind(adapter, position, data);
		if (data == null)
			return;
		int width = data.getWidth().intValue();
		int height = data.getHeight().intValue();
		UiUtils.Companion.prepareViewLayout(windowManager, imageView, width, height);
		// The tile stays visible only if the load succeeds and is hidden if it fails. Both
		// callbacks return false so Glide still applies the result or error to the target itself.
		GlideApp.with(getContext()).load(data.getImage()).fitCenter().listener(new RequestListener<Drawable>() {
		    @Override
		    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                        boolean isFirstResource) {
                setVisibility(GONE);
				return false;
			}
		    @Override
		    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                           boolean isFirstResource) {
                setVisibility(VISIBLE);
				return false;
			}
		}).into(imageView);
		int timestamp = data.getTimestamp();
		imageText.setText(String.format("%1$02d:%2$02d", (timestamp / 60), (timestamp % 60)));
		imageText.setVisibility(View.VISIBLE);
		postText.setVisibility(GONE);
		// This path has no selection UI. A tap only announces the screencap on the bus.
		imageSelected.setVisibility(GONE);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				bus.post(new ScreencapSelectedEvent(data));
			}
		});
	}
}
