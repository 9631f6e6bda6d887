/*
 * Shows the placeholder for an empty list of shows or movies on a user's profile. When bound, it
 * acts only if userId is set. It then uses type and the entry's customBool flag to choose the
 * label text, whether the add icon is shown and what a click opens: list editing, nothing, or the
 * discover screen. Any other type hides the label.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KDiscoverMoreActivity_
import com.lantatia.tvshowtime.activity.KFlutterActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KDiscoverMorePagerAdapter
import com.lantatia.tvshowtime.adapter.KUserProfileEntitiesAdapter.TYPE
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import io.flutter.embedding.android.TransparencyMode
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.empty_entities_view)
open class KEmptyEntitiesView(context: Context) : KEntityItemView(context) {
    /**
     * userId must be set before bind; while it is null, bind runs only the superclass binding and
     * leaves text, icon and click as they were.
     */
    open var userId: Int? = null
    open var type: TYPE? = null

    /**
     * Branch order matters: customBool is checked before the user comparison, so a flagged entry
     * offers list editing even when userId differs from app.userId. Example: type MOVIES,
     * customBool false, userId 7 and app.userId 7 give the AddMovies text, a visible icon and a
     * click that opens the movies page of discover.
     */
    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)

        userId?.let { userId ->
            val addText = findViewById<BaseTextView_>(R.id.addText)
            addText.text = when (type) {
                TYPE.SHOWS -> {
                    if (entry?.customBool == true) {
                        // Each SHOWS and MOVIES branch sets the icon visibility explicitly, so a
                        // value left from an earlier bind of this view is overwritten.
                        findViewById<BaseImageView_>(R.id.addIcon).visibility = View.VISIBLE
                        setOnClick {
                            KFlutterActivity_.intent(context).route("/lists/edit").params("listId=favorite-series")
                                    .transparencyMode(TransparencyMode.opaque)
                                    .start()
                        }
                        resources.getString(R.string.AddToList)
                    } else if (userId != app.userId) {
                        // Another user's empty list gets only a message, with the icon hidden.
                        findViewById<BaseImageView_>(R.id.addIcon).visibility = View.GONE
                        resources.getString(R.string.NoShows)
                    } else {
                        setOnClick {
                            KDiscoverMoreActivity_.intent(context).start()
                        }

                        findViewById<BaseImageView_>(R.id.addIcon).visibility = View.VISIBLE
                        resources.getString(R.string.AddShows)
                    }
                }
                TYPE.MOVIES -> {
                    if (entry?.customBool == true) {
                        findViewById<BaseImageView_>(R.id.addIcon).visibility = View.VISIBLE
                        setOnClick {
                            KFlutterActivity_.intent(context).route("/lists/edit").params("listId=favorite-movies")
                                    .transparencyMode(TransparencyMode.opaque)
                                    .start()
                        }
                        resources.getString(R.string.AddToList)
                    } else if (userId != app.userId) {
                        findViewById<BaseImageView_>(R.id.addIcon).visibility = View.GONE
                        resources.getString(R.string.NoMovies)
                    } else {
                        setOnClick {
                            // Unlike the shows branch, this opens the discover screen on its
                            // movies page rather than its default page.
                            KDiscoverMoreActivity_.intent(context).page(KDiscoverMorePagerAdapter.PAGE.MOVIES).start()
                        }
                        findViewById<BaseImageView_>(R.id.addIcon).visibility = View.VISIBLE
                        resources.getString(R.string.AddMovies)
                    }
                }
                else -> {
                    // Only the label is hidden here; the icon visibility and click handler are not
                    // touched, and the empty string assigned is never seen.
                    addText.visibility = View.GONE
                    ""
                }
            }
        }
    }
}
