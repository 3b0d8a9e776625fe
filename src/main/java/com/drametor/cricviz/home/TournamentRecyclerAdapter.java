/*
 * Lists tournaments as cards in the reverse of the order they are given. Each card is coloured by
 * whether the tournament is live, shows a status line with its start date, and marks the
 * tournament whose id matches the application's current tournament. Tapping a card passes the
 * tournament at the holder's current adapter position to an optional listener.
 */
package com.drametor.cricviz.home;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametor.cricviz.CricvizApplication;
import com.drametor.cricviz.R;
import com.drametor.cricviz.data.globalsetttings.GlobalSettingsTournament;
import com.drametor.cricviz.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;

public class TournamentRecyclerAdapter extends RecyclerView.Adapter<TournamentRecyclerAdapter.TournamentViewHolder> {
    private ArrayList<GlobalSettingsTournament> tournaments = new ArrayList<>();
    private TournamentSelectedListener listener;

    public void setTournamentSelectedListener(TournamentSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Copies into the adapter's own list and then reverses it, so [A, B, C] is shown as C, B, A;
     * it does not notify.
     */
    public void setItems(ArrayList<GlobalSettingsTournament> tournaments) {
        this.tournaments.clear();
        this.tournaments.addAll(tournaments);
        Collections.reverse(this.tournaments);
    }

    @Override
    public TournamentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TournamentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.template_tournament_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TournamentViewHolder holder, int position) {
        GlobalSettingsTournament item = tournaments.get(position);
        // Live tournaments get the live background colour and all others the not-live colour; both
        // branches set it so recycled cards never keep an old colour.
        if (item.isLive()) {
            holder.card.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.tournament_background_live));
        } else {
            holder.card.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.tournament_background_not_live));
        }

        holder.titleText.setText(item.getFullName());

        // Status codes: "L" shows live plus a "started" date, "U" shows upcoming plus a "starts"
        // date, and "C" shows completed with no date. Dates are formatted as dd/MM/yyyy and left
        // out when the start date is null; any other code clears the text.
        switch (item.getStatus()) {
            case "L":
                holder.statusText.setText(holder.itemView.getContext().getString(R.string.status_live)
                        + (item.getStartDate() == null ? "" : (" - " + holder.itemView.getContext().getString(R.string.tournament_started,
                        DateUtils.getFormattedDate(item.getStartDate(), "dd/MM/yyyy")))));
                break;
            case "U":
                holder.statusText.setText(holder.itemView.getContext().getString(R.string.status_upcoming)
                        + (item.getStartDate() == null ? "" : (" - " + holder.itemView.getContext().getString(R.string.tournament_starts,
                        DateUtils.getFormattedDate(item.getStartDate(), "dd/MM/yyyy")))));
                break;
            case "C":
                holder.statusText.setText(R.string.status_completed);
                break;
            default:
                holder.statusText.setText(null);
                break;
        }

        holder.liveLayout.setVisibility(item.isLive() ? View.VISIBLE : View.GONE);

        // The handler reads the holder's adapter position at click time, so it reports the
        // tournament now at that row rather than the one bound originally.
        holder.card.setOnClickListener(v -> dispatchTournamentSelected(this, holder));
        // Recomputed on every bind, so after the current tournament changes the list must be
        // rebound to move the indicator.
        holder.selectedIndicator.setVisibility(item.getId() == CricvizApplication.getInstance().getCurrentTournament().getId() ? View.VISIBLE : View.GONE);
    }

    private static void dispatchTournamentSelected(TournamentRecyclerAdapter self, TournamentRecyclerAdapter.TournamentViewHolder holder) {
        if (self.listener != null) {
            self.listener.onTournamentSelected(self.tournaments.get(holder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return tournaments != null ? tournaments.size() : 0;
    }

    public static final class TournamentViewHolder extends RecyclerView.ViewHolder {
        private CardView card;
        private TextView titleText;
        private LinearLayout liveLayout;
        private TextView statusText;
        private View selectedIndicator;

        public TournamentViewHolder(View itemView) {
            super(itemView);
            card = (CardView) itemView.findViewById(R.id.card_tournament);
            titleText = (TextView) itemView.findViewById(R.id.txt_title);
            liveLayout = (LinearLayout) itemView.findViewById(R.id.layout_live);
            statusText = (TextView) itemView.findViewById(R.id.txt_status);
            selectedIndicator = itemView.findViewById(R.id.selected_indicator);
        }
    }

    public interface TournamentSelectedListener {
        void onTournamentSelected(GlobalSettingsTournament t);
    }
}
