/*
 * Builds a FullscreenStoryFragment_ from its arguments. Each setter puts one value into the
 * inherited args bundle under the key the fragment later reads, and build() attaches that bundle
 * to a new instance.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;

import org.androidannotations.api.builder.FragmentBuilder;

public class FullscreenStoryFragment_$FragmentBuilder_ extends FragmentBuilder<FullscreenStoryFragment_$FragmentBuilder_, FullscreenStoryFragment> {



		public FullscreenStoryFragment_$FragmentBuilder_() {
		}


		@Override
		public FullscreenStoryFragment build() {
			FullscreenStoryFragment_ fragment_ = new FullscreenStoryFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}

		public FullscreenStoryFragment_$FragmentBuilder_ storyParcel(Parcelable storyParcel) {
			// The key must match the one injectFragmentArguments_ reads, or the argument is
			// ignored.
			args.putParcelable("storyParcel", storyParcel);
			return this;
		}

		public FullscreenStoryFragment_$FragmentBuilder_ storyId(String storyId) {
			args.putString("storyId", storyId);
			return this;
		}



}
