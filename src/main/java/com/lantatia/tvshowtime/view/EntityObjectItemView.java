/*
 * An abstract swipeable list item for adapter entries that wrap a RestEntityObject, adding only a
 * public read of the inherited mPosition.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup
public abstract class EntityObjectItemView extends TZSwipeItemView<TZRecyclerAdapter.Entry<RestEntityObject>> {

   public EntityObjectItemView(Context context) {
      super(context);
   }

   public EntityObjectItemView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public EntityObjectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   /**
    * Returns the inherited mPosition unchanged.
    */
   public int getPosition() {
      return mPosition;
   }
}
