/*
 * A list item that shows one fanart image from the item_fanart layout and forwards clicks on the
 * whole item to the adapter.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestImageFanart;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_fanart)
public class FanartItemView extends TZItemView<RestImageFanart> {

   @ViewById
   public ImageView fanartImage;

   public FanartItemView(Context context) {
      super(context);
   }

   @Override
   public void bind(final TZRecyclerAdapter adapter, int position, final RestImageFanart fanart) {
      super.bind(adapter, position, fanart);
      // A null fanart returns after the base binding, without loading an image or setting a click
      // listener.
      if (fanart == null) {
         return;
      }
      // Loads the very big variant through the app's Glide API with its fanart option, into the
      // image view bound by id.
      GlideApp.with(getContext()).load(fanart.getVeryBig()).fanart().into(fanartImage);
      // A new listener is set on every bind and replaces the previous one, so a reused item
      // reports its current fanart.
      setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            adapter.onClick(fanart);
         }
      });
   }
}
