/*
 * ArrayAdapter base that tracks loading state and broadcasts load progress to attached listeners.
 * Subclasses call notifyDataLoading before a request and then notifyDataLoaded or notifyDataError.
 * These set the loading and loaded flags and call every listener in attach order.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.lantatia.tvshowtime.fragment.TZSupportFragment;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class TZArrayAdapter<T> extends ArrayAdapter<T> implements TZAdapter<T> {

	/**
	 * A concurrent deque, so listeners can be attached or detached while another thread iterates
	 * it, without a ConcurrentModificationException.
	 */
	public Queue<OnLoadListener> listeners = new LinkedBlockingDeque<>();
	private TZSupportFragment fragment;
	private boolean loading = false, loaded = false;

	public TZArrayAdapter(Context context) {
		// No layout resource is given, so subclasses build their rows in getView.
		super(context, 0);
	}

	public void attach(OnLoadListener listener) {
		listeners.add(listener);
	}

	public void detach(OnLoadListener listener) {
		listeners.remove(listener);
	}
	
	public TZSupportFragment getFragment() {
		return fragment;
	}

	public boolean isLoaded() {
		return loaded;
	}
	
	public boolean isLoading() {
		return loading;
	}
	
	public synchronized void notifyDataError(int type, int page, int count,
			Exception e) {
		// An error ends loading but leaves loaded as it was.
		loading = false;
		for (OnLoadListener listener : listeners) {
			listener.onError(type, page, count, e);
		}
	}

	public synchronized void notifyDataLoaded(int type, int page, int count) {
		loading = false;
		loaded = true;
		for (OnLoadListener listener : listeners) {
			listener.onLoaded(type, page, count);
		}
	}

	public synchronized void notifyDataLoading(int type, int page) {
		loading = true;
		for (OnLoadListener listener : listeners) {
			listener.onLoading(type, page);
		}
	}

	public void onDestroy() {
		clear();
		fragment = null;
		listeners.clear();
	}

	public void register(TZSupportFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Clears both flags, so an isLoading check no longer skips the next load.
	 */
	public void reset() {
		loading = false;
		loaded = false;
	}

	public interface OnLoadListener {
		public void onError(int type, int page, int count, Exception e);

		public void onLoaded(int type, int page, int count);

		public void onLoading(int type, int page);
	}

}
