/*
 * Shows one video effect as a named, tappable cell. bind sets the label from the effect's concrete
 * class and installs a click listener that posts an EffectSelectedEvent carrying the bound
 * position and effect on bus. A null effect stops after the base bind, which leaves the previous
 * label and listener in place.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.EffectSelectedEvent;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.m4m.android.graphics.VideoEffect;
import org.m4m.effects.GrayScaleEffect;
import org.m4m.effects.InverseEffect;
import org.m4m.effects.SepiaEffect;

/**
 * One cell of the video effect picker. A tap posts the effect with its position, and the picker
 * closes on that event.
 */
@EViewGroup(R.layout.item_video_effect)
public class VideoEffectItemView extends TZItemView<VideoEffect> {

    /**
     * This field is found by id during inflation and is null before that.
     */
    @ViewById
    TextView effectName;
    /**
     * The subclass init_ assigns EventBus.getDefault() here.
     */
    @EventBusGreenRobot
    EventBus bus;

    public VideoEffectItemView(Context context) {
        super(context);
    }

    public VideoEffectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEffectItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, final int position, final VideoEffect effect) {
        // The base bind runs first, even when the effect is null.
        super.bind(adapter, position, effect);
        if (effect == null)
            return;
        // The plain effect is the unfiltered camera image.
        if (effect instanceof GrayScaleEffect)
            effectName.setText("Grayscale");
        else if (effect instanceof SepiaEffect)
            effectName.setText("Sepia");
        else if (effect instanceof InverseEffect)
            effectName.setText("Inverse");
        else
            effectName.setText(R.string.None);
        // A new listener replaces the old one on every bind. Because it captures this bind's
        // position and effect, a recycled cell posts its current item, not an earlier one.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bus.post(new EffectSelectedEvent(position, effect));
            }
        });
    }
}
