/*
 * Shows a list for choosing favorite shows or movies, with the fragment arguments deciding the
 * adapter type and the page title. After injection, init sets the type and title. After the views
 * are bound, the list is set up and the adapter starts loading for the current user. Adapter
 * events arriving on the event bus switch the loading state on and off, and refresh clears the
 * adapter and reloads from the top.
 */
package com.lantatia.tvshowtime.fragment

import androidx.recyclerview.widget.LinearLayoutManager

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KSelectFavoritesAdapter
import com.lantatia.tvshowtime.event.KAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KAdapterLoadingEvent

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.fragment_appbar.*

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EFragment(R.layout.fragment_appbar)
open class KFavoritesChooserFragment : KBaseAppBarFragment() {
	@FragmentArg
	@InstanceState
	@JvmField final var movies: Boolean = false
	@FragmentArg
	@InstanceState
	@JvmField final var shows: Boolean = false
	@Bean
	lateinit var adapter: KSelectFavoritesAdapter
	@EventBusGreenRobot
	lateinit var bus: EventBus
	private var lm: LinearLayoutManager? = null
	/**
	 * Defaults to SHOWS, so if neither flag is set the list loads shows but the title stays empty.
	 */
	private var type: KSelectFavoritesAdapter.TYPE? = KSelectFavoritesAdapter.TYPE.SHOWS

	@AfterInject
	fun init() {
		var pageTitle = ""
		// If both flags are true, shows takes precedence.
		if (this.shows) {
			this.type = KSelectFavoritesAdapter.TYPE.SHOWS
			pageTitle = resources.getString(R.string.SelectFavoriteShows)
		} else if (this.movies) {
			this.type = KSelectFavoritesAdapter.TYPE.MOVIES
			pageTitle = resources.getString(R.string.SelectFavoriteMovies)
		}
		this.pageTitle = pageTitle
	}

	@AfterViews
	override fun initViews() {
		super.initViews()
		this.lm = LinearLayoutManager(context)
		recyclerView.layoutManager = this.lm
		val divider = ItemDecorations.vertical(context)
				.type(3, R.drawable.item_decoration_vertical_divider).first(R.drawable.item_decoration_vertical_divider)
				.create()
		recyclerView.addItemDecoration(divider)
		recyclerView.setHasFixedSize(true)
		recyclerView.adapter = this.adapter
		this.adapter.load(app.userId.toInt(), this.type)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	open fun onAdapterLoadedEvent(event: KAdapterLoadedEvent) {
		// The bus is shared, so events from any other adapter are ignored.
		if (event.adapter != this.adapter) {
			return
		}
		mRefresh = false
		loaded()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	open fun onAdapterLoadingEvent(event: KAdapterLoadingEvent) {
		if (event.adapter != this.adapter) {
			return
		}
		// Only the first page's load shows the loading state, and only while the pull-to-refresh
		// spinner is not already showing.
		if (event.page == 0 && !ptrLayout.isRefreshing) {
			loading()
		}
	}

	override fun refresh() {
		super.refresh()
		this.adapter.reset()
		recyclerView.stopScroll()
		// lm is null only if refresh runs before initViews has created it.
		if (lm != null) {
			lm!!.scrollToPosition(0)
		}
		this.adapter.load(app.userId.toInt(), this.type)
	}
}
