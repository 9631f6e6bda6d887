/*
 * Builder whose build method creates the NewsTabFragment_ subclass, attaches the argument bundle
 * held by the FragmentBuilder base, and returns it typed as NewsTabFragment.
 */
package com.lantatia.tvshowtime.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class NewsTabFragment_$FragmentBuilder_
    extends FragmentBuilder<NewsTabFragment_$FragmentBuilder_, NewsTabFragment>
{

    @Override
    public NewsTabFragment build() {
        NewsTabFragment_ fragment_ = new NewsTabFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

}
