// Stand-in for recyclerview-animators' SlideInUpAnimator (jp.wasabeef.recyclerview.animators), no served version of
// which fits the support RecyclerView 28. Added items slide up from one item height below into place while fading in
// (DefaultItemAnimator's add).
package jp.wasabeef.recyclerview.animators;

import android.animation.ObjectAnimator;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SlideInUpAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        boolean result = super.animateAdd(holder);
        holder.itemView.setTranslationY(holder.itemView.getHeight());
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
