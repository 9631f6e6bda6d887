/*
 * Creates a NewsFragment_, attaches the builder's gathered argument bundle and returns it typed as
 * a NewsFragment.
 */
package com.lantatia.tvshowtime.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class NewsFragment_$FragmentBuilder_ extends FragmentBuilder<NewsFragment_$FragmentBuilder_, NewsFragment> {
  @Override
  public NewsFragment build() {
    NewsFragment_ fragment_ = new NewsFragment_();
    fragment_.setArguments(args);
    return fragment_;
  }
}
