// Stand-in for recyclerview-animators' FadeInDownAnimator (jp.wasabeef.recyclerview.animators), no served version of
// which fits the support RecyclerView 28. Added items fade in (DefaultItemAnimator's add) while moving down into place.
package jp.wasabeef.recyclerview.animators;

import android.animation.ObjectAnimator;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FadeInDownAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        boolean result = super.animateAdd(holder);
        holder.itemView.setTranslationY(-holder.itemView.getHeight() * 0.25f);
        return result;
    }

    @Override
    public void onAddStarting(RecyclerView.ViewHolder holder) {
        ObjectAnimator.ofFloat(holder.itemView, View.TRANSLATION_Y, 0f).setDuration(getAddDuration()).start();
    }

    @Override
    public void onAddFinished(RecyclerView.ViewHolder holder) {
        holder.itemView.setTranslationY(0f);
    }
}
