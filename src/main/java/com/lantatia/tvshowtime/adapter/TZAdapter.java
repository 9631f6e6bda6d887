/*
 * Contract for adapters that can remove an item or insert one at a position.
 */
package com.lantatia.tvshowtime.adapter;

public interface TZAdapter<T> {

	public void remove(T item);

	public void insert(T item, int position);

}
