/*
 * Binds a list of Player objects to squad rows for an AdapterView. getView inflates
 * template_squad_player_list only when no recycled row is given, caches its child views in a
 * Holder stored as the row's tag, then fills in the names, the captain badge and a Picasso-loaded
 * picture. The list is changed through add, setItems and clear, and none of them calls
 * notifyDataSetChanged, so callers must call it for the widget to redraw.
 */
package com.drametor.cricviz.player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametor.cricviz.R;
import com.drametor.cricviz.data.Player;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SquadPlayerAdapter  extends BaseAdapter {

    public boolean isShowFakeDivider() {
        return showFakeDivider;
    }

    public void setShowFakeDivider(boolean showFakeDivider) {
        this.showFakeDivider = showFakeDivider;
    }

    /**
     * Read by getView on every bind and true by default, but it only takes effect for rows whose
     * Holder has a divider view.
     */
    private boolean showFakeDivider = true;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Player getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from Player.id rather than from the position, so an id stays with its
        // player when the list changes.
        return items.get(position).id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        final Player player = items.get(position);
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once; a recycled row reuses the Holder from its tag and skips
        // findViewById.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_squad_player_list, parent, false);
            holder = new Holder();
            holder.pictureView =(ImageView) convertView.findViewById(R.id.img_player);
            holder.firstNameView = (TextView) convertView.findViewById(R.id.txt_player_first_name);
            holder.surnameView = (TextView) convertView.findViewById(R.id.txt_player_surname);
            holder.captainView = (TextView)convertView.findViewById(R.id.txt_captain);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Every field is set on each bind, including hiding the captain badge with GONE, because a
        // recycled row still shows the values of the player it held before.
        holder.surnameView.setText(player.getSurname() != null? player.getSurname() : "");
        holder.firstNameView.setText(player.getFirstName() != null? player.getFirstName() : "");
        holder.captainView.setVisibility(player.isCaptain? View.VISIBLE : View.GONE);
        // Picture slot 0 is loaded; missing_player is shown while the image loads and again if the
        // load fails.
        Picasso.with(parent.getContext())
                .load(player.getPictureUrl(0))
                .placeholder(R.drawable.missing_player)
                .error(R.drawable.missing_player)
                .into(holder.pictureView);
        if(holder.fakeDivider != null){
            holder.fakeDivider.setVisibility(showFakeDivider? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    private List<Player> items = new ArrayList<>();

    public void add(Player t){
        items.add(t);
    }

    /**
     * Stores the caller's list object itself, so later add and clear calls here change that same
     * list.
     */
    public void setItems(List<Player> items){
        this.items = items;
    }

    public void clear(){
        items.clear();
    }

    public class Holder {
        TextView firstNameView, surnameView, captainView;
        ImageView pictureView;
        View fakeDivider;
    }

    /**
     * Uses List.indexOf, so matching follows Player.equals and the result is -1 when the player is
     * absent.
     */
    public int indexOfPlayer(Player player){
        return items.indexOf(player);
    }
}
