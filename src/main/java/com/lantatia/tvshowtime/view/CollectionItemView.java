/*
 * Binds one collection entry into a feed card: a header with the collection name, logo and
 * relative creation date, an optional message, an optional "about" link to the collection's show,
 * and a strip of five thumbnails. The recycler bind accepts only collection entries and passes
 * them to the typed bind. The typed bind stores the collection in a field, then sets up the click,
 * the header and the content in that order. Each click listener reads that field only when
 * clicked, so it opens whichever collection was bound last.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.CollectionActivity_;
import com.lantatia.tvshowtime.activity.KShowActivity_;
import com.lantatia.tvshowtime.adapter.TZAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestCollection;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestImage;
import com.lantatia.tvshowtime.model.RestMeme;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.StringUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(R.layout.item_collection)
public class CollectionItemView extends EntityObjectItemView {
	@ViewById
	TextView collectionText;
	
	@ViewById
	TextView collectionAbout;
	
	@ViewById
	TextView collectionMore;
	
	@ViewById
	ImageView image1;
	
	@ViewById
	ImageView image2;
	
	@ViewById
	ImageView image3;
	
	@ViewById
	ImageView image4;
	
	@ViewById
	ImageView image5;
	
	@ViewById
	View images;
	
	@ViewById
	AuthorView authorView;
	
	@ViewById
	View layout;
	
	@ViewById
	TextView btSeeAll;
	
	/**
	 * Set by the typed bind before any other setup runs. All init methods and listeners read it,
	 * so a rebind also redirects listeners that were attached earlier.
	 */
	private RestCollection collection;

	public CollectionItemView(Context context) {
		super(context);
	}

	public CollectionItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CollectionItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A null collection returns at once and leaves the previous binding and listeners in place.
	 * loadMore turns off the whole-card click and is passed on to the content setup; stringOrigin
	 * is handed to the author view.
	 */
	public void bind(TZAdapter adapter, int position, RestCollection collection, boolean loadMore, String stringOrigin) {
		if(collection == null)
			return;
		this.collection = collection;
		initClick(loadMore);
		initHeader(stringOrigin);
		initContent(loadMore);
	}

	/**
	 * With loadMore false, the whole card opens the collection screen at its top. With loadMore
	 * true, no card listener is set here.
	 */
	private void initClick(boolean loadMore) {
		if (!loadMore) {
			this.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CollectionActivity_.intent(getContext()).collectionId(collection.getId()).collectionParcel(Parcels.wrap(collection)).start();
						}
					});
		}
	}

	private void initHeader(String stringOrigin) {
		final String date = TZUtils.formatRelativeDate(getContext(), collection.getCreatedAt());		
		// The collection stands in as the author: a user built from the app logo drawable and the
		// collection name, shown with the creation date formatted relative to now.
		RestUser user = new RestUser(R.drawable.logo, collection.getName());
		this.authorView.bind(user, date, stringOrigin);
	}

	private void initContent(boolean loadMore) {
		if(collection == null)
			return;
		
		this.collectionText.setText(collection.getMessage());
		// The message row is hidden when the message is null or empty, so the row takes no space.
		this.collectionText.setVisibility(StringUtils.isNullOrEmpty(collection.getMessage()) ? View.GONE : View.VISIBLE);
		
		// The about link needs a show with both a non-empty stripped name and a non-empty hashtag;
		// otherwise the link is hidden.
		if(collection.getShow() == null || StringUtils.isNullOrEmpty(collection.getShow().getStrippedName()) || StringUtils.isNullOrEmpty(collection.getShow().toHashTag())) {
			this.collectionAbout.setVisibility(View.GONE);
		} else {
			this.collectionAbout.setVisibility(View.VISIBLE);			
			String text = getResources().getString(R.string.CollectionAboutX, collection.getShow().getStrippedName());
			this.collectionAbout.setText(StringUtils.changeFirstLetterCase(text, false));
			this.collectionAbout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens the show screen by id and passes a RestNewTvShow built from the same
					// show.
					KShowActivity_.intent(getContext()).showId(collection.getShow().getId()).newShow(new RestNewTvShow(collection.getShow())).start();
				}
			});
		}
		
		// Thumbnails appear only when at least five objects are loaded, and only the first five
		// are shown. With fewer objects the whole strip is hidden rather than partly filled.
		if(collection.getObjects().size() >= 5) {
			fillImage(image1, 0, collection.getObjects().get(0));
			fillImage(image2, 1, collection.getObjects().get(1));
			fillImage(image3, 2, collection.getObjects().get(2));
			fillImage(image4, 3, collection.getObjects().get(3));
			fillImage(image5, 4, collection.getObjects().get(4));
			// The counter uses the total count, not the loaded list size. With nbObjects 8 it
			// shows "+3". With nbObjects 5 it computes "+0" but stays hidden.
			collectionMore.setVisibility(collection.getNbObjects() > 5 ? View.VISIBLE : View.GONE);
			int more = collection.getNbObjects() - 5;
			collectionMore.setText(String.format("+%d", more));
			collectionMore.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The counter opens the collection scrolled to index 4, the last thumbnail
					// shown.
					CollectionActivity_.intent(getContext()).collectionId(collection.getId()).collectionParcel(Parcels.wrap(collection)).scrollToIndex(4).start();
				}
			});
			images.setVisibility(View.VISIBLE);
		} else {
			images.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Products and comments load their image URL into the slot with fit-center scaling and open
	 * the collection scrolled to this slot's index. Any other type cancels the slot's pending
	 * load, clears its drawable and sets a null listener, so the slot keeps neither an earlier
	 * image nor an earlier click target.
	 */
	private void fillImage(ImageView view, final int index, RestEntityObject obj) {
		OnClickListener clickListener = null;
		if(obj.isProduct()) {
			RestImage image = ((RestProduct)obj).getImage();
			GlideApp.with(getContext()).load(image.getUrl()).fitCenter().into(view);
			clickListener = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CollectionActivity_.intent(getContext()).collectionId(collection.getId()).collectionParcel(Parcels.wrap(collection)).scrollToIndex(index).start();
				}
			};
		} else if(obj.isComment()) {
			RestMeme image = ((RestComment)obj).getImage();
			GlideApp.with(getContext()).load(image.getUrl()).fitCenter().into(view);
			clickListener = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CollectionActivity_.intent(getContext()).collectionId(collection.getId()).collectionParcel(Parcels.wrap(collection)).scrollToIndex(index).start();
				}
			};
		} else {
			GlideApp.with(getContext()).clear(view);
			view.setImageDrawable(null);
		}
		view.setOnClickListener(clickListener);
	}
	
	@Click
	void btSeeAll() {
		CollectionActivity_.intent(getContext()).collectionId(collection.getId()).collectionParcel(Parcels.wrap(collection)).start();
	}

	@Override
	public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEntityObject> data) {
		// The parent binding runs first, even for null data and for entries that are not
		// collections.
		super.bind(adapter, position, data);
		if(data == null)
			return;
		RestEntityObject entity = data.getData();
		if(entity == null)
			return;
		// Feed entries always bind with loadMore false and origin "feed"; other entity types are
		// left unbound here.
		if(entity.isCollection())
			bind(adapter, position, (RestCollection)entity, false, "feed");
	}
}
