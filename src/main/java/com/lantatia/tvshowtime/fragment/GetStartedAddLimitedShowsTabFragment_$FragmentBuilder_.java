/*
 * Builds a GetStartedAddLimitedShowsTabFragment_ instance and hands it the argument bundle
 * gathered by the inherited FragmentBuilder, returning it typed as the base fragment.
 */
package com.lantatia.tvshowtime.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class GetStartedAddLimitedShowsTabFragment_$FragmentBuilder_ extends FragmentBuilder<GetStartedAddLimitedShowsTabFragment_$FragmentBuilder_, GetStartedAddLimitedShowsTabFragment> {
  @Override
  public GetStartedAddLimitedShowsTabFragment build() {
    GetStartedAddLimitedShowsTabFragment_ fragment_ = new GetStartedAddLimitedShowsTabFragment_();
    fragment_.setArguments(args);
    return fragment_;
  }
}
